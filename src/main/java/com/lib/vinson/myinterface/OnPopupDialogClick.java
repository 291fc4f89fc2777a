package com.lib.vinson.myinterface;

import android.view.View;

/**
 * PopupDialog 的选项点击，view 的 tag 是选项序号
 */
public interface OnPopupDialogClick {
    void onItemMenuClick(View view);
}
