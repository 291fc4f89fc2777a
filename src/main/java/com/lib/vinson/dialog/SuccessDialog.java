/*
 * An AlertDialog showing the given text after a check mark, closed by a tap outside it.
 */
package com.lib.vinson.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 操作成功的提示框
 */
public class SuccessDialog extends AlertDialog {

    public SuccessDialog(Context context, String text) {
        super(context);
        setMessage("✓ " + text);
        setCanceledOnTouchOutside(true);
    }
}
