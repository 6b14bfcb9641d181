/*
 * Reads a voucher barcode with the camera and records it as a scan on the device. onResume builds
 * a barcode detector and a camera source and hooks them to the preview surface. The first barcode
 * of a detection is handed to the UI thread and checked against the userID<n>-pageID<n> pattern.
 * It is then looked up in the local SQL database and, if the signed-in user may redeem it and has
 * not yet, stored as a Realm record keyed by the raw code. For some delegate IDs an online device
 * then sends it to the CMS through sendScanAsync, whose reply adds the server's scan ID to that
 * record; onPause releases the camera and drops the surface callback.
 */
package lib.dem.conference2012.ui.ScannedSessions;

import android.Manifest;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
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
import io.realm.RealmResults;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import lib.dem.conference2012.R;
import lib.dem.conference2012.helper.ConnectionDetector;
import lib.dem.conference2012.helper.DatabaseHelper;
import lib.dem.conference2012.models.Realm.MySessionScanRealm;

import org.json.JSONObject;

public class SessionScanBarcodeActivity extends AppCompatActivity {
    SurfaceView surfaceView;
    TextView txtBarcodeValue;

    private BarcodeDetector barcodeDetector;
    private CameraSource cameraSource;
    private static final int REQUEST_CAMERA_PERMISSION = 201;
    /**
     * Raw display value of the scanned barcode, "^" included; it is also the qrScanString key used
     * to find the Realm record both before inserting and in onPostExecute.
     */
    String intentData = "";
    /**
     * The value with every "^" removed, split on "-": "^userID12-pageID34" gives ["userID12",
     * "pageID34"], so index 0 carries the user and index 1 the page.
     */
    String[] scannedInfo;
    Boolean scanAuthorised = false;
    Boolean scanRedeemed = false;
    /**
     * Rows from the user query; the first row's columns 6, 7, 8 and 11 go into the scan record,
     * and an empty array means no user matched.
     */
    String[][] info;
    /**
     * Rows from the pages query; the first row's columns 36 and 4 go into the scan record.
     */
    String[][] voucherInfo;
    SharedPreferences settings;
    /**
     * Kept so onPause can remove it; each onResume adds a new callback to the same holder.
     */
    SurfaceHolder.Callback surfaceCallback;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_barcode);
        settings = getSharedPreferences("releaseInfo", MODE_PRIVATE);
        txtBarcodeValue = findViewById(R.id.txtBarcodeValue);
        // The stored mainColor, or the colorPrimary resource string as fallback, must be a form
        // Color.parseColor accepts, such as "#RRGGBB", or it throws.
        txtBarcodeValue.setTextColor(Color.parseColor(settings.getString("mainColor", getResources().getString(R.color.colorPrimary))));
        surfaceView = findViewById(R.id.surfaceView);
        settings = getSharedPreferences("releaseInfo", MODE_PRIVATE);
    }


    /**
     * Runs on every onResume and builds a new detector and camera source each time; onPause
     * releases them.
     */
    private void initialiseDetectorsAndSources() {
        barcodeDetector = new BarcodeDetector.Builder(this).setBarcodeFormats(Barcode.ALL_FORMATS).build();
        cameraSource = new CameraSource.Builder(this, barcodeDetector).setRequestedPreviewSize(1920, 1080).setAutoFocusEnabled(true).build();
        surfaceView.getHolder().addCallback(surfaceCallback = new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                try {
                    // The camera starts only once the surface exists and permission is held;
                    // otherwise permission is asked for and onRequestPermissionsResult recreates
                    // the activity.
                    if (ActivityCompat.checkSelfPermission(SessionScanBarcodeActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        cameraSource.start(surfaceView.getHolder());
                    } else {
                        ActivityCompat.requestPermissions(SessionScanBarcodeActivity.this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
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
                // Only stops the preview; the camera source is released in onPause.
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
                // An empty detection does nothing, so the camera keeps scanning.
                if (barcodes.size() != 0) {

                    // The checks show toasts, finish the activity and set shared fields, so the
                    // work is posted to the UI thread through a view.
                    txtBarcodeValue.post(new Runnable() {
                        @Override
                        public void run() {

                            // Only the first detected barcode is used, even when several are in
                            // view.
                            intentData = barcodes.valueAt(0).displayValue;
                            scannedInfo = intentData.replace("^", "").split("-");

                            // Stopped before any check, so every outcome ends scanning whichever
                            // branch is taken.
                            cameraSource.stop();
                            // Anything but userID<number>-pageID<number> is no voucher.
                            if (!intentData.replace("^", "").matches("userID\\d{1,9}-pageID\\d{1,9}")) {
                                // On mismatch the activity closes before the database is touched.
                                // Because the regex allows at most nine digits, the later
                                // Integer.parseInt calls stay within int range: 999999999 is below
                                // 2147483647.
                                Toast.makeText(getApplicationContext(), "No matching user profile found for QR Code.", Toast.LENGTH_SHORT).show();
                                finish();
                                return;
                            }
                            // Opens the local database found at the dataPath setting, "none" if
                            // unset; it is closed at the step below, before any Realm work.
                            DatabaseHelper databaseHelper = new DatabaseHelper(SessionScanBarcodeActivity.this, settings.getString("dataPath", "none"));
                            databaseHelper.openDataBase();

                            // The user id is quoted with single quotes doubled; joining role_user
                            // and roles gives one row per role, so a user with two roles gives two
                            // rows and only the first is used.
                            info = databaseHelper.getUsers("SELECT DISTINCT b.*, e.display_name, e.description, d.role_id FROM users b INNER JOIN role_user d ON b.id= d.user_id INNER JOIN roles e ON e.id = d.role_id  WHERE b.id = " + "'" + scannedInfo[0].replace("userID", "").replace("'", "''") + "';");
                            // Both checks take the page id and the signed-in userID, which
                            // defaults to 1 when none is saved.
                            scanAuthorised = databaseHelper.checkScanAuthorisation(Integer.parseInt(scannedInfo[1].replace("pageID", "")), settings.getInt("userID", 1));
                            scanRedeemed = databaseHelper.voucherRedeemed(Integer.parseInt(scannedInfo[1].replace("pageID", "")), settings.getInt("userID", 1));
                            // The page id goes in unquoted; the regex above leaves only digits
                            // there.
                            voucherInfo = databaseHelper.getPages("SELECT * FROM pages WHERE pageID  = " + scannedInfo[1].replace("pageID", "") + ";");

                            databaseHelper.close();

                            // Checks run in order: authorisation, then redemption, then whether a
                            // user was found. Each failure shows its own toast; success closes the
                            // activity without a message.
                            if (scanAuthorised) {
                                if (scanRedeemed == false) {
                                    if (info.length > 0) {
                                        Realm realm = Realm.getDefaultInstance();
                                        try {
                                            // Inserts only when no record with the same raw code
                                            // exists, so scanning the same voucher twice leaves a
                                            // single record and just closes the activity.
                                            if (realm.where(MySessionScanRealm.class).equalTo("qrScanString", intentData).findAll().isEmpty()) {
                                                realm.beginTransaction();
                                                // The image path in column 36 has "/uploads/"
                                                // removed, so "/uploads/v.png" is stored as "v.png".
                                                // The raw code goes last as qrScanString, the key
                                                // that onPostExecute uses to find this record.
                                                realm.insertOrUpdate(new MySessionScanRealm(0, 1, Integer.parseInt(scannedInfo[0].replace("userID", "")), Integer.parseInt(scannedInfo[1].replace("pageID", "")), info[0][7], info[0][6], info[0][8], info[0][11], voucherInfo[0][36].replace("/uploads/", ""), voucherInfo[0][4], "", intentData));
                                                realm.commitTransaction();


                                                // Only delegateID 9 or values below 4 submit to the
                                                // CMS: 2 submits, 5 does not. Other devices keep the
                                                // scan local.
                                                if (settings.getInt("delegateID", 0) == 9 || settings.getInt("delegateID", 0) < 4) {

                                                    //Do not sync if using offline
                                                    ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
                                                    if (cd.isConnectingToInternet()) {
                                                        // The task runs after this runnable calls finish(),
                                                        // still reading this activity's info, scannedInfo,
                                                        // intentData and settings.
                                                        submitScan();
                                                    }
                                                }
                                            }
                                        } finally {
                                            // Runs even if the insert throws, so the Realm
                                            // instance opened above is always closed.
                                            realm.close();
                                            Log.e("Constraints", "run: bc scanning finished");
                                        }
                                    } else {
                                        Toast.makeText(getApplicationContext(), "No matching user profile found for QR Code.", Toast.LENGTH_SHORT).show();
                                    }
                                    finish();
                                } else {
                                    Toast.makeText(getApplicationContext(), "This voucher has already been redeemed", Toast.LENGTH_LONG).show();
                                    finish();
                                }

                            } else {
                                Toast.makeText(getApplicationContext(), "You are not authorised to scan this voucher", Toast.LENGTH_LONG).show();
                                finish();
                            }
                        }
                    });
                }
            }
        });
    }

    private void submitScan() {
        String urlLink = this.settings.getString("CMS_URL", "");
        // doInBackground builds the full request URL itself from the settings.
        new sendScanAsync().execute(urlLink);
    }


    /**
     * Sends one scan to the CMS off the UI thread and writes the returned ID back into the local
     * record.
     */
    class sendScanAsync extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Sends the scanned voucher to the CMS in a background thread
         */
        @Override
        protected String doInBackground(String... args) {
            // With no user rows nothing is sent and "error" comes back, which onPostExecute
            // ignores.
            if (info.length > 0) {
                String urlLink;

                // For "userID12-pageID34" this gives CMS_URL + "/device/api/session-scan/create/"
                // + token + "?userID=12&pageID=34"; the token falls back to "off".
                urlLink = settings.getString("CMS_URL", "") + "/device/api/session-scan/create/" + settings.getString("token", "off") + "?userID=" + scannedInfo[0].replace("userID", "") + "&pageID=" + scannedInfo[1].replace("pageID", "");

                HttpURLConnection conn = null;
                BufferedReader reader = null;
                try {
                    URL url = new URL(urlLink);
                    conn = (HttpURLConnection) url.openConnection();

                    // No method is set, so HttpURLConnection sends a GET.
                    conn.connect();
                    // For an HTTP error status this throws an IOException, and the method ends up
                    // returning "error".
                    InputStream stream = conn.getInputStream();

                    reader = new BufferedReader(new InputStreamReader(stream));
                    StringBuffer buffer = new StringBuffer();
                    String line = "";

                    while ((line = reader.readLine()) != null) {
                        // The whole body is kept with a newline after each line, ready to be
                        // parsed as one JSON text.
                        buffer.append(line + "\n");
                        Log.d("Response: ", "> " + line);

                    }
                    return buffer.toString();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Disconnects and closes the reader on success and failure alike; a failed
                    // close is only printed.
                    if (conn != null) {
                        conn.disconnect();
                    }
                    try {
                        if (reader != null) {
                            reader.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return "error";
            } else {
                return "error";
            }
        }

        /**
         * Stores the scan ID returned by the server on the local scan record
         **/
        @Override
        protected void onPostExecute(String result) {
            // Only replies containing "ID" are parsed, so "error" is skipped. A reply that is not
            // JSON, an "ID" that is not an integer or no matching record is caught and printed
            // below.
            if (result.contains("ID")) {
                JSONObject scanObj = null;

                try {
                    Realm realm = Realm.getDefaultInstance();
                    try {
                        scanObj = new JSONObject(result);
                        realm.beginTransaction();
                        RealmResults<MySessionScanRealm> scanItem = realm.where(MySessionScanRealm.class).equalTo("qrScanString", intentData).findAll();
                        // Sets the server's ID on the first record whose qrScanString equals the
                        // scanned code; SessionScanFragment counts records whose scanID is 0 as
                        // not yet synced.
                        scanItem.get(0).setScanID(Integer.parseInt(scanObj.getString("ID")));

                        realm.commitTransaction();
                    } finally {
                        realm.close();
                        Log.e("Constraints", "run: myscan update finished");
                    }
                } catch (Exception e) {

                    e.printStackTrace();

                }
            }
        }


    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the camera when the activity is paused; onResume builds a new detector and
        // camera source.
        cameraSource.release();
        // Without this, the next onResume would add a second callback to the same holder.
        surfaceView.getHolder().removeCallback(surfaceCallback);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initialiseDetectorsAndSources();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The surface already exists, so only a new one starts the camera once it is allowed.
        if (requestCode == REQUEST_CAMERA_PERMISSION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            recreate();
        }
    }
}
