/*
 * Builds a horizontal row whose first child is a vertical pair of texts, filled from the layout's
 * text and hint attributes, followed by any children from the XML. Its checked state only
 * recolours the title.
 */
package com.lib.vinson.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.vinson.R;

/**
 * 两行文字的选项行：标题（android:text）与说明（android:hint），布局中的子视图排在其后。
 * 选中表示可用，标题为蓝色，否则为灰色
 */
public class DoubleTextView extends LinearLayout implements Checkable {
    private static final int[] ATTRS = {android.R.attr.text, android.R.attr.hint};
    private final TextView tvTitle;
    private final TextView tvSubtitle;
    private boolean checked;

    public DoubleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Indexes 0 and 1 of the typed array follow the order of ATTRS.
        TypedArray types = context.obtainStyledAttributes(attrs, ATTRS);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        tvTitle = new TextView(context);
        tvTitle.setTextSize(16);
        tvTitle.setText(types.getText(0));
        tvSubtitle = new TextView(context);
        tvSubtitle.setText(types.getText(1));
        // A missing hint leaves the subtitle empty, so it is hidden rather than taking up a blank
        // line.
        tvSubtitle.setVisibility(tvSubtitle.getText().length() == 0 ? GONE : VISIBLE);
        types.recycle();
        texts.addView(tvTitle);
        texts.addView(tvSubtitle);
        // Zero width with weight 1 lets the texts fill whatever space the later XML children
        // leave.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        // Gives the title its grey colour from the start.
        setChecked(false);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        tvTitle.setTextColor(ContextCompat.getColor(getContext(), checked ? R.color.sky_blue : R.color.textGrayColor));
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
