/*
 * A non-cancelable progress dialog for reading from or writing to the radio. Callers set the
 * maximum and the current progress, and each cancel resets the bar to 0.
 */
package com.dorreren.radioparameter.libinterphone;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

import com.dorreren.radioparameter.R;

/**
 * 功能描述：读取对讲机或写入进度条对话框
 */

public class ProgressDialog extends AlertDialog {

    private ProgressBar stpbProgress;

    public ProgressDialog(Context context) {
        super(context);
        setContentView();
    }

    private void setContentView() {
        // Shown once to create the window, then cancelled so it starts hidden. That cancel() runs
        // before stpbProgress is found, so the override checks it for null.
        show();
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.setContentView(R.layout.dialog_progress);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        cancel();
        setCancelable(false);

        stpbProgress = window.findViewById(R.id.stpb_progress);
    }

    @Override
    public void cancel() {
        super.cancel();
        if (stpbProgress != null) {
            stpbProgress.setProgress(0);
        }
    }


    public void setProgress(int progress) {
        stpbProgress.setProgress(progress);
    }

    public void setMaxProgress(int to) {
        stpbProgress.setMax(to);
    }
}
