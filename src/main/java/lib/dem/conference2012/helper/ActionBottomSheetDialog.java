package lib.dem.conference2012.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import lib.dem.conference2012.R;

/**
 * Bottom sheet of the actions offered for the attendee chosen in the chat listing. The listing
 * stores the attendee's switches in the "releaseInfo" preferences first: chatChat, chatEmail,
 * chatBooking and chatContact, each shown as a button when above 0. A choice passes the button's
 * label to the activity, which tells the actions apart by the words "booking", "Email" and
 * "Contact"; any other label opens the chat.
 */
public class ActionBottomSheetDialog extends BottomSheetDialogFragment {

    /**
     * Implemented by the hosting activity; receives the label of the chosen action.
     */
    public interface ItemClickListener {
        void onItemClick(String item);
    }

    public ActionBottomSheetDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SharedPreferences settings = getActivity().getSharedPreferences("releaseInfo", Context.MODE_PRIVATE);
        int mainColor = Color.parseColor(settings.getString("mainColor", getResources().getString(R.color.colorPrimary)));

        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.setPadding(30, 30, 30, 30);

        TextView heading = new TextView(getContext());
        heading.setText("Choose an action");
        heading.setTextColor(mainColor);
        heading.setTextSize(18);
        heading.setPadding(0, 0, 0, 20);
        layout.addView(heading);

        if (settings.getInt("chatChat", 0) > 0) {
            addAction(layout, "Chat", mainColor);
        }
        if (settings.getInt("chatEmail", 0) > 0) {
            addAction(layout, "Send an Email", mainColor);
        }
        if (settings.getInt("chatBooking", 0) > 0) {
            addAction(layout, "Make a booking", mainColor);
        }
        if (settings.getInt("chatContact", 0) > 0) {
            addAction(layout, "View Contact", mainColor);
        }
        return layout;
    }

    private void addAction(LinearLayout layout, final String label, int mainColor) {
        Button button = new Button(getContext());
        button.setText(label);
        button.setTransformationMethod(null);
        button.setTextColor(mainColor);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ItemClickListener) getActivity()).onItemClick(label);
                dismiss();
            }
        });
        layout.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }
}
