/*
 * Only OnTextChanged must be implemented; focus changes are optional.
 */
package com.lib.vinson.myinterface;

import android.view.View;

/**
 * IconEditClearView 输入框的文字变化与焦点变化
 */
public interface OnIconEditClearListener {

    void OnTextChanged(CharSequence s, int start, int before, int count);

    default void onFocusChange(View v, boolean hasFocus) {
    }
}
