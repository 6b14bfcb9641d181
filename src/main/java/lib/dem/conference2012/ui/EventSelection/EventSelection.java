/*
 * Lists the events the user can open and records the choice in the "releaseInfo" preferences. On
 * create it copies the current eventID, eventAPIKey and userLoginMethod into tmp_ keys, then
 * builds the rows with GetSearchResults and hands them to EventAdapter. Tapping a row with a
 * positive page ID stores that ID and its API key. Then, if the regSuccess444 flag is not 1, it
 * opens LoginScreen with the event's activation message. Otherwise it checks images and opens
 * MainActivity. The same flag decides whether rows come from the local database or from Realm.
 */
package lib.dem.conference2012.ui.EventSelection;

import android.app.ListActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;

import lib.dem.conference2012.MainActivity;
import lib.dem.conference2012.R;
import lib.dem.conference2012.helper.CommonUtil;
import lib.dem.conference2012.helper.DatabaseHelper;
import lib.dem.conference2012.models.Realm.MyEventsRealm;
import lib.dem.conference2012.ui.LoginScreen;

public class EventSelection extends ListActivity {
	private static String[][] checklist;
	private DatabaseHelper db;
	RealmResults<MyEventsRealm>checklistEvent;

	SharedPreferences settings;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		settings = getSharedPreferences("releaseInfo", MODE_PRIVATE);
		// Set before super.onCreate so the stored theme applies to the layout inflated next.
		setTheme(settings.getInt("appTheme", R.style.AppTheme));
		super.onCreate(savedInstanceState);
		setContentView(R.layout.eventselection);

		final DisplayMetrics dm = getResources().getDisplayMetrics();
		SharedPreferences.Editor editor = settings.edit();
		// Snapshots the current selection under tmp_ keys before a tap overwrites eventID and
		// eventAPIKey.
		editor.putInt("tmp_eventID", settings.getInt("eventID",0));
		editor.putString("tmp_eventAPIKey", settings.getString("eventAPIKey",""));
		editor.putString("tmp_userLoginMethod", settings.getString("userLoginMethod",""));
		editor.commit();


		ImageButton logo = (ImageButton) findViewById(R.id.logo);
		// Scales the logo to full screen width and keeps its aspect ratio: a 540x200 drawable on a
		// 1080 px screen gives ratio 2.0 and height 400.
		float widthRatio = (float)dm.widthPixels / logo.getDrawable().getIntrinsicWidth();
		logo.getLayoutParams().width = dm.widthPixels;
		logo.getLayoutParams().height = (int) (logo.getDrawable().getIntrinsicHeight() * widthRatio);
		logo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		ArrayList<EventSearchResults>eventResults = GetSearchResults();
		final ListView listView = (ListView) findViewById(android.R.id.list);
		listView.setAdapter(new EventAdapter(this, eventResults));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener () {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Load the data into the temporary variable.
				EventSearchResults obj_itemDetails = (EventSearchResults)listView.getItemAtPosition(position);
				// Rows with a page ID of zero or less, such as the -1000 rows, ignore taps.
				if (obj_itemDetails.getPageID()>0){
					SharedPreferences.Editor editor = settings.edit();
					editor.putInt("eventID", obj_itemDetails.getPageID());
					editor.putString("eventAPIKey", obj_itemDetails.getEventAPIKey());
					editor.commit();
					Realm myEventRealm = Realm.getDefaultInstance();
					try{

						myEventRealm.beginTransaction();
						// Reads back the event just stored as eventID, so the default of 1 is not
						// used here.
						MyEventsRealm currentEvent=myEventRealm.where(MyEventsRealm.class).equalTo("eventID",settings.getInt("eventID",1)).findFirst();
						myEventRealm.commitTransaction();
						//Load the activation screen
						if(settings.getInt("regSuccess444",0)!=1){
							// Only save this into shared preferences.
							editor.putString("userLoginMethod", obj_itemDetails.getAttendeeMode());
							editor.commit();
							Intent intent = new Intent(EventSelection.this,LoginScreen.class);
							// The event's activation message goes to LoginScreen as an extra.
							intent.putExtra("ActivationMessage",obj_itemDetails.getActivationmessage());
							startActivity(intent);
						}else{
							//Log the user in and carry onwards.
							if(currentEvent.getEventID()>0) {
								CommonUtil commonUtil=new CommonUtil(settings,EventSelection.this,"","");
								commonUtil.checkImages();
								startActivity(new Intent(EventSelection.this,MainActivity.class));
							}
						}
					}finally {
						// Runs even if starting an activity throws, so the Realm instance is
						// always closed.
						myEventRealm.close();
						Log.e("Constraints", "run: myEventsPopulated added");
					}
				}
			}
		});
	}

	private ArrayList<EventSearchResults> GetSearchResults(){
		ArrayList<EventSearchResults> results = new ArrayList<EventSearchResults>();
		// A new instance is created after each add, so each row holds its own object.
		EventSearchResults sr = new EventSearchResults() ;
		// Registered users read their own events from the local database at dataPath. Everyone else reads
		// the Realm copy, sorted by start time.
		if (settings.getInt("regSuccess444",0)==1){
			db=new DatabaseHelper(this,settings.getString("dataPath",""));
			db.openDataBase();
			checklist=db.getEvents(settings.getInt("userID",0));
			db.close();
			// Column use: 0 title; 1 end, start, date and description; 3 page ID parsed as an
			// integer; 7 weekday; 8 API key; 9 image; 12 activation message; 16 attendee mode.
			for (int j=0; j<checklist.length; j++) {


				sr.setPageID(Integer.parseInt(checklist[j][3]));
				sr.setEnd(checklist[j][1]);
				sr.setStart(checklist[j][1]);
				sr.setDate(checklist[j][1]);
				sr.setAppInfo(checklist[j][1]);
				sr.setWeekday(checklist[j][7]);
				sr.setTitle(checklist[j][0]);
				sr.setEventAPIKey(checklist[j][8]);
				sr.setImage(checklist[j][9]);
				sr.setAttendeeMode(checklist[j][16]);
				sr.setActivationmessage(checklist[j][12]);

				results.add(sr);
				sr = new EventSearchResults() ;
			}
		} else {
				Realm myRealm=Realm.getDefaultInstance();
				checklistEvent=myRealm.where(MyEventsRealm.class).sort("eventStartDateTime", Sort.ASCENDING).findAll();
				for(int j=0;j<checklistEvent.size();j++){
					sr.setPageID(checklistEvent.get(j).getEventID());
					sr.setEnd(checklistEvent.get(j).getEventEndDateTime());
					sr.setStart(checklistEvent.get(j).getEventStartDateTime());
					sr.setDate(checklistEvent.get(j).getEventStartDateTime());
					sr.setAppInfo(checklistEvent.get(j).getDescription());
					sr.setWeekday(checklistEvent.get(j).getEventHoldingURL());//EventHoldingURL
					sr.setTitle(checklistEvent.get(j).getName());
					sr.setEventAPIKey(checklistEvent.get(j).getEventAPIKey());
					sr.setImage(checklistEvent.get(j).getEventIcon());
					sr.setAttendeeMode(checklistEvent.get(j).getAttendeeIDMode());
					sr.setActivationmessage(checklistEvent.get(j).getActivationMessage());
					results.add(sr);
					sr = new EventSearchResults() ;
				}
				// Closed after all values are copied into plain objects, which stay usable after
				// the Realm instance closes.
				myRealm.close();
		}
		return results;
	}
}
