/*
 * Encodes text into a 240 by 240 QR matrix with ZXing, paints each module black or white into an
 * ARGB bitmap, and returns that bitmap compressed as PNG bytes.
 */
package app.card;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayOutputStream;
import java.util.Collections;

/**
 * Draws a url as a QR code and gives it as PNG bytes, as the privacy and agreement pages store
 * them.
 */
public final class Encoder {
    public static final Encoder INSTANCE = new Encoder();

    public static final int SIZE = 240;

    public static byte[] encode(Encoder encoder, String content) throws WriterException {
        // MARGIN 1 keeps a one-module quiet zone, and ZXing scales the code to fill 240 pixels.
        // Text too long for a QR code makes encode throw WriterException.
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, SIZE, SIZE,
                Collections.singletonMap(EncodeHintType.MARGIN, 1));
        int[] pixels = new int[SIZE * SIZE];
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                // Row-major order puts pixel (x, y) at index y * 240 + x; for example, (3, 2)
                // lands at 483.
                pixels[y * SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, SIZE, SIZE, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so Android ignores the quality value 100.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
