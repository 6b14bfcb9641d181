/*
 * Forwards a notification's menuFragment and ID extras unchanged to MainActivity and then closes
 * itself.
 */
package lib.dem.conference2012.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import lib.dem.conference2012.MainActivity;
import lib.dem.conference2012.R;

public class NotificationScreen  extends Activity {

	SharedPreferences settings;

    public void onCreate(Bundle savedInstanceState) {
		settings = getSharedPreferences("releaseInfo", MODE_PRIVATE);
		setTheme(settings.getInt("appTheme", R.style.AppTheme));
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notificationscreen);
		Intent intent = getIntent();
		String menuFragment = intent.getStringExtra("menuFragment");
		// ID falls back to 0 when the intent lacks it; a missing menuFragment is passed on as
		// null.
		Integer itemID = intent.getIntExtra("ID",0);

		Intent myIntent = new Intent(NotificationScreen.this,MainActivity.class);
		myIntent.putExtra("menuFragment", menuFragment);
		myIntent.putExtra("ID", itemID);
		NotificationScreen.this.startActivity(myIntent);
		// Finishing right away keeps this pass-through screen off the back stack.
		finish();
	}

}
