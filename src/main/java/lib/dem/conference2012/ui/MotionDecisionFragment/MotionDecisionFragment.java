/*
 * Shows a list of decisions. It reads decision rows from the database at the path stored in the
 * "releaseInfo" shared preferences, turns each row into a Motions object, and renders them as an
 * HTML table in a web view under a title and subtitle taken from the fragment arguments. The
 * settings field must be loaded before preparePageData runs, because that method reads the data
 * path from it. Text colors, background color and font come from the same preferences, and the
 * title colors fall back to the app's primary color.
 */
package lib.dem.conference2012.ui.MotionDecisionFragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import java.util.ArrayList;

import lib.dem.conference2012.R;
import lib.dem.conference2012.helper.DataBaseHelperFeed;
import lib.dem.conference2012.helper.NestedWebView;
import lib.dem.conference2012.models.Motions;

public class MotionDecisionFragment extends Fragment {

    /**
     * Bundle keys for the title and subtitle that onCreateView reads from the fragment arguments.
     */
    private static final String parameterTitle = "title";
    private static final String parameterSubTitle = "subTitle";
    private MotionDecisionFragmentModel homeViewModel;
    SharedPreferences settings;
    private String title, subTitle;
    View rootView;
    DisplayMetrics dm;
    /**
     * preparePageData fills this list and clears it on each call, and the HTML builder reads it.
     */
    private ArrayList<Motions> motionsList = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context contextFragment;
        contextFragment = getActivity();
        // This must be set before preparePageData is called, because that method reads "dataPath"
        // from these preferences.
        settings = contextFragment.getSharedPreferences("releaseInfo", Context.MODE_PRIVATE);
        // With no arguments, title and subTitle stay null and the text views show no text.
        if (getArguments() != null) {
            title = getArguments().getString(parameterTitle);
            subTitle = getArguments().getString(parameterSubTitle);
        }

        homeViewModel = ViewModelProviders.of(this).get(MotionDecisionFragmentModel.class);
        rootView = inflater.inflate(R.layout.fragment_decision, container, false);

        dm = getResources().getDisplayMetrics();
        // The call runs synchronously, so the list is filled before the HTML below checks whether
        // it is empty.
        preparePageData();

        LinearLayout refreshLayout = (LinearLayout)rootView.findViewById(R.id.ll_refreshMotion);
        // The refresh control is hidden, so decisions load once each time the view is created.
        refreshLayout.setVisibility(View.GONE);

        TextView tv_title = (TextView) rootView.findViewById(R.id.title);
        TextView tv_subTitle = (TextView) rootView.findViewById(R.id.subtitle);
        dm = getResources().getDisplayMetrics();
        tv_title.setText(title);
        tv_subTitle.setText(subTitle);
        // Color.parseColor throws IllegalArgumentException if the stored "mainColor" is not a
        // valid color string; the fallback is the primary color resource read as a string.
        tv_title.setTextColor(Color.parseColor(settings.getString("mainColor",  getResources().getString(R.color.colorPrimary))));
        tv_subTitle.setTextColor(Color.parseColor(settings.getString("mainColor",  getResources().getString(R.color.colorPrimary))));

        // The head sets a viewport that allows zoom up to 7x, a font face loaded from the app's
        // assets using the stored "mainFont" file name, and body colors from "mainColor" and
        // "altColor".
        String html = "<html><head><meta name='viewport' content='width=device-width,initial-scale=1, maximum-scale=7'/>" +
                "<style>@font-face {font-family:'clientFont';" +
                "src: url('file:///android_asset/fonts/" + settings.getString("mainFont","") + "');} body{ font-family: clientFont, Helvetica, sans-serif; font-size:20px; color:" +
                settings.getString("mainColor","#333") + "; " +
                "background-color:" + settings.getString("altColor","#333") + ";} " +
                "a{color:#999;text-decoration: none;}</style></head><body>";

        if (motionsList.isEmpty()) {
            html = html + "<p><i>No decisions available at this time</i></p><br><br>";
        } else {
            // the table replaces the page head built above
            html = "<table border='1' style='border-collapse:collapse'><tr><th style='width:10%'>Nr</th><th style='width:70%'>Title</th><th style='width:20%%'>Decision</th></tr>";
            // Each cell is HTML-escaped, so characters such as < or & in database text appear
            // literally instead of being parsed as markup.
            for (int i = 0; i <= motionsList.size()-1; i++) {
                html = html + "<tr>";
                html = html + "<td>" + escapeHtml(motionsList.get(i).getFirst_name()) + "</td>";
                html = html + "<td>" + escapeHtml(motionsList.get(i).getName()) + "</td>";
                html = html + "<td>" + escapeHtml(motionsList.get(i).getOpinion()) + "</td>";
                html = html + "</tr>";
            }
            html = html + "</table></br></br></br></br>";
        }
        html = html + "</body></html>";

        NestedWebView webview = (NestedWebView) rootView.findViewById(R.id.nested_webview);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setSupportZoom(true);
        webview.getSettings().setBuiltInZoomControls(true);
        webview.setBackgroundColor(Color.TRANSPARENT);
        webview.loadDataWithBaseURL("file:///android_asset/",html, "text/html", "UTF-8", "");
        return rootView;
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
        // Each returned row is read at indexes 0, 1 and 2, so a row with fewer than three entries
        // throws ArrayIndexOutOfBoundsException.
        String[][] decisionRows = dataBaseHelperFeed.getDecisions(1);

        // This single boxed zero fills every numeric constructor slot.
        zero=0;
        for(int x =0; x < decisionRows.length; x++){
            motion = new Motions(
                    zero,
                    decisionRows[x][1], /*title*/
                    decisionRows[x][0], /*nr*/
                    "",
                    decisionRows[x][2], /*decision*/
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
