/*
 * Checks the home page of MainActivity under Robolectric: which case data is loaded at launch,
 * which saved cases the case picker lists, and how read and write behave with no Bluetooth link.
 * Each test sets up the radio through AppHarness and stores cases in the "CaseData" ACache before
 * launch, so the launch can find them. It then reads the results from the shared static fields of
 * Variables.
 */
package com.dorreren.radioparameter.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.dorreren.radioparameter.AppHarness;
import com.dorreren.radioparameter.R;
import com.dorreren.radioparameter.activity.MainActivity;
import com.dorreren.radioparameter.bean.CaseDataBean;
import com.dorreren.radioparameter.bean.DataByteBean;
import com.dorreren.radioparameter.bean.Variables;
import com.dorreren.radioparameter.libinterphone.InterphoneUtil;
import com.lib.vinson.util.ACache;
import com.lib.vinson.widget.DoubleTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

/** The home page. */
@RunWith(RobolectricTestRunner.class)
public class HomePageFragTest {

    /**
     * Stores a factory data map for 128 channels as a case. Byte 1 of row 0x10, the row of channel
     * 1, is set to a marker, so a test can tell which case was loaded by reading that byte back.
     */
    private static void saveCase(String key, String name, String model, String channel1Byte01) {
        HashMap<Integer, DataByteBean> data = InterphoneUtil.defaultNewData(false, 128);
        data.get(0x10).setByte01(channel1Byte01);
        Context context = RuntimeEnvironment.getApplication();
        ACache.get(context, "CaseData").put(key, new CaseDataBean(name, model, data));
    }

    /**
     * Two cases are saved, one for the shx8800 model and one for another model; at launch no case
     * is loaded, and only the model's own case is offered.
     */
    @Test
    public void theModelLoadsEmptyDataAndListsOnlyItsCasesWhichLoadWhenChosen() throws Exception {
        AppHarness.installRadio(AppHarness.factoryMemory());
        saveCase("mine.shx8800.case", "mine", "shx8800", "75");
        saveCase("theirs.other.case", "theirs", "other", "50");
        MainActivity activity = AppHarness.<MainActivity>startLauncher().get();

        // Row 0x10 starting with ff and a count of 128 show that empty data, not a saved case, is
        // in place after launch.
        assertEquals("shx8800", Variables.currDeviceModelId);
        assertEquals("ff", Variables.channelDataMap.get(0x10).getByte00());
        assertEquals(128, Variables.channelCount);

        activity.findViewById(R.id.btn_sel_case).performClick();
        Dialog cases = ShadowDialog.getLatestDialog();
        // The case saved with model "other" must not be listed at all; the null result means no
        // view in the dialog shows its name.
        assertNull(AppHarness.findText(cases.getWindow().getDecorView(), "theirs"));
        // Tapping the listed name loads that case: its name becomes the selected case and its
        // marker 75 appears in row 0x10.
        AppHarness.findText(cases.getWindow().getDecorView(), "mine").performClick();
        assertEquals("mine", Variables.selCaseName);
        assertEquals("75", Variables.channelDataMap.get(0x10).getByte01());

        // Not connected: read and write stay off and say why.
        assertFalse(((DoubleTextView) activity.findViewById(R.id.dtv_write_freq)).isChecked());
        // With no link, the read tap only raises the not-connected toast.
        activity.findViewById(R.id.dtv_read_freq).performClick();
        assertEquals(activity.getString(R.string.bluetooth_not_connected), ShadowToast.getTextOfLatestToast());
    }

    /**
     * A case saved under the model's default key is loaded at launch, yet it is not offered in the
     * picker.
     */
    @Test
    public void aModelsSavedDefaultCaseIsLoadedAndNoCaseSaysSo() throws Exception {
        AppHarness.installRadio(AppHarness.factoryMemory());
        // The key joins the package, the activity and "def", with the model after "@"; the marker
        // 12 identifies this case.
        saveCase("com.dorreren.radioparameter&activity.MainActivity.def@shx8800", "def", "shx8800", "12");
        MainActivity activity = AppHarness.<MainActivity>startLauncher().get();

        assertEquals("12", Variables.channelDataMap.get(0x10).getByte01());
        activity.findViewById(R.id.btn_sel_case).performClick();
        // Only the default case exists, so the picker has nothing to list: it shows the not-found
        // toast and the button keeps its placeholder label.
        assertEquals(activity.getString(R.string.not_found_case), ShadowToast.getTextOfLatestToast());
        assertEquals(activity.getString(R.string.selection_case),
                ((TextView) activity.findViewById(R.id.btn_sel_case)).getText().toString());
    }
}
