/*
 * Bottom action sheet, built in code, with a fixed number of text rows in one rounded card and a
 * separate cancel button below it. The constructor takes the row count, builds the views, and
 * shows and cancels the dialog once to apply full-width, wrap-content sizing at the bottom of the
 * screen. Callers then set the row texts with setTextView and the click listener with
 * setOnPopupDialogClick before showing it. Each row click is passed on to the listener and closes
 * the sheet.
 */
package com.lib.vinson.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.vinson.R;
import com.lib.vinson.myinterface.OnPopupDialogClick;

public class PopupDialog extends AlertDialog {
    private Context mContext;
    private TextView[] tvs;
    private TextView tvCancel;
    private int contentNum;

    public PopupDialog(Context context, int num) {
        super(context);
        mContext = context;
        // num must not be negative, since creating the array with a negative size throws
        // NegativeArraySizeException. A num of 0 gives an empty card with only the cancel button.
        contentNum = num;
        setContentView();
    }

    /**
     * 设置dialog的外观和动画
     */
    private void setContentView() {
        show(); //显示dialog
        // 获取窗口对象
        Window window = getWindow();
        // 设置加载的布局文件，没有底色的布局文件
        window.setContentView(setContentLayout());
        // 设置窗口背景为透明
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // 设置显示的位置
        window.setGravity(Gravity.BOTTOM);
        // 加载窗口的动画
        window.setWindowAnimations(R.style.bottomEnterAndExit);
        // 获取布局参数
        WindowManager.LayoutParams params = window.getAttributes();
        // 设置对话框的宽高，
        params.width = mContext.getResources().getDisplayMetrics().widthPixels;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // 重新渲染
        window.setAttributes(params);
        // 取消显示
        cancel();
    }

    /**
     * 设置dialog的内容
     */
    private View setContentLayout() {
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(24, 24, 24, 24);
        LinearLayout linearLayout1 = new LinearLayout(mContext);
        linearLayout1.setOrientation(LinearLayout.VERTICAL);
        linearLayout1.setBackgroundResource(R.drawable.bg_white_r10);
        //内容数据
        tvs = new TextView[contentNum];
        for (int i = 0; i < contentNum; i++) {
            tvs[i] = new TextView(mContext);
            // The tag holds the row index, so a listener can read v.getTag() to tell which row was
            // tapped.
            tvs[i].setTag(i);
            tvs[i].setTextColor(ContextCompat.getColor(mContext, R.color.sky_blue));
            tvs[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tvs[i].setPadding(24, 24, 24, 24);
            tvs[i].setGravity(Gravity.CENTER);
        }
        for (int i = 0; i < tvs.length; i++) {
            linearLayout1.addView(tvs[i]);
            // Dividers go only between rows. For example, num 3 gives item, line, item, line,
            // item: five children.
            if (i < tvs.length - 1) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                View view = new View(mContext);
                view.setBackgroundColor(Color.parseColor("#dddddd"));
                linearLayout1.addView(view, layoutParams);
            }
        }

        //取消按钮
        tvCancel = new TextView(mContext);
        tvCancel.setTextColor(ContextCompat.getColor(mContext, R.color.red));
        tvCancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvCancel.setPadding(24, 24, 24, 24);
        tvCancel.setBackgroundResource(R.drawable.bg_white_r10);
        tvCancel.setText(mContext.getString(R.string.cancel));
        tvCancel.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A 24 px gap separates the cancel button from the card above it.
        layoutParams.topMargin = 24;

        linearLayout.addView(linearLayout1);
        linearLayout.addView(tvCancel, layoutParams);
        return linearLayout;
    }

    public void setOnPopupDialogClick(final OnPopupDialogClick listener) {
        // Until this method is called, tapping a row does nothing and the cancel button does not
        // close the sheet. One listener is shared by all rows.
        for (TextView tv : tvs) {
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemMenuClick(v);
                    cancel();
                }
            });
        }
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
            }
        });
    }

    public void performClick(int index) {
        if (tvs.length == 0) {
            return;
        }
        // index must be between 0 and num - 1. The click goes through the same listener, so it
        // also closes the sheet.
        tvs[index].performClick();
    }

    /**
     * 设置各项的文字
     *
     * @param str 设置的文字
     */
    public PopupDialog setTextView(String[] str) {
        for (int i = 0; i < tvs.length; i++) {
            // str needs at least num entries, and any extra entries are ignored; the method
            // returns this so calls can be chained.
            tvs[i].setText(str[i]);
        }
        return this;
    }
}
