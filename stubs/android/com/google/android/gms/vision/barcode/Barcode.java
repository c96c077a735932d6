/*
 * Stand-in for Barcode of Play services vision (com.google.android.gms:play-services-vision), a
 * client of the device's Google Play services app. The BarcodeDetector here fills it from what
 * com.google.zxing read.
 */
package com.google.android.gms.vision.barcode;

public class Barcode {

    /**
     * Asks for every format the BarcodeDetector here reads: PDF417 and QR.
     */
    public static final int ALL_FORMATS = 0;

    /**
     * The value as text.
     */
    public String displayValue;

    /**
     * The value as encoded bytes.
     */
    public byte[] rawBytes;

    /**
     * The kind of value, as the ordinal of zxing's ParsedResultType (text, URL, ...).
     */
    public int valueFormat;
}
