/*
 * Opens the settings tab of MainActivity under Robolectric and checks what it shows and which
 * activities its rows start. The tab is reached by tapping the parent of its label inside the tab
 * view. The main looper is then run so the page is in place before its views are looked up.
 */
package com.dorreren.radioparameter.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.dorreren.radioparameter.AppHarness;
import com.dorreren.radioparameter.R;
import com.dorreren.radioparameter.activity.AboutActivity;
import com.dorreren.radioparameter.activity.MainActivity;
import com.dorreren.radioparameter.activity.MapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The settings tab. */
@RunWith(RobolectricTestRunner.class)
public class SettingFragTest {

    @Test
    public void settingsShowTheVersionAndOpenAboutAndTheMap() throws Exception {
        AppHarness.installRadio(AppHarness.factoryMemory());
        MainActivity activity = AppHarness.<MainActivity>startLauncher().get();
        ((View) AppHarness.findText(activity.findViewById(R.id.thv_main), activity.getString(R.string.setting)).getParent())
                .performClick();
        // Runs pending main-looper work so the settings page is attached before its views are
        // found.
        AppHarness.idle();

        assertEquals("1.0", ((TextView) activity.findViewById(R.id.tv_version_name)).getText().toString());
        // The language row is expected to be hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.lly_language_change).getVisibility());
        activity.findViewById(R.id.lly_about).performClick();
        // Each row tap is checked through the next intent Robolectric recorded, by the class name
        // of its target.
        assertEquals(AboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.lly_gps).performClick();
        assertEquals(MapActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
