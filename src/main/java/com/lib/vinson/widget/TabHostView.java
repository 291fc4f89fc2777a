/*
 * Shows a bottom tab bar under a content frame: addTab inflates each tab item and records its
 * fragment class, and setTab swaps fragments in the frame. A tab's fragment is created on first
 * display, detached when another tab is chosen and reattached on return, so its view is rebuilt
 * each time. refreshTabs recolours the icons and titles after every change.
 */
package com.lib.vinson.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.vinson.R;

import java.util.ArrayList;

/**
 * 底部页签：每个页签是图标文字与标题，点击显示它的 Fragment。切换时离开的 Fragment 被 detach，
 * 回来时 attach，所以视图重建、onStart 再次执行；页签的 Fragment 在第一次显示时创建
 */
public class TabHostView extends LinearLayout implements View.OnClickListener {
    private final FrameLayout flContent;
    private final LinearLayout llTabs;
    private final ArrayList<Tab> tabs = new ArrayList<>();
    private FragmentManager fragmentManager;
    /**
     * Stays -1 until the first tab is shown; addTab uses that to show tab 0 on its first call.
     */
    private int currTab = -1;

    public TabHostView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        flContent = new FrameLayout(context);
        // The frame needs an id because fragment transactions name their container by id.
        flContent.setId(R.id.thv_content);
        addView(flContent, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        llTabs = new LinearLayout(context);
        llTabs.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        addView(llTabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 添加页签，第一个页签添加后即显示
     */
    public void addTab(FragmentActivity activity, String iconDef, String iconSel, String title, Class<? extends Fragment> fragClass) {
        // setTab needs this, so no tab can be chosen before the first addTab.
        fragmentManager = activity.getSupportFragmentManager();
        View item = View.inflate(getContext(), R.layout.vartical_icon_text, null);
        // The tag is the tab's index, which onClick reads back.
        item.setTag(tabs.size());
        item.setOnClickListener(this);
        llTabs.addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        tabs.add(new Tab(item, iconDef, iconSel, title, fragClass));
        if (currTab < 0) {
            setTab(0);
        } else {
            refreshTabs();
        }
    }

    @Override
    public void onClick(View view) {
        setTab((int) view.getTag());
    }

    public void setTab(int page) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Choosing the tab that is already shown detaches nothing.
        if (currTab >= 0 && currTab != page && tabs.get(currTab).fragment != null) {
            transaction.detach(tabs.get(currTab).fragment);
        }
        Tab tab = tabs.get(page);
        if (tab.fragment == null) {
            // Fragment.instantiate calls the class's public no-argument constructor.
            tab.fragment = Fragment.instantiate(getContext(), tab.fragClass.getName());
            transaction.add(flContent.getId(), tab.fragment);
        } else {
            transaction.attach(tab.fragment);
        }
        // The commit runs later on the main thread, not at once; allowing state loss lets it go
        // through after the activity has saved its state.
        transaction.commitAllowingStateLoss();
        currTab = page;
        refreshTabs();
    }

    /**
     * Replaces the page's fragment by a new instance of fragClass, built from the current data: at
     * once when the page is shown, else the next time it is chosen.
     */
    public void reloadFragView(int page, Class<?> fragClass) {
        Tab tab = tabs.get(page);
        tab.fragClass = fragClass;
        // A page never shown, or one reloaded while hidden, has no fragment; the new class is used
        // when that page is next chosen.
        if (tab.fragment == null) {
            return;
        }
        // Removing rather than detaching drops the old fragment together with its state.
        FragmentTransaction transaction = fragmentManager.beginTransaction().remove(tab.fragment);
        tab.fragment = null;
        // Only the shown page is rebuilt now. If page 0 is reloaded while page 2 is shown, page 0
        // stays empty until setTab creates it.
        if (page == currTab) {
            tab.fragment = Fragment.instantiate(getContext(), fragClass.getName());
            transaction.add(flContent.getId(), tab.fragment);
        }
        transaction.commitAllowingStateLoss();
    }

    private void refreshTabs() {
        for (int i = 0; i < tabs.size(); i++) {
            Tab tab = tabs.get(i);
            boolean selected = i == currTab;
            int color = ContextCompat.getColor(getContext(), selected ? R.color.sky_blue : R.color.textGrayColor);
            TextView icon = tab.item.findViewById(R.id.icon_tab_host);
            TextView title = tab.item.findViewById(R.id.tv_tab_host);
            icon.setText(selected ? tab.iconSel : tab.iconDef);
            icon.setTextColor(color);
            title.setText(tab.title);
            title.setTextColor(color);
        }
    }

    /**
     * Per-tab data: fragClass can change through reloadFragView, and fragment stays null until the
     * tab is first shown, or again after a reload while hidden.
     */
    private static class Tab {
        final View item;
        final String iconDef, iconSel, title;
        Class<?> fragClass;
        Fragment fragment;

        Tab(View item, String iconDef, String iconSel, String title, Class<?> fragClass) {
            this.item = item;
            this.iconDef = iconDef;
            this.iconSel = iconSel;
            this.title = title;
            this.fragClass = fragClass;
        }
    }
}
