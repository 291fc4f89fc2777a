/*
 * Shows a dialog with a QR code image and a radio group. The checked button decides which of two
 * link texts is encoded, at size 500. The first text is drawn before any choice is made.
 */
package com.dorreren.radioparameter.libinterphone;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.lib.qrcode.encoding.EncodingHandler;
import com.dorreren.radioparameter.R;

/**
 * 功能描述：APP二维码
 */

public class AppLinkQrcodeDialog extends AlertDialog {

    private ImageView ivQrcode;

    public AppLinkQrcodeDialog(Context context) {
        super(context);
        setContentView();
    }

    private void setContentView() {
        // Showing first makes the dialog create its window, whose content is then replaced.
        // cancel() closes it again, so constructing the dialog leaves it hidden until show() is
        // called.
        show();
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setContentView(R.layout.dialog_app_link_qrcode);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        cancel();

        ivQrcode = window.findViewById(R.id.iv_qrcode);
        RadioGroup rgLink = window.findViewById(R.id.rg_link);

        rgLink.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.rb_android:
                        ivQrcode.setImageBitmap(EncodingHandler.createQRCode("android apk link",500));
                        break;
                    case R.id.rb_iphone:
                        ivQrcode.setImageBitmap(EncodingHandler.createQRCode("iphone app link",500));
                        break;
                }
            }
        });

        ivQrcode.setImageBitmap(EncodingHandler.createQRCode("android apk link",500));

    }
}
