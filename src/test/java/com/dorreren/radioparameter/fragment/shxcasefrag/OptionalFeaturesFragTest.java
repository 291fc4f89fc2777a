/*
 * Covers the optional-features page of the case tab. Its picks, switches and typed values are
 * checked in the setting rows of Variables.channelDataMap, and the DTMF codes both in their rows
 * and in Variables.dtmfDataList. openPage reaches the page by tapping its label in the case detail
 * tabs. After editing, the first test calls setData and checks that the stored count shows and is
 * kept.
 */
package com.dorreren.radioparameter.fragment.shxcasefrag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorreren.radioparameter.AppHarness;
import com.dorreren.radioparameter.R;
import com.dorreren.radioparameter.activity.MainActivity;
import com.dorreren.radioparameter.bean.Variables;
import com.lib.vinson.widget.IconEditClearView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The optional-features page. */
@RunWith(RobolectricTestRunner.class)
public class OptionalFeaturesFragTest {

    /**
     * Expects the case tab already open; taps the page's tab label and returns its fragment.
     */
    private static OptionalFeaturesFrag openPage(MainActivity activity) {
        AppHarness.findText(activity.findViewById(R.id.tvp_case_detail), activity.getString(R.string.optional_features)).performClick();
        return AppHarness.page(activity, OptionalFeaturesFrag.class);
    }

    @Test
    public void optionsCountIdAndDtmfCodesGoIntoTheirRows() throws Exception {
        MainActivity activity = AppHarness.openCaseTab().get();
        OptionalFeaturesFrag options = openPage(activity);
        View page = options.getView();
        // 120s is the time-out value shown before any edit.
        assertEquals("120s", ((TextView) page.findViewById(R.id.tv_time_out_timer)).getText().toString());

        page.findViewById(R.id.tv_squelch_level).performClick();
        AppHarness.pickInLatestDialog(4);
        // The battery-save row is tapped once with no dialog picked after it.
        page.findViewById(R.id.tv_battery_save).performClick();
        page.findViewById(R.id.btn_side_key_short).performClick();
        AppHarness.pickInLatestDialog(3);
        // The channel count is stored as one hex byte, 16 as 10, in byte 15 of row 0x1A10.
        AppHarness.type(page, R.id.iecv_channel_count, "16");
        // The radio id is stored one digit per byte from the start of row 0x1BF0, with ff after
        // the last digit, so 123 gives 01 02 03 ff.
        AppHarness.type(page, R.id.iecv_interphone_id, "123");
        AppHarness.idle();
        // The DTMF list is filled once the looper runs and holds 15 codes, the first of them
        // empty.
        ListView codes = page.findViewById(R.id.nvlv_dtmf);
        assertEquals(15, codes.getAdapter().getCount());
        EditText code = codes.getChildAt(0).findViewById(R.id.et_value);
        assertEquals("", code.getText().toString());
        // The code field gets focus before its text is set, as it would when a user types.
        code.requestFocus();
        code.setText("12#");

        assertEquals("0400", Variables.channelDataMap.get(0x1A00).toString().substring(0, 4));
        assertEquals("10", Variables.channelDataMap.get(0x1A10).getByte15());
        assertEquals("1c", Variables.channelDataMap.get(0x1A80).getByte00());
        assertEquals("010203ffff", Variables.channelDataMap.get(0x1BF0).toString().substring(0, 10));
        // The first DTMF code goes to row 0x1B00 in the same digit-per-byte form, with # as 0f, so
        // 12# gives 01 02 0f then ff.
        assertEquals("01020fffff", Variables.channelDataMap.get(0x1B00).toString().substring(0, 10));
        assertEquals("12#", Variables.dtmfDataList.get(0).toString());
        assertEquals(activity.getString(R.string.side_key_scan),
                ((TextView) page.findViewById(R.id.btn_side_key_short)).getText().toString());
        // shown again, the page gives the stored count and keeps it
        options.setData();
        assertEquals("16", ((IconEditClearView) page.findViewById(R.id.iecv_channel_count)).getInputView().getText().toString());
        assertEquals("10", Variables.channelDataMap.get(0x1A10).getByte15());
    }

    @Test
    public void aChannelCountOutOfRangeIsRefused() throws Exception {
        MainActivity activity = AppHarness.openCaseTab().get();
        OptionalFeaturesFrag options = openPage(activity);
        // 129 is above 128: the range 1~128 is shown, isRightData is false and the count stays 80,
        // that is 128.
        AppHarness.type(options.getView(), R.id.iecv_channel_count, "129");
        assertNotNull(AppHarness.findText(options.getView(), "1~128"));
        assertFalse(options.isRightData());
        assertEquals("80", Variables.channelDataMap.get(0x1A10).getByte15());
        // An empty count is also refused; 128, the top of the range, is accepted.
        AppHarness.type(options.getView(), R.id.iecv_channel_count, "");
        assertFalse(options.isRightData());
        AppHarness.type(options.getView(), R.id.iecv_channel_count, "128");
        assertTrue(options.isRightData());
    }
}
