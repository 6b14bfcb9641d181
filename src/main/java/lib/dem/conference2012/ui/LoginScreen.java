/*
 * Login screen that checks the entered credentials, then plays a timed splash and welcome sequence
 * before opening MainActivity. onCreate scales the logo to the screen width, shows the activation
 * message from the intent, and hides the password field unless the stored login method contains
 * "&". On login, CommonUtil is built with the entered email and password. A worker thread polls it
 * every 100 ms, and on success sends the token and waits for downloads to finish. loadSplashScreen
 * then hides every control and shows a background image from the local database. After six seconds
 * loadWelcome shows an HTML welcome message, and after six more seconds it starts MainActivity and
 * finishes. On failure an error text is shown instead.
 */
package lib.dem.conference2012.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

import lib.dem.conference2012.MainActivity;
import lib.dem.conference2012.R;
import lib.dem.conference2012.helper.CommonUtil;
import lib.dem.conference2012.helper.DatabaseHelper;
import lib.dem.conference2012.helper.NestedWebView;

public class LoginScreen  extends Activity {

	TextView textInfo, errorMessage;
	String errorString = "";
	ProgressBar Progress;
	EditText pwField, emailField;
	SharedPreferences settings;
	NestedWebView webview;
	ImageView splashView;
    Button loginButton, helpButton, cancelButton;
    ImageButton logoButton;

    public void onCreate(Bundle savedInstanceState) {
		settings = getSharedPreferences("releaseInfo", MODE_PRIVATE);
		setTheme(settings.getInt("appTheme", R.style.AppTheme));
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loginscreen);

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		logoButton = (ImageButton)findViewById(R.id.logo);
		// The scale keeps the logo's aspect ratio: a 1080 px screen and a 540 px wide drawable
		// give 2.0, so a 200 px high drawable becomes 400 px high.
		float logoScale = metrics.widthPixels /(float)logoButton.getDrawable().getIntrinsicWidth();
		logoButton.getLayoutParams().width = metrics.widthPixels;
		logoButton.getLayoutParams().height = (int)(logoButton.getDrawable().getIntrinsicHeight() * logoScale);

		logoButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
			}
		});
		splashView = (ImageView)findViewById(R.id.splash);

		webview = (NestedWebView)findViewById(R.id.nested_webview);
		webview.setVisibility(View.GONE);
		textInfo = (TextView)findViewById(R.id.textInfo);
		Bundle extras = getIntent().getExtras();
		// HubSelectorScreen launches this screen with an empty ActivationMessage extra.
		textInfo.setText(extras.getString("ActivationMessage"));

        // errorString starts empty, so at creation this branch always runs and assigns
        // errorMessage, which the error paths and loadSplashScreen later rely on.
        if(errorString.length() == 0){
			errorMessage = (TextView)findViewById(R.id.errorMessage);
			errorMessage.setVisibility(View.GONE);
		}

        emailField = (EditText)findViewById(R.id.emailFld);
        pwField = (EditText)findViewById(R.id.pwFld);

        // The default "email" contains no "&", so without a stored method only the email field is
        // shown.
        if(!settings.getString("userLoginMethod","email").contains("&")){
        	pwField.setVisibility(View.GONE);
        }

        helpButton = (Button)findViewById(R.id.helpButton);
        helpButton.setText(settings.getString("Help", "Help"));
		// Removing the transformation method keeps the button's default caps styling from changing
		// the stored label text.
		helpButton.setTransformationMethod(null);
	    helpButton.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v){
		    }
		});

	    cancelButton = (Button)findViewById(R.id.cancelButton);
	    cancelButton.setText(settings.getString("Cancel", "Cancel"));
        cancelButton.setTransformationMethod(null);
	    cancelButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				finish();
		    }
		});

	    loginButton = (Button)findViewById(R.id.loginButton);
        loginButton.setText(settings.getString("Login", "Login"));
		loginButton.setTransformationMethod(null);
        loginButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
			    /*Checking If User Is Authenticated (Email)*/

				String userEmail, userPW;
				// The combined length lets a hidden, empty password pass. An email of "ab" with no
				// password totals 2 and is rejected, while "abc" passes.
				if(emailField.getText().toString().length() + pwField.getText().toString().length() > 2){
					userEmail = emailField.getText().toString();
					userPW = pwField.getText().toString();
					final CommonUtil commonUtil = new CommonUtil(settings,LoginScreen.this,userEmail,userPW);
					commonUtil.checkAuth();
					// the waiting runs on its own thread, so the screen stays responsive
					new Thread(new Runnable() {
						public void run() {
							try {
								// wait until the authentication result is known
								while(commonUtil.authenticationResponse().equalsIgnoreCase("notset")) {
									Thread.sleep(100);
								}
								if(commonUtil.authenticationResponse().equalsIgnoreCase("success")){
							    	commonUtil.sendToken();
							    	commonUtil.getDownloads();
									// wait until all downloads are finished
									while(!commonUtil.downloadCompleted()) {
										Thread.sleep(100);
									}
									runOnUiThread(new Runnable() {
										public void run() {
									    	loadSplashScreen();
										}
									});
							    }
								else{
									runOnUiThread(new Runnable() {
										public void run() {
											// Reached for every response other than "success" once
											// it has left "notset".
											errorString = "Login unsuccessful. Please try again";
											errorMessage.setText(errorString);
											errorMessage.setVisibility(View.VISIBLE);
										}
									});
								}
							} catch (InterruptedException e) {
							}
						}
					}).start();
				}
				else{
					errorString = "Please enter your credentials first";
					errorMessage.setText(errorString);
					errorMessage.setVisibility(View.VISIBLE);
				}

		    }
		});


	}
	public void loadSplashScreen(){
		// The keyboard is hidden first so it does not cover the splash image.
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(emailField.getWindowToken(), 0);
		logoButton.setVisibility(View.GONE);
		emailField.setVisibility(View.GONE);
        pwField.setVisibility(View.GONE);
        webview.setVisibility(View.GONE);
        loginButton.setVisibility(View.GONE);
        errorMessage.setVisibility(View.GONE);
        helpButton.setVisibility(View.GONE);
	    cancelButton.setVisibility(View.GONE);
	    textInfo.setVisibility(View.GONE);
		webview.setVisibility(View.GONE);
		splashView.setImageResource(R.drawable.opening);
		DatabaseHelper dbmenu = new DatabaseHelper(this, settings.getString("dataPath","none"));
 		dbmenu.openDataBase();
		String backGround = dbmenu.getAppBackground(settings.getInt("eventID", 1));
	    // Removing "/uploads/" makes the stored name relative to dataPath before it is appended.
	    backGround = backGround.replace("/uploads/","");
	 	Drawable bg;
	    bg = BitmapDrawable.createFromPath(settings.getString("dataPath","")+backGround);
		// A name of three or fewer characters keeps the bundled opening image instead of the
		// decoded file.
		if(backGround.length() > 3){
		 	splashView.setImageDrawable(bg);
	 	}
		dbmenu.close();
		// TimerTask runs on the timer's own thread, which is why loadWelcome posts its work
		// through runOnUiThread.
		Timer buttonTimer = new Timer();
		buttonTimer.schedule(new TimerTask() {
			    @Override
			    public void run() {
					loadWelcome();
					}
				},  6000);

	}
	public void loadWelcome(){
		runOnUiThread(new Runnable(){
	        public void run(){
	        	logoButton.setVisibility(View.VISIBLE);
	    		emailField.setVisibility(View.GONE);
                pwField.setVisibility(View.GONE);
                webview.setVisibility(View.GONE);
	    		loginButton.setVisibility(View.GONE);
                errorMessage.setVisibility(View.GONE);
                helpButton.setVisibility(View.GONE);
				cancelButton.setVisibility(View.GONE);
				splashView.setImageResource(R.drawable.bglogin);
	    		webview = (NestedWebView)findViewById(R.id.nested_webview);
				webview.setVisibility(View.VISIBLE);
				DatabaseHelper dbmenu =  new DatabaseHelper(LoginScreen.this, settings.getString("dataPath","none"));
		 		dbmenu.openDataBase();
		 		String rawMessage = dbmenu.getEvents(settings.getInt("userID",0))[0][11];
				// The name is HTML-escaped before it goes into the markup, so a last name "A&B" is
				// inserted as "A&amp;B".
				rawMessage = rawMessage.replace("{{name}}",TextUtils.htmlEncode(settings.getString("firstName","") + " " + settings.getString("lastName","")));
				// The font file comes from the app assets, and the text color falls back to #333
				// when no main color is stored.
				String text ="<html><head>" +
                        "<meta name='viewport' content='width=device-width,initial-scale=1, maximum-scale=7'/>" +
                        "<style>@font-face {font-family:'clientFont';src: url('file:///android_asset/fonts/" + settings.getString("mainFont","") + "');} " +
                        		"body{ font-family: clientFont, Helvetica, sans-serif; font-size:20px; color:"+settings.getString("mainColor","#333")+";} " +
                        		"a{color:#999;text-decoration: none;}" +
                        		"</style></head><body>";

				text = text + rawMessage;
					text = text + "</body></html>";
				dbmenu.close();
				webview.getSettings().setJavaScriptEnabled(true);
				webview.getSettings().setSupportZoom(true);
				webview.getSettings().setBuiltInZoomControls(true);
				webview.setBackgroundColor(Color.TRANSPARENT);
				// The asset base URL lets relative links and resources in the message resolve
				// against the app's assets.
				webview.loadDataWithBaseURL("file:///android_asset/", text, "text/html", "UTF-8", "");


				Timer buttonTimer = new Timer();
				buttonTimer.schedule(new TimerTask() {
					    @Override
					    public void run() {
					    	startActivity(new Intent(LoginScreen.this, MainActivity.class));
					    	// Finishing removes the login screen from the back stack, so Back from
					    	// MainActivity does not return to it.
					    	LoginScreen.this.finish();
							}
						},  6000);
	        }
	    });
	}
}
