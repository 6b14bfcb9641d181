/*
 * Shows one image in a zoomable TouchImageView and then goes back on its own after three seconds.
 * The image file is found through the local database: the app background stored for the event in
 * preferences, with "/uploads/" removed and the data path put in front. The database is opened,
 * read and closed inside one try block; if any step there throws, the layout is returned with no
 * image and no timer, so the screen stays until the user leaves it.
 */
package lib.dem.conference2012.ui.SponsorGraphicFragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.Timer;
import java.util.TimerTask;

import lib.dem.conference2012.R;
import lib.dem.conference2012.helper.DatabaseHelper;
import lib.dem.conference2012.helper.TouchImageView;

public class SponsorGraphicFragment extends Fragment {

    SharedPreferences settings;
    private static final String parameterSponsorFileName = "sponsorFileName";
    private String sponsorFileName;
    DisplayMetrics dm;

    public static SponsorGraphicFragment newInstance() {
        return new SponsorGraphicFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        if (getArguments() != null) {
            sponsorFileName = getArguments().getString(parameterSponsorFileName);
        }
        settings = getActivity().getSharedPreferences("releaseInfo", Context.MODE_PRIVATE);
        View root =  inflater.inflate(R.layout.fragment_location, container, false);
        TouchImageView tv = (TouchImageView) root.findViewById(R.id.floorplanImage);
        try {
            // A missing dataPath is passed as "none" here, while the file path below falls back to
            // an empty string; a missing eventID reads as 1.
            DatabaseHelper myDbHelper = new DatabaseHelper(getContext(), settings.getString("dataPath", "none"));
            myDbHelper.openDataBase();
            String graphic  = myDbHelper.getAppBackground(settings.getInt("eventID", 1));
            // Example: "/uploads/bg.png" with dataPath "/data/app/" becomes "/data/app/bg.png"; as
            // the two are joined with no separator, dataPath must end in a slash.
            graphic = graphic.replace("/uploads/","");

            graphic = settings.getString("dataPath", "") + graphic;
            // createFromPath returns null when the file can't be decoded, which leaves the view
            // without an image.
            tv.setImageDrawable(BitmapDrawable.createFromPath(graphic));

            myDbHelper.close();
            // Leave the screen automatically after three seconds
            Timer myTimer = new Timer();
            // This runs on the Timer's own background thread, so Back is posted to the main thread,
            // and only while this screen is still shown.
            TimerTask myTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // getActivity is read on the timer thread and kept in a final local, so the
                    // Runnable acts on the same activity that passed the null check.
                    final Activity activity = getActivity();
                    if (activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isAdded()) {
                                    activity.onBackPressed();
                                }
                            }
                        });
                    }
                }
            };
            // Fires once, 3000 milliseconds after scheduling.
            myTimer.schedule(myTimerTask, 3000);
        }
        catch (Exception e){

        }
        return root;
    }

}
