package com.dorreren.radioparameter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dorreren.radioparameter.AppHarness;
import com.dorreren.radioparameter.R;
import com.dorreren.radioparameter.bean.Variables;
import com.lib.vinson.myinterface.OnBltBleListener;
import com.lib.vinson.util.BluetoothBleUtil;
import com.lib.vinson.widget.DoubleTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** Connecting the radio from the home page, and disconnecting it. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothListActivityTest {

    @Test
    public void theRowTurnsBluetoothOnListsTheRadioConnectsAndDisconnects() throws Exception {
        AppHarness.installRadio(AppHarness.factoryMemory());
        ActivityController<MainActivity> main = AppHarness.startLauncher();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The adapter starts off, so the first click on the connection row has to switch it on
        // itself.
        assertFalse(adapter.isEnabled());

        main.get().findViewById(R.id.dtv_connect_state).performClick();
        assertTrue(adapter.isEnabled());
        // the phone tells that Bluetooth is on
        main.get().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        // Idling runs the receiver that MainActivity registered; it starts the device list, whose
        // intent the shadow records without running it.
        AppHarness.idle();
        Intent open = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(BluetoothListActivity.class.getName(), open.getComponent().getClassName());
        // MainActivity is paused and stopped by hand, as it would be once the list covers it, and
        // is restarted later to see what it shows on return.
        main.pause().stop();

        // The list is built from the very intent MainActivity started. The test idles for up to
        // two seconds until exactly one row appears, showing the radio's name and the harness
        // address.
        ActivityController<BluetoothListActivity> list = Robolectric.buildActivity(BluetoothListActivity.class, open).setup();
        ListView devices = list.get().findViewById(R.id.lv_bluetooth_list);
        assertTrue(AppHarness.idleUntil(() -> devices.getChildCount() == 1, Duration.ofSeconds(2)));
        assertNotNull(AppHarness.findText(devices, "walkie-talkie"));
        assertNotNull(AppHarness.findText(devices, AppHarness.RADIO_ADDRESS));

        // Tapping the row connects. The success dialog puts a check mark before the
        // connection_successful text, and the list stays open at first but closes itself within
        // four seconds.
        devices.performItemClick(devices.getChildAt(0), 0, 0);
        AppHarness.idle();
        assertTrue(BluetoothBleUtil.isConnected());
        assertNotNull(AppHarness.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                "✓ " + list.get().getString(R.string.connection_successful)));
        assertFalse(list.get().isFinishing());
        assertTrue(AppHarness.idleUntil(() -> list.get().isFinishing(), Duration.ofSeconds(4)));
        list.pause().stop().destroy();

        // On return MainActivity shows the connected name and address and checks the read row, but
        // a write is refused with the please_sel_case toast because no case has been chosen yet.
        main.restart().start().resume();
        AppHarness.idle();
        assertEquals("walkie-talkie", ((TextView) main.get().findViewById(R.id.tv_connect_name)).getText().toString());
        assertEquals(AppHarness.RADIO_ADDRESS, ((TextView) main.get().findViewById(R.id.tv_connect_mac)).getText().toString());
        assertTrue(((DoubleTextView) main.get().findViewById(R.id.dtv_read_freq)).isChecked());
        main.get().findViewById(R.id.dtv_write_freq).performClick();
        assertEquals(main.get().getString(R.string.please_sel_case), ShadowToast.getTextOfLatestToast());

        // A click on the connection row while connected disconnects, and the name label falls back
        // to the not-connected text.
        main.get().findViewById(R.id.dtv_connect_state).performClick();
        AppHarness.idle();
        assertFalse(BluetoothBleUtil.isConnected());
        assertEquals(main.get().getString(R.string.bluetooth_not_connected),
                ((TextView) main.get().findViewById(R.id.tv_connect_name)).getText().toString());
    }

    @Test
    public void aSecondTapOrARescanWhileConnectingKeepsTheTappedRadio() throws Exception {
        AppHarness.installRadio(AppHarness.factoryMemory());
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A second device with the same name but another address is known to the adapter; it is
        // fed in later as a rival scan hit.
        BluetoothDevice other = adapter.getRemoteDevice("0C:B2:B7:1A:2B:3D");
        shadowOf(other).setName("walkie-talkie");
        AppHarness.startLauncher();
        // Bluetooth is switched on through the shadow, so the list is opened directly without the
        // broadcast path of the first test.
        shadowOf(adapter).setEnabled(true);
        ActivityController<BluetoothListActivity> list = Robolectric.buildActivity(BluetoothListActivity.class).setup();
        ListView devices = list.get().findViewById(R.id.lv_bluetooth_list);
        assertTrue(AppHarness.idleUntil(() -> devices.getChildCount() == 1, Duration.ofSeconds(2)));

        // The first tap stores a GATT in the static mBluetoothGatt, and the second tap must close
        // that one before it connects again.
        devices.performItemClick(devices.getChildAt(0), 0, 0);
        BluetoothGatt first = ReflectionHelpers.getStaticField(BluetoothBleUtil.class, "mBluetoothGatt");
        devices.performItemClick(devices.getChildAt(0), 0, 0);
        assertTrue(shadowOf(first).isClosed());
        // The static listener is handed a scan result that lists the same-named device ahead of
        // the radio. After idling, both the connection and Variables.currBltConnMac still point at
        // the tapped radio's address.
        OnBltBleListener listener = ReflectionHelpers.getStaticField(BluetoothBleUtil.class, "listener");
        listener.onScanResult(new ArrayList<>(Arrays.asList(other, adapter.getRemoteDevice(AppHarness.RADIO_ADDRESS))), 1);
        AppHarness.idle();
        assertTrue(BluetoothBleUtil.isConnected());
        assertEquals(AppHarness.RADIO_ADDRESS, Variables.currBltConnMac);
    }
}
