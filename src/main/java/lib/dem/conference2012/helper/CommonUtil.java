/*
 * Bootstraps a conference app: fetches app configuration, event lists and login results from a
 * content server, saves them in SharedPreferences and Realm, downloads a SQLite database, a skin
 * archive and images into a data folder, and copies rows from that database into Realm. Work runs
 * through AsyncTask subclasses whose onPostExecute starts the next step: setAppinfo leads to
 * setEventListing and getSkin, and getSkin can lead to checkAuth. checkRelease and getDownloads
 * re-arm each other through a 60-second timer. The tasks share the outer instance's settings,
 * downloadCompleted and responseValue. Callers poll downloadCompleted() and
 * authenticationResponse() for results.
 */
package lib.dem.conference2012.helper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ParseException;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import io.realm.Realm;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import lib.dem.conference2012.MainActivity;
import lib.dem.conference2012.R;
import lib.dem.conference2012.models.Realm.MyAgendaRealm;
import lib.dem.conference2012.models.Realm.MyEventsRealm;
import lib.dem.conference2012.models.Realm.MyOrdersRealm;
import lib.dem.conference2012.ui.EnterScreen;
import lib.dem.conference2012.ui.EventSelection.EventSelection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one context, one preferences object and one set of credentials, which every inner task
 * reads through the outer instance.
 */
public final class CommonUtil {

  /**
   * Used for resources, activity launches, the database helper and file downloads, and may be used
   * from background threads and timer threads.
   */
  Context ctxt;
  /**
   * Starts as the preferences passed in, but setEventListingTask, sendReleaseAsync and
   * sendTokenAsync replace it with the "releaseInfo" preferences, and every later read or write on
   * this object then uses that file.
   */
  SharedPreferences settings;
  /**
   * Stays "notset" until sendAuthCheckAsync writes "success" or "failed" from its worker thread;
   * volatile so a thread polling authenticationResponse sees the write.
   */
  volatile String responseValue = "notset";
  /**
   * downloadCompleted is set by DownloadTaskAsync and DownloadSkinTask on worker threads and read
   * through downloadCompleted(); volatile for the same cross-thread visibility.
   */
  volatile Boolean downloadCompleted = false, downloadNoneCompleted = false;
  /**
   * Holds the most recently parsed server JSON, from either the app-info response or the
   * auth-check response.
   */
  JSONObject loginData = null;
  /**
   * Holds the login identifier for whichever mode userLoginMethod selects: an email, username,
   * code, event password or user password, depending on the branch taken in sendAuthCheckAsync.
   */
  String emailString;
  String pwString;
  String attendeeIDMode;
  DatabaseHelper db;
  String[] welcomeText;

  /**
   * Only stores its arguments, so no network or disk work starts until one of the public methods
   * is called.
   */
  public CommonUtil(SharedPreferences mySettings,Context context, String email, String pw){
    settings = mySettings;
    emailString = email;
    pwString = pw;
    ctxt = context;
  }

  /**
   * myUrl must point at an endpoint that returns the app-info JSON; the task handles failure by
   * retrying against a fallback address.
   */
  public void setAppinfo(String myUrl){
    getAppInfoAsync setAppInfo = new getAppInfoAsync();
    setAppInfo.execute(myUrl);
  }

  /**
   * The URL is built inside the task from CMS_URL and PUBLIC_FOLDER, so setAppinfo must have
   * stored those first.
   */
  public void setEventListing(){
    setEventListingTask eventTask = new setEventListingTask();
    eventTask.execute();
  }

  public void sendToken(){
    sendTokenAsync tokenTask = new sendTokenAsync();
    tokenTask.execute(settings.getString("token",""));
  }

  /**
   * The task's onPostExecute always schedules getDownloads one minute later, whether or not the
   * release check succeeded.
   */
  public void checkRelease(){
    sendReleaseAsync updateAsync = new sendReleaseAsync();
    updateAsync.execute();
  }

  /**
   * Runs on the thread pool rather than the default serial executor, so the auth check is not
   * queued behind other AsyncTasks that may be waiting on downloads.
   */
  public void checkAuth(){
    sendAuthCheckAsync updateAsync = new sendAuthCheckAsync();
    updateAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }

  /**
   * Returns "notset" until the auth task finishes, then "success" or "failed"; callers are
   * expected to poll.
   */
  public String authenticationResponse(){
    return responseValue;
  }

  public void getSkin(){
    DownloadSkinTask downloadAsync = new DownloadSkinTask();
    downloadAsync.execute();
  }

  /**
   * Runs on the thread pool because DownloadTaskAsync spins in a loop until its file is complete,
   * which on the serial executor would delay every other execute() call in the app.
   */
  public void getDownloads(){
    DownloadTaskAsync downloadAsync = new DownloadTaskAsync();
    downloadAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }

  /**
   * Rebuilds the MyEventsRealm table from the events rows in the downloaded SQLite database for
   * the stored userID; conference rows arrive as strings, so the numeric columns are parsed here.
   */
  public void loadConferences(){
    // Opens the downloaded database at dataPath; the helper is closed as soon as the rows are
    // copied into memory, before Realm is touched.
    DatabaseHelper oldDB = new DatabaseHelper(ctxt,  settings.getString("dataPath",""));
    oldDB.openDataBase();
    String[][] conferences = oldDB.getEvents(settings.getInt("userID",0));
    oldDB.close();

    Realm realm = Realm.getDefaultInstance();
    try {
      realm.beginTransaction();
      // Deletes every stored event in its own committed transaction, so if a later row fails to
      // parse the table stays cleared and only the rows before it are present.
      realm.where(MyEventsRealm.class).findAll().deleteAllFromRealm();
      realm.commitTransaction();
      // Each row gets its own transaction; Integer.parseInt throws NumberFormatException on a
      // non-numeric column, which leaves the loop and propagates to the caller after the finally
      // block closes Realm.
      for (int i = 0; i < conferences.length; i++) {
        realm.beginTransaction();
        realm.insertOrUpdate(new MyEventsRealm(
                Integer.parseInt(conferences[i][3]),
                Integer.parseInt(conferences[i][13]),
                Integer.parseInt(conferences[i][14]),
                Integer.parseInt(conferences[i][14]),
                conferences[i][0],
                conferences[i][1],
                conferences[i][5],
                conferences[i][6],
                conferences[i][8],
                conferences[i][9],
                conferences[i][12],
                conferences[i][16],
                conferences[i][7]
        ));
        realm.commitTransaction();
      }
    } finally {
      realm.close();
      Log.e("Constraints", "run: myEventsPopulated added");
    }

  }

  /**
   * Copies the current user's agenda pages and redeemed orders from the downloaded SQLite database
   * into Realm, after first saving the user's role id as delegateID.
   */
  public void loadPrepopAgenda(){
    DatabaseHelper prepopDB;
    prepopDB = new DatabaseHelper(ctxt,settings.getString("dataPath","none"));
    prepopDB.openDataBase();

    SharedPreferences.Editor editor = settings.edit();
    // Single quotes in the username are doubled so it stays one SQL string literal; for example
    // O'Neil becomes O''Neil.
    String [][] userArray = prepopDB.getUsers("SELECT DISTINCT b.*, e.display_name, e.description, d.role_id FROM users b INNER JOIN role_user d ON b.id= d.user_id INNER JOIN roles e ON e.id = d.role_id  WHERE b.username = '"+settings.getString("username","xyz").replace("'","''")+"';");
    // Requires at least one matching user row with at least 48 columns; otherwise an index
    // exception propagates and nothing below runs.
    editor.putInt("delegateID",Integer.parseInt(userArray[0][47]));
    // commit writes synchronously, so the getInt("delegateID") reads below see the value just
    // stored.
    editor.commit();


    String [][] agenda = prepopDB.getPages("SELECT b.* FROM pages b INNER JOIN attendiesToPages a ON a.pageID = b.pageID WHERE a.userID = "+settings.getInt("userID",0)+";");
    String [][] myOrders;
    // Roles 9 and 0 to 3 are matched on the supplierUser column, all others on memberUser; for
    // example delegateID 2 queries supplier orders and 5 queries member orders.
    if(settings.getInt("delegateID",0) == 9 || settings.getInt("delegateID",0) < 4) {
      myOrders = prepopDB.getRedeemedOrders("SELECT orderID FROM ordersMemberSupplier WHERE Redeemed > 0 AND supplierUser = '"+ settings.getString("foreignID","xyz").replace("'","''")+"' ;");
    } else {
      myOrders = prepopDB.getRedeemedOrders("SELECT orderID FROM ordersMemberSupplier WHERE Redeemed > 0 AND memberUser = '"+ settings.getString("foreignID","xyz").replace("'","''")+"' ;");
    }


    prepopDB.close();

    Realm myAgendaRealm = Realm.getDefaultInstance();
    try {

      // Declared outside the loop, so a non-session page reuses the day of the last session seen
      // before it, or an empty string if none came first.
      String dayString="";

      for ( int i = 0; i < agenda.length; i++) {
        if(agenda[i][3].equalsIgnoreCase("session")){
          // Reformats the stored timestamp from "yyyy-MM-dd HH:mm:ss" into weekday name, two-digit
          // day, short month and four-digit year, using UK locale names.
          SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.UK);

          // Change to desired output format
          SimpleDateFormat formatter = new SimpleDateFormat("EEEE dd MMM yyyy",Locale.UK);

          // On a parse failure the stack trace is printed and dayString keeps its previous value,
          // so the row is still inserted.
          try {
            dayString = formatter.format(simpledateformat.parse(agenda[i][11]));
          } catch (ParseException e) {
            e.printStackTrace();
          } catch (java.text.ParseException e) {
            e.printStackTrace();
          }

        }
        myAgendaRealm.beginTransaction();
        // Uses column 0 as the page id and column 33 as a second integer; both must parse as
        // integers or the exception leaves the method.
        myAgendaRealm.insertOrUpdate(new MyAgendaRealm(
                Integer.parseInt(agenda[i][0]),
                1,
                dayString,
                agenda[i][11],
                "",
                Integer.parseInt(agenda[i][33]),
                "",
                "",
                "",
                ""
        ));
        myAgendaRealm.commitTransaction();
      }

      // Only the order id is known here, so the other fields are filled with zeros and empty
      // strings.
      for ( int i = 0; i < myOrders.length; i++) {
        myAgendaRealm.beginTransaction();
        myAgendaRealm.insertOrUpdate(new MyOrdersRealm(
                Integer.parseInt(myOrders[i][0]),
                0,
                0,
                0,
                "",
                "",
                ""
        ));
        myAgendaRealm.commitTransaction();
      }

    } finally {
      // Runs even when a parse error escapes, so the Realm instance opened on this thread is
      // always released.
      myAgendaRealm.close();
      Log.e("Constraints", "run: myagenda prepopulated finished");
    }

  }

  /**
   * Copies the event's UI label strings from the downloaded database into preferences, one key per
   * label, so screens can read translated text without opening the database.
   */
  public void setLanguages(){
    db = new DatabaseHelper(ctxt,  settings.getString("dataPath",""));
    db.openDataBase();

    // Defaults to event 1 when no eventID is stored; the array must have at least 91 entries or an
    // index exception stops the method before commit, leaving all labels unchanged.
    String[] languageArray = db.getLanguage(settings.getInt("eventID",1));
    db.close();

    SharedPreferences.Editor editor = settings.edit();

    editor.putString("addANote",languageArray[0]);
    editor.putString("add",languageArray[1]);
    editor.putString("AddToMyAgenda",languageArray[2]);
    editor.putString("AddToContacts",languageArray[3]);
    editor.putString("AddToBriefcase",languageArray[4]);
    editor.putString("Back",languageArray[5]);
    editor.putString("Next",languageArray[6]);
    editor.putString("Edit",languageArray[7]);
    editor.putString("Call",languageArray[8]);
    editor.putString("Cancel",languageArray[9]);
    editor.putString("Delete",languageArray[10]);
    editor.putString("Done",languageArray[11]);
    editor.putString("Email",languageArray[12]);
    editor.putString("Save",languageArray[13]);
    editor.putString("Search",languageArray[14]);
    editor.putString("Submit",languageArray[15]);
    editor.putString("Send",languageArray[16]);
    editor.putString("print",languageArray[17]);
    editor.putString("ViewMap",languageArray[18]);
    editor.putString("ViewBriefcase",languageArray[19]);
    editor.putString("ViewAllMessages",languageArray[20]);
    editor.putString("ViewAllContacts",languageArray[21]);
    editor.putString("ViewAll",languageArray[22]);
    editor.putString("View",languageArray[23]);
    editor.putString("WelcomeLoadingData",languageArray[24]);
    editor.putString("SelectTheDay",languageArray[25]);
    editor.putString("SelectChosenSession",languageArray[26]);
    editor.putString("Login",languageArray[27]);
    editor.putString("OK",languageArray[28]);
    editor.putString("Help",languageArray[29]);
    editor.putString("Cancel",languageArray[30]);
    editor.putString("MyAgenda",languageArray[31]);
    editor.putString("AddAgenda",languageArray[32]);
    editor.putString("RemoveAgenda",languageArray[33]);
    editor.putString("Question",languageArray[34]);
    editor.putString("Qname",languageArray[35]);
    editor.putString("Qcomp",languageArray[36]);
    editor.putString("Qquestin",languageArray[37]);
    editor.putString("Qerror",languageArray[38]);
    editor.putString("QerrorText",languageArray[39]);
    editor.putString("myAgendaVoting",languageArray[40]);
    editor.putString("myAgendaFeedback",languageArray[41]);
    editor.putString("myAgendaQuestion",languageArray[42]);
    editor.putString("loginHelpTitle",languageArray[43]);
    editor.putString("loginHelpText",languageArray[44]);
    editor.putString("loginError",languageArray[45]);
    editor.putString("loginErrorText",languageArray[46]);
    editor.putString("submissionSuccessHeader",languageArray[47]);
    editor.putString("submissionSuccessQuestion",languageArray[48]);
    editor.putString("saveDocumentTitle",languageArray[49]);
    editor.putString("documentSaved",languageArray[50]);
    editor.putString("documentRemoved",languageArray[51]);
    editor.putString("documentExists",languageArray[52]);
    editor.putString("furtherDocOptions",languageArray[53]);
    editor.putString("DeviceCalendarUpdated",languageArray[54]);
    editor.putString("SelectTheForm",languageArray[55]);
    editor.putString("SearchCategorySpeaker",languageArray[56]);
    editor.putString("SearchCategorySponsors",languageArray[57]);
    editor.putString("SearchResultsFor",languageArray[58]);
    editor.putString("notesDocs",languageArray[59]);
    editor.putString("notesProgram",languageArray[60]);
    editor.putString("notesGeneral",languageArray[61]);
    editor.putString("sendNotes",languageArray[62]);
    editor.putString("sendNotesText",languageArray[63]);
    editor.putString("noInternetText",languageArray[64]);
    editor.putString("submissionSuccessNotes",languageArray[65]);
    editor.putString("submissionSuccessDocs",languageArray[66]);
    editor.putString("submissionErrorQuestion",languageArray[67]);
    editor.putString("submissionErrorHeader",languageArray[68]);

    editor.putString("noNotes",languageArray[69]);
    editor.putString("saveError",languageArray[70]);
    editor.putString("noteNotSaved",languageArray[71]);
    editor.putString("noteSaveError",languageArray[72]);
    editor.putString("noteSaveSuccess",languageArray[73]);
    editor.putString("enterNote",languageArray[74]);

    editor.putString("sendDocuments",languageArray[75]);
    editor.putString("sendDocumentsText",languageArray[76]);

    editor.putString("savedDocumentsHeader",languageArray[77]);
    editor.putString("savedDocumentsInfo",languageArray[78]);

    editor.putString("searchResults",languageArray[79]);
    editor.putString("allDocuments",languageArray[80]);

    editor.putString("selfieAlreadySubmitted",languageArray[81]);
    editor.putString("selfieAlreadySubmittedText",languageArray[82]);

    editor.putString("selfieError",languageArray[83]);
    editor.putString("selfieErrorText",languageArray[84]);

    editor.putString("selectSession",languageArray[85]);
    editor.putString("noEmailAccountFound",languageArray[86]);
    editor.putString("profiles",languageArray[87]);
    editor.putString("relateddocs",languageArray[88]);
    editor.putString("relatedcontent",languageArray[89]);
    editor.putString("Qemail",languageArray[90]);

    // One commit writes every label at once, so readers never see a partial set from this run.
    editor.commit();
  }

  /**
   * Starts the image download pass on the default serial executor.
   */
  public void checkImages(){
    new downloadImages().execute();
  }

  /**
   * Reports the shared flag set by whichever download task last wrote it.
   */
  public Boolean downloadCompleted(){
    return downloadCompleted;
  }

  public Boolean downloadNoneCompleted(){
    return downloadNoneCompleted;
  }

  public void sendRegistration(){
    sendRegistrationAsync sendReg= new sendRegistrationAsync();
    sendReg.execute();
  }

  /**
   * Returns the same style whatever name is passed in.
   */
  public int getThemeID(String themeID){
    return R.style.AppTheme;
  }

  /**
   * Decides whether a target file stays inside the app's data folder after resolving "..",
   * symlinks and similar, so database entries cannot send downloads elsewhere.
   */
  private boolean isInDataPath(File file) throws IOException {
    String dataPath = settings.getString("dataPath","none");
    File base = new File(dataPath).getCanonicalFile();
    // When dataPath does not end with a separator its last segment is treated as a file-name
    // prefix, so the folder holding it becomes the base.
    if (!dataPath.isEmpty() && !dataPath.endsWith("/") && !dataPath.endsWith(File.separator)) {
      base = base.getParentFile();
    }
    // getParentFile returns null when the canonical path is a filesystem root, and such a base is
    // rejected.
    if (base == null) {
      return false;
    }
    String basePath = base.getPath();
    // Appending the separator stops a sibling folder that shares the prefix from matching; for
    // example base ".../app_a/" does not match ".../app_ab/x.png".
    if (!basePath.endsWith(File.separator)) {
      basePath += File.separator;
    }
    return file.getCanonicalPath().startsWith(basePath);
  }

  /**
   * Downloads every image, PDF and HTML file named in the local database that is not already on
   * disk, category by category, from CMS_URL into dataPath.
   */
  class downloadImages extends AsyncTask<String, String, String>{

    @Override
    protected String doInBackground(String... arg0) {
      // Becomes "success" only if every category finishes; any exception, including an IOException
      // from isInDataPath, skips all remaining categories and returns "error".
      String result="";
      try {
        DownloadManager downloadTask = new DownloadManager();
        DatabaseHelper imageDB = new DatabaseHelper(ctxt,  settings.getString("dataPath","none"));
        imageDB.openDataBase();

        String[] mainBanner = imageDB.getMainBanner();
        File checkFile;
        String fileName;
        Log.d("FileDownload","mainBanner");
        for ( int i = 0; i < mainBanner.length; i++) {
          // Strips every "/uploads/" so the file lands directly under dataPath, while the URL
          // keeps the original path; for example "/uploads/a/b.png" is saved as dataPath plus
          // "a/b.png" and fetched from CMS_URL plus "/uploads/a/b.png".
          fileName = mainBanner[i].replace("/uploads/","");
          checkFile = new File(settings.getString("dataPath","none")+fileName);
          // The existence test runs first, so the canonical-path check is only paid for files that
          // would be downloaded.
          if(!checkFile.exists() && isInDataPath(checkFile)){
            downloadTask.DownloadFromUrl(settings.getString("CMS_URL","none")+mainBanner[i], fileName, ctxt);
          }
        }

        String[] navBanners = imageDB.getNavBanners();
        Log.d("FileDownload","navBanners");
        for ( int i = 0; i < navBanners.length; i++) {
          fileName = navBanners[i].replace("/uploads/","");
          checkFile = new File(settings.getString("dataPath","none")+fileName);
          if(!checkFile.exists() && isInDataPath(checkFile)){
            downloadTask.DownloadFromUrl(settings.getString("CMS_URL","none")+navBanners[i], fileName, ctxt);
          }
        }

        // Reuses the navBanners array for background images; the loop body is the same as the one
        // above.
        navBanners = imageDB.downloadBackgrounds();
        for ( int i = 0; i < navBanners.length; i++) {
          fileName = navBanners[i].replace("/uploads/","");
          checkFile = new File(settings.getString("dataPath","none")+fileName);
          if(!checkFile.exists() && isInDataPath(checkFile)){
            downloadTask.DownloadFromUrl(settings.getString("CMS_URL","none")+navBanners[i], fileName, ctxt);
          }
        }

        // Item images and item icons below are limited to the stored eventID, which defaults to 1.
        String[] itemImages = imageDB.getItemImages(settings.getInt("eventID",1));
        Log.d("FileDownload","itemImages");
        for ( int i = 0; i < itemImages.length; i++) {
          fileName = itemImages[i].replace("/uploads/","");
          checkFile = new File(settings.getString("dataPath","none")+fileName);
          if(!checkFile.exists() && isInDataPath(checkFile)){
            downloadTask.DownloadFromUrl(settings.getString("CMS_URL","none")+itemImages[i], fileName, ctxt);
          }
        }

        itemImages = imageDB.getItemIconImages(settings.getInt("eventID",1));
        Log.d("FileDownload","itemIconImages");
        for ( int i = 0; i < itemImages.length; i++) {
          fileName = itemImages[i].replace("/uploads/","");
          checkFile = new File(settings.getString("dataPath","none")+fileName);
          if(!checkFile.exists() && isInDataPath(checkFile)){
            downloadTask.DownloadFromUrl(settings.getString("CMS_URL","none")+itemImages[i], fileName, ctxt);
          }
        }

        String[] eventIcons = imageDB.getEventIcon();
        Log.d("FileDownload","eventIcon");
        for ( int i = 0; i < eventIcons.length; i++) {
          fileName = eventIcons[i].replace("/uploads/","");
          checkFile = new File(settings.getString("dataPath","none")+fileName);
          if(!checkFile.exists() && isInDataPath(checkFile)){
            downloadTask.DownloadFromUrl(settings.getString("CMS_URL","none")+eventIcons[i], fileName, ctxt);
          }
        }

        String[] userImages = imageDB.getUserImages(settings.getInt("eventID",1));
        Log.d("FileDownload","userImages");
        for ( int i = 0; i < userImages.length; i++) {
          String myFileName = userImages[i].replace("/uploads/","");
          File checkFile2 = new File(settings.getString("dataPath","none")+myFileName);
          // Here the path check comes first, so an entry outside the data folder is skipped even
          // if the file exists.
          if(!isInDataPath(checkFile2)){
            continue;
          }
          if(!checkFile2.exists()){
            downloadTask.DownloadFromUrl(settings.getString("CMS_URL","none")+userImages[i], myFileName, ctxt);
          } else {
            // The exhibition plan image and HTML are fetched again even when present, so edits on
            // the server reach devices that already hold a copy.
            if(myFileName.contains("exhibitionplan.jpg") || myFileName.contains("exhibition.html") ) {
              downloadTask.DownloadFromUrl(settings.getString("CMS_URL", "none") + userImages[i], myFileName, ctxt);
            }
          }
        }

        String[] pageImages = imageDB.getPageImages(settings.getInt("eventID",1));
        Log.d("FileDownload","pageImages");
        for ( int i = 0; i < pageImages.length; i++) {
          fileName = pageImages[i].replace("/uploads/","");
          checkFile = new File(settings.getString("dataPath","none")+fileName);
          if(!checkFile.exists() && isInDataPath(checkFile)){
            downloadTask.DownloadFromUrl(settings.getString("CMS_URL","none")+pageImages[i], fileName, ctxt);
          }
        }

        pageImages = imageDB.getPageThumbImages(settings.getInt("eventID",1));
        Log.d("FileDownload","pageThumbImages");
        for ( int i = 0; i < pageImages.length; i++) {
          fileName = pageImages[i].replace("/uploads/","");
          checkFile = new File(settings.getString("dataPath","none")+fileName);
          if(!checkFile.exists() && isInDataPath(checkFile)){
            downloadTask.DownloadFromUrl(settings.getString("CMS_URL","none")+pageImages[i], fileName, ctxt);
          }
        }

        String[] floorplanImages = imageDB.getFloorplanImages();
        Log.d("FileDownload","locationFile");
        for ( int i = 0; i < floorplanImages.length; i++) {
          fileName = floorplanImages[i].replace("/uploads/","");
          checkFile = new File(settings.getString("dataPath","none")+fileName);
          if(!checkFile.exists() && isInDataPath(checkFile)){
            downloadTask.DownloadFromUrl(settings.getString("CMS_URL","none")+floorplanImages[i], fileName, ctxt);
          }
        }

        String[] pageAbstract = imageDB.getAbstractPDFs(settings.getInt("eventID",1));
        Log.d("FileDownload","abstractPDF");
        for ( int i = 0; i < pageAbstract.length; i++) {
          fileName = pageAbstract[i].replace("/uploads/","");
          checkFile = new File(settings.getString("dataPath","none")+fileName);
          if(!checkFile.exists() && isInDataPath(checkFile)){
            downloadTask.DownloadFromUrl(settings.getString("CMS_URL","none")+pageAbstract[i], fileName, ctxt);
          }
        }

        imageDB.close();

        result = "success";

      } catch (Exception e){
        // The result is not read by any onPostExecute, so a failed pass is only visible as missing
        // files.
        result = "error";
      }
      return result;
    }
  }

  /**
   * Tells the server that this user's registration is complete by requesting a fixed URL; the
   * response is only logged.
   */
  class sendRegistrationAsync extends AsyncTask<String, String, String> {
    HttpURLConnection conn;
    BufferedReader reader = null;

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... arg0) {
      // The first replace removes a doubled slash when CMS_URL ends with "/"; the second fills an
      // empty stored token with "none". For example user 5 with token "" gives
      // ".../update/5//registrationStatus/1", which becomes
      // ".../update/5/none/registrationStatus/1".
      String myUrl = (settings.getString("CMS_URL","")+"/device/user/update/"+settings.getInt("userID",0)+"/"+settings.getString("token","none")+"/registrationStatus/1").replace("//device","/device").replace("//registrationStatus","/none/registrationStatus");
      // Create URL
      try {
        URL url = new URL(myUrl);
        // Create connection
        conn = (HttpURLConnection) url.openConnection();

        // HttpURLConnection defaults to GET; getInputStream throws IOException for HTTP error
        // statuses, which is caught and printed below.
        conn.connect();

        // Get the response
        InputStream stream = conn.getInputStream();
        reader = new BufferedReader(new InputStreamReader(stream));
        StringBuffer buffer = new StringBuffer();
        String line = "";

        while ((line = reader.readLine()) != null) {
          buffer.append(line+"\n");
          Log.d("Response: ", "> " + line);
        }

      } catch (MalformedURLException e) {
        e.printStackTrace();
      } catch (IOException e) {
        e.printStackTrace();
      } finally {
        if (conn != null) {
          conn.disconnect();
        }
        try {
          if (reader != null) {
            reader.close();
          }
        } catch (IOException e) {
          e.printStackTrace();
        }
      }

      // Returns "error" on every path, including success, and onPostExecute ignores the value.
      return "error";
    }

    @Override
    protected void onPostExecute(String result) {
    }

  }

  /**
   * Refreshes the downloaded SQLite database when it is missing or the server's release number is
   * higher, waits for the download, then loads labels, Realm data and images from it.
   */
  private class DownloadTaskAsync extends AsyncTask<String, String, String> {
    @Override
    protected String doInBackground(String... sUrl) {
      String result;
      try {
        // Starts a parallel release check whose onPostExecute will schedule getDownloads again in
        // 60 seconds, so the two keep re-arming each other; the newRelease value compared below
        // was written by an earlier check, not necessarily this one.
        checkRelease();
        DownloadManager downloadTask = new DownloadManager();
        File file = new File(settings.getString("dataPath","none")+"database-download.sqlite");
        // On first run there is no local copy, so the database is fetched without looking at
        // release numbers.
        if(!file.exists()){
          downloadTask.DownloadFromUrl(settings.getString("CMS_URL","")+"/"+settings.getString("PUBLIC_FOLDER","")+"/database-download.sqlite", "database-download.sqlite", ctxt);
        } else {
          // For example oldRelease 3 and newRelease 4 starts a download and stores 4 as
          // oldRelease; equal numbers skip the download and mark it complete.
          if(settings.getInt("oldRelease",0)<settings.getInt("newRelease",0)) {
            downloadTask.DownloadFromUrl(settings.getString("CMS_URL","")+"/"+settings.getString("PUBLIC_FOLDER","")+"/database-download.sqlite", "database-download.sqlite", ctxt);
            settings.edit();
            SharedPreferences.Editor editor = settings.edit();
            // oldRelease is updated as soon as the download starts, before it completes.
            editor.putInt("oldRelease", settings.getInt("newRelease",0));
            editor.commit();
          } else {
            downloadCompleted = true;
          }
        }

        // Busy-waits on the download manager until it reports the file is finished; this thread
        // does nothing else meanwhile.
        if(!downloadCompleted) {
          do {
            downloadCompleted = downloadTask.downloadComplete();
          }
          while (!downloadCompleted);
        }
        result = "success";
      } catch (Exception e){
        result = "error";
      }

      return result;
    }

    /**
     * Runs on the UI thread, so the database reads and Realm writes it triggers happen there too.
     */
    @Override
    protected void onPostExecute(String result) {
      if(result.equalsIgnoreCase("success")){
        try {
          // Any exception in this block is swallowed, and the image pass at the end is then
          // skipped.
          setLanguages();
          // With a real login method the user's conferences and agenda are copied into Realm; with
          // "none" there is no user to load data for.
          if(!settings.getString("userLoginMethod","email&password").equalsIgnoreCase("none")) {
            loadConferences();
            loadPrepopAgenda();
          } else{
            // The regSuccess444 flag makes the delayed MainActivity launch happen only once until
            // the flag is cleared.
            if(settings.getInt("regSuccess444",0)!=1) {

              SharedPreferences.Editor prefsEditor = settings.edit();
              prefsEditor.putInt("regSuccess444", 1);
              prefsEditor.commit();


            // The activity starts six seconds later on the Timer's own thread; that timer is never
            // cancelled.
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
              public void run() {
                ctxt.startActivity(new Intent(ctxt,MainActivity.class));
              }
            }, 6000);
            }
          }

          downloadImages downloadAsync = new downloadImages();
          downloadAsync.execute();
        } catch (Exception e){

        }
      }
    }
  }

  /**
   * Fetches the skin archive into dataPath if it is missing, waits for it, and for apps without a
   * login continues to the auth check.
   */
  private class DownloadSkinTask extends AsyncTask<String, String, String> {
    @Override
    protected String doInBackground(String... sUrl) {
      String result;
      try {
        DownloadManager downloadTask = new DownloadManager();
        File file = new File(settings.getString("dataPath","none")+"skin189.zip");
        // An existing archive is never refreshed; only its presence is checked.
        if(!file.exists()) {
          downloadTask.DownloadFromUrl(settings.getString("CMS_URL", "") + "/uploads/" + "skin189.zip", "skin189.zip", ctxt);
        } else {
          downloadCompleted = true;
        }
        if(!downloadCompleted){
          do {
            downloadCompleted = downloadTask.downloadComplete();
          } while (!downloadCompleted);
        }
        result = "success";

      }catch (Exception e){
        result="error";
      }
      return result;
    }

    @Override
    protected void onPostExecute(String result) {

      if(result.contains("success")) {
        // Only the "none" login method triggers checkAuth here, and that mode clears stored user
        // details and reports success without a network call.
        if(settings.getString("userLoginMethod","email&password").equalsIgnoreCase("none")){
          checkAuth();
        }
      }
    }
  }

  /**
   * Fetches the app configuration JSON, stores server addresses, keys, colours and the data folder
   * path in preferences, then starts the event listing and skin download.
   */
  private class getAppInfoAsync extends AsyncTask<String, Void, String> {

    @Override
    protected String doInBackground(String... id) {
      // Starts as "error" so the value reads as a failure unless a full response body is read.
      String line="error";
      HttpURLConnection connection = null;
      BufferedReader reader = null;
      try {
        URL url = new URL(id[0]);
        connection = (HttpURLConnection) url.openConnection();
        // Waits up to 15 seconds to connect and 10 seconds between reads before the IOException
        // path sets "error".
        connection.setReadTimeout(10000);
        connection.setConnectTimeout(15000);
        // Sent as a POST with output enabled, but no body is written before the response is read.
        connection.setRequestMethod("POST");
        connection.setDoInput(true);
        connection.setDoOutput(true);
        connection.connect();

        InputStream stream = connection.getInputStream();
        reader = new BufferedReader(new InputStreamReader(stream));
        StringBuffer buffer = new StringBuffer();
        while((line = reader.readLine()) != null)
        {
          buffer.append(line+"\n");
        }

        line = buffer.toString();

      } catch (MalformedURLException e) {
        line = "error";
        e.printStackTrace();
      } catch (IOException e) {
        line = "error";
        e.printStackTrace();
      } finally {
        if (connection != null) {
          connection.disconnect();
        }
        try {
          if (reader != null) {
            reader.close();
          }
        } catch (IOException e) {
          e.printStackTrace();
        }
      }

      // Retry once against the fallback address when no usable response came back
      if(line.contains("error") && !id[0].startsWith("https://config.example/")) {
        // The retry runs as a separate task with its own onPostExecute; this task still returns
        // "error", so its own onPostExecute does nothing.
        setAppinfo("https://config.example/w3e4r5t6/spaidResponse.php?appID=" + settings.getInt("currentAppID", 0));
      }

      return line;
    }

    @Override
    protected void onPostExecute(String result){
      // A body without "CMS_URL" is ignored; a missing key inside the JSON throws JSONException
      // before commit, so none of the values are saved.
      if(result.contains("CMS_URL")) {
        try {
          loginData = new JSONObject(result);
          SharedPreferences.Editor editor = settings.edit();
          editor.putString("CONFERENCE_URL",  loginData.getString("CMS_URL")+ "/uploads/conferenceInfo.sqlite");
          editor.putString("CHAT_PREFIX",  loginData.getString("CHAT_PREFIX"));
          editor.putString("CONTENT_URL",  "");
          editor.putString("CMS_URL",  loginData.getString("CMS_URL"));
          // The stored AppApiKey has a resource prefix, while the folder name below uses the raw
          // key.
          editor.putString("AppApiKey", ctxt.getString(R.string.appSecret)+loginData.getString("AppApiKey"));
          // Context.getDir creates the folder with an "app_" prefix, which is why dataPath below
          // is built as the resource path plus "app_" plus the raw key.
          ctxt.getDir(loginData.getString("AppApiKey"),Context.MODE_PRIVATE);
          editor.putString("PUBLIC_FOLDER", ctxt.getString(R.string.public_secret)+loginData.getString("PUBLIC_FOLDER"));
          editor.putString("IMAGEPATH", loginData.getString("CMS_URL")+ "/uploads/");
          editor.putString("eventAPIKey", loginData.getString("EventApiKey"));

          editor.putString("mainColor", loginData.getString("FONTCOLOR"));
          editor.putString("altColor", loginData.getString("ALTCOLOR"));
          editor.putString("headerColor", loginData.getString("HEADERCOLOR"));
          editor.putString("sideColor", loginData.getString("SIDECOLOR"));

          // Icon colour and font names are fixed here rather than taken from the server.
          editor.putString("iconColor", "#faa61a");
          editor.putString("mainFont", "Lato-Regular.ttf");
          editor.putString("mainBold", "Lato-Semibold.ttf");
          editor.putString("mainMedium", "Lato-Semibold.ttf");
          editor.putString("mainItalic", "Lato-Italic.ttf");

          editor.putString("dataPath",ctxt.getString(R.string.dataPath)+"app_"+loginData.getString("AppApiKey")+"/");

          editor.putInt("appTheme", getThemeID("Default"));

          // Marks that the configuration has been stored at least once.
          editor.putInt("appValuesSet444",1);
          editor.commit();

          // Both tasks use the default serial executor, so the event listing request finishes
          // before the skin download starts.
          setEventListing();
          getSkin();
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * Downloads the list of events, stores each one in Realm, records the login method and event
   * count, then opens either the event picker or the entry screen.
   */
  private class setEventListingTask extends AsyncTask<String, Void, String> {
    HttpURLConnection conn;
    BufferedReader reader = null;

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... arg0) {
      // Replaces the outer settings field, so every later read or write through this object uses
      // the "releaseInfo" preferences.
      settings = ctxt.getSharedPreferences("releaseInfo", Context.MODE_PRIVATE);
      DataLoader data= new DataLoader();
      String myUrl = settings.getString("CMS_URL","")+"/"+settings.getString("PUBLIC_FOLDER","")+"/allEvents.php";

      // Create URL
      try {
        URL url = new URL(myUrl);
        // Create connection
        conn = (HttpURLConnection) url.openConnection();

        conn.connect();

        // Get the response
        InputStream stream = conn.getInputStream();
        reader = new BufferedReader(new InputStreamReader(stream));
        StringBuffer buffer = new StringBuffer();
        String line = "";

        while ((line = reader.readLine()) != null) {
          buffer.append(line+"\n");
          Log.d("Response: ", "> " + line);
        }

        // Returns the body with each line ending in a newline; any failure falls through to
        // "error", which onPostExecute ignores.
        return buffer.toString();

      } catch (MalformedURLException e) {
        e.printStackTrace();
      } catch (IOException e) {
        e.printStackTrace();
      } finally {
        if (conn != null) {
          conn.disconnect();
        }
        try {
          if (reader != null) {
            reader.close();
          }
        } catch (IOException e) {
          e.printStackTrace();
        }
      }

      return "error";
    }

    @Override
    protected void onPostExecute(String result) {

      // Only a body mentioning eventStartDateTime is parsed, so an empty array never reaches the
      // code that reads element 0.
      if(result.contains("eventStartDateTime")) {
        try {
          JSONArray json = new JSONArray(result);
          for (int i = 0; i < json.length(); i++) {
            JSONObject c = json.getJSONObject(i);

            // Each event is written with its own Realm instance and transaction, so events before
            // a JSONException stay stored while the rest are skipped.
            Realm realm = Realm.getDefaultInstance();
            try {
              realm.beginTransaction();
              MyEventsRealm myEvent = new MyEventsRealm(
                      c.getInt("eventID"),
                      c.getInt("partialLogin"),
                      c.getInt("eventIsHolding"),
                      0,
                      c.getString("eventName"),
                      c.getString("eventShortDescription"),
                      c.getString("eventStartDateTime"),
                      c.getString("eventEndDateTime"),
                      c.getString("eventAPIKey"),
                      c.getString("eventIcon"),
                      c.getString("ActivationMessage"),
                      c.getString("attendeeIDMode"),
                      c.getString("eventHoldingURL")
              );
              realm.insertOrUpdate(myEvent);
              realm.commitTransaction();
            } finally {
              realm.close();
              Log.e("Constraints", "run: myEventsPopulated added");
            }
          }
          SharedPreferences.Editor editor = settings.edit();
          editor.putInt("userLoginMethod", 1);
          editor.putInt("eventCount", json.length());
          // The login method of the first event decides how sendAuthCheckAsync and the download
          // tasks treat the user.
          editor.putString("userLoginMethod", json.getJSONObject(0).getString("attendeeIDMode"));
          editor.commit();

          getSkin();

          // More than one event opens the selection screen; exactly one goes straight to the entry
          // screen with an empty activation message.
          if (json.length() > 1){
            Intent screenOpener = new Intent(ctxt, EventSelection.class);
            ctxt.startActivity(screenOpener);
          } else {
            Intent screenOpener = new Intent(ctxt, EnterScreen.class);
            screenOpener.putExtra("ActivationMessage","");
            ctxt.startActivity(screenOpener);
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * Asks the server for the current release number, stores it as newRelease, and schedules the
   * next getDownloads one minute later.
   */
  private class sendReleaseAsync extends AsyncTask<String, Void, String> {
    HttpURLConnection conn;
    BufferedReader reader = null;

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... arg0) {
      settings = ctxt.getSharedPreferences("releaseInfo", Context.MODE_PRIVATE);
      DataLoader data= new DataLoader();
      // Removes a doubled slash when CMS_URL ends with "/".
      String myUrl = (settings.getString("CMS_URL","")+"/device/api/release").replace("//device","/device");
      // Create URL
      try {
        URL url = new URL(myUrl);
        // Create connection
        conn = (HttpURLConnection) url.openConnection();

        conn.connect();

        // Get the response
        InputStream stream = conn.getInputStream();
        reader = new BufferedReader(new InputStreamReader(stream));
        StringBuffer buffer = new StringBuffer();
        String line = "";

        while ((line = reader.readLine()) != null) {
          // Lines are joined without newlines so the body can be parsed as one integer.
          buffer.append(line);
          Log.d("Response: ", "> " + line);
        }

        return buffer.toString();

      } catch (MalformedURLException e) {
        e.printStackTrace();
      } catch (IOException e) {
        e.printStackTrace();
      } finally {
        if (conn != null) {
          conn.disconnect();
        }
        try {
          if (reader != null) {
            reader.close();
          }
        } catch (IOException e) {
          e.printStackTrace();
        }
      }

      return "error";
    }

    @Override
    protected void onPostExecute(String result) {
      // Integer.parseInt requires the body to be a plain integer such as "12"; any other text
      // without "error" throws on the UI thread.
      if(!result.contains("error")) {
        settings.edit();
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("newRelease", Integer.parseInt(result));
        editor.commit();
      }
      // The delay applies whether the check succeeded or not, and cancelling inside run lets the
      // timer thread end after its single use.
      final Timer timer = new Timer();
      timer.schedule(new TimerTask() {
        public void run() {
          getDownloads();
          timer.cancel();
        }
      }, 60000);


    }

  }

  /**
   * Logs the user in by calling the auth-check endpoint that matches userLoginMethod and saves the
   * returned profile; the outcome is reported only through responseValue.
   */
  private class sendAuthCheckAsync extends AsyncTask<String, Void, String> {
    URL url = null;
    BufferedReader reader = null;

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... arg0) {
      String myUrl = "";

      // Each branch sends the trimmed, percent-encoded identifier, and for the two password modes
      // the password too, as query parameters alongside the event key.
      if (settings.getString("userLoginMethod", "none").equalsIgnoreCase("email&password")) {
        myUrl = ((settings.getString("CMS_URL", "off")+"/device/api/auth-check/?eventAPIKey=" + settings.getString("eventAPIKey", "off") + "&email=" + Uri.encode(emailString.trim()) + "&password=" + Uri.encode(pwString.trim())));
      } else if (settings.getString("userLoginMethod", "none").equalsIgnoreCase("email")) {
        myUrl = ((settings.getString("CMS_URL", "off")+"/device/api/auth-check/email/?eventAPIKey=" + settings.getString("eventAPIKey", "off") +  "&email=" + Uri.encode(emailString.trim())));
      } else if (settings.getString("userLoginMethod", "none").equalsIgnoreCase("username")) {
        myUrl = (settings.getString("CMS_URL", "off")+"/device/api/auth-check/username?eventAPIKey=" + settings.getString("eventAPIKey", "off") +"&username=" + Uri.encode(emailString.trim()));
      } else if (settings.getString("userLoginMethod", "none").equalsIgnoreCase("username&password")){
        myUrl= (settings.getString("CMS_URL", "bsmoff")+"/device/api/auth-check/username-password?eventAPIKey=" + settings.getString("eventAPIKey", "off") +"&username=" + Uri.encode(emailString.trim())+"&password="+Uri.encode(pwString.trim()));
      } else if (settings.getString("userLoginMethod", "none").equalsIgnoreCase("code")) {
        myUrl = ((settings.getString("CMS_URL", "off")+"/device/api/auth-check/code?eventAPIKey=" + settings.getString("eventAPIKey", "off") +"&code=" + Uri.encode(emailString.trim())));
      } else if (settings.getString("userLoginMethod", "none").equalsIgnoreCase("eventPassword")) {
        myUrl = ((settings.getString("CMS_URL", "off")+"/device/api/auth-check/eventPassword?eventAPIKey=" + settings.getString("eventAPIKey", "off") +"&eventPassword=" + Uri.encode(emailString.trim())));
      } else if (settings.getString("userLoginMethod", "none").equalsIgnoreCase("userPassword")) {
        myUrl = ((settings.getString("CMS_URL", "off")+"/device/api/auth-check/userPassword?eventAPIKey=" + settings.getString("eventAPIKey", "off") +"&userPassword=" + Uri.encode(emailString.trim())));
      } else {
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("userID", 0);
        editor.putString("chatIDComplete", "none");
        editor.putString("token", "");
        editor.putString("lastName", "");
        editor.putString("username", "");
        editor.putInt("showEmail", 0);
        editor.putInt("chatDisplay", 0);
        editor.putString("firstName", "");
        editor.commit();
        responseValue = "success";
        return "success";
      }

      HttpURLConnection conn = null;
      // Create URL
      try {
        url = new URL(myUrl);
        // Create connection
        conn = (HttpURLConnection) url.openConnection();

        conn.connect();

        // Get the response
        InputStream stream = conn.getInputStream();
        reader = new BufferedReader(new InputStreamReader(stream));
        StringBuffer buffer = new StringBuffer();
        String line = "";

        while ((line = reader.readLine()) != null) {
          buffer.append(line + "\n");
        }

        String myStringOfJson = buffer.toString();

        // A body without "userAPIKey" counts as a failed login, whatever else it contains.
        if (myStringOfJson.contains("userAPIKey")) {
          try {
            loginData = new JSONObject(myStringOfJson);
            SharedPreferences.Editor editor = settings.edit();
            editor.putInt("userID", Integer.parseInt(loginData.getString("userID")));
            // Builds the chat id from resource strings and the numeric user id, as prefix, dash,
            // id, "@", domain.
            editor.putString("chatIDComplete", ctxt.getString(R.string.chatPrefix)+"-" + Integer.parseInt(loginData.getString("userID")) +"@"+ ctxt.getString(R.string.chatDomain));
            editor.putString("token", loginData.getString("userAPIKey"));
            editor.putString("lastName", loginData.getString("lastName"));
            editor.putString("username", loginData.getString("username"));
            // Both flags default to 0 and become 1 only when the server's value contains "true".
            editor.putInt("showEmail", 0);
            editor.putInt("chatDisplay", 0);
            if (loginData.getString("showEmail").contains("true")) {
              editor.putInt("showEmail", 1);
            }
            if (loginData.getString("chatDisplay").contains("true")) {
              editor.putInt("chatDisplay", 1);
            }
            editor.putString("firstName", loginData.getString("firstName"));
            editor.putString("foreignID", loginData.getString("foreignID"));
            // Setting regSuccess444 here stops DownloadTaskAsync from scheduling its delayed
            // MainActivity launch.
            editor.putInt("regSuccess444", 1);
            editor.commit();

            responseValue = "success";
          } catch (JSONException e) {
            responseValue = "failed";
            e.printStackTrace();
          }
        } else {
          responseValue = "failed";
        }

      } catch (MalformedURLException e) {
        responseValue = "failed";
        e.printStackTrace();
      } catch (IOException e) {
        responseValue = "failed";
        e.printStackTrace();
      } finally {
        if (conn != null) {
          conn.disconnect();
        }
        try {
          if (reader != null) {
            reader.close();
          }
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
      // The network path always returns "error"; callers must read authenticationResponse for the
      // real result.
      return "error";
    }

    @Override
    protected void onPostExecute(String result) {
    }

  }

  /**
   * Registers the device's push token with the server for the current user; the response is only
   * logged.
   */
  private class sendTokenAsync extends AsyncTask<String, Void, String> {
    HttpURLConnection conn;
    BufferedReader reader = null;

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... arg0) {
      // Like the event listing task, switches the outer settings field to the "releaseInfo"
      // preferences before reading any values.
      settings = ctxt.getSharedPreferences("releaseInfo", Context.MODE_PRIVATE);
      DataLoader data= new DataLoader();
      // Builds the URL from AppApiKey, the stored devicetoken and userID, which defaults to 0 when
      // no user has logged in.
      String myUrl = settings.getString("CMS_URL","")+"/device/post/"+settings.getString("AppApiKey","")+"/"+settings.getString("devicetoken","")+"/FCM/"+ settings.getInt("userID",0);
      // Create URL
      try {
        URL url = new URL(myUrl);
        // Create connection
        conn = (HttpURLConnection) url.openConnection();

        conn.connect();

        // Get the response
        InputStream stream = conn.getInputStream();
        reader = new BufferedReader(new InputStreamReader(stream));
        StringBuffer buffer = new StringBuffer();
        String line = "";

        while ((line = reader.readLine()) != null) {
          buffer.append(line+"\n");
          Log.d("Response: ", "> " + line);
        }

      } catch (MalformedURLException e) {
        e.printStackTrace();
      } catch (IOException e) {
        e.printStackTrace();
      } finally {
        if (conn != null) {
          conn.disconnect();
        }
        try {
          if (reader != null) {
            reader.close();
          }
        } catch (IOException e) {
          e.printStackTrace();
        }
      }

      // Returns "error" on every path, and onPostExecute ignores it.
      return "error";
    }

    @Override
    protected void onPostExecute(String result) {
    }

  }

}
