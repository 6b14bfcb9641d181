/*
 * Lists the card submissions for the id passed as "foreignID". The rows come from the database at
 * the stored data path and become Motions objects, which are rendered as paragraphs in a web view.
 * A refresh button reloads the rows, then rebuilds and reloads the page in place; preparePageData,
 * prepareHTML and loadDataWithBaseURL must run in that order, because each step reads what the
 * previous one produced. The subtitle shows a field of the first row, or a notice when there are
 * no rows.
 */
package lib.dem.conference2012.ui.MotionMyCardsFragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import java.util.ArrayList;

import lib.dem.conference2012.R;
import lib.dem.conference2012.helper.DataBaseHelperFeed;
import lib.dem.conference2012.helper.FontManager;
import lib.dem.conference2012.helper.NestedWebView;
import lib.dem.conference2012.models.Motions;

public class MotionMyCardsFragment extends Fragment {

    private static final String parameterForeignID = "foreignID";
    private MotionMyCardsFragmentModel homeViewModel;
    SharedPreferences settings;
    /**
     * This stays null when there are no arguments; getInt returns 0 when the bundle exists but
     * lacks the key.
     */
    private Integer foreignID;
    View rootView;
    DisplayMetrics dm;
    /**
     * Kept as a field so the refresh listener can reload the same view.
     */
    NestedWebView webview;
    /**
     * Each call to prepareHTML rebuilds this string from scratch.
     */
    String htmlString;
    private ArrayList<Motions> motionsList = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context contextFragment;
        contextFragment = getActivity();
        // This must be set before preparePageData is called, because that method reads "dataPath"
        // from these preferences.
        settings = contextFragment.getSharedPreferences("releaseInfo", Context.MODE_PRIVATE);
        if (getArguments() != null) {
            foreignID = getArguments().getInt(parameterForeignID);
        }

        homeViewModel = ViewModelProviders.of(this).get(MotionMyCardsFragmentModel.class);
        rootView = inflater.inflate(R.layout.fragment_decision, container, false);

        dm = getResources().getDisplayMetrics();
        preparePageData();

        LinearLayout refreshLayout = (LinearLayout)rootView.findViewById(R.id.ll_refreshMotion);
        // The refresh area is sized from the screen width; on a 1080-pixel-wide screen it is 180
        // pixels wide and 216 pixels high.
        refreshLayout.getLayoutParams().width = dm.widthPixels / 6;
        refreshLayout.getLayoutParams().height = dm.widthPixels / 5;

        Button refreshMotion = (Button) rootView.findViewById(R.id.refreshMotionIcon);
        TextView refreshMotionText = (TextView) rootView.findViewById(R.id.refreshMotionText);

        refreshMotionText.setTextColor(Color.parseColor(settings.getString("mainColor",  getResources().getString(R.color.colorPrimary))));
        refreshMotion.setTextColor(Color.parseColor(settings.getString("mainColor",  getResources().getString(R.color.colorPrimary))));
        // The button text is drawn with a font loaded from the app's assets.
        refreshMotion.setTypeface(FontManager.getTypeface(getContext(), "fonts/fa-solid-900.ttf"));
        // A click can only arrive after onCreateView has returned, and by then webview has been
        // assigned below.
        refreshMotion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because the list is cleared and refilled here, repeated presses do not duplicate
                // cards.
                preparePageData();
                prepareHTML();
                webview.loadDataWithBaseURL("file:///android_asset/",htmlString, "text/html", "UTF-8", "");
            }
        });

        TextView tv_title = (TextView) rootView.findViewById(R.id.title);
        TextView tv_subTitle = (TextView) rootView.findViewById(R.id.subtitle);
        dm = getResources().getDisplayMetrics();
        tv_title.setText("My card submissions");
        if(motionsList.isEmpty()){
            tv_subTitle.setText("You have not submitted any cards yet.");
        } else {
            // The subtitle is set only once, so a later refresh does not update it.
            tv_subTitle.setText(motionsList.get(0).getFirst_name());
        }
        tv_title.setTextColor(Color.parseColor(settings.getString("mainColor",  getResources().getString(R.color.colorPrimary))));
        tv_subTitle.setTextColor(Color.parseColor(settings.getString("mainColor",  getResources().getString(R.color.colorPrimary))));

        // Only the string is needed at this point, so the page can be built before the web view is
        // looked up.
        prepareHTML();

        this.webview = (NestedWebView) rootView.findViewById(R.id.nested_webview);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setSupportZoom(true);
        webview.getSettings().setBuiltInZoomControls(true);
        webview.setBackgroundColor(Color.TRANSPARENT);
        webview.loadDataWithBaseURL("file:///android_asset/",htmlString, "text/html", "UTF-8", "");
        return rootView;
    }

    /**
     * Builds htmlString with one paragraph per card: name in bold, opinion in italics, after the
     * styled head.
     */
    private void prepareHTML(){
        // The head uses the same viewport, font face and preference colors as the decision page.
        htmlString = "<html><head><meta name='viewport' content='width=device-width,initial-scale=1, maximum-scale=7'/>" +
                "<style>@font-face {font-family:'clientFont';" +
                "src: url('file:///android_asset/fonts/" + settings.getString("mainFont","") + "');} body{ font-family: clientFont, Helvetica, sans-serif; font-size:20px; color:" +
                settings.getString("mainColor","#333") + "; " +
                "background-color:" + settings.getString("altColor","#333") + ";} " +
                "a{color:#999;text-decoration: none;}</style></head><body>";
        // With no cards, the body stays empty and no notice is added.
        if (!motionsList.isEmpty()) {
            for (int i = 0; i <= motionsList.size()-1; i++) {
                // Name and opinion are HTML-escaped, so database text cannot inject markup into
                // the page.
                htmlString = htmlString + "<p><b>" + escapeHtml(motionsList.get(i).getName()) + "</b></br><i>";
                htmlString = htmlString + escapeHtml(motionsList.get(i).getOpinion()) + "</i></p>";
            }
            htmlString = htmlString + "</table></br></br></br></br>";
        }
        htmlString = htmlString + "</body></html>";
    }

    /**
     * String.valueOf turns null into the text "null" before encoding, so a missing field shows as
     * "null" instead of throwing.
     */
    private static String escapeHtml(Object text) {
        return TextUtils.htmlEncode(String.valueOf(text));
    }

    private void preparePageData() {
        Motions motion;
        Integer zero;
        motionsList.clear();
        DataBaseHelperFeed dataBaseHelperFeed;
        // If no data path has been stored, "none" is passed as the path.
        dataBaseHelperFeed = new DataBaseHelperFeed(getContext(), settings.getString("dataPath", "none"));
        dataBaseHelperFeed.openDataBase();
        // Each row is read at indexes 1, 2 and 3, and index 0 is not used, so a row with fewer
        // than four entries throws ArrayIndexOutOfBoundsException.
        String[][] cardRows = dataBaseHelperFeed.getMyCards(foreignID);

        // This single boxed zero fills every numeric constructor slot.
        zero=0;
        for(int x =0; x < cardRows.length; x++){
            motion = new Motions(
                    zero,
                    cardRows[x][1],
                    cardRows[x][3],
                    "",
                    cardRows[x][2],
                    "",
                    "",
                    "",
                    zero,
                    zero,
                    zero,
                    zero,
                    zero,
                    zero,
                    zero,
                    zero,
                    zero);
                motionsList.add(motion);
        }
        dataBaseHelperFeed.close();
    }
}
