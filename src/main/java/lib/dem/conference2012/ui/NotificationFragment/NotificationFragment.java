/*
 * Shows one notification: its date and time as a coloured subtitle and its message as HTML in a
 * WebView. The message is wrapped in a small page whose font, text colour and background colour
 * come from the "releaseInfo" preferences. The page loads with the app's asset folder as its base,
 * so the font file named in preferences can be found there.
 */
package lib.dem.conference2012.ui.NotificationFragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import lib.dem.conference2012.R;

public class NotificationFragment extends Fragment {

    SharedPreferences settings;
    private NotificationFragmentModel homeViewModel;
    DisplayMetrics dm;
    ImageButton logoButton;
    String subTitle;
    String title;
    Integer parentID;

    private static final String parameterParent = "parentID";
    private static final String parameterDateTime = "dateTime";
    private static final String parameterMessage = "message";
    View rootView;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        settings = getActivity().getSharedPreferences("releaseInfo", Context.MODE_PRIVATE);

        // "dateTime" becomes the subtitle and "message" becomes the page body.
        if (getArguments() != null) {
            subTitle = getArguments().getString("dateTime");
            title = getArguments().getString("message");
            parentID = getArguments().getInt("parentID");
        }

        // initiate fragment
        homeViewModel =
                ViewModelProviders.of(this).get(NotificationFragmentModel.class);
        rootView = inflater.inflate(R.layout.fragment_notification, container, false);

        final TextView subtitle = rootView.findViewById(R.id.subtitle);
        dm=getResources().getDisplayMetrics();
        subtitle.setText(subTitle);
        subtitle.setTextColor(Color.parseColor(settings.getString("mainColor", getResources().getString(R.color.colorPrimary))));

        // use webview to show the content in an client friendly way
        String head = "<html><head><meta name='viewport' content='width=device-width,initial-scale=1, maximum-scale=7'/><style>@font-face {font-family:'clientFont';src: url('file:///android_asset/fonts/" + settings.getString("mainFont", "") + "');} body{ font-family: clientFont, Helvetica, sans-serif; font-size:20px; color:"+ settings.getString("mainColor", "#333")+"; background-color:"+settings.getString("altColor", "#333")+";} a{color:#999;text-decoration: none;}</style></head><body>";
        // The head sets a zoomable viewport and declares an asset font named by "mainFont". Text
        // colour comes from "mainColor" and background from "altColor", both defaulting to #333.
        // The message is inserted raw, so any markup in it renders as HTML.
        String dataString = head + title;
        dataString += "</body></html>";
        WebView webView = (WebView) rootView.findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Zoom with the built-in controls works together with the viewport's maximum-scale of 7.
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // The transparent view background lets the page's own background colour show.
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.loadDataWithBaseURL("file:///android_asset/", dataString, "text/html", "UTF-8", "");

        return rootView;
    }
}
