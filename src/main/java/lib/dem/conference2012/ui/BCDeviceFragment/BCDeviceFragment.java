/*
 * Shows the business-card hub. It has a header banner read from a local database, the owner's card
 * drawn as a QR image, and three buttons: the scanner activity, the card editor and the
 * scanned-contacts list. onCreateView uses its navigation arguments to choose between the
 * main-menu banner and the bottom banner, and loads the banner image from the configured data
 * path. It then encodes the stored payload of the Realm record with myself equal to 1.
 * setUserVisibleHint redraws that QR image when it is called with true, and it relies on
 * onCreateView having already set profileImage.
 */
package lib.dem.conference2012.ui.BCDeviceFragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import io.realm.Realm;

import lib.dem.conference2012.R;
import lib.dem.conference2012.helper.DatabaseHelper;
import lib.dem.conference2012.models.Realm.MyBusinessCardDeviceRealm;
import lib.dem.conference2012.ui.WebFragment.WebFragment;

public class BCDeviceFragment extends Fragment {

    /**
     * Argument keys. The contact-list bundle built below reuses them.
     */
    private static final String parameterParentID = "parentID";
    private static final String parameterMenuID = "menuID";

    /**
     * A parent ID of 0 selects the main-menu banner keyed by the menu ID. Any other value selects
     * the bottom banner keyed by the parent ID.
     */
    private Integer navigationParentID;
    private Integer navigationMenuID;


    private BCDeviceFragmentModel homeViewModel;
    View rootView;

    SharedPreferences settings;
    TextView title;
    TextView subtitle;
    DisplayMetrics dm;

    /**
     * Shows the QR image of the own card.
     */
    ImageButton profileImage;
    ImageButton logoButton;


    /**
     * Builds the hub: header colours and banner, the QR code, and the three navigation buttons.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        settings = getActivity().getSharedPreferences("releaseInfo", Context.MODE_PRIVATE);

        // Passing false skips the override's redraw branch, because profileImage is not set yet.
        // The QR is drawn further down instead.
        this.setUserVisibleHint(false);

        homeViewModel =
                ViewModelProviders.of(this).get(BCDeviceFragmentModel.class);
        rootView = inflater.inflate(R.layout.fragment_bc, container, false);
        dm  =  getResources().getDisplayMetrics();
        if (getArguments() != null) {
            navigationParentID = getArguments().getInt(parameterParentID);
            navigationMenuID = getArguments().getInt(parameterMenuID);
        }

        title = (TextView) rootView.findViewById(R.id.title);
        subtitle = (TextView) rootView.findViewById(R.id.subtitle);
        // "mainColor" from preferences, falling back to the colorPrimary resource string, is
        // parsed with Color.parseColor. The buttons below use the same colour.
        title.setTextColor(Color.parseColor(settings.getString("mainColor", getResources().getString(R.color.colorPrimary))));
        subtitle.setTextColor(Color.parseColor(settings.getString("mainColor", getResources().getString(R.color.colorPrimary))));

        profileImage  = (ImageButton) rootView.findViewById(R.id.profileImage);
        // A square half the screen width: on a 1080 px wide screen it is 540 by 540 px.
        profileImage.getLayoutParams().height = (int) (dm.widthPixels * 0.5);
        profileImage.getLayoutParams().width = (int) (dm.widthPixels * 0.5);

        logoButton = (ImageButton) rootView.findViewById(R.id.logo);

        // Opened on the "dataPath" location and closed once both banner lookups are done.
        DatabaseHelper dbHelper = new DatabaseHelper(getContext(), settings.getString("dataPath", "none"));
        dbHelper.openDataBase();

        String imgStr = null;
        String urlString = null;

        // Index 1 of the returned array is used as the image path and index 3 as the link URL.
        // Each lookup runs twice, once per index.
        if (navigationParentID == 0){
            imgStr = dbHelper.getMainMenuBanner(navigationMenuID)[1];
            urlString = dbHelper.getMainMenuBanner(navigationMenuID)[3];
        }
        else {
            imgStr = dbHelper.getBottomBanner(navigationParentID)[1];
            urlString = dbHelper.getBottomBanner(navigationParentID)[3];
        }

        if (imgStr != null) {

            // Only paths containing "uploads" are loaded. The file path is dataPath plus imgStr
            // with "/uploads/" removed, so "/uploads/banner.png" becomes "<dataPath>banner.png".
            if (imgStr.contains("uploads")) {
                try {
                    // Drawable.createFromPath returns null when the file cannot be decoded. The
                    // getIntrinsicWidth call below then throws, which lands in the catch.
                    Drawable headerImage = Drawable.createFromPath(settings.getString("dataPath", "") + imgStr.replace("/uploads/", ""));
                    logoButton.setImageDrawable(headerImage);
                    logoButton.setVisibility(View.VISIBLE);
                    title.setVisibility(View.GONE);

                    // Scale the banner to the full screen width, keeping its aspect ratio
                    float scale = (float) dm.widthPixels / (float) headerImage.getIntrinsicWidth();
                    // Example: a screen 1080 px wide and an image 540 by 200 give a scale of 2.0
                    // and a height of 400 px.
                    int newHeight = (int) (headerImage.getIntrinsicHeight() * scale);
                    logoButton.getLayoutParams().width = dm.widthPixels;
                    logoButton.getLayoutParams().height = newHeight;
                    // Copied into a final local so the click listener can capture it.
                    final String bannerURL = urlString;
                    logoButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A URL of more than three characters opens WebFragment. Shorter
                            // values make the click do nothing.
                            if (bannerURL.length() > 3) {
                                Bundle bundle = new Bundle();
                                WebFragment yourFragment = new WebFragment();
                                bundle.putString("url", bannerURL);
                                yourFragment.setArguments(bundle);
                                FragmentManager fragmentManager = getFragmentManager();
                                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                // Replaces the content of nav_host_fragment and adds the change to
                                // the back stack, so Back returns to this hub.
                                fragmentTransaction.replace(R.id.nav_host_fragment, yourFragment, "bannerURL");
                                fragmentTransaction.addToBackStack("bannerURL");
                                fragmentTransaction.commit();
                            }
                        }
                    });
                } catch (Exception ignored) {
                    // No readable banner image: the title shows instead.
                    logoButton.setVisibility(View.GONE);
                    title.setVisibility(View.VISIBLE);
                }
            } else {
                // Paths without "uploads" hide the logo and leave the title as the layout sets it.
                logoButton.setVisibility(View.GONE);
            }
        } else {
            logoButton.setVisibility(View.GONE);
        }

        dbHelper.close();

        Realm bcRealm = Realm.getDefaultInstance();
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        // Until My profile has saved the own card there is none, and no QR code is drawn.
        if (!bcRealm.where(MyBusinessCardDeviceRealm.class).equalTo("myself", 1).findAll().isEmpty())
        try {
            // Encodes the stored payload as a 200 by 200 QR matrix. A WriterException is printed,
            // and profileImage keeps whatever it showed before.
            BitMatrix bitMatrix = multiFormatWriter.encode( (bcRealm.where(MyBusinessCardDeviceRealm.class).equalTo("myself", 1).findAll().get(0).getQrcodestring()), BarcodeFormat.QR_CODE,200,200);
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            Bitmap bitmap = barcodeEncoder.createBitmap(bitMatrix);
            profileImage.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // Closed only after the payload string has been read and encoded.
        bcRealm.close();


        Button scanbutton = rootView.findViewById(R.id.scanbccard);
        Button myprofile = rootView.findViewById(R.id.myprofile);
        Button scannedList = rootView.findViewById(R.id.scannedList);

        scanbutton.setTextColor(Color.parseColor(settings.getString("mainColor", getResources().getString(R.color.colorPrimary))));
        myprofile.setTextColor(Color.parseColor(settings.getString("mainColor", getResources().getString(R.color.colorPrimary))));
        scannedList.setTextColor(Color.parseColor(settings.getString("mainColor", getResources().getString(R.color.colorPrimary))));

        // Clearing the transformation removes text changes such as the theme's all-caps, so the
        // labels appear exactly as written.
        scanbutton.setTransformationMethod(null);
        myprofile.setTransformationMethod(null);
        scannedList.setTransformationMethod(null);

        title.setText("Business Card");
        subtitle.setText("You can edit your business card details by amending your profile below. Swap business card details from other delegates by using the QR reader below.");


        scanbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scanning happens in a separate activity, not in a fragment transaction.
                Intent newScanner = new Intent(getContext(), ScannedDeviceBarcodeActivity.class);
                startActivity(newScanner);
            }
        });

        myprofile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The editor gets an empty bundle. It saves the card itself and calls
                // onBackPressed, which pops back to this hub.
                BCDeviceEditFragment yourFragment = new BCDeviceEditFragment();

                yourFragment.setArguments(bundle);
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.nav_host_fragment, yourFragment, "BCCard");
                fragmentTransaction.addToBackStack("BCCard");
                fragmentTransaction.commit();
            }
        });
        scannedList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The local title and the other locals below shadow the fields inside this
                // listener, so the header TextView is left unchanged.
                NavigationBCDeviceFragment yourFragment = new NavigationBCDeviceFragment();

                String type = "empty";
                String title = "Contact Listing";
                String category = "lastName";
                Integer navigationID = 0;
                Integer menuID = 0;
                bundle.putString("type", type);
                bundle.putString("title", title);
                bundle.putString("category", category);
                // Zero for both IDs, under the same keys this class reads its own arguments from.
                bundle.putInt(parameterParentID, navigationID);
                bundle.putInt(parameterMenuID, menuID);

                yourFragment.setArguments(bundle);
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.nav_host_fragment, yourFragment, "BClist");
                fragmentTransaction.addToBackStack("BClist");
                fragmentTransaction.commit();
            }
        });



        return rootView;
    }



    /**
     * When the fragment is shown (isVisibleToUser true), redraws the QR code from the current
     * own-card record. A false value only passes through to the superclass.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            Realm bcRealm = Realm.getDefaultInstance();
            MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
            // With no own card saved, no encoding is attempted and the image stays as it was.
            if (!bcRealm.where(MyBusinessCardDeviceRealm.class).equalTo("myself", 1).findAll().isEmpty())
            try {
                BitMatrix bitMatrix = multiFormatWriter.encode( (bcRealm.where(MyBusinessCardDeviceRealm.class).equalTo("myself", 1).findAll().get(0).getQrcodestring()), BarcodeFormat.QR_CODE,200,200);
                BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
                Bitmap bitmap = barcodeEncoder.createBitmap(bitMatrix);
                profileImage.setImageBitmap(bitmap);
            } catch (WriterException e) {
                e.printStackTrace();
            }
            bcRealm.close();
        }
    }


}
