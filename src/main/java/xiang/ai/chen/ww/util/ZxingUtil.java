/*
 * Renders text as a QR code bitmap. ZXing encodes the content into a BitMatrix, which is then
 * copied pixel by pixel into an ARGB_8888 bitmap of the requested size.
 */
package xiang.ai.chen.ww.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Collections;

public class ZxingUtil {
    /** The content as a black-on-white QR code of width x height pixels; null if it cannot be encoded. */
    public static Bitmap createQRImage(String content, int width, int height) {
        BitMatrix matrix;
        try {
            // The UTF-8 CHARACTER_SET hint lets non-Latin text such as Chinese be encoded instead
            // of ZXing's default ISO-8859-1.
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height,
                    Collections.singletonMap(EncodeHintType.CHARACTER_SET, "utf-8"));
        } catch (WriterException e) {
            return null;
        }
        // Row-major buffer: pixel (x, y) sits at y * width + x. For example, x 3, y 2 in a
        // 100-pixel-wide image is index 203, which matches the stride passed to setPixels.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
