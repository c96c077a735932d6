/*
 * Stand-in for BarcodeDetector of Play services vision (com.google.android.gms:
 * play-services-vision), a client of the device's Google Play services app. It hands the frame's
 * pixels on to com.google.zxing, which reads the PDF417 and QR codes in them.
 */
package com.google.android.gms.vision.barcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;

public class BarcodeDetector {

    private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);

    private BarcodeDetector() {
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Arrays.asList(BarcodeFormat.PDF_417, BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
    }

    /**
     * zxing runs inside the app, so the detector is always ready.
     */
    public boolean isOperational() {
        return true;
    }

    /**
     * Returns the codes found, keyed 0, 1, ...; empty when there is none.
     */
    public SparseArray<Barcode> detect(Frame frame) {
        SparseArray<Barcode> barcodes = new SparseArray<>();
        Bitmap bitmap = frame.getBitmap();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        Result[] results;
        try {
            results = new GenericMultipleBarcodeReader(new MultiFormatReader()).decodeMultiple(image, hints);
        } catch (NotFoundException e) {
            return barcodes;
        }
        for (int i = 0; i < results.length; i++) {
            Barcode barcode = new Barcode();
            barcode.displayValue = results[i].getText();
            // zxing gives the codewords of a QR and nothing for a PDF417; the value's own bytes
            // are given instead, in the code page the app reads them with.
            barcode.rawBytes = results[i].getText().getBytes(Charset.forName("windows-1252"));
            barcode.valueFormat = ResultParser.parseResult(results[i]).getType().ordinal();
            barcodes.put(i, barcode);
        }
        return barcodes;
    }

    /**
     * zxing holds no native resources, so there is nothing to free.
     */
    public void release() {
    }

    public static class Builder {

        public Builder(Context context) {
        }

        /**
         * Only ALL_FORMATS is asked for, so the detector reads every format it knows.
         */
        public Builder setBarcodeFormats(int formats) {
            return this;
        }

        public BarcodeDetector build() {
            return new BarcodeDetector();
        }
    }
}
