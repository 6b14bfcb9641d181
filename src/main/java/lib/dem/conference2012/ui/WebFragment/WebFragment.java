package lib.dem.conference2012.ui.WebFragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * Shows the web page named by the "url" argument: CMS forms (feedback, booking, questions, profile
 * edit), social links and other external pages. JavaScript is on, and links open inside the same
 * view.
 */
public class WebFragment extends Fragment {

    private static final String parameterURL = "url";
    private String url = "";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        if (getArguments() != null && getArguments().getString(parameterURL) != null) {
            url = getArguments().getString(parameterURL);
        }

        WebView webView = new WebView(getContext());
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Screens are stacked in one container, so this one hides what lies below it.
        webView.setBackgroundColor(Color.WHITE);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a client set, tapped links load in this view rather than in a browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        return webView;
    }
}
