/*
 * Stand-in for com.google.android.gms.vision.barcode.Barcode from play-services-vision (the real
 * library needs Google Play services). One code found in a picture; displayValue is its text.
 */
package com.google.android.gms.vision.barcode;

public class Barcode {

    /** Format mask meaning every format the detector can read. */
    public static final int ALL_FORMATS = 0;

    public String displayValue;

    public Barcode(String displayValue) {
        this.displayValue = displayValue;
    }
}
