/*
 * Grows a ListView to the height of all its rows, for use inside a ScrollView.
 */
package com.lib.vinson.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 嵌在 ScrollView 中的 ListView：高度展开为全部行，不自己滚动
 */
public class NestView2ListView extends ListView {

    public NestView2ListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MAX_VALUE >> 2 is the largest size a MeasureSpec can hold; under AT_MOST, ListView
        // measures every row up to that limit.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
