/*
 * Stand-in for com.google.android.gms.vision.Detector from play-services-vision. The real library
 * needs Google Play services at run time, which this host lacks. A detector takes a picture from
 * CameraSource (here an android.graphics.Bitmap, where the real one takes a Frame), finds the
 * items in it and hands them to its Processor on the caller's thread.
 */
package com.google.android.gms.vision;

import android.graphics.Bitmap;
import android.util.SparseArray;

public abstract class Detector<T> {

    private Processor<T> processor;

    /** The items found in one picture, keyed by an id. */
    public abstract SparseArray<T> detect(Bitmap picture);

    public void setProcessor(Processor<T> processor) {
        this.processor = processor;
    }

    /** Runs detect on the picture and hands the result to the processor. */
    public void receiveFrame(Bitmap picture) {
        SparseArray<T> items = detect(picture);
        Processor<T> current = processor;
        if (current != null) {
            current.receiveDetections(new Detections<T>(items));
        }
    }

    public interface Processor<T> {
        void release();

        void receiveDetections(Detections<T> detections);
    }

    public static class Detections<T> {

        private final SparseArray<T> detectedItems;

        public Detections(SparseArray<T> detectedItems) {
            this.detectedItems = detectedItems;
        }

        public SparseArray<T> getDetectedItems() {
            return detectedItems;
        }
    }
}
