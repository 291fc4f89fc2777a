/*
 * Covers the frequency-model page, where the A and B band settings are typed or picked and written
 * into rows 0x1A40, 0x1A50 and 0x1A60 of Variables.channelDataMap. Each test opens the case tab,
 * then this page's tab by its label. It checks the rows, the error texts shown for bad input, and
 * isRightData. The first test calls setData after editing and checks that the views show the
 * stored values in their full forms.
 */
package com.dorreren.radioparameter.fragment.shxcasefrag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.dorreren.radioparameter.AppHarness;
import com.dorreren.radioparameter.R;
import com.dorreren.radioparameter.activity.MainActivity;
import com.dorreren.radioparameter.bean.Variables;
import com.lib.vinson.widget.IconEditClearView;
import com.lib.vinson.widget.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The frequency-model page, the A and B band VFO. */
@RunWith(RobolectricTestRunner.class)
public class FreqModelFragTest {

    /**
     * Reads the shown text of a view, whether it is an IconEditClearView, whose text lives in its
     * input view, or a plain TextView.
     */
    private static String text(View page, int id) {
        View view = page.findViewById(id);
        return (view instanceof IconEditClearView ? ((IconEditClearView) view).getInputView() : (TextView) view)
                .getText().toString();
    }

    /**
     * Opens the case tab, then the frequency-model tab of the case detail by tapping its label.
     */
    private static MainActivity openPage() throws Exception {
        MainActivity activity = AppHarness.openCaseTab().get();
        AppHarness.findText(activity.findViewById(R.id.tvp_case_detail), activity.getString(R.string.freq_model)).performClick();
        return activity;
    }

    /** Under a locale whose decimal separator is a comma. */
    @Test
    @Config(qualifiers = "de-rDE")
    public void bandSettingsGoIntoTheirRowsAndShowAgainWhenReloaded() throws Exception {
        MainActivity activity = openPage();
        FreqModelFrag frequencies = AppHarness.page(activity, FreqModelFrag.class);
        View page = frequencies.getView();

        // Under the comma locale the frequencies are still typed with dots.
        AppHarness.type(page, R.id.et_A_freq, "145.5");
        AppHarness.type(page, R.id.et_A_freq_diff, "5.6");
        page.findViewById(R.id.tv_A_freq_diff_d).performClick();
        AppHarness.pickInLatestDialog(1);
        page.findViewById(R.id.tv_A_signal_code).performClick();
        AppHarness.pickInLatestDialog(11);
        page.findViewById(R.id.tv_A_step_freq).performClick();
        AppHarness.pickInLatestDialog(4);
        AppHarness.type(page, R.id.iecv_A_receive_mute, "D23N");
        ((SwitchButton) page.findViewById(R.id.sbtn_A_power)).performClick();
        AppHarness.type(page, R.id.et_B_freq, "435.0125");

        // These frequencies are stored one decimal digit per byte, eight digits with five
        // decimals: 145.5 becomes 01 04 05 05 00 00 00 00, and in row 0x1A60 435.0125 becomes 04
        // 03 05 00 01 02 05 00. D23N is widened to D023N and stored as 23 80.
        assertEquals("0104050500000000" + "2380" + "0000" + "0000" + "1b00", Variables.channelDataMap.get(0x1A40).toString());
        assertEquals("00400004" + "0000050600000000" + "00000000", Variables.channelDataMap.get(0x1A50).toString());
        assertEquals("0403050001020500", Variables.channelDataMap.get(0x1A60).toString().substring(0, 16));

        // Reloading must show the frequency with five decimals, the offset padded to 05.600 and
        // the tone as D023N; the one tap on the A power switch reads back as off.
        frequencies.setData();
        assertEquals("145.50000", text(page, R.id.et_A_freq));
        assertEquals("05.600", text(page, R.id.et_A_freq_diff));
        assertEquals("+", text(page, R.id.tv_A_freq_diff_d));
        assertEquals("12", text(page, R.id.tv_A_signal_code));
        assertEquals("12.5K", text(page, R.id.tv_A_step_freq));
        assertEquals("D023N", text(page, R.id.iecv_A_receive_mute));
        assertFalse(((SwitchButton) page.findViewById(R.id.sbtn_A_power)).isChecked());
        assertTrue(frequencies.isRightData());
    }

    @Test
    public void frequenciesAndOffsetsOutOfRangeOrStepAreRefused() throws Exception {
        MainActivity activity = openPage();
        FreqModelFrag frequencies = AppHarness.page(activity, FreqModelFrag.class);
        View page = frequencies.getView();
        // The row is copied first, so rejected input can be shown to leave it untouched.
        String before = Variables.channelDataMap.get(0x1A40).toString();

        // 600 is beyond 100 to 520 and 145.001 is off the allowed step; each shows its error, and
        // neither is written.
        AppHarness.type(page, R.id.et_A_freq, "600");
        assertNotNull(AppHarness.findText(page, activity.getString(R.string.freq_scope, 100, 520)));
        AppHarness.type(page, R.id.et_A_freq, "145.001");
        assertNotNull(AppHarness.findText(page, activity.getString(R.string.freq_2point5_multiples)));
        assertEquals(before, Variables.channelDataMap.get(0x1A40).toString());
        assertFalse(frequencies.isRightData());
        // A frequency the page accepts is entered here, so the later isRightData check is not held
        // back by the earlier bad input.
        AppHarness.type(page, R.id.et_A_freq, "145.00125");
        AppHarness.type(page, R.id.et_A_freq_diff, "5.601");
        assertNotNull(AppHarness.findText(page, activity.getString(R.string.freq_diff_0point05_multiples)));
        // An empty offset shows the offset range error; 0 is then entered as a valid offset.
        AppHarness.type(page, R.id.et_A_freq_diff, "");
        assertNotNull(AppHarness.findText(page, activity.getString(R.string.freq_diff_scope)));
        AppHarness.type(page, R.id.et_A_freq_diff, "0");
        // 260 is out of the tone range; OFF is accepted and the page is right again.
        AppHarness.type(page, R.id.iecv_B_transmit_mute, "260");
        assertNotNull(AppHarness.findText(page, activity.getString(R.string.mute_scope)));
        AppHarness.type(page, R.id.iecv_B_transmit_mute, "OFF");
        assertTrue(frequencies.isRightData());
        // B tones keep one decimal, as A tones do
        assertEquals("100.5", AppHarness.type(page, R.id.iecv_B_receive_mute, "100.55").getInputView().getText().toString());
        assertEquals("0510", Variables.channelDataMap.get(0x1A60).toString().substring(16, 20));
    }
}
