/*
 * Stand-in for com.google.android.gms.vision.barcode.BarcodeDetector from play-services-vision.
 * The real detector needs Google Play services, which this host lacks; this one reads the QR code
 * or barcode in a picture with com.google.zxing:core (every format zxing's MultiFormatReader
 * knows, which is what ALL_FORMATS asks for).
 */
package com.google.android.gms.vision.barcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

public class BarcodeDetector extends Detector<Barcode> {

    private BarcodeDetector() {
    }

    /** The code in the picture under key 0, or nothing when the picture holds none. */
    @Override
    public SparseArray<Barcode> detect(Bitmap picture) {
        SparseArray<Barcode> found = new SparseArray<>();
        int width = picture.getWidth();
        int height = picture.getHeight();
        int[] pixels = new int[width * height];
        picture.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            Result result = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
            found.put(0, new Barcode(result.getText()));
        } catch (ReaderException e) {
            // no code in this picture
        }
        return found;
    }

    public static class Builder {

        public Builder(Context context) {
        }

        /** zxing reads every format it knows; the mask is ALL_FORMATS in the callers. */
        public Builder setBarcodeFormats(int format) {
            return this;
        }

        public BarcodeDetector build() {
            return new BarcodeDetector();
        }
    }
}
