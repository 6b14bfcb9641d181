/*
 * Shows a question form built from the qa layout: a title and subtitle taken from the fragment
 * arguments, a name field, a question field and a send button. The releaseInfo shared preferences
 * supply the text colour, the button label and the name that is filled in beforehand. Arguments
 * are read before the layout is inflated, so the title and subtitle are null when no arguments
 * were passed.
 */
package lib.dem.conference2012.ui.QAFragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import lib.dem.conference2012.R;

public class QAFragment extends Fragment {
    private QAFragmentModel homeViewModel;
    private String qaHeader;
    private String qaText;
    private Integer pageID;
    View rootView;
    SharedPreferences settings;
    DisplayMetrics dm;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        settings              = getActivity().getSharedPreferences("releaseInfo", Context.MODE_PRIVATE);

        if (getArguments() != null) {
            qaHeader =  getArguments().getString("qaHeader");
            qaText =  getArguments().getString("qaText");
            // Bundle.getInt returns 0 when the pageID key is missing.
            pageID =  getArguments().getInt("pageID");
        }

        homeViewModel = ViewModelProviders.of(this).get(QAFragmentModel.class);
        rootView = inflater.inflate(R.layout.qa, container, false);
        final TextView textView = rootView.findViewById(R.id.title);
        textView.setText(qaHeader);
        // The stored mainColor must be a colour string that Color.parseColor accepts, or this
        // throws IllegalArgumentException; without a stored value, the colorPrimary resource
        // string is used.
        textView.setTextColor(Color.parseColor(settings.getString("mainColor",getResources().getString(R.color.colorPrimary))));

        final TextView textViewSub = rootView.findViewById(R.id.subtitle);
        textViewSub.setText(qaText);
        textViewSub.setTextColor(Color.parseColor(settings.getString("mainColor",getResources().getString(R.color.colorPrimary))));

        final EditText username = rootView.findViewById(R.id.qaName);
        // The name is filled in only when the subtitle text is non-empty; with no stored names the
        // field gets a single space.
        if(qaText != null && qaText.length()>0){
            username.setText(settings.getString("firstName","")+ " " + settings.getString("lastName",""));
        }

        final EditText question = rootView.findViewById(R.id.questionField);

        final Button sendButton = rootView.findViewById(R.id.loginButton);
        sendButton.setText(settings.getString("Send","Send"));
        // A null transformation method keeps the label exactly as stored instead of letting the
        // button theme upper-case it.
        sendButton.setTransformationMethod(null);
        sendButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
            }
        });

        return rootView;
    }

}
