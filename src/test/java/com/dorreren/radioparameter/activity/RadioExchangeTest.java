package com.dorreren.radioparameter.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.RadioButton;

import com.dorreren.radioparameter.AppHarness;
import com.dorreren.radioparameter.R;
import com.dorreren.radioparameter.bean.CaseDataBean;
import com.dorreren.radioparameter.bean.DataByteBean;
import com.dorreren.radioparameter.bean.Variables;
import com.dorreren.radioparameter.fragment.CaseFrag;
import com.dorreren.radioparameter.libinterphone.InterphoneUtil;
import com.lib.vinson.util.ACache;
import com.lib.vinson.util.MathUtil;
import com.lib.vinson.widget.IconEditClearView;
import com.lib.vinson.widget.TabHostView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.Charset;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

import standin.WalkieTalkie;

/** Reading the radio into the app and writing a case into the radio. */
@RunWith(RobolectricTestRunner.class)
public class RadioExchangeTest {

    /**
     * True while a read or write is under way: the dialog shows as soon as the click starts an
     * exchange and closes when it ends, whether it succeeds or fails.
     */
    private static boolean exchanging(MainActivity activity) {
        return ((Dialog) ReflectionHelpers.getField(activity, "mProgressDialog")).isShowing();
    }

    @Test
    public void readingFillsChannelsNamesAndDtmfSavesTheDefaultCaseAndShowsTheCaseTab() throws Exception {
        // Channel n sits at offset n × 0x10 with 16 bytes per row, so channel 5 starts at 0x50;
        // the name block at 0x0C40 and the DTMF block at 0x1B20 are filled in the same way.
        byte[] memory = AppHarness.factoryMemory();
        // channel 5: RX 145.125 MHz, TX 145.725 MHz; name 4 in GBK; DTMF code 3 "A*#"
        System.arraycopy(MathUtil.hexToBytes("0025511400255714"), 0, memory, 0x50, 8);
        byte[] name = "中继台".getBytes(Charset.forName("GBK"));
        System.arraycopy(name, 0, memory, 0x0C40, name.length);
        System.arraycopy(MathUtil.hexToBytes("0a0e0fffff"), 0, memory, 0x1B20, 5);
        WalkieTalkie radio = AppHarness.installRadio(memory);
        ActivityController<MainActivity> main = AppHarness.startLauncher();
        AppHarness.connectRadio(main);
        // the first handshake is answered with 0x0a instead of the ACK; the app sends it again
        radio.answerOddly(1, (byte) 0x0a);

        // The read shows the dialog at once and must end within ten seconds despite the odd reply
        // to the first handshake.
        main.get().findViewById(R.id.dtv_read_freq).performClick();
        assertTrue(exchanging(main.get()));
        assertTrue(AppHarness.idleUntil(() -> !exchanging(main.get()), Duration.ofSeconds(10)));

        // The bytes of channel 5 land in row 0x50, name 4 lands at index 4 of the name list, and
        // DTMF code 3 lands at index 2 of the DTMF list.
        assertEquals("0025511400255714", Variables.channelDataMap.get(0x50).toString().substring(0, 16));
        assertEquals("中继台", Variables.channelNameList.get(4));
        assertEquals("A*#", Variables.dtmfDataList.get(2).toString());
        // A read also saves the data as the default case, keyed by the package name,
        // "&activity.MainActivity.def@" and the model. Its row 0x50 must equal the one in
        // Variables, and once idle the app switches to the case tab.
        CaseDataBean saved = (CaseDataBean) ACache.get(main.get(), "CaseData")
                .getAsObject(main.get().getPackageName() + "&activity.MainActivity.def@shx8800");
        assertEquals(Variables.channelDataMap.get(0x50).toString(), saved.getChannelDataMap().get(0x50).toString());
        AppHarness.idle();
        assertTrue(AppHarness.page(main.get(), CaseFrag.class).isVisible());
    }

    @Test
    public void aRadioThatStopsAnsweringEndsTheReadAfterTwoSeconds() throws Exception {
        WalkieTalkie radio = AppHarness.installRadio(AppHarness.factoryMemory());
        ActivityController<MainActivity> main = AppHarness.startLauncher();
        AppHarness.connectRadio(main);
        // With answering off, the read starts and the dialog stays open. Sleeping 2.5 seconds of
        // real time passes the two-second limit, and idling then lets the timeout close the dialog
        // and show connect_error.
        radio.setAnswering(false);

        main.get().findViewById(R.id.dtv_read_freq).performClick();
        AppHarness.idle();
        assertTrue(exchanging(main.get()));
        Thread.sleep(2500);
        AppHarness.idle();
        assertFalse(exchanging(main.get()));
        assertEquals(main.get().getString(R.string.connect_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void writingSendsEveryBlockOfTheChosenCaseWithItsEdit() throws Exception {
        WalkieTalkie radio = AppHarness.installRadio(AppHarness.factoryMemory());
        // A case named field is stored under a key of the form name.model.case, then chosen by
        // clicking its name in the btn_sel_case dialog.
        ACache.get(RuntimeEnvironment.getApplication(), "CaseData").put("field.shx8800.case",
                new CaseDataBean("field", "shx8800", InterphoneUtil.defaultNewData(true, 128)));
        ActivityController<MainActivity> main = AppHarness.startLauncher();
        AppHarness.connectRadio(main);
        main.get().findViewById(R.id.btn_sel_case).performClick();
        AppHarness.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "field").performClick();

        // edit channel 3 on the case tab, and replace the case with it
        TabHostView tabs = main.get().findViewById(R.id.thv_main);
        // Channel 3 gets 146.5 on the case tab, and the save dialog replaces the chosen case with
        // it. Row 0x30 then starts "00006514", the same layout that turns 145.125 into "00255114"
        // in CaseFragTest.
        tabs.setTab(1);
        AppHarness.idle();
        ((IconEditClearView) main.get().findViewById(R.id.iecv_channel_num)).getInputView().setText("3");
        ((IconEditClearView) main.get().findViewById(R.id.iecv_receive_freq)).getInputView().setText("146.5");
        main.get().findViewById(R.id.btn_save).performClick();
        Dialog save = ShadowDialog.getLatestDialog();
        ((RadioButton) save.findViewById(R.id.rb_replace_case)).setChecked(true);
        save.findViewById(R.id.btn_save_case).performClick();
        AppHarness.idleUntil(() -> !save.isShowing(), Duration.ofSeconds(2));
        tabs.setTab(0);
        AppHarness.idle();
        assertEquals("00006514", Variables.channelDataMap.get(0x30).toString().substring(0, 8));

        // handshake, start byte, then the first block, which is answered with 0x0a and sent again
        radio.answerOddly(3, (byte) 0x0a);
        // The write runs with its third reply odd. Afterwards every row in channelDataMap is
        // compared with the 16 bytes at its own offset in the radio's memory, so a lost or
        // misplaced block fails with its row key in hex.
        main.get().findViewById(R.id.dtv_write_freq).performClick();
        assertTrue(exchanging(main.get()));
        assertTrue(AppHarness.idleUntil(() -> !exchanging(main.get()), Duration.ofSeconds(10)));
        for (Map.Entry<Integer, DataByteBean> row : Variables.channelDataMap.entrySet()) {
            assertArrayEquals("row " + Integer.toHexString(row.getKey()), MathUtil.hexToBytes(row.getValue().toString()),
                    Arrays.copyOfRange(radio.memory(), row.getKey(), row.getKey() + 16));
        }
    }
}
