/*
 * Covers the case tab's save dialog and its clear, factory and list actions. save fills in the
 * dialog, picks new or replace, clicks save and waits up to two seconds for the dialog to close.
 * It returns the dialog, so a rejected save shows up as one that is still open. saved reads a case
 * back from the CaseData cache by a file name of the form name.shx8800.case, and each test opens
 * the case tab through AppHarness and types values into the detail pager.
 */
package com.dorreren.radioparameter.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.RadioButton;

import com.dorreren.radioparameter.AppHarness;
import com.dorreren.radioparameter.R;
import com.dorreren.radioparameter.activity.CaseListActivity;
import com.dorreren.radioparameter.activity.MainActivity;
import com.dorreren.radioparameter.bean.CaseDataBean;
import com.dorreren.radioparameter.bean.Variables;
import com.lib.vinson.util.ACache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Saving, replacing, clearing and resetting the case, and opening the case list. */
@RunWith(RobolectricTestRunner.class)
public class CaseFragTest {

    /**
     * The result of the wait is not checked; callers look at isShowing on the returned dialog
     * instead.
     */
    private static Dialog save(MainActivity activity, String name, boolean replace) {
        activity.findViewById(R.id.btn_save).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RadioButton) dialog.findViewById(replace ? R.id.rb_replace_case : R.id.rb_save_case)).setChecked(true);
        ((EditText) dialog.findViewById(R.id.et_case_name)).setText(name);
        dialog.findViewById(R.id.btn_save_case).performClick();
        AppHarness.idleUntil(() -> !dialog.isShowing(), Duration.ofSeconds(2));
        return dialog;
    }

    private static CaseDataBean saved(Context context, String file) {
        return (CaseDataBean) ACache.get(context, "CaseData").getAsObject(file);
    }

    @Test
    public void aNewNameIsSavedOnceAndReplaceOverwritesTheChosenCase() throws Exception {
        MainActivity activity = AppHarness.openCaseTab().get();
        // Channel 1 is given receive frequency 145.125, which the saved case holds as "00255114"
        // at the start of row 0x10.
        AppHarness.type(activity.findViewById(R.id.tvp_case_detail), R.id.iecv_channel_num, "1");
        AppHarness.type(activity.findViewById(R.id.tvp_case_detail), R.id.iecv_receive_freq, "145.125");

        save(activity, "trip", false);
        assertEquals(activity.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
        assertEquals("trip", saved(activity, "trip.shx8800.case").getCaseName());
        assertEquals("00255114", saved(activity, "trip.shx8800.case").getChannelDataMap().get(0x10).toString().substring(0, 8));

        // Saving the same name again is refused with case_name_repetition and the dialog stays
        // open. An empty name is refused the same way, so the cache still holds one file.
        assertTrue(save(activity, "trip", false).isShowing());
        assertEquals(activity.getString(R.string.case_name_repetition), ShadowToast.getTextOfLatestToast());
        Dialog unnamed = save(activity, "", false);
        assertTrue(unnamed.isShowing());
        assertEquals(1, activity.getCacheDir().toPath().resolve("CaseData").toFile().list().length);
        unnamed.cancel();

        // Replace overwrites the case chosen by the first save even though the name field is
        // empty, so trip.shx8800.case now carries the new frequency.
        AppHarness.type(activity.findViewById(R.id.tvp_case_detail), R.id.iecv_receive_freq, "146.5");
        save(activity, "", true);
        assertEquals("00006514", saved(activity, "trip.shx8800.case").getChannelDataMap().get(0x10).toString().substring(0, 8));
    }

    @Test
    public void wrongDataStopsTheSaveAndClearAndFactoryRebuildTheData() throws Exception {
        MainActivity activity = AppHarness.openCaseTab().get();
        // no channel chosen yet: the channel page is not right
        activity.findViewById(R.id.btn_save).performClick();
        // With no channel chosen, saving stops at once with a toast that joins channel_info and
        // is_error.
        assertEquals(activity.getString(R.string.channel_info) + activity.getString(R.string.is_error),
                ShadowToast.getTextOfLatestToast());

        // Factory default rebuilds row 0x10 as "0025004000250040" and DTMF code 1 as "1". Empty
        // then fills the row with ff bytes, blanks the DTMF entry and sets the current channel
        // number to 0.
        activity.findViewById(R.id.tv_factory_default).performClick();
        assertEquals(activity.getString(R.string.factory_success), ShadowToast.getTextOfLatestToast());
        assertEquals("0025004000250040", Variables.channelDataMap.get(0x10).toString().substring(0, 16));
        assertEquals("1", Variables.dtmfDataList.get(0).toString());
        activity.findViewById(R.id.tv_empty).performClick();
        assertEquals(activity.getString(R.string.empty_success), ShadowToast.getTextOfLatestToast());
        assertEquals("ffffffffffffffff", Variables.channelDataMap.get(0x10).toString().substring(0, 16));
        assertEquals("", Variables.dtmfDataList.get(0).toString());
        assertEquals(0, Variables.currChannelNum);
    }

    @Test
    public void theRightItemOfTheBarOpensTheCaseList() throws Exception {
        // The bar's right item starts CaseListActivity for a result, the same path that
        // CaseListActivityTest uses to open the list.
        MainActivity activity = AppHarness.openCaseTab().get();
        activity.findViewById(R.id.ivb_right).performClick();
        assertEquals(CaseListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
