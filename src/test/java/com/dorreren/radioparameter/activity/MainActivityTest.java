package com.dorreren.radioparameter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.dorreren.radioparameter.AppHarness;
import com.dorreren.radioparameter.R;
import com.dorreren.radioparameter.fragment.HomePageFrag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Starting the app. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsHomeOfThreeTabsAsksPermissionsAndHearsBluetoothTurnOn() throws Exception {
        AppHarness.installRadio(AppHarness.factoryMemory());
        MainActivity activity = AppHarness.<MainActivity>startLauncher().get();

        // Each of the three tab titles must be found as text somewhere inside thv_main.
        for (int title : new int[]{R.string.home_page, R.string.case_page, R.string.setting}) {
            assertNotNull(AppHarness.findText(activity.findViewById(R.id.thv_main), activity.getString(title)));
        }
        // The first fragment held by the support fragment manager must be the home page, which is
        // the one shown at start.
        Fragment shown = activity.getSupportFragmentManager().getFragments().get(0);
        assertEquals(HomePageFrag.class, shown.getClass());
        // Several permissions may be asked for together; fine location only has to be among them.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(true, Arrays.asList(asked).contains(Manifest.permission.ACCESS_FINE_LOCATION));

        // The receiver registered at the start opens the device list when Bluetooth comes on.
        activity.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        // Idling lets the receiver run; the device list it starts is only recorded by the shadow
        // and not launched.
        AppHarness.idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(BluetoothListActivity.class.getName(), started.getComponent().getClassName());
    }
}
