/*
 * Checks RecyclerViewDialog, a dialog around a RecyclerView that a subclass fills by overriding
 * the count, holder creation, binding and item click. The test builds one with a three-column grid
 * and five items, shows it, and runs the looper so the list lays out. It then finds the
 * RecyclerView in the dialog's window and checks the bound labels and the position a tap reports.
 */
package com.lib.vinson.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorreren.radioparameter.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The one dialog behind both the share grids and the channel picker. */
@RunWith(RobolectricTestRunner.class)
public class RecyclerViewDialogTest {

    @Test
    public void eachItemIsBoundAndItsTapReachesOnItemClick() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final ArrayList<Integer> clicked = new ArrayList<>();
        // Five cells labelled CH1 to CH5; positions start at 0, so the label adds one.
        RecyclerViewDialog<RecyclerView.ViewHolder> dialog = new RecyclerViewDialog<RecyclerView.ViewHolder>(
                activity, "channels", new GridLayoutManager(activity, 3)) {
            @Override
            public int getCount() {
                return 5;
            }

            @Override
            public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new TextView(activity)) {
                };
            }

            @Override
            public void onBindHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("CH" + (position + 1));
            }

            @Override
            public void onItemClick(View view, int position) {
                clicked.add(position);
            }
        };
        dialog.show();
        // The list binds and lays out its cells only once the looper runs after show.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = AppHarness.find(dialog.getWindow().getDecorView(), RecyclerView.class);
        // All five cells fit, so all five are attached as children.
        assertEquals(5, list.getChildCount());
        assertEquals("CH4", ((TextView) list.getChildAt(3)).getText().toString());
        // A tap on the fourth cell must report position 3, not its label number 4.
        list.getChildAt(3).performClick();
        assertEquals(3, (int) clicked.get(0));
    }
}
