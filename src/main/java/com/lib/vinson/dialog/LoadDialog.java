/*
 * Modal loading indicator: a frame animation with an optional hint text that cannot be dismissed
 * by tapping outside or pressing back. Construction shows and cancels the dialog once to set up
 * the layout, then decides where the rounded background goes: on the image alone when there is no
 * hint, or on the hint's container otherwise. The animation starts from an OnShowListener each
 * time the dialog appears and stops in cancel().
 */
package com.lib.vinson.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.vinson.R;
import com.lib.vinson.util.AnimationUtil;

/**
 * 加载中对话框
 */
public class LoadDialog extends AlertDialog {
    private Context context;
    private TextView tvHint; //显示的文字内容
    private ImageView mIvAnim; //帧动画
    private AnimationDrawable mAnimationDrawable; //动画

    public LoadDialog(Context context, String title) {
        super(context);
        this.context = context;
        setContentView(title);
    }

    public LoadDialog(Context context) {
        super(context);
        this.context = context;
        setContentView("");
    }

    @Override
    public void cancel() {
        // The null check is needed because setContentView calls cancel() before mAnimationDrawable
        // is assigned.
        if (mAnimationDrawable != null) {
            mAnimationDrawable.stop();
        }
        super.cancel();
    }

    private void setContentView(String title) {
        show();
        setCanceledOnTouchOutside(false); //设置不可取消，点击dialog外部。
        // 获取窗口对象
        Window window = getWindow();
        // 设置加载的布局文件
        window.setContentView(R.layout.dialog_loading);
        // 设置窗口背景为透明
        window.setBackgroundDrawableResource(android.R.color.transparent);
        //取消显示
        cancel();
        //是否可以取消
        setCancelable(false);
        //初始化数据
        tvHint = window.findViewById(R.id.tv_hint);
        mIvAnim = window.findViewById(R.id.iv_dialog_loading);
        tvHint.setText(title);
        //如果没有输入文字则设置dialog的样式
        if (title == null || title.trim().length() == 0) {
            tvHint.setVisibility(View.GONE);
            mIvAnim.setBackgroundResource(R.drawable.dialog_loading_bg);
        } else {
            LinearLayout ll = (LinearLayout) tvHint.getParent();
            ll.setBackgroundResource(R.drawable.dialog_loading_bg);
        }
        //获取帧动画
        mAnimationDrawable = AnimationUtil.anim(context, 0, 60);
        mIvAnim.setImageDrawable(mAnimationDrawable);
        // The listener is set after the constructor's own show(), so the animation starts only on
        // later show() calls.
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (mAnimationDrawable != null) {
                    mAnimationDrawable.start();
                }
            }
        });
    }

    /**
     * 设置提示文字
     */
    public void setHint(String hint) {
        // Switches to the with-hint styling: the text is shown, the background moves to its
        // container and the image's background is cleared.
        tvHint.setText(hint);
        tvHint.setVisibility(View.VISIBLE);
        LinearLayout ll = (LinearLayout) tvHint.getParent();
        ll.setBackgroundResource(R.drawable.dialog_loading_bg);
        mIvAnim.setBackgroundResource(android.R.color.transparent);
    }
}
