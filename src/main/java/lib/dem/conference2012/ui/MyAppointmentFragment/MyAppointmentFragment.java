/*
 * Edits one personal appointment in a form with a title, a day and a time. onCreateView fills the
 * form: a new appointment gets today's day and an empty time, while an existing one has its title
 * and start read back from MyAgendaRealm. Save requires a non-blank title and a day and time that
 * parse strictly. It then builds the day label and the stored start, takes a fresh negative id if
 * the appointment is new, writes the entry and pops the back stack. appointmentID links loading
 * and saving: after the first save of a new appointment, it holds the id that was assigned.
 */
package lib.dem.conference2012.ui.MyAppointmentFragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import io.realm.Realm;
import io.realm.RealmResults;
import lib.dem.conference2012.R;
import lib.dem.conference2012.models.Realm.MyAgendaRealm;

/**
 * A personal appointment in My Agenda: a title, a day and a time. Appointments live in
 * MyAgendaRealm beside the sessions, under ids of -1 and below (sessions use their pageID, above
 * 0), with the title in extraOne. Argument "pageID": 0 makes a new appointment, a negative id
 * opens that appointment to change it. Saving returns to the agenda.
 */
public class MyAppointmentFragment extends Fragment {

    private static final String parameterPageID = "pageID";
    SharedPreferences settings;
    /**
     * 0 means a new appointment; it is replaced by the assigned id when that appointment is first
     * saved.
     */
    private int appointmentID = 0;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        if (getArguments() != null) {
            appointmentID = getArguments().getInt(parameterPageID);
        }
        settings = getActivity().getSharedPreferences("releaseInfo", Context.MODE_PRIVATE);
        int mainColor = Color.parseColor(settings.getString("mainColor", getResources().getString(R.color.colorPrimary)));

        View rootView = inflater.inflate(R.layout.fragment_myappointment, container, false);
        TextView header = rootView.findViewById(R.id.appointmentHeader);
        header.setTextColor(mainColor);
        final EditText titleField = rootView.findViewById(R.id.appointmentTitle);
        final EditText dateField = rootView.findViewById(R.id.appointmentDate);
        final EditText timeField = rootView.findViewById(R.id.appointmentTime);

        if (appointmentID == 0) {
            header.setText("New appointment");
            // Today in the same yyyy-MM-dd form that the save parses; the time is left empty for
            // the user to enter.
            dateField.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.UK).format(Calendar.getInstance().getTime()));
        } else {
            header.setText("Appointment");
            Realm realm = Realm.getDefaultInstance();
            // findFirst gives null for an unknown id, and the form then stays empty.
            MyAgendaRealm appointment = realm.where(MyAgendaRealm.class).equalTo("pageID", appointmentID).findFirst();
            if (appointment != null) {
                titleField.setText(appointment.getExtraOne());
                String start = appointment.getSessionTimeStart() == null ? "" : appointment.getSessionTimeStart();
                // Stored as "yyyy-MM-dd HH:mm:ss": the day and the time are its two parts.
                if (start.length() >= 16) {
                    dateField.setText(start.substring(0, 10));
                    // In "yyyy-MM-dd HH:mm:ss", characters 11 to 15 are HH:mm, so the seconds are
                    // dropped for the form.
                    timeField.setText(start.substring(11, 16));
                }
            }
            // Closed after the values have been copied into the text fields.
            realm.close();
        }

        Button saveButton = rootView.findViewById(R.id.appointmentSave);
        saveButton.setText(settings.getString("Save", "Save"));
        // Removing the transformation method shows the label as stored instead of in the button's
        // default all caps.
        saveButton.setTransformationMethod(null);
        saveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String title = titleField.getText().toString().trim();
                // Trimmed first, so a title of only spaces is also rejected.
                if (title.isEmpty()) {
                    Toast.makeText(getContext(), "Please enter a title", Toast.LENGTH_SHORT).show();
                    return;
                }
                SimpleDateFormat entered = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.UK);
                // Strict parsing rejects values such as month 13 or hour 25 instead of rolling
                // them into the next month or day.
                entered.setLenient(false);
                Date start;
                try {
                    // Day and time are joined with one space to match the pattern.
                    start = entered.parse(dateField.getText().toString().trim() + " " + timeField.getText().toString().trim());
                } catch (ParseException e) {
                    Toast.makeText(getContext(), "Please enter the day as yyyy-mm-dd and the time as hh:mm", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The same forms the sessions use: the agenda groups by the day label and sorts by
                // the start.
                String day = new SimpleDateFormat("EEEE dd MMM yyyy", Locale.UK).format(start);
                // The same form that onCreateView splits back into day and time when the
                // appointment is reopened.
                String sessionTimeStart = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.UK).format(start);

                Realm realm = Realm.getDefaultInstance();
                try {
                    if (appointmentID == 0) {
                        // The id is chosen inside the same Realm instance that then writes the
                        // entry.
                        appointmentID = newAppointmentID(realm);
                    }
                    realm.beginTransaction();
                    // The event id comes from settings, and is 1 when none is stored.
                    realm.insertOrUpdate(new MyAgendaRealm(appointmentID, 0, day, sessionTimeStart, title, settings.getInt("eventID", 1), "", "", "", ""));
                    realm.commitTransaction();
                } finally {
                    realm.close();
                }
                Toast.makeText(getContext(), "Appointment saved.", Toast.LENGTH_SHORT).show();
                // Returns to the screen that opened this form.
                getFragmentManager().popBackStack();
            }
        });

        return rootView;
    }

    /** One below the lowest appointment id in use, so -1 for the first appointment. */
    private int newAppointmentID(Realm realm) {
        int lowest = 0;
        RealmResults<MyAgendaRealm> agenda = realm.where(MyAgendaRealm.class).findAll();
        for (MyAgendaRealm entry : agenda) {
            if (entry.getPageID() < lowest) {
                lowest = entry.getPageID();
            }
        }
        return lowest - 1;
    }
}
