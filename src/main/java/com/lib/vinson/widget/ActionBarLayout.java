/*
 * Once inflated, the bar gives default ids to its first and last children and hands one click
 * listener to those two, so a handler tells left from right by view id.
 */
package com.lib.vinson.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 标题栏：布局中的第一个子视图是左侧项（返回或标题），最后一个是右侧项。没有 id 的左侧项
 * id 为 1、右侧项为 2；setOnClickListener 设给这两项，监听按 id 区分
 */
public class ActionBarLayout extends RelativeLayout {

    public ActionBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0 && getChildAt(0).getId() == NO_ID) {
            getChildAt(0).setId(1);
        }
        // Needs two children, so a lone child is not also given id 2.
        if (getChildCount() > 1 && getChildAt(getChildCount() - 1).getId() == NO_ID) {
            getChildAt(getChildCount() - 1).setId(2);
        }
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // The bar itself gets no listener; only the two end children do.
        if (getChildCount() > 0) {
            getChildAt(0).setOnClickListener(listener);
        }
        if (getChildCount() > 1) {
            getChildAt(getChildCount() - 1).setOnClickListener(listener);
        }
    }

    /**
     * @param item 1 左侧项，2 右侧项
     */
    public TextView getView(int item) {
        // Any item other than 1 gives the last child, so with one child both values give the same
        // view; a child that is not a TextView throws ClassCastException.
        View view = item == 1 ? getChildAt(0) : getChildAt(getChildCount() - 1);
        return (TextView) view;
    }
}
