// Stand-in for com.google.android.gms.maps.GoogleMap (Google Maps SDK, play-services-maps): the
// real map needs Google Play services and its renderer, which these machines lack. addMarker
// adds a line with the marker's title, snippet and position to the stand-in map's list.
package com.google.android.gms.maps;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public final class GoogleMap {

    private final LinearLayout markerList;

    GoogleMap(LinearLayout markerList) {
        this.markerList = markerList;
    }

    public Marker addMarker(MarkerOptions options) {
        SpannableStringBuilder text = new SpannableStringBuilder("\u2691 ");
        if (options.getTitle() != null) {
            text.append(options.getTitle());
        }
        text.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (options.getSnippet() != null && options.getSnippet().length() > 0) {
            text.append("\n").append(options.getSnippet());
        }
        if (options.getPosition() != null) {
            text.append("\n").append(String.valueOf(options.getPosition().latitude))
                    .append(", ").append(String.valueOf(options.getPosition().longitude));
        }
        TextView line = new TextView(markerList.getContext());
        line.setText(text);
        line.setTextColor(Color.rgb(0x22, 0x22, 0x22));
        line.setTextSize(16);
        line.setPadding(24, 16, 24, 16);
        markerList.addView(line);
        return new Marker(options);
    }
}
