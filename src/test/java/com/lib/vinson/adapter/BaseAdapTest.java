/*
 * Checks that BaseAdap, used as a ListView adapter, builds and binds its rows through the methods
 * the test overrides, and delivers a row tap to its own onItemClick. The test never sets an item
 * click listener on the list. The tap can therefore reach onItemClick only through what BaseAdap
 * does when it is set as the adapter.
 */
package com.lib.vinson.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class BaseAdapTest {

    @Test
    public void aRowTapReachesOnItemClickOnceTheAdapterIsSet() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final ArrayList<Integer> clicked = new ArrayList<>();
        ListView listView = new ListView(activity);
        // Three rows, each a TextView labelled with its position; every tap is recorded by
        // position.
        listView.setAdapter(new BaseAdap<BaseAdap.Holder>() {
            @Override
            public int getAdapCount() {
                return 3;
            }

            @Override
            public Holder onCreateHolder() {
                return new Holder(new TextView(activity));
            }

            @Override
            public void bindHolder(Holder holder, int position) {
                ((TextView) holder.itemView).setText("row " + position);
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                clicked.add(position);
            }
        });
        activity.setContentView(listView);
        // Running the main looper lets the list lay out its rows so getChildAt finds them.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("row 2", ((TextView) listView.getChildAt(2)).getText().toString());
        // The tap on the third row must arrive exactly once, as position 2.
        listView.performItemClick(listView.getChildAt(2), 2, 2);
        assertEquals(1, clicked.size());
        assertEquals(2, (int) clicked.get(0));
    }
}
