/*
 * Checks MapActivity's location flow: it asks for fine location when built, and once the
 * permission is granted and reported back it puts GPS fixes from LocationManager on the map. The
 * test grants the permission on the shadow application and calls onRequestPermissionsResult
 * itself. It then simulates one fix and reads the map state and the description button that the
 * MapView holds as its first child.
 */
package com.dorreren.radioparameter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.widget.Button;

import com.baidu.mapapi.map.MapView;
import com.dorreren.radioparameter.AppHarness;
import com.dorreren.radioparameter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The GPS map. */
@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {

    @Test
    public void afterThePermissionTheMapShowsMyPositionAndItsDescription() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MapActivity> controller = Robolectric.buildActivity(MapActivity.class).setup();
        MapActivity map = controller.get();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(map).getLastRequestedPermission().requestedPermissions[0]);
        // Granting on the shadow alone does not reach the activity, so the callback is called
        // directly with request code 100 and a granted result, as the system would do after its
        // dialog.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        map.onRequestPermissionsResult(100, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});

        // The map must hold this fix to within 1e-9 and zoom to 18. The button prints the accuracy
        // of 8 without decimals.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.230416);
        fix.setLongitude(121.473701);
        fix.setAccuracy(8);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        AppHarness.idle();

        MapView mapView = map.findViewById(R.id.bmapView);
        assertEquals(31.230416, mapView.getMap().getLocationData().latitude, 1e-9);
        assertEquals(121.473701, mapView.getMap().getLocationData().longitude, 1e-9);
        assertEquals(18f, mapView.getMap().getMapStatus().zoom, 0);
        assertEquals("N 31.230416, E 121.473701 (±8 m)", ((Button) mapView.getChildAt(0)).getText().toString());

        // The back button finishes the activity; the controller then runs the rest of the
        // lifecycle so the map is torn down.
        map.findViewById(R.id.btn_back_map).performClick();
        assertTrue(map.isFinishing());
        controller.pause().stop().destroy();
    }
}
