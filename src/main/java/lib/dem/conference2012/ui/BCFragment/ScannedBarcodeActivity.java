/*
 * Scans a barcode with the camera, looks up its value as a username in a local SQL database, and
 * saves the matching person as a business-card contact, optionally linked to an order. onResume
 * builds the detector and camera source. The detector's processor posts each non-empty frame to
 * the main thread, where only the first result runs the lookup and a chain of dialogs
 * (prepopOrder, enterManualOrder, addOrder). The saving branches end in saveContact, which starts
 * sendBCAsync to write to Realm, call the CMS web endpoint and store what it returns. The scan
 * fills intentData, info, orderID and orderNumber, and every later step reads these shared fields
 * rather than parameters.
 */
package lib.dem.conference2012.ui.BCFragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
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
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import lib.dem.conference2012.R;
import lib.dem.conference2012.helper.DatabaseHelper;
import lib.dem.conference2012.models.Realm.MyBusinessCardProfileRealm;
import lib.dem.conference2012.models.Realm.MyOrdersRealm;

import org.json.JSONObject;

/**
 * Lifecycle: onCreate reads preferences and intent extras, onResume starts scanning, onPause
 * releases the camera, and a granted camera permission recreates the activity.
 */
public class ScannedBarcodeActivity extends AppCompatActivity {

    SurfaceView surfaceView;
    private CameraSource cameraSource;
    private BarcodeDetector barcodeDetector;
    TextView txtBarcodeValue;
    /**
     * Request code sent with the camera permission request and matched in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 201;
    /**
     * Display value of the first barcode handled; it is used as the username in the SQL query, the
     * Realm lookups and the saved profile.
     */
    String intentData = "";
    /**
     * Starts from the intent extras, may be replaced by an order found in the database, and is
     * cleared to "" by the dialogs when the contact is saved without an order.
     */
    String orderNumber = "";
    /**
     * A value above zero makes sendBCAsync also store an order row; the dialogs set it to 0 to
     * save without an order.
     */
    Integer orderID = 0;
    /**
     * Result of getOrders; in the non-9 delegate branch, index 0 is parsed as the order id and
     * index 1 is taken as the order number.
     */
    String[] myOrders;
    /**
     * Chooses between prepopOrder (true) and enterManualOrder (false) when no saved profile exists
     * yet.
     */
    Boolean orderFound = false;
    // Set by the first detection handled; onResume clears it along with restarting the camera.
    Boolean scanned = false;
    /**
     * Rows from getUsers; only row 0 is read, and its columns are used by index, such as 0 for the
     * user id and 1 as the value passed to getOrders.
     */
    String[][] info;
    /**
     * The "releaseInfo" preferences supply the colour, database path, delegateID, userID,
     * foreignID, eventID, CMS_URL and token used throughout.
     */
    SharedPreferences settings;
    /**
     * Kept so that onPause can remove the same callback that initialiseDetectorsAndSources added.
     */
    SurfaceHolder.Callback surfaceCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_barcode);
        // Loaded before the colour lookup below, which needs it.
        settings = getSharedPreferences("releaseInfo", MODE_PRIVATE);
        txtBarcodeValue = (TextView) findViewById(R.id.txtBarcodeValue);
        // Color.parseColor throws IllegalArgumentException if the stored "mainColor" string is not
        // a colour, so a bad preference stops the activity here.
        txtBarcodeValue.setTextColor(Color.parseColor(settings.getString("mainColor", getResources().getString(R.color.colorPrimary))));
        surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        settings = getSharedPreferences("releaseInfo", MODE_PRIVATE);
        Bundle extras = getIntent().getExtras();
        // Without extras, orderID stays 0 and orderNumber stays "".
        if (extras != null) {
            this.orderID = extras.getInt("orderID");
            this.orderNumber = extras.getString("orderNumber");
        }
    }

    /**
     * Builds a detector for every barcode format and a camera source with a requested 1920x1080
     * preview and autofocus, then wires the surface callback and the detection processor; it runs
     * on every onResume.
     */
    private void initialiseDetectorsAndSources() {
        barcodeDetector = new BarcodeDetector.Builder(this)
                .setBarcodeFormats(Barcode.ALL_FORMATS)
                .build();

        cameraSource = new CameraSource.Builder(this, barcodeDetector)
                .setRequestedPreviewSize(1920, 1080)
                .setAutoFocusEnabled(true)
                .build();
        // The camera can only start once the surface exists, so starting happens in surfaceCreated
        // and stopping in surfaceDestroyed.
        surfaceView.getHolder().addCallback(surfaceCallback = new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                try {
                    if (ActivityCompat.checkSelfPermission(ScannedBarcodeActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        // If start throws IOException, the error is only printed and the preview
                        // stays blank.
                        cameraSource.start(surfaceView.getHolder());
                    } else {
                        // The answer arrives in onRequestPermissionsResult, which recreates the
                        // activity when permission is granted.
                        ActivityCompat.requestPermissions(ScannedBarcodeActivity.this, new
                                String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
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
                cameraSource.stop();
            }
        });
        // The processor is called on the detector's own thread for each processed frame.
        barcodeDetector.setProcessor(new Detector.Processor<Barcode>() {
            @Override
            public void release() {

            }
            @Override
            public void receiveDetections(Detector.Detections<Barcode> detections) {
                final SparseArray<Barcode> barcodes = detections.getDetectedItems();
                // Frames with no barcode are ignored, so scanning continues until something is
                // detected.
                if (barcodes.size() != 0) {

                    // Posting moves handling to the main thread, where the dialogs can be shown
                    // and the fields they later read are set.
                    txtBarcodeValue.post(new Runnable() {
                        @Override
                        public void run() {
                            // Frames that came before the camera stopped are posted too; only the
                            // first is handled.
                            if (scanned) {
                                return;
                            }
                            scanned = true;
                            // With several codes in one frame, valueAt(0) takes the entry with the
                            // lowest key in the SparseArray.
                            intentData = barcodes.valueAt(0).displayValue;
                            // Stopping the camera stops new frames while the dialogs are open.
                            cameraSource.stop();
                            // The database path comes from the "dataPath" preference, falling back
                            // to "none".
                            DatabaseHelper mydb = new DatabaseHelper(ScannedBarcodeActivity.this, settings.getString("dataPath", "none"));
                            //Open the database
                            mydb.openDataBase();
                            // Single quotes are doubled so that a value such as O'Neil becomes
                            // O''Neil inside the SQL string. A user with several roles gives
                            // several rows, and only the first is used.
                            info = mydb.getUsers("SELECT DISTINCT b.*, e.display_name, e.description, d.role_id FROM users b INNER JOIN role_user d ON b.id= d.user_id INNER JOIN roles e ON e.id = d.role_id  WHERE b.username = '" + intentData.replace("'", "''") + "';");
                            if (info.length > 0) {
                                // In this branch 0 is passed as the user id and only orderFound is
                                // set; orderID and orderNumber keep their intent values.
                                if (settings.getInt("delegateID", 0) == 9) {
                                    myOrders = mydb.getOrders(0,
                                            settings.getString("foreignID", "xyz"),
                                            orderNumber,
                                            info[0][1]
                                    );
                                    if (myOrders.length > 0) {
                                        orderFound = true;
                                    }
                                } else {                                                // all other users
                                    // Here the first order found replaces the intent values: a
                                    // result of {"57", "A-12"} sets orderID to 57, orderNumber to
                                    // "A-12" and orderFound to true, while an order id of "0"
                                    // leaves orderFound false.
                                    myOrders = mydb.getOrders(settings.getInt("userID", 0),
                                            settings.getString("foreignID", "xyz"),
                                            orderNumber,
                                            info[0][1]
                                    );
                                    if(myOrders.length > 0 && myOrders !=null){
                                        orderID = Integer.parseInt(myOrders[0]);
                                        orderNumber = myOrders[1];
                                        if(orderID != 0){
                                            orderFound = true;
                                        }
                                    }

                                }

                                // A saved profile with the same username blocks a second save: the
                                // duplicate dialog only finishes the activity, while a new
                                // username goes on to the order dialogs.
                                Realm realm = Realm.getDefaultInstance();
                                try{
                                    RealmResults<MyBusinessCardProfileRealm> bcpRealm = realm.where(MyBusinessCardProfileRealm.class).equalTo("username", intentData).findAll();
                                    if (bcpRealm.isEmpty()) {
                                    // does a prepopulated order exist
                                        if (orderFound) {
                                            prepopOrder();
                                        } else {
                                            enterManualOrder();
                                        }
                                    } else {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(ScannedBarcodeActivity.this);
                                        builder.setTitle("Duplicated Scan");
                                        builder.setIcon(R.drawable.icon);
                                        builder.setMessage("Please delete existing scan first before scanning again.");
                                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // The saved contact stays as it is.
                                                finish();
                                            }
                                        });
                                        builder.show();
                                    }

                                }
                                finally {
                                    // Closing here is possible because the dialogs shown above
                                    // open their own Realm instances when needed.
                                    realm.close();
                                    Log.e("Constraints","run: bc scanning finished");
                                }
                            } else {
                                // No user row was found: OK still calls saveContact, but
                                // sendBCAsync returns "error" when info is empty, so nothing is
                                // stored or sent before the activity finishes.
                                AlertDialog.Builder builder = new AlertDialog.Builder(ScannedBarcodeActivity.this);
                                builder.setTitle("Scan Error");
                                builder.setIcon(R.drawable.icon);
                                builder.setMessage("No matching user profile found for this scan.");
                                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        saveContact(1);
                                        finish();
                                    }
                                });
                                builder.show();
                            }
                            // The database is closed after the query; the dialogs work only from
                            // the fields filled above.
                            mydb.close();
                        }
                    });
                }
            }
        });
    }

    /**
     * YES keeps the found order unless Realm already holds an order with that id, in which case
     * the contact is saved without it. NO clears the order and, for delegate 9 or below 4, offers
     * manual entry; other delegates save without an order.
     */
    private void prepopOrder() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ScannedBarcodeActivity.this);
        builder.setTitle("Placed Order");
        builder.setIcon(R.drawable.icon);
        builder.setMessage("The following order has been prepopulated: " + orderNumber +".\nDo you want to proceed with this?");
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Realm mRealm = Realm.getDefaultInstance();
                // An existing MyOrdersRealm row with this id means the order was already redeemed.
                RealmResults<MyOrdersRealm> myOrderRealm = mRealm.where(MyOrdersRealm.class).equalTo("orderID", orderID).findAll();
                if (myOrderRealm.isEmpty()) {
                    // The order fields are still set, so the profile and an order row are saved
                    // with this order.
                    saveContact(1);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ScannedBarcodeActivity.this);
                    builder.setTitle("Order Redeemed");
                    builder.setIcon(R.drawable.icon);
                    builder.setMessage("The order has already been redeemed - the contact will be saved without related order");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // sendBCAsync reads orderID and orderNumber from the fields, so they
                            // must be cleared before saving.
                            orderNumber = "";
                            orderID = 0;
                            saveContact(orderID);
                        }
                    });
                    builder.show();
                }
                mRealm.close();

            }
        });
        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cleared first for the same reason, since both addOrder and saveContact end in
                // sendBCAsync reading these fields.
                orderNumber = "";
                orderID = 0;
                // This is the same delegate group that sendBCAsync sends to the full business-card
                // endpoint: delegateID 2 or 9 leads to addOrder, 5 saves directly.
                if (settings.getInt("delegateID", 0) == 9 || settings.getInt("delegateID", 0) <4) {
                    addOrder();
                } else {
                    saveContact(orderID);
                }
            }
        });
        builder.show();
    }

    /**
     * Shown when no order was found: YES asks for an order number, Ignore saves the contact as it
     * stands.
     */
    private void enterManualOrder() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ScannedBarcodeActivity.this);
        builder.setTitle("Order Placed?");
        builder.setIcon(R.drawable.icon);
        builder.setMessage("No prepolulated order found with this scan, do you want to add an order?");
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                addOrder();
            }
        });
        builder.setNegativeButton("Ignore", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                saveContact(0);
            }
        });
        builder.show();
    }

    /**
     * Asks for a free-text order number; orderID is left unchanged, so only orderNumber carries
     * the manual entry.
     */
    private void addOrder() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ScannedBarcodeActivity.this);
        builder.setTitle("Add an order");
        builder.setIcon(R.drawable.icon);
        builder.setMessage("Please enter an order number:");
        final EditText input = new EditText(ScannedBarcodeActivity.this);
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        builder.setView(input);
        builder.setPositiveButton("Save", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Whatever is typed, including an empty string, becomes the order number sent with
                // the contact.
                orderNumber = input.getText().toString();
                saveContact(1);
            }
        });
        builder.setNegativeButton("Ignore", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                saveContact(0);
            }
        });
        builder.show();
    }

    /**
     * Starts sendBCAsync with the CMS base URL; everything else the task needs comes from the
     * activity's fields and preferences.
     */
    private void saveContact(Integer j) {
        String CMSurl = settings.getString("CMS_URL", "");
        new sendBCAsync().execute(CMSurl);
    }

    /**
     * doInBackground writes Realm and makes the HTTP call off the main thread; onPostExecute
     * handles the reply on the main thread.
     */
    class sendBCAsync extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * The result is either the response body joined line by line or "error"; an empty info
         * skips all saving and sending.
         */
        protected String doInBackground(String... args) {
            if (info.length > 0) {
                // A Realm instance belongs to the thread that opened it, so this background thread
                // opens and closes its own.
                Realm realm = Realm.getDefaultInstance();
                try{
                    RealmResults<MyBusinessCardProfileRealm> bcpRealm = realm.where(MyBusinessCardProfileRealm.class).equalTo("username", intentData).findAll();
                    realm.beginTransaction();
                    // Profile fields are, in order: user id, last name, username, an empty string,
                    // event id, order id, two zeros and order number.
                    realm.insertOrUpdate(new MyBusinessCardProfileRealm(
                            Integer.parseInt(info[0][0]),//User ID
                            info[0][7],//Lastname
                            intentData,//Username,
                            "",
                            settings.getInt("eventID", 1),//eventID
                            orderID,//orderID
                            0,
                            0,
                            orderNumber // order number
                    ));
                    realm.commitTransaction();

                    // Only a positive order id is stored as an order row; every other column gets
                    // zero or an empty string.
                    if (orderID > 0) {
                        realm.beginTransaction();
                        realm.insertOrUpdate(new MyOrdersRealm(orderID,
                                0,
                                0,
                                0,
                                "",
                                "",
                                ""
                        ));
                        realm.commitTransaction();
                    }
                }
                finally {
                    realm.close();
                    Log.e("Constraints","run: bc scanning finished");
                }



                // The endpoint depends on delegateID: delegate 9 or below 4 sends the full card to
                // business-card/create, others only send the order id. For delegateID 5 and
                // orderID 57 the URL ends in orderplaced/update/<token>?orderID=57.
                String urlString = "";
                String firstname = "";
                String lastname = "";
                String email = "";
                String phone = "";
                String url = "";
                String organisation = "";
                String jobtitle = "";
                String twitter = "";
                String facebook = "";
                String linkedin = "";
                if (settings.getInt("delegateID", 0) != 9 && settings.getInt("delegateID", 0) >= 4) {
                    urlString = settings.getString("CMS_URL", "") + "/device/api/orderplaced/update/" + settings.getString("token", "off") + "?orderID=" + orderID.toString();
                } else {
                    // Reading columns 21 to 23 needs a row of at least 24 columns from the users
                    // query.
                    email = info[0][5];     // email address
                    if (email.contains("fakeemail")) {      // if it is a fake email address - replace with empty string
                        email = "";
                    }
                    firstname = info[0][6];  // first name
                    lastname = info[0][7];  // last name
                    twitter = info[0][21];  // Twitter
                    facebook = info[0][22];  // facebook
                    linkedin = info[0][23];  // linkedIn
                    phone = info[0][14];    // phone
                    url =  info[0][12];    // URL
                    organisation = info[0][8];     // company
                    jobtitle = info[0][11];    // position
                    // Each text value uses the one-argument URLEncoder.encode, which encodes with
                    // the platform default charset and turns a space into '+'. orderID and userID
                    // are appended as they are.
                    urlString = settings.getString("CMS_URL", "") + "/device/api/business-card/create/" + settings.getString("token", "off") +
                            "?firstName=" + URLEncoder.encode(firstname) +
                            "&lastName=" + URLEncoder.encode(lastname) +
                            "&email=" + URLEncoder.encode(email) +
                            "&phone=" + URLEncoder.encode(phone) +
                            "&url=" + URLEncoder.encode(url) +
                            "&organisation=" + URLEncoder.encode(organisation) +
                            "&jobTitle=" + URLEncoder.encode(jobtitle) +
                            "&twitter=" + URLEncoder.encode(twitter) +
                            "&facebook=" + URLEncoder.encode(facebook) +
                            "&linkedin=" + URLEncoder.encode(linkedin) +
                            "&orderID=" + orderID.toString() +
                            "&orderNumber=" + URLEncoder.encode(orderNumber) +
                            "&userID=" + info[0][0];
                }
                HttpURLConnection urlConnection = null;
                BufferedReader reader = null;

                // This is a plain GET; getInputStream throws IOException on an HTTP error status,
                // which gives "error" like a connection failure.
                try {
                    URL url2 = new URL(urlString);
                    urlConnection = (HttpURLConnection) url2.openConnection();
                    urlConnection.connect();
                    InputStream inputStream = urlConnection.getInputStream();
                    reader = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuffer buffer = new StringBuffer();
                    String line = "";

                    while ((line = reader.readLine()) != null) {
                        buffer.append(line + "\n");
                        Log.d("Response: ", "> " + line);
                    }
                    return buffer.toString();

                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    return "error";
                } catch (IOException e) {
                    e.printStackTrace();
                    return "error";
                } finally {
                    // Runs on every path, including the early returns, so the connection and
                    // reader are released.
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (final IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                return "error";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            finish();
            // Substring checks, tried in this order, so a reply containing both words takes the
            // first branch.
            if (result.contains("ID")) {

                try {
                    Realm realm = Realm.getDefaultInstance();
                    try{
                        JSONObject jsonObj = new JSONObject(result);
                        realm.beginTransaction();
                        // get(0) throws if no profile with this username exists; the exception is
                        // caught and printed by the outer catch.
                        MyBusinessCardProfileRealm bcProfileRealm = realm.where(MyBusinessCardProfileRealm.class).equalTo("username", intentData).findAll().get(0);
                        bcProfileRealm.setCmsID(Integer.parseInt(jsonObj.getString("ID")));
                        realm.commitTransaction();

                        String date = "";
                        // The timestamp uses a 24-hour clock, year-month-day then
                        // hour:minute:second, and Locale.UK keeps the digits in a fixed form.
                        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.UK);
                        try {
                            Date now = Calendar.getInstance().getTime();
                            date = sdfDate.format(now);
                        } catch (android.net.ParseException e) {
                            e.printStackTrace();
                        }
                        // commit writes the preference synchronously and returns whether it
                        // succeeded.
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putString("orderSyncTimestamp", date);
                        editor.commit();
                    }
                    finally {
                        realm.close();
                        Log.e("Constraints","run: myagenda prepopulated finished");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (result.contains("success")) {
                try {
                    Realm realm = Realm.getDefaultInstance();

                    try{
                        JSONObject jsonObj = new JSONObject(result);
                        // Only a positive number from "success" is taken as an order id; zero or
                        // negative leaves Realm and the timestamp untouched.
                        if (Integer.parseInt(jsonObj.getString("success")) > 0) {
                            try {
                                realm.beginTransaction();
                                realm.insertOrUpdate(new MyOrdersRealm(Integer.parseInt(jsonObj.getString("success")),
                                        0,
                                        0,
                                        0,
                                        "",
                                        "",
                                        ""
                                ));
                                realm.commitTransaction();
                            }
                            finally {
                                realm.close();
                                Log.e("Constraints","run: my order enter finished.");
                            }

                            String date = "";
                            SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.UK);
                            try {
                                Date now = Calendar.getInstance().getTime();
                                date = sdfDate.format(now);
                            } catch (android.net.ParseException e) {
                                e.printStackTrace();
                            }
                            SharedPreferences.Editor editor = settings.edit();
                            editor.putString("orderSyncTimestamp", date);
                            editor.commit();
                        }
                    }
                    finally {
                        realm.close();
                        Log.e("Constraints","run: my order finishded.");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Releasing the camera source also stops it. Removing the callback stops the next
     * surfaceCreated from reaching the released source, and onResume adds a fresh one.
     */
    @Override
    protected void onPause() {
        super.onPause();
        cameraSource.release();
        surfaceView.getHolder().removeCallback(surfaceCallback);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new detector, camera source and surface callback are built on every resume, because
        // onPause releases the camera source and removes the callback.
        scanned = false;
        initialiseDetectorsAndSources();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The surface already exists, so only a new one starts the camera once it is allowed.
        if (requestCode == REQUEST_CAMERA_PERMISSION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // recreate rebuilds the activity, so onCreate and onResume run again and scanned
            // starts false.
            recreate();
        }
    }
}
