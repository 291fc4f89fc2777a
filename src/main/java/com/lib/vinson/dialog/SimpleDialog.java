/*
 * An AlertDialog with a title, a message and two buttons whose presses go to one listener: left to
 * onLeftBtn, right to onRightBtn. An optional text color is applied to both buttons when the
 * dialog is shown.
 */
package com.lib.vinson.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 标题、内容与左右两个按钮的提示框
 */
public class SimpleDialog extends AlertDialog {
    private Integer color;

    public SimpleDialog(Context context, String title, String message, String leftText, String rightText,
                        final OnDialogButtonListener listener) {
        super(context);
        setTitle(title);
        setMessage(message);
        // The left text becomes the negative button and the right the positive; AlertDialog closes
        // the dialog after either handler runs, and a null listener throws on the first press.
        setButton(BUTTON_NEGATIVE, leftText, new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onLeftBtn();
            }
        });
        setButton(BUTTON_POSITIVE, rightText, new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onRightBtn();
            }
        });
    }

    /**
     * 按钮文字颜色，显示时生效
     */
    public void setColorStyle(int color) {
        this.color = color;
    }

    @Override
    public void show() {
        super.show();
        // The buttons exist only after super.show has built the dialog, so the color is applied
        // here; with no color set, the theme color stays.
        if (color != null) {
            getButton(BUTTON_NEGATIVE).setTextColor(color);
            getButton(BUTTON_POSITIVE).setTextColor(color);
        }
    }

    public interface OnDialogButtonListener {
        void onLeftBtn();

        void onRightBtn();
    }
}
