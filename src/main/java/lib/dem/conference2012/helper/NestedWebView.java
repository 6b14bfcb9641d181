package lib.dem.conference2012.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The WebView used in the app's layouts (id nested_webview). It adds nothing to WebView; nested
 * scrolling is left to the framework's own support.
 */
public class NestedWebView extends WebView {

    public NestedWebView(Context context) {
        super(context);
    }

    public NestedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
