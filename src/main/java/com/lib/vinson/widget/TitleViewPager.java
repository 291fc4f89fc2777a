/*
 * Shows a row of title tabs above a frame of fragment pages. addPager creates each fragment and
 * keeps its title; complete then builds one equal-width title per page and adds every fragment in
 * one transaction, hiding all but the first. A tap hides the shown page and shows the tapped one,
 * so pages keep their views and state. setNavTitle and setNavBg take effect only at the next
 * refreshNav, so they belong before complete.
 */
package com.lib.vinson.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.vinson.R;

import java.util.ArrayList;

/**
 * 标题导航下的分页 Fragment。各页加入 Activity 的 FragmentManager，全部保持 added，
 * 只显示所选的一页；点击导航标题切换。先 addPager 与样式设置，最后 complete
 */
public class TitleViewPager extends LinearLayout implements View.OnClickListener {
    private final LinearLayout llNav;
    private final FrameLayout flPages;
    private final ArrayList<String> titles = new ArrayList<>();
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private final ArrayList<TextView> tvTitles = new ArrayList<>();
    private FragmentManager fragmentManager;
    /**
     * These hold colour resource ids, not colours; both default to black.
     */
    private int titleDefColor = android.R.color.black, titleSelColor = android.R.color.black;
    private boolean isTitleBold;
    // 未选中与选中的背景：中间、最左、最右，-1 为无
    private int[] navBgs = {-1, -1, -1, -1, -1, -1};
    /**
     * Starts at 0, matching the page that complete leaves unhidden.
     */
    private int currPage;

    public TitleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        llNav = new LinearLayout(context);
        LayoutParams navParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        navParams.topMargin = navParams.bottomMargin = 16;
        addView(llNav, navParams);
        flPages = new FrameLayout(context);
        flPages.setId(R.id.tvp_pages);
        addView(flPages, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    public void addPager(Context context, String title, Class<? extends Fragment> fragClass) {
        // context must be a FragmentActivity; the manager comes from the latest call, and complete
        // has one only after at least one call.
        fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
        titles.add(title);
        // Pages are only instantiated here; nothing is added until complete.
        fragments.add(Fragment.instantiate(context, fragClass.getName()));
    }

    public TitleViewPager setNavigateBg(int drawableId) {
        llNav.setBackgroundResource(drawableId);
        return this;
    }

    public TitleViewPager setNavigateDivide(int drawableId) {
        llNav.setDividerDrawable(ContextCompat.getDrawable(getContext(), drawableId));
        // The divider shows between titles, not at the ends.
        llNav.setShowDividers(SHOW_DIVIDER_MIDDLE);
        return this;
    }

    /**
     * @param defColorId 未选中标题颜色
     * @param selColorId 选中标题颜色
     * @param isBold     选中标题是否加粗
     */
    public TitleViewPager setNavTitle(int defColorId, int selColorId, boolean isBold) {
        titleDefColor = defColorId;
        titleSelColor = selColorId;
        isTitleBold = isBold;
        return this;
    }

    /**
     * 各标题的背景（未选中、选中）：中间的、最左的、最右的，-1 为无背景
     */
    public TitleViewPager setNavBg(int middleDef, int middleSel, int leftDef, int leftSel, int rightDef, int rightSel) {
        navBgs = new int[]{middleDef, middleSel, leftDef, leftSel, rightDef, rightSel};
        return this;
    }

    public TitleViewPager setNavigateMargin(int left, int top, int right, int bottom) {
        // The cast holds because the constructor gave llNav LinearLayout params.
        LayoutParams params = (LayoutParams) llNav.getLayoutParams();
        params.setMargins(left, top, right, bottom);
        llNav.setLayoutParams(params);
        return this;
    }

    /**
     * 生成导航并加入全部页，显示第一页
     */
    public void complete() {
        // Run once: each call appends another set of titles and adds the fragments again.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            TextView tv = new TextView(getContext());
            tv.setText(titles.get(i));
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(0, 16, 0, 16);
            tv.setTag(i);
            tv.setOnClickListener(this);
            // Zero width with weight 1 splits the row equally among the titles.
            llNav.addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            tvTitles.add(tv);
            transaction.add(flPages.getId(), fragments.get(i));
            if (i != 0) {
                transaction.hide(fragments.get(i));
            }
        }
        // commitNow runs the transaction at once, so the fragments are in place before the first
        // tap.
        transaction.commitNowAllowingStateLoss();
        refreshNav();
    }

    @Override
    public void onClick(View view) {
        int page = (int) view.getTag();
        // Tapping the page already shown hides and shows it in one transaction, so it stays
        // visible.
        fragmentManager.beginTransaction().hide(fragments.get(currPage)).show(fragments.get(page))
                .commitNowAllowingStateLoss();
        currPage = page;
        refreshNav();
    }

    private void refreshNav() {
        for (int i = 0; i < tvTitles.size(); i++) {
            TextView tv = tvTitles.get(i);
            boolean selected = i == currPage;
            // Picks the navBgs pair: 2 for the first title, 4 for the last and 0 between, and a
            // single title counts as first. With three titles and page 2 selected, title 2 uses
            // navBgs[5], the right selected background.
            int place = i == 0 ? 2 : i == tvTitles.size() - 1 ? 4 : 0;
            int bg = navBgs[place + (selected ? 1 : 0)];
            if (bg == -1) {
                tv.setBackground(null);
            } else {
                tv.setBackgroundResource(bg);
            }
            tv.setTextColor(ContextCompat.getColor(getContext(), selected ? titleSelColor : titleDefColor));
            // A null family keeps the default typeface with the given style.
            tv.setTypeface(null, selected && isTitleBold ? Typeface.BOLD : Typeface.NORMAL);
        }
    }
}
