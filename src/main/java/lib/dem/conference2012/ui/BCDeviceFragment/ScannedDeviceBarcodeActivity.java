/*
 * Reads the QR code of another device's business card with the camera and stores it as a local
 * card. Each onResume builds a new barcode detector and camera source and adds a surface callback.
 * That callback starts the camera once the surface exists and camera permission is granted, and
 * otherwise asks for the permission. On the first frame with any barcode, the payload is split on
 * the UI thread and the camera is stopped. If there are eight fields and no card with the same
 * payload exists yet, a new MyBusinessCardDeviceRealm is written; other codes only raise a toast.
 * The activity finishes in both cases. onPause releases the camera and removes the callback, so
 * the next onResume starts from scratch.
 */
package lib.dem.conference2012.ui.BCDeviceFragment;

import android.Manifest;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;

import io.realm.Realm;

import java.io.IOException;
import java.util.UUID;
import java.util.regex.Pattern;

import lib.dem.conference2012.R;
import lib.dem.conference2012.models.Realm.MyBusinessCardDeviceRealm;

/**
 * Scans the QR code of another device's business card (the payload BCDeviceEditFragment builds:
 * first, last, company, job, web, email, phone and social joined by "**//**"), stores it as a card
 * with myself 0 and finishes.
 */
public class ScannedDeviceBarcodeActivity extends AppCompatActivity {
    SurfaceView surfaceView;
    TextView txtBarcodeValue;

    private BarcodeDetector barcodeDetector;
    private CameraSource cameraSource;
    /**
     * Sent with the permission request and matched again in onRequestPermissionsResult.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 201;
    /**
     * The raw text of the last barcode read; it is also stored as the card's qrcodestring, which
     * the duplicate check compares against.
     */
    String intentData = "";
    String[] scannedInfo;
    SharedPreferences settings;
    /**
     * Kept so that onPause can remove exactly the callback this resume added.
     */
    SurfaceHolder.Callback surfaceCallback;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_barcode);
        settings = getSharedPreferences("releaseInfo", MODE_PRIVATE);
        txtBarcodeValue = findViewById(R.id.txtBarcodeValue);
        txtBarcodeValue.setTextColor(Color.parseColor(settings.getString("mainColor", getResources().getString(R.color.colorPrimary))));
        surfaceView = findViewById(R.id.surfaceView);
    }


    /**
     * Called from every onResume, because onPause released the previous camera source.
     */
    private void initialiseDetectorsAndSources() {
        // Any barcode format is read; codes that are not cards are turned away later by the field
        // count.
        barcodeDetector = new BarcodeDetector.Builder(this).setBarcodeFormats(Barcode.ALL_FORMATS).build();
        // 1920x1080 is the requested preview size; autofocus helps to read small codes.
        cameraSource = new CameraSource.Builder(this, barcodeDetector).setRequestedPreviewSize(1920, 1080).setAutoFocusEnabled(true).build();
        surfaceView.getHolder().addCallback(surfaceCallback = new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                try {
                    // Permission is checked each time a surface is created; when it is granted
                    // later, onRequestPermissionsResult recreates the activity.
                    if (ActivityCompat.checkSelfPermission(ScannedDeviceBarcodeActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        cameraSource.start(surfaceView.getHolder());
                    } else {
                        ActivityCompat.requestPermissions(ScannedDeviceBarcodeActivity.this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Only stops the preview; the source itself is released in onPause.
                cameraSource.stop();
            }
        });


        barcodeDetector.setProcessor(new Detector.Processor<Barcode>() {
            @Override
            public void release() {
            }

            @Override
            public void receiveDetections(Detector.Detections<Barcode> detections) {
                final SparseArray<Barcode> barcodes = detections.getDetectedItems();
                // The processor receives every frame, including those without a barcode; those
                // frames are ignored.
                if (barcodes.size() != 0) {

                    // Detections arrive on the camera's thread; the card is stored on the UI
                    // thread.
                    txtBarcodeValue.post(new Runnable() {
                        @Override
                        public void run() {

                            // When several codes are in view, only the first one found is used.
                            intentData = barcodes.valueAt(0).displayValue;
                            // -1 keeps empty trailing fields, e.g. a card without social media.
                            scannedInfo = intentData.split(Pattern.quote("**//**"), -1);

                            // Stopped before storing, so no more frames are read while the
                            // activity finishes.
                            cameraSource.stop();

                            if (scannedInfo.length == 8) {
                                Realm realm = Realm.getDefaultInstance();
                                try {
                                    // The same card scanned again, or this device's own card,
                                    // is already stored under its payload.
                                    if (realm.where(MyBusinessCardDeviceRealm.class).equalTo("qrcodestring", intentData).findAll().isEmpty()) {
                                        // A random UUID gives each new card its own key, so this
                                        // insert never replaces an existing card.
                                        realm.beginTransaction();
                                        // Payload order: first, last, company, job, web, email,
                                        // phone, social; social goes into the notes.
                                        realm.insertOrUpdate(new MyBusinessCardDeviceRealm(UUID.randomUUID().toString(),
                                                settings.getString("AppApiKey", "abc"),
                                                scannedInfo[0],
                                                scannedInfo[1],
                                                scannedInfo[2],
                                                scannedInfo[3],
                                                scannedInfo[4],
                                                scannedInfo[5],
                                                scannedInfo[6],
                                                scannedInfo[7],
                                                intentData,
                                                0));
                                        realm.commitTransaction();
                                    }
                                } finally {
                                    // Closed in finally, so the Realm instance is released even if
                                    // the lookup or the write throws.
                                    realm.close();
                                    Log.e("Constraints", "run: bc device scanning finished");
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), "No business card found in this QR code.", Toast.LENGTH_SHORT).show();
                            }
                            // Reached on success, on a duplicate and on a rejected code alike, so
                            // one scan attempt ends the screen.
                            finish();
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Frees the camera for other apps while paused; onResume builds a new source.
        cameraSource.release();
        // The holder outlives each resume, so without this every resume would add another
        // callback, and the camera would be started once for each of them.
        surfaceView.getHolder().removeCallback(surfaceCallback);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initialiseDetectorsAndSources();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // When the permission is denied, nothing restarts and no preview is shown.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The surface already exists, so only a new one starts the camera once it is allowed.
        if (requestCode == REQUEST_CAMERA_PERMISSION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            recreate();
        }
    }
}
