/*
 * Drives the channel page of the case tab under Robolectric: choosing a channel, entering its
 * settings, and checking the 16-byte row that each edit writes into Variables.channelDataMap. A
 * channel's row sits at its number times 16, so channel 2 is row 0x20 and channel 7 is row 0x70.
 * Invalid input is expected to show an error text and, where checked, leave the row as it was. The
 * first test runs under a comma-decimal locale and still types dots.
 */
package com.dorreren.radioparameter.fragment.shxcasefrag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.dorreren.radioparameter.AppHarness;
import com.dorreren.radioparameter.R;
import com.dorreren.radioparameter.activity.MainActivity;
import com.dorreren.radioparameter.bean.DataByteBean;
import com.dorreren.radioparameter.bean.Variables;
import com.lib.vinson.widget.IconEditClearView;
import com.lib.vinson.widget.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The channel page. */
@RunWith(RobolectricTestRunner.class)
public class ChannelInfoFragTest {

    /** Under a locale whose decimal separator is a comma. */
    @Test
    @Config(qualifiers = "de-rDE")
    public void aChannelPickedInTheGridIsEditedInItsRow() throws Exception {
        MainActivity activity = AppHarness.openCaseTab().get();
        View page = AppHarness.page(activity, ChannelInfoFrag.class).getView();

        // The channel grid opens as a dialog; tapping "CH2" makes 2 the current channel and fills
        // the number field.
        page.findViewById(R.id.iv_channel_num).performClick();
        AppHarness.idle();
        AppHarness.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "CH2").performClick();
        assertEquals(2, Variables.currChannelNum);
        assertEquals("2", ((IconEditClearView) page.findViewById(R.id.iecv_channel_num)).getInputView().getText().toString());

        // The frequencies, tones, power, switches and scramble are set in turn. The row is read
        // straight afterwards with no save step, so each edit must reach row 0x20 at once.
        AppHarness.type(page, R.id.iecv_receive_freq, "145.080");
        AppHarness.type(page, R.id.iecv_transmit_freq, "435.5");
        page.findViewById(R.id.iv_edit_receive_mute).performClick();
        AppHarness.pickInLatestDialog(1);
        AppHarness.type(page, R.id.iecv_edit_transmit_mute, "D754I");
        page.findViewById(R.id.tv_power).performClick();
        AppHarness.pickInLatestDialog(1);
        ((SwitchButton) page.findViewById(R.id.sbtn_busy_lockout)).performClick();
        ((SwitchButton) page.findViewById(R.id.sbtn_companding)).performClick();
        page.findViewById(R.id.tv_scramble).performClick();
        AppHarness.pickInLatestDialog(3);

        // Frequencies are held as decimal digits two per byte, lowest pair first: 145.080 MHz is
        // 14508000, whose pairs 14 50 80 00 are stored as 00 80 50 14, and 435.5 gives 00 00 55
        // 43.
        DataByteBean row = Variables.channelDataMap.get(0x20);
        // RX 145.080, TX 435.500, RX tone 67.0, TX tone D754I, flags of an empty row (ff) with busy
        // lockout and companding on, power middle, scramble 3
        assertEquals("00805014000055437006" + "54c7" + "be06ffff", row.toString());
        assertEquals(activity.getString(R.string.mid_power), ((TextView) page.findViewById(R.id.tv_power)).getText().toString());
        // Moving to channel 3 shows that channel's own companding setting. Moving back to 2
        // reloads the switch from row 0x20, so the earlier tap survives the change.
        AppHarness.type(page, R.id.iecv_channel_num, "3");
        assertFalse(((SwitchButton) page.findViewById(R.id.sbtn_companding)).isChecked());
        AppHarness.type(page, R.id.iecv_channel_num, "2");
        SwitchButton companding = page.findViewById(R.id.sbtn_companding);
        assertTrue(companding.isChecked());

        // drawn and laid out in its state, the switch asks for no new layout when drawn again
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888));
        // After the first draw the looper runs, for at most one second, until no layout is
        // pending. A second draw must then not request layout again, so a switch already drawn in
        // its state does not cycle between drawing and layout.
        companding.draw(canvas);
        AppHarness.idleUntil(() -> !companding.isLayoutRequested(), Duration.ofSeconds(1));
        companding.draw(canvas);
        assertFalse(companding.isLayoutRequested());
    }

    /**
     * Channel 7 is chosen first, so every check reads row 0x70.
     */
    @Test
    public void frequenciesOutOfRangeOrStepAreRefusedAndClearingEmptiesThem() throws Exception {
        MainActivity activity = AppHarness.openCaseTab().get();
        ChannelInfoFrag channels = AppHarness.page(activity, ChannelInfoFrag.class);
        View page = channels.getView();
        AppHarness.type(page, R.id.iecv_channel_num, "7");

        // 600 lies outside 100 to 520, so the field shows the range error and byte 0 of the row
        // stays ff.
        IconEditClearView rx = AppHarness.type(page, R.id.iecv_receive_freq, "600");
        assertTrue(rx.isHasError());
        assertTrue(AppHarness.findText(page, activity.getString(R.string.freq_scope, 100, 520)) != null);
        assertEquals("ff", Variables.channelDataMap.get(0x70).getByte00());
        // 145.126 is in range but not on a 2.5 kHz step, so the step error shows and isRightData
        // is false.
        AppHarness.type(page, R.id.iecv_receive_freq, "145.126");
        assertTrue(AppHarness.findText(page, activity.getString(R.string.freq_2point5_multiples)) != null);
        assertFalse(channels.isRightData());
        // The field keeps three decimals, so a fourth typed digit is dropped.
        AppHarness.type(page, R.id.iecv_receive_freq, "145.0025");
        assertEquals("145.002", rx.getInputView().getText().toString());
        AppHarness.type(page, R.id.iecv_receive_freq, "145.1");
        assertTrue(channels.isRightData());
        // 145.1 is accepted and written as 00 00 51 14, the digit pairs of 14510000 lowest first.
        assertEquals("00005114", Variables.channelDataMap.get(0x70).toString().substring(0, 8));

        // 50 is not a tone of the list and is flagged; D023N is then stored as 23 80 in bytes 8
        // and 9.
        IconEditClearView tone = AppHarness.type(page, R.id.iecv_edit_receive_mute, "50");
        assertTrue(tone.isHasError());
        AppHarness.type(page, R.id.iecv_edit_receive_mute, "D023N");
        assertEquals("2380", Variables.channelDataMap.get(0x70).getByte08() + Variables.channelDataMap.get(0x70).getByte09());

        // Emptying the receive frequency clears the channel, so byte 0 goes back to ff.
        AppHarness.type(page, R.id.iecv_receive_freq, "");
        assertEquals("ff", Variables.channelDataMap.get(0x70).getByte00());
        // 129 is above the 128 channels, so the page reports bad data.
        AppHarness.type(page, R.id.iecv_channel_num, "129");
        assertFalse(channels.isRightData());
    }
}
