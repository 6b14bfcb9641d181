/*
 * Builds the business-card hub screen. It draws a QR code of the stored username, colours the
 * title and four buttons with the saved main colour, and, for some delegate IDs, reports how many
 * stored cards are unsynced and when orders last synced. A banner image and link are looked up in
 * the SQLite helper from the parentID and menuID arguments, and when the image loads it takes the
 * title's place. Each button either starts the scanner activity or swaps a WebFragment or
 * NavigationBCFragment into the nav host container with a back-stack entry. Settings come from the
 * "releaseInfo" shared preferences.
 */
package lib.dem.conference2012.ui.BCFragment;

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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import io.realm.Realm;
import io.realm.RealmResults;

import java.text.SimpleDateFormat;
import java.util.Locale;

import lib.dem.conference2012.R;
import lib.dem.conference2012.helper.DatabaseHelper;
import lib.dem.conference2012.models.Realm.MyBusinessCardProfileRealm;
import lib.dem.conference2012.ui.WebFragment.WebFragment;

public class BCFragment extends Fragment {

    TextView title;
    TextView subtitle;
    ImageButton logoButton;
    DisplayMetrics dm;
    /**
     * Opened in onCreateView and read again inside the profile button's listener.
     */
    SharedPreferences settings;
    View rootView;
    TextView infoTitle;
    TextView helpTextScan;
    private BCFragmentModel homeViewModel;
    /**
     * Argument keys for the banner lookup; the list and order buttons give NavigationBCFragment
     * arguments under the same key names.
     */
    private static final String parameterMenuID = "menuID";
    private static final String parameterParentID = "parentID";
    /**
     * Set only from arguments; getInt gives 0 for a missing key, and a parentID of 0 selects the
     * main-menu banner below.
     */
    private Integer navigationParentID;
    private Integer navigationMenuID;

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        settings = getActivity().getSharedPreferences("releaseInfo", Context.MODE_PRIVATE);
        homeViewModel =
                ViewModelProviders.of(this).get(BCFragmentModel.class);
        rootView = inflater.inflate(R.layout.fragment_bc, container, false);

        if (getArguments() != null) {
            navigationParentID = getArguments().getInt(parameterParentID);
            navigationMenuID = getArguments().getInt(parameterMenuID);
        }

        dm = getResources().getDisplayMetrics();

        title = (TextView) rootView.findViewById(R.id.title);
        subtitle = (TextView) rootView.findViewById(R.id.subtitle);
        infoTitle = (TextView) rootView.findViewById(R.id.infoTitle);
        helpTextScan = (TextView) rootView.findViewById(R.id.helpTextScan);

        // mainColor must be a string Color.parseColor accepts, such as "#RRGGBB"; without one, the
        // colorPrimary resource is read in its string form instead.
        title.setTextColor(Color.parseColor(settings.getString("mainColor", getResources().getString(R.color.colorPrimary))));
        subtitle.setTextColor(Color.parseColor(settings.getString("mainColor", getResources().getString(R.color.colorPrimary))));

        //setting the height a ratio of the width

        ImageButton profileImage = (ImageButton) rootView.findViewById(R.id.profileImage);

        // Square QR area 30% of the screen width: on a display 1080 pixels wide it is 324 by 324.
        profileImage.getLayoutParams().height = (int) (dm.widthPixels * 0.3);
        profileImage.getLayoutParams().width = (int) (dm.widthPixels * 0.3);

        String username = settings.getString("username", "");

        //creation of the QR code
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        try {
            // The QR code encodes the stored username at 200 x 200 modules before conversion to a
            // bitmap. With none saved it is "", which the writer refuses, and no code is drawn.
            BitMatrix bitMatrix = multiFormatWriter.encode(username, BarcodeFormat.QR_CODE, 200, 200);
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();

            // The bitmap keeps the matrix size, with set bits drawn black and the rest white.
            Bitmap bitmap = barcodeEncoder.createBitmap(bitMatrix);

            profileImage.setImageBitmap(bitmap);

        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
        }

        Button scan = rootView.findViewById(R.id.scanbccard);
        Button prof = rootView.findViewById(R.id.myprofile);
        Button listButton = rootView.findViewById(R.id.scannedList);
        Button ordersButton = rootView.findViewById(R.id.myOrders);

        // Same lookup as for the titles, so a mainColor that Color.parseColor rejects fails here
        // as well.
        scan.setTextColor(Color.parseColor(settings.getString("mainColor", getResources().getString(R.color.colorPrimary))));
        prof.setTextColor(Color.parseColor(settings.getString("mainColor", getResources().getString(R.color.colorPrimary))));
        listButton.setTextColor(Color.parseColor(settings.getString("mainColor", getResources().getString(R.color.colorPrimary))));
        ordersButton.setTextColor(Color.parseColor(settings.getString("mainColor", getResources().getString(R.color.colorPrimary))));

        // Disable the automatic capitalisation in the buttons
        scan.setTransformationMethod(null);
        prof.setTransformationMethod(null);
        listButton.setTransformationMethod(null);
        ordersButton.setTransformationMethod(null);

        title.setText("Rebate Lead Scanner");
        subtitle.setText("You can edit your business card details by amending your profile below. " +
                "Swap business card details from other delegates by using the QR reader below.");

        //The sync information is only shown for delegate ID 9 or IDs below 4, otherwise the labels are hidden
        if (settings.getInt("delegateID",0) == 9 || settings.getInt("delegateID", 0) < 4) {

            //Get the time stamp of the last sync and output it on the label
            String lastSyncTimestamp = "";

            // The stored timestamp is read in the first pattern and shown in the second; the UK
            // locale gives English month names.
            SimpleDateFormat sourceFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.UK);
            SimpleDateFormat targetFormat = new SimpleDateFormat("dd MMM HH:mm", Locale.UK);
            String defaultTime = "1900-01-01 09:00:00";
            // With no saved orderSyncTimestamp the default goes through the same parse and comes
            // out as "01 Jan 09:00", which the check below turns into "N/A".
            String oldTimestamp = settings.getString("orderSyncTimestamp", defaultTime);

            try {
                lastSyncTimestamp = targetFormat.format(sourceFormat.parse(oldTimestamp));

            } catch (ParseException e) {
                // On a parse failure lastSyncTimestamp stays empty, so nothing follows "Last
                // sync:" in the label.
                e.printStackTrace();
            } catch (java.text.ParseException e) {
                e.printStackTrace();
            }

            //get the amount of outstanding entries

            Realm realm = Realm.getDefaultInstance();

            // Cards whose cmsID is still 0 are the ones counted as outstanding.
            RealmResults<MyBusinessCardProfileRealm> profilesOutstanding = realm
                    .where(MyBusinessCardProfileRealm.class)
                    .equalTo("cmsID", 0)
                    .findAll();

            String timeSynced = lastSyncTimestamp;

            //If it is the default timestamp (1st of Jan), no sync has happened yet
            if (lastSyncTimestamp.equalsIgnoreCase("01 Jan 09:00")){
                timeSynced = "N/A";
            }

            infoTitle.setText("There are currently " + profilesOutstanding.size() + " profiles outstanding to be synced. Last sync: " + timeSynced);

            // Closed only after size() has been read, since results from a closed Realm can no
            // longer be used.
            realm.close();

        } else {
            infoTitle.setVisibility(View.GONE);
            helpTextScan.setVisibility(View.GONE);
        }

        scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent goToScannedBarcodeActivity = new Intent(getContext(), ScannedBarcodeActivity.class);

                goToScannedBarcodeActivity.putExtra("orderID", 0);
                goToScannedBarcodeActivity.putExtra("orderNumber", "");

                startActivity(goToScannedBarcodeActivity);
            }
        });

        logoButton = rootView.findViewById(R.id.logo);

        // The banner database lives under the dataPath preference; it is opened just for the
        // lookup and closed again before any click can run.
        DatabaseHelper sqlite = new DatabaseHelper(getContext(), settings.getString("dataPath", "none"));
        sqlite.openDataBase();

        String url = "";
        String filePath = "";

        // A parentID of 0 selects the main-menu banner for menuID, and any other value selects the
        // bottom banner for that parent. In both arrays index 1 is the image path and index 3 the
        // link, and each helper is queried once per field.
        if (navigationParentID == 0) {
            filePath = sqlite.getMainMenuBanner(navigationMenuID)[1];
            url = sqlite.getMainMenuBanner(navigationMenuID)[3];
        } else {
            filePath = sqlite.getBottomBanner(navigationParentID)[1];
            url = sqlite.getBottomBanner(navigationParentID)[3];
        }

        if (filePath != null) {

            // Only paths containing "uploads" are loaded from local storage; any other path hides
            // the banner and leaves the title in place.
            if (filePath.contains("uploads")) {

                try {
                    // The file sits directly under dataPath: a filePath of "/uploads/banner.png"
                    // is read as dataPath + "banner.png". createFromPath can return null for an
                    // unreadable file, in which case the size read below throws and the catch
                    // brings the title back.
                    Drawable d = BitmapDrawable.createFromPath(settings.getString("dataPath", "") + filePath.replace("/uploads/", ""));

                    logoButton.setImageDrawable(d);
                    logoButton.setVisibility(View.VISIBLE);
                    title.setVisibility(View.GONE);

                    // The banner fills the screen width and keeps its aspect ratio: a 540×200
                    // image on a 1080-pixel screen scales by 2.0 to 1080×400.
                    float widthScale = dm.widthPixels / (float) d.getIntrinsicWidth();

                    int newWidth = dm.widthPixels;
                    int newHeight = (int) (d.getIntrinsicHeight() * widthScale);

                    logoButton.getLayoutParams().width = newWidth;
                    logoButton.getLayoutParams().height = newHeight;

                    // Copied into a final local because the anonymous listener can only capture
                    // effectively final values.
                    final String urlString = url;

                    logoButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Links of three characters or fewer, including an empty one, leave
                            // the banner with no action.
                            if (urlString.length() > 3) {

                                Bundle bundleURL = new Bundle();

                                WebFragment newFragmentBundled = new WebFragment();

                                bundleURL.putString("url", urlString);
                                newFragmentBundled.setArguments(bundleURL);

                                FragmentTransaction transactionURL = getFragmentManager().beginTransaction();

                                // Replaces whatever nav_host_fragment shows and records a
                                // back-stack entry, so Back returns to this screen.
                                transactionURL.replace(R.id.nav_host_fragment, newFragmentBundled, "bannerURL")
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

        sqlite.close();

        prof.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //redirect to the website's profile edit page

                Bundle bundle = new Bundle();

                WebFragment newFragmentBundled = new WebFragment();

                // The user ID goes in the path and the user and event keys go in the query string.
                // Missing preferences appear as "none" or 0: for example, userID 42 gives
                // …/user/edit-api/42/1?userAPIKey=….
                bundle.putString("url",settings.getString("CMS_URL", "none") + "/user/edit-api/" + settings.getInt("userID", 0) + "/1?userAPIKey=" + settings.getString("token", "none") + "&eventAPIKey=" + settings.getString("eventAPIKey", "none") );
                newFragmentBundled.setArguments(bundle);

                FragmentTransaction transaction = getFragmentManager().beginTransaction();

                transaction.replace(R.id.nav_host_fragment, newFragmentBundled, "BCCard")
                        .addToBackStack("BCCard")
                        .commit();

            }
        });


        listButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle = new Bundle();

                NavigationBCFragment newFragmentBundled = new NavigationBCFragment();

                // Besides the title, only parentID differs from the orders button: 0 here and -1
                // there.
                bundle.putString("type", "empty");
                bundle.putString("title", "Scanned Contacts Listing");
                bundle.putString("category", "lastName");

                bundle.putInt("parentID", 0);
                bundle.putInt("menuID", 0);

                newFragmentBundled.setArguments(bundle);

                FragmentTransaction transaction = getFragmentManager().beginTransaction();

                transaction.replace(R.id.nav_host_fragment, newFragmentBundled, "BClist")
                        .addToBackStack("BClist")
                        .commit();

                //redirect to the list of scanned business cards
            }
        });

        ordersButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle = new Bundle();

                NavigationBCFragment newFragmentBundled = new NavigationBCFragment();

                bundle.putString("type", "empty");
                bundle.putString("title", "Placed Orders");
                bundle.putString("category", "lastName");

                bundle.putInt("parentID", -1);
                bundle.putInt("menuID", 0);

                newFragmentBundled.setArguments(bundle);

                FragmentTransaction transaction = getFragmentManager().beginTransaction();

                transaction.replace(R.id.nav_host_fragment, newFragmentBundled, "OrderList")
                        .addToBackStack("BClist")
                        .commit();

                //redirect to the list of placed orders
            }
        });


        // By this point the banner database and the Realm opened for the sync count have both been
        // closed.
        return rootView;

    }

}
