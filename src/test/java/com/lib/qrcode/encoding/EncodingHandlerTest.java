/*
 * Encodes a text as a 300-pixel QR code bitmap with EncodingHandler and decodes it back with the
 * ZXing reader. The test holds only if the drawn modules read as that code. The pixels are copied
 * out as ARGB ints, turned into luminance and binarized before decoding.
 */
package com.lib.qrcode.encoding;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EncodingHandlerTest {

    @Test
    public void theBitmapReadsBackAsItsText() throws Exception {
        Bitmap bitmap = EncodingHandler.createQRCode("iphone app link", 300);
        assertEquals(300, bitmap.getWidth());
        // The whole bitmap is copied row by row, with a stride of 300 pixels.
        int[] pixels = new int[300 * 300];
        bitmap.getPixels(pixels, 0, 300, 0, 0, 300, 300);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(300, 300, pixels)));
        assertEquals("iphone app link", new QRCodeReader().decode(image).getText());
    }
}
