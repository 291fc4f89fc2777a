package com.dorreren.radioparameter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorreren.radioparameter.AppHarness;
import com.dorreren.radioparameter.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** About, sharing the app and its QR code. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    /**
     * Takes the bitmap behind iv_qrcode, copies its ARGB pixels into one array with the bitmap
     * width as stride, binarizes them and lets ZXing's QR reader decode them; if no code is found
     * the reader throws, which fails the test.
     */
    private static String qrText(Dialog dialog) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.iv_qrcode)).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    @Test
    public void theShareDialogSendsTheAppAndShowsItsQrCodeForEitherPhone() throws Exception {
        AppHarness.installRadio(AppHarness.factoryMemory());
        AppHarness.startLauncher();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The version label must show the versionName "1.0".
        assertEquals("1.0", ((TextView) about.findViewById(R.id.tv_version_name)).getText().toString());

        // The view with id 2 opens the share dialog; idling lets the dialog lay out its
        // RecyclerView before its three tiles are counted.
        about.findViewById(2).performClick();
        AppHarness.idle();
        RecyclerView tiles = AppHarness.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class);
        assertEquals(3, tiles.getChildCount());
        // Tile 1 starts a share intent aimed at a fixed app package, with text ending in "id="
        // followed by this app's package name.
        tiles.getChildAt(1).performClick();
        Intent share = shadowOf(about).getNextStartedActivity();
        assertEquals("com.tencent.mm", share.getPackage());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.dorreren.radioparameter"));

        about.findViewById(2).performClick();
        AppHarness.idle();
        // The dialog is opened again and the tiles reference from the first opening is clicked.
        // Tile 2 opens the QR dialog, which shows the Android link first and switches to the
        // iPhone link when rb_iphone is clicked.
        tiles.getChildAt(2).performClick();
        Dialog qrcode = ShadowDialog.getLatestDialog();
        assertTrue(qrcode.isShowing());
        assertEquals("android apk link", qrText(qrcode));
        qrcode.findViewById(R.id.rb_iphone).performClick();
        assertEquals("iphone app link", qrText(qrcode));
    }
}
