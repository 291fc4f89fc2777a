/*
 * Wraps a focusable PopupWindow around an inflated layout that sizes to its content. Touches on
 * that layout dismiss the popup. setShade dims the activity window when its view is touched while
 * the popup is hidden, and restores full opacity on dismiss. Callers show the popup through the
 * public popupWindow field.
 */
package com.lib.vinson.windows;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class PopupWin {
    public PopupWindow popupWindow;
    private Activity mActivity;
    public View inflate;

    public PopupWin(Activity activity, int layoutId, int animationStyleId) {
        mActivity = activity;
        LayoutInflater layoutInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflate = layoutInflater.inflate(layoutId, null);
        popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Zero means the PopupWindow keeps its default animation.
        if (animationStyleId != 0)
            popupWindow.setAnimationStyle(animationStyleId);
        inflate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow != null && popupWindow.isShowing())
                    popupWindow.dismiss();
                // Returns false, so the touch still reaches the view's own handling after the
                // dismiss.
                return false;
            }
        });
    }


    /**
     * 设置阴影
     */
    public void setShade(View view) {
        // This replaces any touch listener already on view, and the dismiss listener below
        // replaces any earlier one on the popup.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow != null && !popupWindow.isShowing()) {
                    WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
                    // Alpha 0.3 makes the activity window 30% opaque. This runs on any touch event
                    // while the popup is hidden.
                    lp.alpha = 0.3f;
                    mActivity.getWindow().setAttributes(lp);
                }
                return false;
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
                lp.alpha = 1f;
                mActivity.getWindow().setAttributes(lp);
            }
        });
    }
}
