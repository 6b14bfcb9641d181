/*
 * Stand-in for com.google.android.gms.vision.CameraSource from play-services-vision. The real one
 * needs Google Play services and a camera, and this host has neither. Here the "camera" looks at
 * an image file: the one named by the system property "camera.image" (the start command's camera
 * command sets it). The file is read when start(SurfaceHolder) is called and then every ~500 ms
 * while started, on a background thread as with the real camera, decoded with
 * android.graphics.BitmapFactory and handed to the detector. A still picture does not change from
 * frame to frame, so it is handed over once after start and again each time the property or the
 * file changes; handing the same picture on every tick would let one scan be handled several
 * times before the activity's stop() runs on the UI thread. Nothing is drawn on the surface.
 */
package com.google.android.gms.vision;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.IOException;

public class CameraSource {

    /** The system property that names the image file the camera looks at. */
    public static final String IMAGE_PROPERTY = "camera.image";

    private static final long FRAME_INTERVAL_MS = 500;

    private final Detector<?> detector;
    private Thread frameThread;
    private volatile boolean started;

    private CameraSource(Detector<?> detector) {
        this.detector = detector;
    }

    public CameraSource start(SurfaceHolder surfaceHolder) throws IOException {
        synchronized (this) {
            if (started) {
                return this;
            }
            started = true;
            frameThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    sendFrames();
                }
            }, "CameraSource");
            frameThread.setDaemon(true);
            frameThread.start();
        }
        return this;
    }

    /** Stops handing pictures to the detector; start may be called again. */
    public void stop() {
        Thread running;
        synchronized (this) {
            started = false;
            running = frameThread;
            frameThread = null;
        }
        if (running != null && running != Thread.currentThread()) {
            running.interrupt();
            try {
                running.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public void release() {
        stop();
    }

    private void sendFrames() {
        String lastSeen = null;
        while (started) {
            String path = System.getProperty(IMAGE_PROPERTY);
            if (path != null) {
                File file = new File(path);
                String seen = file.getAbsolutePath() + "|" + file.lastModified() + "|" + file.length();
                if (file.isFile() && !seen.equals(lastSeen)) {
                    lastSeen = seen;
                    Bitmap picture = BitmapFactory.decodeFile(file.getAbsolutePath());
                    if (picture != null && started) {
                        detector.receiveFrame(picture);
                    }
                }
            }
            try {
                Thread.sleep(FRAME_INTERVAL_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    public static class Builder {

        private final Detector<?> detector;

        public Builder(Context context, Detector<?> detector) {
            this.detector = detector;
        }

        /** The picture keeps the image file's own size. */
        public Builder setRequestedPreviewSize(int width, int height) {
            return this;
        }

        /** A still picture needs no focus. */
        public Builder setAutoFocusEnabled(boolean autoFocusEnabled) {
            return this;
        }

        public CameraSource build() {
            return new CameraSource(detector);
        }
    }
}
