/*
 * Reports the switch view and its new checked state.
 */
package com.lib.vinson.myinterface;

import android.view.View;

/**
 * SwitchButton 的开关变化
 */
public interface OnSwitchBtnChangeListener {
    void onSwitchBtnChange(View view, boolean isChecked);
}
