/*
 * Builds the voucher scanner screen in a single pass of onCreateView. Titles and buttons are
 * coloured from the saved mainColor, the profile QR code and the profile and order buttons are
 * hidden, and the buttons are wired to SessionScanBarcodeActivity, a WebFragment or the list of
 * scanned vouchers. A banner image and link are read from the local database by the menu or parent
 * ID passed as arguments. The number of Realm scan records still without a server scan ID is
 * shown, counted only when the view is created, so it is not updated while the view stays on
 * screen.
 */
package lib.dem.conference2012.ui.ScannedSessions;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ParseException;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import io.realm.Realm;
import io.realm.RealmResults;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import lib.dem.conference2012.R;
import lib.dem.conference2012.helper.DatabaseHelper;
import lib.dem.conference2012.models.Realm.MySessionScanRealm;
import lib.dem.conference2012.ui.WebFragment.WebFragment;

public class SessionScanFragment extends Fragment {

    private SessionScanFragmentModel homeViewModel;

    View rootView;
    SharedPreferences settings;
    TextView infoTitle, helpTextScan, title, subtitle;

    /**
     * Argument keys for the navigation IDs that choose which banner is shown.
     */
    private static final String parameterParentID = "parentID";
    private static final String parameterMenuID = "menuID";
    /**
     * Set only when arguments exist, but unboxed when the banner is chosen, so arguments are
     * required. A bundle lacking a key still gives 0, because getInt returns 0 for a missing key.
     */
    private Integer navigationParentID;
    private Integer navigationMenuID;

    DisplayMetrics displayMetrics;
    ImageButton logoButton;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses the hosting activity's "releaseInfo" preferences, the same file the scan activity
        // reads.
        settings = getActivity().getSharedPreferences("releaseInfo", Context.MODE_PRIVATE);

        // The model is kept per fragment across configuration changes, but its text is not read
        // here.
        homeViewModel = ViewModelProviders.of(this).get(SessionScanFragmentModel.class);

        rootView = inflater.inflate(R.layout.fragment_bc, container, false);
        if (getArguments() != null) {
            navigationParentID = getArguments().getInt(parameterParentID);
            navigationMenuID = getArguments().getInt(parameterMenuID);
        }

        displayMetrics = getResources().getDisplayMetrics();

        title = rootView.findViewById(R.id.title);
        subtitle = rootView.findViewById(R.id.subtitle);
        infoTitle = rootView.findViewById(R.id.infoTitle);
        helpTextScan = rootView.findViewById(R.id.helpTextScan);
        helpTextScan.setText("Successfully scanned vouchers show the green checkmark sign in the listing. If the red sync sign still shows please check your internet connection and sync again to redeem the voucher globally.");
        title.setTextColor(Color.parseColor(settings.getString("mainColor", getResources().getString(R.color.colorPrimary))));
        subtitle.setTextColor(Color.parseColor(settings.getString("mainColor", getResources().getString(R.color.colorPrimary))));
        ImageButton qrCode = rootView.findViewById(R.id.profileImage);
        qrCode.setVisibility(View.GONE);

        //Scanner unique code for user on CMS currently not in use
        qrCode.getLayoutParams().height = (int) (displayMetrics.widthPixels * 0.5);
        // Square of half the screen width: on a 1080 px wide screen, 540 by 540.
        qrCode.getLayoutParams().width = (int) (displayMetrics.widthPixels * 0.5);
        String userNameForQR = settings.getString("username", "");
        MultiFormatWriter barcodeWriter = new MultiFormatWriter();
        try {
            // Encodes the saved username as a 200 by 200 QR matrix, turned into a bitmap for the
            // hidden button.
            BitMatrix bitMatrix = barcodeWriter.encode(userNameForQR, BarcodeFormat.QR_CODE, 200, 200);
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            Bitmap bitmap = barcodeEncoder.createBitmap(bitMatrix);
            qrCode.setImageBitmap(bitmap);
        } catch (WriterException | IllegalArgumentException e) {
            // "" (no username saved) is refused by the writer, and no code is drawn.
            e.printStackTrace();
        }

        Button bcscanbutton = (Button) rootView.findViewById(R.id.scanbccard);
        bcscanbutton.setText("Scan Voucher");

        Button profileButton = (Button) rootView.findViewById(R.id.myprofile);
        Button orderButton = (Button) rootView.findViewById(R.id.myOrders);
        profileButton.setVisibility(View.GONE);
        orderButton.setVisibility(View.GONE);
        Button scannedList = (Button) rootView.findViewById(R.id.scannedList);

        // Colour values must be strings Color.parseColor accepts, or it throws and the view is
        // never built.
        bcscanbutton.setTextColor(Color.parseColor(settings.getString("mainColor", getResources().getString(R.color.colorPrimary))));
        profileButton.setTextColor(Color.parseColor(settings.getString("mainColor", getResources().getString(R.color.colorPrimary))));
        scannedList.setTextColor(Color.parseColor(settings.getString("mainColor", getResources().getString(R.color.colorPrimary))));

        // Clearing the transformation method drops the button's default all-caps styling, so
        // labels show as written, e.g. "Scan Voucher".
        bcscanbutton.setTransformationMethod(null);
        profileButton.setTransformationMethod(null);
        scannedList.setTransformationMethod(null);

        title.setText("Voucher Scanner");
        subtitle.setText("You can scan vouchers here or view the vouchers scanned on this device");

        bcscanbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the scanner; the outstanding count below is not refreshed when it returns.
                Intent scan = new Intent(getContext(), SessionScanBarcodeActivity.class);
                startActivity(scan);
            }
        });

        logoButton = (ImageButton) rootView.findViewById(R.id.logo);

        String logo;
        String urlString;
        DatabaseHelper databaseHelper = new DatabaseHelper(getContext(), settings.getString("dataPath", "none"));
        databaseHelper.openDataBase();

        // Parent ID 0 means a main-menu entry, whose banner is keyed by menu ID; otherwise the
        // bottom banner is keyed by parent ID. Index 1 is the image path and index 3 the link, and
        // each lookup runs twice.
        if (navigationParentID == 0) {
            logo = databaseHelper.getMainMenuBanner(navigationMenuID)[1];
            urlString = databaseHelper.getMainMenuBanner(navigationMenuID)[3];
        } else {
            logo = databaseHelper.getBottomBanner(navigationParentID)[1];
            urlString = databaseHelper.getBottomBanner(navigationParentID)[3];
        }


        if (logo != null) {
            // Only paths containing "uploads" are loaded, from local storage:
            // "/uploads/banner.png" becomes dataPath + "banner.png".
            if (logo.contains("uploads")) {
                try {
                    // createFromPath returns null for a file it cannot decode; the width read
                    // below then throws and the catch block hides the banner.
                    Drawable logoImage = BitmapDrawable.createFromPath(settings.getString("dataPath", "") + logo.replace("/uploads/", ""));
                    logoButton.setImageDrawable(logoImage);
                    logoButton.setVisibility(View.VISIBLE);
                    title.setVisibility(View.GONE);
                    // Scales the image to the full screen width: a 540 by 200 image on a 1080 px
                    // screen gives factor 2.0 and height 400.
                    float scaleFactor = displayMetrics.widthPixels / (float) logoImage.getIntrinsicWidth();
                    int scaledDrawableHeight = (int) (logoImage.getIntrinsicHeight() * scaleFactor);

                    logoButton.getLayoutParams().width = displayMetrics.widthPixels;
                    logoButton.getLayoutParams().height = scaledDrawableHeight;
                    logoButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Links of three characters or fewer do nothing, so empty or short
                            // placeholder values open no page.
                            if (urlString.length() > 3) {
                                Bundle bundle = new Bundle();
                                WebFragment nextFrag = new WebFragment();
                                bundle.putString("url", urlString);
                                nextFrag.setArguments(bundle);
                                // Replaces the main navigation container and adds the change to
                                // the back stack, so Back returns to this screen.
                                getFragmentManager().beginTransaction()
                                        .replace(R.id.nav_host_fragment, nextFrag, "bannerURL")
                                        .addToBackStack("bannerURL")
                                        .commit();

                            }
                        }
                    });
                } catch (Exception e) {
                    // No readable banner image: the title shows instead.
                    logoButton.setVisibility(View.GONE);
                    title.setVisibility(View.VISIBLE);
                }


            } else {
                logoButton.setVisibility(View.GONE);
            }
        } else {
            logoButton.setVisibility(View.GONE);
        }
        // The database stays open only for the banner lookup.
        databaseHelper.close();

        //Opens the user's profile edit page in a web view
        profileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                WebFragment nextFrag = new WebFragment();
                // For userID 42 this builds CMS_URL + "/user/edit-api/42/1", then adds the user
                // token and event key as query parameters; missing values fall back to "none" and
                // 0.
                String bcURL = settings.getString("CMS_URL", "none") + "/user/edit-api/" + settings.getInt("userID", 0) + "/1";
                bcURL = bcURL + "?userAPIKey=" + settings.getString("token", "none") + "&eventAPIKey=" + settings.getString("eventAPIKey", "none");
                bundle.putString("url", bcURL);
                nextFrag.setArguments(bundle);
                getFragmentManager().beginTransaction()
                        .replace(R.id.nav_host_fragment, nextFrag, "BCCard")
                        .addToBackStack("BCCard")
                        .commit();
            }
        });


        scannedList.setText("View scanned vouchers");
        scannedList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //Display my scanned vouchers


                Bundle bundle = new Bundle();
                // The list fragment gets fixed arguments: parent ID -3, menu ID 0 and sorting
                // category lastName.
                NavigationSessionScanFragment nextFrag = new NavigationSessionScanFragment();
                bundle.putString("type", "empty");
                bundle.putString("title", "My Scanned Vouchers");
                bundle.putString("category", "lastName");
                bundle.putInt("parentID", -3);
                bundle.putInt("menuID", 0);
                nextFrag.setArguments(bundle);

                getFragmentManager().beginTransaction()
                        .replace(R.id.nav_host_fragment, nextFrag, "scanlist")
                        .addToBackStack("scanlist")
                        .commit();
            }
        });



        //See how many scan in list to sync
        DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.UK);
        // Locale.UK fixes English month names, so the default "1900-01-01 09:00:00" formats as "01
        // Jan 09:00", the same text as the date string below.
        DateFormat outputFormat = new SimpleDateFormat("dd MMM HH:mm", Locale.UK);

        String outputText = "";
        try {
            // On a parse failure outputText stays "".
            Date dateToFormat = inputFormat.parse(settings.getString("orderSyncTimestamp", "1900-01-01 09:00:00"));
            outputText = outputFormat.format(dateToFormat);
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (java.text.ParseException e) {
            e.printStackTrace();
        }

        Realm realm = Realm.getDefaultInstance();
        // Records whose scanID is still 0 have had no ID written back from the CMS and count as
        // outstanding.
        RealmResults<MySessionScanRealm> results = realm.where(MySessionScanRealm.class).equalTo("scanID", 0).findAll();

        String date = "01 Jan 09:00";

        if (outputText.equalsIgnoreCase(date)) {

        }
        infoTitle.setText("There are currently " + results.size() + " vouchers outstanding to be synced.");
        // Only the count is used, so the results are not read after the Realm instance is closed.
        realm.close();


        return rootView;
    }
}
