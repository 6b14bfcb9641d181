/*
 * Reads an event app's content out of an existing SQLite file and returns each result as plain
 * String arrays. The content covers menus, banners, sponsor graphics, pages, users, orders,
 * notifications and language strings. The constructor stores the file's folder in a static path;
 * openDataBase must run before any query method, because every query goes through the myDataBase
 * handle it sets, and close releases that handle. Image queries read the screen width from the
 * stored Context and switch column sets above 1450 pixels, and several navigation queries filter
 * items by a user type kept in preferences. Most query methods run one raw query, copy its rows
 * into a freshly sized array and close the cursor before returning.
 */
package lib.dem.conference2012.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.DisplayMetrics;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

public class DatabaseHelper extends SQLiteOpenHelper{ 
	 
    //Directory of the database file, set by the constructor.
    private static String DB_PATH = "";
    
    /**
     * Appended to DB_PATH to form the full file path, so dbDir must end with a path separator; for
     * example "/some/dir/" gives "/some/dir/database-download.sqlite". The same name is also
     * handed to SQLiteOpenHelper in the constructor.
     */
    private static String DB_NAME = "database-download.sqlite";
 
    /**
     * Set by openDataBase and dereferenced by every query method, so it stays null, and any query
     * call fails, until openDataBase has succeeded. close() closes it only when it is non-null.
     */
    private SQLiteDatabase myDataBase; 
 
    /**
     * Read for the screen width that picks between image columns, and for the "releaseInfo"
     * preferences that hold the user type used by the navigation and search filters.
     */
    private final Context myContext;
 
    /**
     * Constructor
     * Keeps a reference to the passed context, used to read display metrics and preferences.
     * @param context	the application context
     * @param dbDir		the directory containing the database file
     */
    public DatabaseHelper(Context context, String dbDir) {
 
    	// Passes version 1 and a null cursor factory to SQLiteOpenHelper. onCreate and onUpgrade
    	// are empty, so the helper never builds or migrates a schema, and the file must already
    	// hold every table queried below.
    	super(context, DB_NAME, null, 1);
        this.myContext = context;
        // DB_PATH is static, so constructing another helper with a different dbDir changes the
        // path that any later openDataBase call uses, on every instance.
        DB_PATH = dbDir;
    }	
    
    /**
     * Opens the file at DB_PATH + DB_NAME directly rather than through getReadableDatabase or
     * getWritableDatabase, and stores the handle in myDataBase. This must be called before any of
     * the query methods below.
     */
    public void openDataBase() throws SQLException{
    	//Open the database
        String myPath = DB_PATH + DB_NAME;
    	// The flags hold only NO_LOCALIZED_COLLATORS. Without CREATE_IF_NECESSARY, a missing file
    	// raises an exception instead of producing an empty database; OPEN_READWRITE is zero, so
    	// the handle is opened read-write.
    	myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    }
 
		/*
		 *	Method:			close()
		 *	Description:	This closes the current database instance
		 *	Arguments:		none
		 *	Returns:		none
		*/
 		@Override
		public synchronized void close() {
 
    	    // myDataBase is still null when openDataBase was never called or threw, hence the
    	    // guard before closing it.
    	    if(myDataBase != null)
    		    myDataBase.close();
 
    	    // super.close() releases any database that SQLiteOpenHelper opened itself; that is
    	    // separate from the handle closed just above.
    	    super.close();
 
		}
			
 		
/*****
 * 
 * 
 * 
 *  METHODS TO RETRIEVE DATA FROM THE DATABASE
 * 
 * 
 * 
 * 
 * 
 */ 	
 		/*
		 *	Method:			getMainBanner()
		 *	Description:	This selects the main menu banner
		 *	Arguments:		none
		 *	Returns:		String[]			The array containing the main menu banner URLs
		 */
		public String[] getMainBanner(){

			// The width is read once and used both to choose the query and to choose which column
			// to read, so the column read always matches the column selected. For example, a width
			// of 1536 selects menuImageIPad, while 1080, or exactly 1450, selects menuImage.
			DisplayMetrics metrics = myContext.getResources().getDisplayMetrics();
			int width = metrics.widthPixels;
			
			String query = null;
			
			if(width > 1450){
				// DISTINCT drops repeated URLs and the LIKE keeps only values containing
				// "/uploads/". Rows come newest updated_at first, so index 0 of the result is the
				// most recently updated banner.
				query = "SELECT DISTINCT menuImageIPad FROM menus WHERE menuImageIPad LIKE '%/uploads/%' ORDER by updated_at DESC;";
			}else{
				query = "SELECT DISTINCT menuImage FROM menus WHERE menuImage LIKE '%/uploads/%' ORDER by updated_at DESC;";
			}
			
			Cursor cursor = this.myDataBase.rawQuery(query, null);
			
			// The array is sized from the row count before iterating, so it holds exactly one slot
			// per returned row. With no rows the result is an empty array, never null.
			String[] uploadImgURL = new String[cursor.getCount()];
			
			
			int i = 0;
			
			// moveToFirst returns false on an empty result, which skips the do-while entirely.
			// Without this check the loop body would read from a cursor positioned before the
			// first row.
			if (cursor.moveToFirst()) {
			    do {
			    	if(width > 1450){
			    		uploadImgURL[i] = cursor.getString(cursor.getColumnIndex("menuImageIPad"));
			    	}else{
			    		uploadImgURL[i] = cursor.getString(cursor.getColumnIndex("menuImage"));

			    	}
			    	
			    	i++;
			    } while (cursor.moveToNext());
			}
			
  	      	// The cursor is closed only after every row has been copied into the array. The same
  	      	// copy-then-close sequence ends each query method below.
  	      	if ((cursor != null) && !cursor.isClosed()) {
		          cursor.close();
		      }
 
			return uploadImgURL;
		}	
 		/*
		 *	Method:			getNavBanners()
		 *	Description:	This selects the navigation menu banner URLs
		 *	Arguments:		none
		 *	Returns:		String[]			The array containing the navigation banner URLs
		 */	public String[] getNavBanners(){

			// Uses the same width rule as getMainBanner, but reads bottomGraphics and orders by
			// menuID descending, so banners of higher menu IDs come first.
			DisplayMetrics metrics = myContext.getResources().getDisplayMetrics();
			int width = metrics.widthPixels;
			
			String query = null;
			
			if(width > 1450){
				// Only values containing "/uploads/" pass the LIKE filter, and DISTINCT keeps one
				// copy of a file used by several menus.
				query = "SELECT DISTINCT filenameIPad FROM bottomGraphics WHERE filenameIPad LIKE '%/uploads/%' ORDER by menuID DESC;";
			}else{
				query = "SELECT DISTINCT filename FROM bottomGraphics WHERE filename LIKE '%/uploads/%' ORDER by menuID DESC;";
			}
			
			Cursor cursor =  this.myDataBase.rawQuery(query, null);
			
			String[] uploadImgURL = new String[cursor.getCount()];
			
			int i = 0;
			
			if (cursor.moveToFirst()) {
			    do {
			    	if(width > 1450){
			    		uploadImgURL[i] = cursor.getString(cursor.getColumnIndex("filenameIPad"));
			    	}else{
			    		uploadImgURL[i] = cursor.getString(cursor.getColumnIndex("filename"));

			    	}
			    	
			    	i++;
			    } while (cursor.moveToNext());
			} 
			if ((cursor != null) && !cursor.isClosed()) {
	          cursor.close();
	      	}
  	      	
 
			return uploadImgURL;
		} 		

	    public String[] getUserImages(Integer eventID){

			// The join yields one row per usersToEvents link for eventID, so a user linked to the
			// event twice contributes two entries. The ID is concatenated into the SQL text; a
			// null Integer becomes "eventID = null", which matches no row in SQLite, giving an
			// empty array.
			String query = "SELECT a.pictureURL FROM users a INNER JOIN usersToEvents b ON a.id = b.userID WHERE b.eventID = " + eventID +";";
			
			Cursor cursor =  this.myDataBase.rawQuery(query, null);
			
			String[] images = new String[cursor.getCount()];
			
			if (cursor.moveToFirst()) {
				int i = 0;
			    do {
			    	// Copies the picture URL as stored, including a null when the column is empty
			    	// for that user.
			    	images[i] = cursor.getString(cursor.getColumnIndex("pictureURL"));
			    	i++;
			    } while (cursor.moveToNext());
			}
  	      	if ((cursor != null) && !cursor.isClosed()) {
		          cursor.close();
		      }
 
			return images;
		}  
	    
	    public String[] getUserThumbImages(Integer eventID){

			// Uses the same join and filter as getUserImages but reads pictureThumbURL. Neither
			// query has an ORDER BY, so entries follow the order in which SQLite returns the
			// joined rows.
			String query = "SELECT a.pictureThumbURL FROM users a INNER JOIN usersToEvents b ON a.id = b.userID WHERE b.eventID = " + eventID +";";
			
			Cursor cursor =  this.myDataBase.rawQuery(query, null);
			
			String[] images = new String[cursor.getCount()];
			
			if (cursor.moveToFirst()) {
				int i = 0;
			    do {
			    	images[i] = cursor.getString(cursor.getColumnIndex("pictureThumbURL"));
			    	i++;
			    } while (cursor.moveToNext());
			}
  	      	if ((cursor != null) && !cursor.isClosed()) {
		          cursor.close();
		      }
 
			return images;
		} 
		
 /*		/*
		 *	Method:			getMenuItemSponsor(Integer menuID)
		 *	Description:	This selects the attributes for a navigation item sponsor banner URL
		 *	Arguments:		Integer menuID			The menuID pertaining to the main menu
		 *			
		 *	Returns:		String[]				The array containing the banner URL and other values
		 */
		public String[] getMenuItemSponsor(Integer menuID){

			// SELECT * is used because the loop reads the image column for the current width,
			// menuID and webURL from the same row.
			String query = "SELECT * FROM bottomGraphics WHERE menuID = " + menuID + ";";
		
      	    Cursor cursor = this.myDataBase.rawQuery(query, null);
      	    // Fixed four-slot layout: [0] and [1] both hold the image for the current width, [2]
      	    // holds the menuID as text and [3] holds webURL. If no row matches, all four stay
      	    // null.
      	    String[] uploadImgURL = new String[4];
		    
		    // Each row overwrites the same four slots, so with several matching rows only the last
		    // one returned survives.
		    if (cursor.moveToFirst()) {
			    do {
			    	
			    	DisplayMetrics metrics = myContext.getResources().getDisplayMetrics();
			    	int width = metrics.widthPixels;
			    	
			    	// The width is read inside the loop on every row. For example, a width of 2048
			    	// fills slots 0 and 1 from filenameIPad.
			    	if(width > 1450){
			    		uploadImgURL[0] = cursor.getString(cursor.getColumnIndex("filenameIPad"));
			    		uploadImgURL[1] = cursor.getString(cursor.getColumnIndex("filenameIPad"));
			    	}else{
			    		uploadImgURL[0] = cursor.getString(cursor.getColumnIndex("filename"));
			    		uploadImgURL[1] = cursor.getString(cursor.getColumnIndex("filename"));
			    	}
			    	
			    	uploadImgURL[2] = Integer.toString(cursor.getInt(cursor.getColumnIndex("menuID")));
			    	uploadImgURL[3] = cursor.getString(cursor.getColumnIndex("webURL"));
			    	
			    } while (cursor.moveToNext());
		    }
		    
		    if ((cursor != null) && !cursor.isClosed()) {
		          cursor.close();
		    }

			return uploadImgURL;
			
		} 
		
 /*		/*
		 *	Method:			getAbstractPDFs(Integer eventID)
		 *	Description:	This selects the PDFs associated with abstracts
		 *	Arguments:		Integer eventID			The eventID for the current event	
		 *			
		 *	Returns:		String[]				The array containing associated PDFs	 */

		public String[] getAbstractPDFs(Integer eventID){

			// Returns each abstract's internalURL for the event, one entry per row, in the order
			// SQLite returns them. An event with no abstracts gives an empty array.
			String query = "SELECT internalURL FROM abstracts WHERE eventID = "+eventID + ";";	

      	    Cursor cursor = this.myDataBase.rawQuery(query, null);
		    
      	    String[] uploadImgURL = new String[cursor.getCount()];
		    
		    if (cursor.moveToFirst()) {
			    int i = 0;
		    	do {
			    	uploadImgURL[i] = cursor.getString(cursor.getColumnIndex("internalURL"));
			    	i++;
			    } while (cursor.moveToNext());
		    }
		    
		    if ((cursor != null) && !cursor.isClosed()) {
		          cursor.close();
		    }	
			
			return uploadImgURL;
			
		} 
 
		public String[] getItemImages(Integer menuID){

			// The inner join keeps only menu items whose menuID has a matching menus row, and
			// there is no WHERE clause, so the result holds one itemImage per such item across all
			// menus.
			String query = "SELECT a.itemImage FROM menuItems a INNER JOIN menus b ON a.menuID = b.menuID;";	

      	    Cursor cursor = this.myDataBase.rawQuery(query, null);
		    
		    String[] uploadImgURL = new String[cursor.getCount()];
		    
		    if (cursor.moveToFirst()) {
			    int i = 0;
		    	do {
			    	uploadImgURL[i] = cursor.getString(cursor.getColumnIndex("itemImage"));
			    	i++;
			    } while (cursor.moveToNext());
		    }
		    
		    if ((cursor != null) && !cursor.isClosed()) {
		          cursor.close();
		    }	
			
			return uploadImgURL;
			
		} 
		
 /*
		 *	Method:			getImageLogoImages(Integer eventID)
		 *	Description:	This selects the company logo URLs of the users of an event
		 *	Arguments:		Integer eventID
		 *			
		 *	Returns:		String[]				The array containing company logo URLs
		 */

		public String[] getImageLogoImages(Integer eventID){

			// Uses the same users-to-event join as getUserImages, reading companylogoURL. One
			// entry per link row, with nulls kept for users without a logo.
			String query = "SELECT a.companylogoURL FROM users a INNER JOIN usersToEvents b ON a.id = b.userID WHERE b.eventID = "+eventID+";";
					
      	    Cursor cursor = this.myDataBase.rawQuery(query, null);
		    
		    String[] uploadImgURL = new String[cursor.getCount()];
		    
		    if (cursor.moveToFirst()) {
			    int i = 0;
		    	do {
			    	uploadImgURL[i] = cursor.getString(cursor.getColumnIndex("companylogoURL"));
			    	i++;
			    } while (cursor.moveToNext());
		    }
		    
		    if ((cursor != null) && !cursor.isClosed()) {
		          cursor.close();
		    }	
			
			return uploadImgURL;
			
		} 
/*
		 *	Method:			getItemIconImages()
		 *	Description:	This selects the menu item icon images
		 *	Arguments:		none used
		 *			
		 *	Returns:		String[]				The array containing icon images
		 */

		public String[] getItemIconImages(Integer menuID){
			
			// Uses the same join as getItemImages but reads itemIconImage, so for unchanged data
			// both methods return arrays of the same length.
			String query = "SELECT a.itemIconImage FROM menuItems a INNER JOIN menus b ON a.menuID = b.menuID;";

      	    Cursor cursor = this.myDataBase.rawQuery(query, null);
		    
		    String[] uploadImgURL = new String[cursor.getCount()];
		    
		    if (cursor.moveToFirst()) {
			    int i = 0;
		    	do {
			    	uploadImgURL[i] = cursor.getString(cursor.getColumnIndex("itemIconImage"));
			    	i++;
			    } while (cursor.moveToNext());
		    }
		    
		    if ((cursor != null) && !cursor.isClosed()) {
		          cursor.close();
		    }	
			
			return uploadImgURL;
			
		} 
		
		/*
		 *	Method:			getPageImages(Integer eventID)
		 *	Description:	This selects the main image URLs of the pages of an event
		 *	Arguments:		Integer eventID
		 *			
		 *	Returns:		String[]				The array containing image URLs
		 */

		public String[] getPageImages(Integer eventID){
					
			// One entry per page row of the event, read from pageMainImgURL. An event without
			// pages gives an empty array.
			String query = "SELECT pageMainImgURL FROM pages WHERE eventID = " + eventID + ";";	

      	    Cursor cursor = this.myDataBase.rawQuery(query, null);
		    
		    String[] uploadImgURL = new String[cursor.getCount()];
		    
		    if (cursor.moveToFirst()) {
			    int i = 0;
		    	do {
			    	uploadImgURL[i] = cursor.getString(cursor.getColumnIndex("pageMainImgURL"));
			    	i++;
			    } while (cursor.moveToNext());
		    }
		    
		    if ((cursor != null) && !cursor.isClosed()) {
		          cursor.close();
		      }
	
			return uploadImgURL;
					
		} 
	
		
		public String[] getPageThumbImages(Integer eventID){
			
			// Uses the same filter as getPageImages, so for the same eventID and unchanged data
			// the two arrays have the same length.
			String query = "SELECT pageThumbURL FROM pages WHERE eventID = " + eventID + ";";	

      	    Cursor cursor = this.myDataBase.rawQuery(query, null);
		    
		    String[] uploadImgURL = new String[cursor.getCount()];
		    
		    if (cursor.moveToFirst()) {
			    int i = 0;
		    	do {
			    	uploadImgURL[i] = cursor.getString(cursor.getColumnIndex("pageThumbURL"));
			    	i++;
			    } while (cursor.moveToNext());
		    }
		    
		    if ((cursor != null) && !cursor.isClosed()) {
		          cursor.close();
		      }
	
			return uploadImgURL;
					
		}	
		
 /*		/*
		 *	Method:			getMenuSponsor(Integer menuItemID)
		 *	Description:	This selects the sponsor graphic file name for a navigation item
		 *	Arguments:		Integer menuItemID		The menu item ID
		 *			
		 *	Returns:		String					The sponsor graphic file name
		 */
		public String getMenuSponsor(Integer menuItemID){

			// The width picks which graphic column to query and, later, which column to read,
			// keeping the two in step.
			DisplayMetrics metrics = myContext.getResources().getDisplayMetrics();
			int width = metrics.widthPixels;

			String query = null;
			
			if(width > 1450){
				// The join through sponsorGraphicsToMenuItems finds the graphics linked to one
				// menu item; menuItemID is concatenated into the SQL text.
				query = "SELECT a.ipadProGraphicURL FROM  sponsorGraphics a INNER JOIN sponsorGraphicsToMenuItems b ON a.sponsorGraphicID = b.sponsorGraphicID WHERE b.menuItemID = " + menuItemID + ";";
			}else{
				query = "SELECT a.iphone5GraphicURL FROM sponsorGraphics a INNER JOIN sponsorGraphicsToMenuItems b ON a.sponsorGraphicID = b.sponsorGraphicID WHERE b.menuItemID = " + menuItemID + ";";
			}
			
			Cursor cursor =  this.myDataBase.rawQuery(query, null);
			// An empty string is the result when no graphic is linked to the item.
			String storeURL = "";
			
			if (cursor.moveToFirst()) {
			    do {
			    	if(width > 1450){
			    		// Strips "/uploads/" so only the stored file name remains:
			    		// "/uploads/a.png" becomes "a.png". replace removes every occurrence, not
			    		// just a leading one. Each row overwrites storeURL, so the last linked
			    		// graphic wins.
			    		storeURL = cursor.getString(cursor.getColumnIndex("ipadProGraphicURL")).replace("/uploads/","");
			    	}else{
			    		storeURL = cursor.getString(cursor.getColumnIndex("iphone5GraphicURL")).replace("/uploads/","");
			    	}
			    	
			    } while (cursor.moveToNext());
		    }
			
			if ((cursor != null) && !cursor.isClosed()) {
		          cursor.close();
		    }

			return storeURL;
			
		} 		
		
 /*		/*
		 *	Method:			getAppBackground(Integer eventid)
		 *	Description:	This selects the background image for the application
		 *	Arguments:		Integer eventid			not used
		 *	Returns:		String					The background image file name
		 */
		public String getAppBackground(Integer eventid){

			// Joins events.MainSponsorAd to sponsorGraphics without a WHERE on events. With
			// several events in the file, several rows come back and the loop keeps the last one.
			DisplayMetrics metrics = myContext.getResources().getDisplayMetrics();
			int width = metrics.widthPixels;

			String query = null;
			
			if(width > 1450){
				query = "SELECT a.ipadProGraphicURL FROM  sponsorGraphics a INNER JOIN events b ON a.sponsorGraphicID = b.MainSponsorAd;";
			}else{
				query = "SELECT a.iphone5GraphicURL FROM sponsorGraphics a INNER JOIN events b ON a.sponsorGraphicID = b.MainSponsorAd ;";
			}
			
			Cursor cursor =  this.myDataBase.rawQuery(query, null);
			String storeURL = "";
			
			if (cursor.moveToFirst()) {
			    do {
			    	if(width > 1450){
			    		// Strips "/uploads/" as getMenuSponsor does; "" stays the result when no
			    		// event names a graphic.
			    		storeURL = cursor.getString(cursor.getColumnIndex("ipadProGraphicURL")).replace("/uploads/","");
			    	}else{
			    		storeURL = cursor.getString(cursor.getColumnIndex("iphone5GraphicURL")).replace("/uploads/","");
			    	}
			    	
			    } while (cursor.moveToNext());
		    }
			
			if ((cursor != null) && !cursor.isClosed()) {
		          cursor.close();
		    }

			return storeURL;
			
		} 
		
 /*		/*
		 *	Method:			getRedeemedOrders(String query)
		 *	Description:	This runs the given query and collects the order IDs
		 *	Arguments:		String query
		 *	Returns:		String[][]				The order IDs, or a single "0" if there are none
		 */
		public String [][] getRedeemedOrders(String query){
				
			// The caller supplies the whole SQL, which must return an orderID column because the
			// loop looks it up by name.
			Cursor cursor =  this.myDataBase.rawQuery(query, null);
			String[][] redeemed = null;
			
			// Zero rows still produce a one-row result holding "0", so callers always get at least
			// one entry. For example, 3 rows give a 3x1 array of IDs, while 0 rows give {{"0"}},
			// because moveToFirst then fails and nothing overwrites it.
			if(cursor.getCount() == 0) {
				redeemed = new String[1][1];
				redeemed[0][0] = "0";
			}else{
				redeemed = new String[cursor.getCount()][1];
			}

			if (cursor.moveToFirst()) {
			    int i = 0;
				do {
					// The integer orderID is stored as decimal text in column 0 of each row.
					redeemed[i][0] = Integer.toString(cursor.getInt(cursor.getColumnIndex("orderID")));
					i++;
				}while(cursor.moveToNext());
			}
			
			if ((cursor != null) && !cursor.isClosed()) {
		          cursor.close();
		    }				
			
			return redeemed;

		}
	
		
 		/*
		 *	Method:			getOrders(Integer isSupplier, String supplierCode, String scannedCode, String authCode)
		 *	Description:	This selects the order matching the logged in user and the scanned code
		 *	Arguments:		Integer isSupplier		0 = member scanning a supplier
		 *				--	String supplierCode		The supplier user (member mode)
		 *				--	String scannedCode		The scanned order number (supplier mode), may be empty
		 *				--	String authCode			The foreignID of the logged in user
		 *	Returns:		String[]				The order ID and order number
		 */
		public String[] getOrders(Integer isSupplier, String supplierCode, String scannedCode, String authCode){
				
			myContext.getResources().getDisplayMetrics();
			String query = null;
			String[] args = null;
			// The default {"0", ""} is returned unchanged when no order matches, so data[0] equal
			// to "0" signals that nothing was found.
			String[] data = {"0",""};
			
			// isSupplier 0 is the member path: it selects orders where the logged-in user
			// (authCode compared with foreignID) is the member and supplierCode is the supplier.
			// Any other value takes the supplier path, where the logged-in user must be the
			// supplierUser.
			if(isSupplier == 0) {
				query = "SELECT b.orderNumber, b.supplierUser, b.orderID FROM users a INNER JOIN  ordersMemberSupplier b ON a.foreignID = b.memberUser WHERE a.foreignID = ? AND b.supplierUser = ?;";
				// Values are bound through '?' placeholders rather than concatenated.
				// String.valueOf turns a null authCode or supplierCode into the text "null", which
				// is then matched literally.
				args = new String[]{String.valueOf(authCode), String.valueOf(supplierCode)};
			}else{
				// An empty scannedCode drops the orderNumber filter, so every order of this
				// supplier matches. scannedCode must not be null on this path, since length() is
				// called on it.
				if(scannedCode.length() == 0){
					query = "SELECT b.orderNumber, b.memberUser, b.orderID FROM users a INNER JOIN  ordersMemberSupplier b ON a.foreignID = b.supplierUser WHERE a.foreignID = ?;";
					args = new String[]{String.valueOf(authCode)};
				}else{
					query = "SELECT b.orderNumber, b.memberUser, b.orderID FROM users a INNER JOIN  ordersMemberSupplier b ON a.foreignID = b.supplierUser WHERE a.foreignID = ? AND b.orderNumber = ?;";
					args = new String[]{String.valueOf(authCode), scannedCode};
				}
			}
			
			// args always has as many entries as the chosen query has '?' marks: two, one or two
			// respectively.
			Cursor cursor =  this.myDataBase.rawQuery(query, args);
			
			// Each row overwrites both slots, so when several orders match, the one reported is
			// the last row returned.
			if (cursor.moveToFirst()) {
			    do {
					data[0] = Integer.toString(cursor.getInt(cursor.getColumnIndex("orderID")));
					data[1] = cursor.getString(cursor.getColumnIndex("orderNumber"));
			    } while (cursor.moveToNext());
		    }
			
			if ((cursor != null) && !cursor.isClosed()) {
		          cursor.close();
		    }					
			return data;
			 
		}
		
 
 /*		/*
		 *	Method:			downloadBackgrounds()
		 *	Description:	This selects all distinct sponsor graphic URLs for the screen size
		 *	Arguments:		none
		 *	Returns:		String[]
		 */
 
		public String[] downloadBackgrounds(){
			
			// Collects every distinct sponsor graphic URL for the current width, keeping the
			// "/uploads/" part, unlike getBackgroundGraphics, which strips it.
			DisplayMetrics metrics = myContext.getResources().getDisplayMetrics();
			int width = metrics.widthPixels;

			String query = null;
			
			if(width > 1450){
				query = "SELECT DISTINCT a.ipadProGraphicURL FROM sponsorGraphics a;";
			}else{
				query = "SELECT DISTINCT a.iphone5GraphicURL FROM sponsorGraphics a;";
			}
	        
			Cursor cursor = this.myDataBase.rawQuery(query, null);
			
	        // Sized from the distinct row count, so each URL appears once; an empty table gives an
	        // empty array.
	        String[] images = new String[cursor.getCount()];
	        
	        
	        int i = 0;
	        
	        if (cursor.moveToFirst()) {
			    do {
			    	if(width > 1450){
			    		images[i] = cursor.getString(cursor.getColumnIndex("ipadProGraphicURL"));
			    	}else{
			    		images[i] = cursor.getString(cursor.getColumnIndex("iphone5GraphicURL"));

			    	}
			    	
			    	i++;
			    } while (cursor.moveToNext());
			}
	        if ((cursor != null) && !cursor.isClosed()) {
	          cursor.close();
	        }
  	     
			return images;

		}	
		
		public String[] downloadBackgroundGraphics(Integer eventID, Integer menuID){
			
			DisplayMetrics metrics = myContext.getResources().getDisplayMetrics();
			int width = metrics.widthPixels;

			String query = null;
			
				if(width > 1450){
					// Matches sponsorGraphicsEvent.eventID against menus.menuID, so a graphic is
					// returned once for each menus row whose menuID equals the link's eventID.
					// There is no DISTINCT, so repeats are kept.
					query = "SELECT a.ipadProGraphicURL FROM sponsorGraphics a INNER JOIN sponsorGraphicsEvent b ON a.sponsorGraphicID = b.sponsorGraphicID INNER JOIN menus c ON b.eventID = c.menuID;";
				}else{
					query = "SELECT a.iphone5GraphicURL FROM sponsorGraphics a INNER JOIN sponsorGraphicsEvent b ON a.sponsorGraphicID = b.sponsorGraphicID INNER JOIN menus c ON b.eventID = c.menuID;";
				}
		        
				Cursor cursor = this.myDataBase.rawQuery(query, null);
				
		        String[] images = new String[cursor.getCount()];
		        
		        
		        int i = 0;
		        
		        // The width test in the loop mirrors the one that built the query, so the column
		        // read is always the column selected.
		        if (cursor.moveToFirst()) {
				    do {
				    	if(width > 1450){
				    		images[i] = cursor.getString(cursor.getColumnIndex("ipadProGraphicURL"));
				    	}else{
				    		images[i] = cursor.getString(cursor.getColumnIndex("iphone5GraphicURL"));
	
				    	}
				    	
				    	i++;
				    } while (cursor.moveToNext());
				}
				
				if ((cursor != null) && !cursor.isClosed()) {
		          cursor.close();
		        }
				
				return images;

		}	
		
 /*	
		 *	Method:			getBackgroundGraphics(Integer menuItemID, Integer eventID)
		 *	Description:	This returns the sponsor graphics of an event
		 *					
		 *	Arguments:		Integer menuItemID		not used
		 *				--	Integer eventID
		 *	Returns:		String[]
		 */
 
		public String[] getBackgroundGraphics(Integer menuItemID, Integer eventID){
			
			DisplayMetrics metrics = myContext.getResources().getDisplayMetrics();
			int width = metrics.widthPixels;

			String query = null;
			
				if(width > 1450){
					// Selects the graphics linked to the given eventID through
					// sponsorGraphicsEvent, using the column that fits the current width.
					query = "SELECT a.ipadProGraphicURL FROM sponsorGraphics a INNER JOIN sponsorGraphicsEvent b ON a.sponsorGraphicID = b.sponsorGraphicID WHERE b.eventID = "+eventID+";";
				}else{
					query = "SELECT a.iphone5GraphicURL FROM sponsorGraphics a INNER JOIN sponsorGraphicsEvent b ON a.sponsorGraphicID = b.sponsorGraphicID WHERE b.eventID = "+eventID+";";
				}
		        
				Cursor cursor = this.myDataBase.rawQuery(query, null);
				
		        String[] images = new String[cursor.getCount()];
		        
		        
		        int i = 0;
		        
		        if (cursor.moveToFirst()) {
				    do {
				    	if(width > 1450){
				    		// Stored values lose "/uploads/" here, giving bare file names. With no
				    		// linked graphics the result is an empty array.
				    		images[i] = cursor.getString(cursor.getColumnIndex("ipadProGraphicURL")).replace("/uploads/","");
				    	}else{
				    		images[i] = cursor.getString(cursor.getColumnIndex("iphone5GraphicURL")).replace("/uploads/","");
	
				    	}
				    	
				    	i++;
				    } while (cursor.moveToNext());
				}
				
				if ((cursor != null) && !cursor.isClosed()) {
		          cursor.close();
		        }
				return images;
				
		}	
		
 /*	
		 *	Method:			getLocationFileName(Integer locationID)
		 *	Description:	This selects the floor plan file name of a location
		 *	Arguments:		Integer locationID            
		 *	Returns:		String
		 */	
		
		public String getLocationFileName(Integer locationID){

			// DISTINCT collapses duplicate plan URLs for the location; if the distinct values
			// still differ, the loop keeps the last one. With no match, "" is returned.
			String query = "SELECT DISTINCT locationFloorPlanURL FROM locations WHERE locationID = "+ locationID;
			
			Cursor cursor =  this.myDataBase.rawQuery(query, null);
			String storeURL = "";
			
			if (cursor.moveToFirst()) {
			    do {
			    	// Removes "/uploads/", so "/uploads/plan.jpg" is returned as "plan.jpg".
			    	storeURL = cursor.getString(cursor.getColumnIndex("locationFloorPlanURL")).replace("/uploads/","");
			    } while (cursor.moveToNext());
		    }
			
			if ((cursor != null) && !cursor.isClosed()) {
		          cursor.close();
		    }

			return storeURL;
			
		} 		
		
		
 /*		/*
		 *	Method:			getFloorplanImages()
		 *	Description:	This selects the floorplan jpg names
		 *	Arguments:		none
		 *			
		 *	Returns:		String[]				The array containing floorplans
		 */

		public String[] getFloorplanImages(){
			
			// Unlike getLocationFileName, this returns each location's URL with "/uploads/" kept
			// and without DISTINCT, so a plan shared by two locations appears twice.
			String query = "SELECT locationFloorPlanURL FROM locations;";
			

      	    Cursor cursor = this.myDataBase.rawQuery(query, null);
		    
		    String[] images = new String[cursor.getCount()];
		    
		    if (cursor.moveToFirst()) {
			    int i = 0;
		    	do {
			    	images[i] = cursor.getString(cursor.getColumnIndex("locationFloorPlanURL"));
			    	
			    	i++;
			    } while (cursor.moveToNext());
		    }
		    
		    if ((cursor != null) && !cursor.isClosed()) {
		          cursor.close();
		    }	
		    
			return images;
		}
		
		
 /*
		 *	Method:			getSponsorGraphic(Integer sponsorGraphicID)
		 *	Description:	This selects the sponsor graphic as per the value of sponsorGraphicID
		 *	Arguments:		Integer sponsorGraphicID
		 *			
		 *	Returns:		String[]	the array containing the sponsor graphic
		 */		

		public String[] getSponsorGraphic(Integer sponsorGraphicID){
			
			// Chooses the graphic column by width; the same width also decides which column the
			// loop reads.
			DisplayMetrics metrics = myContext.getResources().getDisplayMetrics();
			int width = metrics.widthPixels;

			String query = null;
			
			if(width > 1450){
				// DISTINCT means a graphic ID normally yields at most one URL, but the array is
				// still sized from the row count.
				query = "SELECT DISTINCT ipadProGraphicURL FROM sponsorGraphics WHERE sponsorGraphicID = "+sponsorGraphicID+";";
			}else{
				query = "SELECT DISTINCT iphone5GraphicURL FROM sponsorGraphics WHERE sponsorGraphicID = "+sponsorGraphicID+";";
			}
			
			
			Cursor cursor =  this.myDataBase.rawQuery(query, null);
			
			String[] uploadImgURL = new String[cursor.getCount()];
			
			int i = 0;
			
			if (cursor.moveToFirst()) {
			    do {
			    	
			    	if(width > 1450){
			    		uploadImgURL[i] = cursor.getString(cursor.getColumnIndex("ipadProGraphicURL"));
			    	}else{
			    		uploadImgURL[i] = cursor.getString(cursor.getColumnIndex("iphone5GraphicURL"));

			    	}
			    	
			    	i++;
			    } while (cursor.moveToNext());
			}else{
				// With no matching graphic, the zero-length array is replaced by {""}, so callers
				// can always read index 0. An unknown sponsorGraphicID returns an array of length
				// 1 holding an empty string.
				uploadImgURL = new String[]{""};
			}
			
  	      	if ((cursor != null) && !cursor.isClosed()) {
		          cursor.close();
		      }
 
			return uploadImgURL;
					
		} 
	
		
 /*
		 *	Method:			getEventIcon()
		 *	Description:	This selects the event icons
		 *	Arguments:		none
		 *			
		 *	Returns:		String[]	the array containing the Event Icons
		 */
		
		public String[] getEventIcon(){
		
			// One entry per events row with no status filter, unlike getEvents, which keeps only
			// eventStatus = 1.
			String query = "SELECT eventIcon FROM events;";

      	    Cursor cursor = this.myDataBase.rawQuery(query, null);
		    
		    String[] eventIcon = new String[cursor.getCount()];
		    
		    if (cursor.moveToFirst()) {
			    int i = 0;
		    	do {
		    		eventIcon[i] = (cursor.getString(cursor.getColumnIndex("eventIcon")));
			    	i++;
			    } while (cursor.moveToNext());
		    }
		    
		    if ((cursor != null) && !cursor.isClosed()) {
		          cursor.close();
		    }
	
			return eventIcon;
					
		}
		
 /*	
		 *	Method:			getMenus(Integer menuID, Integer eventID)
		 *	Description:	This selects the menus (ID and name) as defined by the content manager
		 *	Arguments: 		Integer menuID		The parentID the menu items must have
		 *				--  Integer eventID		The eventID to be used to select the relevant items
		 *					
		 *	Returns:		String[][]
		 */
 
		public String[][] getMenus(Integer menuID, Integer eventID){
			
			String query;
			// Only menus that have at least one item whose parentID equals menuID appear, and
			// DISTINCT collapses a menu's many items into one (menuID, menuName) pair. Rows are
			// ordered by menuID ascending: three visible items in menu 4 and one in menu 9 give
			// two rows, "4" then "9".
			query = "SELECT DISTINCT a.menuID, b.menuName FROM menuItems a INNER JOIN menus b ON a.menuID = b.menuID " +
							"WHERE a.parentID  = "+menuID+" AND b.eventID = "+eventID+" AND showOnApp = 1 " +
							"ORDER BY a.menuID ASC;";
			
	      	    Cursor cursor = this.myDataBase.rawQuery(query, null);
			    
	      	    // Each row holds [0] the menuID as text and [1] the menuName.
	      	    String[][] menu = new String[cursor.getCount()][2];
			    
			    if (cursor.moveToFirst()) {
				    int i = 0;
			    	do {
			    		menu[i][0] = Integer.toString(cursor.getInt(cursor.getColumnIndex("menuID")));
			    		menu[i][1] = cursor.getString(cursor.getColumnIndex("menuName"));
	  
				    	i++;
				    } while (cursor.moveToNext());
			    }
			    
			    if ((cursor != null) && !cursor.isClosed()) {
			          cursor.close();
			    }
		
				return menu;
		
								
		}
	
 /*		/*
	 *	Method:			getVenueNavigationItems(Integer mapID, Integer eventID)
	 *	Description:	This selects the navigation items linked to a map
	 *	Arguments: 		Integer mapID			The pageGoogleMap value of the pages; -2 leaves the menu item IDs empty
	 *				--  Integer eventID			Used as the menuID to select the relevant items
	 *					
	 *	Returns:		String[][]
	 */

	public String[][] getVenueNavigationItems(Integer mapID, Integer eventID){

			// The LEFT JOIN brings in page columns, but the WHERE test on c.pageGoogleMap needs a
			// matching page row, so items without a page drop out. Earlier sessions come first
			// through the sessionTimeStart ordering.
			String query = "SELECT a.*, c.closedSession, c.pageThumbURL FROM menuItems a " +
							"LEFT JOIN pages c ON a.pageID = c.pageID " +
							"WHERE menuID = "+eventID+" AND c.pageGoogleMap = "+mapID+" " +
							"  " +
							"ORDER BY c.sessionTimeStart ASC;";
			
	      	    Cursor cursor = this.myDataBase.rawQuery(query, null);
	      	    // Each row uses the same 52-slot layout as getNavigationItems, so both results are
	      	    // read with the same indexes.
	      	    String[][] menuItemName = new String[cursor.getCount()][52];
			    
			    if (cursor.moveToFirst()) {
				    int i = 0;
			    	do {
			    		// With mapID -2, slots 0, 1 and 3 to 6 are filled with "0" or "" instead
			    		// of being read; every other slot is read as usual.
			    		if(mapID == -2){
				    		menuItemName[i][0] = "0";
				    		menuItemName[i][1] = "0";
				    		menuItemName[i][3] = "0";
				    		menuItemName[i][4] = "0";
				    		menuItemName[i][5] = "";
				    		menuItemName[i][6] = "";
			    		}else{
				    		menuItemName[i][0] = Integer.toString(cursor.getInt(cursor.getColumnIndex("menuItemID")));
				    		menuItemName[i][1] = Integer.toString(cursor.getInt(cursor.getColumnIndex("menuID")));
				    		menuItemName[i][3] = Integer.toString(cursor.getInt(cursor.getColumnIndex("parentID")));
				    		menuItemName[i][4] = Integer.toString(cursor.getInt(cursor.getColumnIndex("itemOrder")));
				    		
				    		menuItemName[i][5] = cursor.getString(cursor.getColumnIndex("itemIcon"));
				    		menuItemName[i][6] = cursor.getString(cursor.getColumnIndex("itemImage"));
			    		}
	    				
	    				// Slot 2, the pageID, is read on both paths, including when mapID is -2.
	    				menuItemName[i][2] = Integer.toString(cursor.getInt(cursor.getColumnIndex("pageID")));
	    				// Slots 7 to 50 copy menu item columns in a fixed order: text values are
	    				// copied as stored and integer columns become decimal text through getInt.
	    				// Callers index this order, so a new column must go at the end, with the
	    				// width of 52 grown to match.
	    				menuItemName[i][7] =  cursor.getString(cursor.getColumnIndex("itemTitle"));
	    				menuItemName[i][8] =  cursor.getString(cursor.getColumnIndex("itemSubTitle"));
			    		menuItemName[i][9] =  cursor.getString(cursor.getColumnIndex("itemLabel"));
	    				menuItemName[i][10] =  cursor.getString(cursor.getColumnIndex("itemDescription"));
	    				menuItemName[i][11] =  cursor.getString(cursor.getColumnIndex("itemExternalLink"));
	    				menuItemName[i][12] =  Integer.toString(cursor.getInt(cursor.getColumnIndex("showTime")));
	    				menuItemName[i][13] =  Integer.toString(cursor.getInt(cursor.getColumnIndex("showSubTitle")));
	    				menuItemName[i][14] =  Integer.toString(cursor.getInt(cursor.getColumnIndex("usePageTitle")));
	    				menuItemName[i][15] =  Integer.toString(cursor.getInt(cursor.getColumnIndex("usePageSubTitle")));
	    				menuItemName[i][16] =  Integer.toString(cursor.getInt(cursor.getColumnIndex("showImage")));
	    				menuItemName[i][17] =  Integer.toString(cursor.getInt(cursor.getColumnIndex("usePageImage")));
	    				menuItemName[i][18] =  Integer.toString(cursor.getInt(cursor.getColumnIndex("usemenuItemImage")));
	    				menuItemName[i][19] =  Integer.toString(cursor.getInt(cursor.getColumnIndex("useUserImage")));
	    				
	    				menuItemName[i][20] =  Integer.toString(cursor.getInt(cursor.getColumnIndex("showUserName")));
	    				menuItemName[i][21] =  Integer.toString(cursor.getInt(cursor.getColumnIndex("showUserCompany")));
	    				menuItemName[i][22] =  Integer.toString(cursor.getInt(cursor.getColumnIndex("showUserJobTitle")));
	    				menuItemName[i][23] =  Integer.toString(cursor.getInt(cursor.getColumnIndex("showVenue")));
	    				menuItemName[i][24] =  Integer.toString(cursor.getInt(cursor.getColumnIndex("userID")));
	    				menuItemName[i][25] =  cursor.getString(cursor.getColumnIndex("itemBG"));
	    	    		menuItemName[i][26] =  cursor.getString(cursor.getColumnIndex("itemColor"));
	    				menuItemName[i][27] =  cursor.getString(cursor.getColumnIndex("menuItemType"));
						menuItemName[i][28] =  Integer.toString(cursor.getInt(cursor.getColumnIndex("feedbackFormID")));
						menuItemName[i][29] =  cursor.getString(cursor.getColumnIndex("abstractType"));
	    				menuItemName[i][30] =  cursor.getString(cursor.getColumnIndex("abstractSort"));
	    				menuItemName[i][31] =  cursor.getString(cursor.getColumnIndex("userType"));
	    				menuItemName[i][32] =  cursor.getString(cursor.getColumnIndex("userSort"));
			    				
	    						
	    				menuItemName[i][33] =  Integer.toString(cursor.getInt(cursor.getColumnIndex("abstractID")));
	    				menuItemName[i][34] =  Integer.toString(cursor.getInt(cursor.getColumnIndex("twitterSettingsID")));

	    				menuItemName[i][35] =  Integer.toString(cursor.getInt(cursor.getColumnIndex("useDocumentTitle")));
	    				menuItemName[i][36] =  Integer.toString(cursor.getInt(cursor.getColumnIndex("useDocumentAuthor")));
	    				menuItemName[i][37] =  Integer.toString(cursor.getInt(cursor.getColumnIndex("showOnApp")));
	    				menuItemName[i][38] =  cursor.getString(cursor.getColumnIndex("menuTimeStart"));
	    				menuItemName[i][39] =  Integer.toString(cursor.getInt(cursor.getColumnIndex("venueID")));
	    				menuItemName[i][40] =  cursor.getString(cursor.getColumnIndex("AppButtonID"));
	    				menuItemName[i][41] =  cursor.getString(cursor.getColumnIndex("itemIconImage"));
	    				menuItemName[i][42] =  cursor.getString(cursor.getColumnIndex("reuseIdentifier"));
	    				menuItemName[i][43] =  Integer.toString((cursor.getInt(cursor.getColumnIndex("qwID"))));
	    				menuItemName[i][44] =  cursor.getString(cursor.getColumnIndex("userTypeVisibility"));
	    				menuItemName[i][45] =  cursor.getString(cursor.getColumnIndex("showTimeType"));
						menuItemName[i][46] =  Integer.toString(cursor.getInt(cursor.getColumnIndex("requireLogin")));
	    				menuItemName[i][47] =  Integer.toString(cursor.getInt(cursor.getColumnIndex("sessionUsersOnly")));
	    				menuItemName[i][48] =  Integer.toString(cursor.getInt(cursor.getColumnIndex("mapID")));
	    				
	    				menuItemName[i][49] =  cursor.getString(cursor.getColumnIndex("sessioncode"));
	    				
	    				menuItemName[i][50] =  cursor.getString(cursor.getColumnIndex("sessioncodetag"));
	    				// This query always contains the text closedSession, so slot 51 is always
	    				// read here. The else branch keeps the layout shared with
	    				// getNavigationItems, where some queries lack that column.
	    				if(query.contains("closedSession")){
	    					menuItemName[i][51] =  Integer.toString((cursor.getInt(cursor.getColumnIndex("closedSession"))));
	    				}else{
	    					menuItemName[i][51] = "0";
	    				}
	    				
	    				i++;
			    	} while (cursor.moveToNext());
			    }
			    
			    if ((cursor != null) && !cursor.isClosed()) {
			          cursor.close();
			    }
		
				return menuItemName;
								
		}		
 		
 		
 		/*
		 *	Method:			getNavigationItems(Integer parentID, Integer menuID)
		 *	Description:	This selects the menu items as defined by the content manager
		 *	Arguments: 		Integer parentID		The parent ID of the items; -8 selects the sessions running now,
		 *											-10 selects all page items of an event
		 *				--  Integer menuID			The menuID to be used to select the relevant items
		 *											(minute offset for -8, eventID for -10)
		 *					
		 *	Returns:		String[][]
		 */
 
		public String[][] getNavigationItems(Integer parentID, Integer menuID){
			// The query shape is chosen in this order: menuID 5 first, then parentID -8, then -10,
			// then the general case. So menuID 5 with parentID -8 takes the first branch.
			String query = "";
			if(menuID == 5){
				// For menuID 5 this lists the visible children of parentID with no user-type
				// filter, skipping the 'notificationtop' and 'sponsor' buttons, in itemOrder
				// order. It selects only a.*, so slot 51 later falls back to "0".
				query = "SELECT a.* FROM menuItems a " +
						" WHERE menuID = "+menuID+" AND showOnApp = 1 AND parentID = "+parentID+"" +
						" " +
						" AND AppButtonID <> 'notificationtop' AND AppButtonID <> 'sponsor' " +
						" ORDER BY itemOrder ASC;";
			}else if(parentID == -8){
				// For -8, menuID is a minute offset from now: 30 moves the clock 30*60*1000 =
				// 1,800,000 ms ahead, and a negative value looks back. The product is int
				// arithmetic, so an offset above 35791 minutes wraps around before it is added.
				Date date = new Date();
			    date.setTime(System.currentTimeMillis() + menuID*60*1000);
			    // Formats the time as yyyy-MM-dd HH:mm:ss in the device's default time zone;
			    // Locale.UK fixes only digits and symbols. The text comparisons with
			    // sessionTimeStart and sessionTimeFinish follow time order only when those columns
			    // use the same layout and zone.
			    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.UK);
			    String strTime = "";
			    
			    // If formatting throws, strTime stays empty and the time bounds become comparisons
			    // against ''.
			    try{
				    strTime = dateFormat.format(date);
			    }catch (Exception e){
				    e.printStackTrace();
			    }
			    SharedPreferences prefs = myContext.getSharedPreferences("releaseInfo", Context.MODE_PRIVATE);
			    // delegateID from the "releaseInfo" preferences defaults to 7 when unset. Values
			    // below 4 skip the user-type visibility filter; values of 4 and above must match
			    // it.
			    int currentUser = prefs.getInt("delegateID", 7);
			    
			    if(currentUser < 4){
					// This column list omits menuItemID, parentID, itemOrder, itemIcon and
					// itemImage, which is why the row loop writes placeholders for -8. It returns
					// sessions whose page time window strictly contains the computed time.
					query = "SELECT DISTINCT a.menuID, a.pageID, itemTitle, itemSubTitle, itemLabel, itemDescription, itemExternalLink, a.showTime, showSubTitle, usePageTitle, usePageSubTitle, showImage, usePageImage, usemenuItemImage, useUserImage, showUserName, showUserCompany, showUserJobTitle, showVenue, userID, itemBG, itemColor, menuItemType, feedbackFormID, a.abstractType, abstractSort, userType, userSort, a.abstractID, twitterSettingsID, useDocumentTitle, useDocumentAuthor, showOnApp, menuTimeStart, venueID, AppButtonID, itemIconImage, c.pageThumbURL, a.reuseIdentifier, qwID, userTypeVisibility, a.showTimeType, a.requireLogin, sessionUsersOnly, mapID, a.sessioncode, a.sessioncodetag, c.closedSession FROM menuItems a INNER JOIN menus b " +
							"ON a.menuID = b.menuID " +
							"INNER JOIN pages c ON a.pageID = c.pageID " +
							"WHERE a.showOnApp = 1 " +
							"AND sessionTimeStart < '"+strTime+"' " +
							"AND sessionTimeFinish > '"+strTime+"' " +
							" " +
							"ORDER BY c.sessionTimeStart ASC;";
			    }else{
					// For user types of 4 and up, userTypeVisibility must contain the user number
					// as text or equal 0; with delegateID 5, the values "5", "2,5" and 0 all pass.
					query = "SELECT DISTINCT a.menuID, a.pageID, itemTitle, itemSubTitle, itemLabel, itemDescription, itemExternalLink, a.showTime, showSubTitle, usePageTitle, usePageSubTitle, showImage, usePageImage, usemenuItemImage, useUserImage, showUserName, showUserCompany, showUserJobTitle, showVenue, userID, itemBG, itemColor, menuItemType, feedbackFormID, a.abstractType, abstractSort, userType, userSort, a.abstractID, twitterSettingsID, useDocumentTitle, useDocumentAuthor, showOnApp, menuTimeStart, venueID, AppButtonID,itemIconImage,  C.pageThumbURL, a.reuseIdentifier, qwID, userTypeVisibility, a.showTimeType, a.requireLogin, sessionUsersOnly, mapID, a.sessioncode, a.sessioncodetag, c.closedSession FROM menuItems a INNER JOIN menus b " +
							"ON a.menuID = b.menuID " +
							"INNER JOIN pages c ON a.pageID = c.pageID " +
							"WHERE a.AppButtonID <> 'notificationtop' AND a.AppButtonID <> 'sponsor' AND a.showOnApp = 1 " +
							"AND (userTypeVisibility LIKE '%"+currentUser+"%' OR userTypeVisibility = 0) " +
							"AND c.sessionTimeStart < '"+strTime+"' " +
							"AND c.sessionTimeFinish > '"+strTime+"' " +
							"ORDER BY c.sessionTimeStart ASC;";
			}
			}else if(parentID == -10){
			    // For -10, menuID is read as an eventID. The query returns every visible item that
			    // links to a page (pageID > 0) across the event's menus, whatever its parent, and
			    // because it selects only a.*, slot 51 becomes "0".
			    SharedPreferences prefs = myContext.getSharedPreferences("releaseInfo", Context.MODE_PRIVATE);
			    int currentUser = prefs.getInt("delegateID", 7);

			    if(currentUser < 4){
					query = "SELECT DISTINCT a.* FROM menuItems a " +
								"INNER JOIN menus b ON a.menuID = b.menuID " +
								"WHERE b.eventID = "+menuID+" AND a.showOnApp = 1 AND a.pageID > 0 " +
								"AND a.AppButtonID <> 'notificationtop' AND a.AppButtonID <> 'sponsor'  " +
								"ORDER BY a.itemOrder ASC;";
			    }else{
					query = "SELECT DISTINCT a.* FROM menuItems a " +
								"INNER JOIN menus b ON a.menuID = b.menuID " +
								"WHERE b.eventID = "+menuID+" AND a.showOnApp = 1 AND a.pageID > 0 " +
								"AND (a.userTypeVisibility LIKE '%"+currentUser+"%' OR a.userTypeVisibility = 0) " +
								" " +
								"AND a.AppButtonID <> 'notificationtop' AND a.AppButtonID <> 'sponsor' " +
								"ORDER BY itemOrder ASC;";
			    }
			}else{
			    SharedPreferences prefs = myContext.getSharedPreferences("releaseInfo", Context.MODE_PRIVATE);
			    int currentUser = prefs.getInt("delegateID", 7);
			    
			    if(currentUser < 4){
			    	// General case: the children of parentID inside menu menuID. closedSession and
			    	// pageThumbURL come from the linked page through a LEFT JOIN, so items without
			    	// a page still appear, with NULL page columns.
			    	query = "SELECT a.*, c.closedSession, c.pageThumbURL FROM menuItems a " +
								"LEFT JOIN pages c ON a.pageID = c.pageID " +
								"WHERE menuID = "+menuID+" AND showOnApp = 1 AND parentID = "+parentID+" " +
								" " +
								"AND AppButtonID <> 'notificationtop' AND AppButtonID <> 'sponsor'  " +
								"ORDER BY itemOrder ASC;";
			    }else{
			    	query = "SELECT a.*, c.closedSession, c.pageThumbURL FROM menuItems a " +
								"LEFT JOIN pages c ON a.pageID = c.pageID " +
								"WHERE menuID = "+menuID+" AND showOnApp = 1 AND parentID = "+parentID+"  " +
								
								"AND showOnApp = 1 AND (userTypeVisibility LIKE '%"+currentUser+"%' OR userTypeVisibility = 0) AND parentID = "+parentID+" " +
								" " +
								"AND AppButtonID <> 'notificationtop' AND AppButtonID <> 'sponsor' " +
								"ORDER BY itemOrder ASC;";
			    }
			}
					
	      	    Cursor cursor = this.myDataBase.rawQuery(query, null);
	      	    // 52 slots per row, matching the indexes written below. An empty result yields a
	      	    // zero-length array rather than null.
	      	    String[][] menuItemName = new String[cursor.getCount()][52];
			    
			    if (cursor.moveToFirst()) {
				    int i = 0;
			    	do {
			    		// The -8 rows lack the identity columns, so placeholders "0" and "" are
			    		// written instead of being looked up.
			    		if(parentID == -8){
				    		menuItemName[i][0] = "0";
				    		menuItemName[i][1] = "0";
				    		menuItemName[i][3] = "0";
				    		menuItemName[i][4] = "0";
				    		menuItemName[i][5] = "";
				    		menuItemName[i][6] = "";
			    		}else{
				    		menuItemName[i][0] = Integer.toString(cursor.getInt(cursor.getColumnIndex("menuItemID")));
				    		menuItemName[i][1] = Integer.toString(cursor.getInt(cursor.getColumnIndex("menuID")));
				    		menuItemName[i][3] = Integer.toString(cursor.getInt(cursor.getColumnIndex("parentID")));
				    		menuItemName[i][4] = Integer.toString(cursor.getInt(cursor.getColumnIndex("itemOrder")));
				    		
				    		menuItemName[i][5] = cursor.getString(cursor.getColumnIndex("itemIcon"));
				    		menuItemName[i][6] = cursor.getString(cursor.getColumnIndex("itemImage"));
			    		}

			    				// Slot 2 is read on every path; all four query shapes return
			    				// pageID.
			    				menuItemName[i][2] = Integer.toString(cursor.getInt(cursor.getColumnIndex("pageID")));
			    				menuItemName[i][7] =  cursor.getString(cursor.getColumnIndex("itemTitle"));
			    				menuItemName[i][8] =  cursor.getString(cursor.getColumnIndex("itemSubTitle"));
					    		menuItemName[i][9] =  cursor.getString(cursor.getColumnIndex("itemLabel"));
			    				menuItemName[i][10] =  cursor.getString(cursor.getColumnIndex("itemDescription"));
			    				menuItemName[i][11] =  cursor.getString(cursor.getColumnIndex("itemExternalLink"));
			    				menuItemName[i][12] =  Integer.toString(cursor.getInt(cursor.getColumnIndex("showTime")));
			    				menuItemName[i][13] =  Integer.toString(cursor.getInt(cursor.getColumnIndex("showSubTitle")));
			    				menuItemName[i][14] =  Integer.toString(cursor.getInt(cursor.getColumnIndex("usePageTitle")));
			    				menuItemName[i][15] =  Integer.toString(cursor.getInt(cursor.getColumnIndex("usePageSubTitle")));
			    				menuItemName[i][16] =  Integer.toString(cursor.getInt(cursor.getColumnIndex("showImage")));
			    				menuItemName[i][17] =  Integer.toString(cursor.getInt(cursor.getColumnIndex("usePageImage")));
			    				menuItemName[i][18] =  Integer.toString(cursor.getInt(cursor.getColumnIndex("usemenuItemImage")));
			    				menuItemName[i][19] =  Integer.toString(cursor.getInt(cursor.getColumnIndex("useUserImage")));
			    				
			    				menuItemName[i][20] =  Integer.toString(cursor.getInt(cursor.getColumnIndex("showUserName")));
			    				menuItemName[i][21] =  Integer.toString(cursor.getInt(cursor.getColumnIndex("showUserCompany")));
			    				menuItemName[i][22] =  Integer.toString(cursor.getInt(cursor.getColumnIndex("showUserJobTitle")));
			    				menuItemName[i][23] =  Integer.toString(cursor.getInt(cursor.getColumnIndex("showVenue")));
			    				menuItemName[i][24] =  Integer.toString(cursor.getInt(cursor.getColumnIndex("userID")));
			    				menuItemName[i][25] =  cursor.getString(cursor.getColumnIndex("itemBG"));
			    	    		menuItemName[i][26] =  cursor.getString(cursor.getColumnIndex("itemColor"));
			    				menuItemName[i][27] =  cursor.getString(cursor.getColumnIndex("menuItemType"));
			    				menuItemName[i][28] =  Integer.toString(cursor.getInt(cursor.getColumnIndex("feedbackFormID")));
			    				menuItemName[i][29] =  cursor.getString(cursor.getColumnIndex("abstractType"));
			    				menuItemName[i][30] =  cursor.getString(cursor.getColumnIndex("abstractSort"));
			    				menuItemName[i][31] =  cursor.getString(cursor.getColumnIndex("userType"));
			    				menuItemName[i][32] =  cursor.getString(cursor.getColumnIndex("userSort"));
					    				
			    						
			    				menuItemName[i][33] =  Integer.toString(cursor.getInt(cursor.getColumnIndex("abstractID")));
			    				menuItemName[i][34] =  Integer.toString(cursor.getInt(cursor.getColumnIndex("twitterSettingsID")));

			    				menuItemName[i][35] =  Integer.toString(cursor.getInt(cursor.getColumnIndex("useDocumentTitle")));
			    				menuItemName[i][36] =  Integer.toString(cursor.getInt(cursor.getColumnIndex("useDocumentAuthor")));
			    				menuItemName[i][37] =  Integer.toString(cursor.getInt(cursor.getColumnIndex("showOnApp")));
			    				menuItemName[i][38] =  cursor.getString(cursor.getColumnIndex("menuTimeStart"));
			    				menuItemName[i][39] =  Integer.toString(cursor.getInt(cursor.getColumnIndex("venueID")));
			    				menuItemName[i][40] =  cursor.getString(cursor.getColumnIndex("AppButtonID"));
			    				menuItemName[i][41] =  cursor.getString(cursor.getColumnIndex("itemIconImage"));
			    				menuItemName[i][42] =  cursor.getString(cursor.getColumnIndex("reuseIdentifier"));
			    				menuItemName[i][43] =  Integer.toString((cursor.getInt(cursor.getColumnIndex("qwID"))));
			    				menuItemName[i][44] =  cursor.getString(cursor.getColumnIndex("userTypeVisibility"));
			    				menuItemName[i][45] =  cursor.getString(cursor.getColumnIndex("showTimeType"));
								menuItemName[i][46] =  Integer.toString(cursor.getInt(cursor.getColumnIndex("requireLogin")));
			    				menuItemName[i][47] =  Integer.toString(cursor.getInt(cursor.getColumnIndex("sessionUsersOnly")));
			    				menuItemName[i][48] =  Integer.toString(cursor.getInt(cursor.getColumnIndex("mapID")));		
			    				
			    				menuItemName[i][49] =  cursor.getString(cursor.getColumnIndex("sessioncode"));
			    				
			    				menuItemName[i][50] =  cursor.getString(cursor.getColumnIndex("sessioncodetag"));
			    				// Only the -8 and general queries contain the text closedSession;
			    				// the menuID 5 and -10 queries fall through to "0". The test is on
			    				// the SQL text, so changing a query's column list changes which
			    				// branch runs.
			    				if(query.contains("closedSession")){
			    					menuItemName[i][51] =  Integer.toString((cursor.getInt(cursor.getColumnIndex("closedSession"))));
			    				}else{
			    					menuItemName[i][51] = "0";
			    				}
	
							    i++;
			    	} while (cursor.moveToNext());
			    }
			    
			    if ((cursor != null) && !cursor.isClosed()) {
			          cursor.close();
			    }
		
				return menuItemName;
								
		}
	
	
		public String[][] getSearchNavigation(String searchTerm, Integer eventID){
	
			String query = "";
			
			// Uses the same user-type rule as getNavigationItems: a delegateID below 4 sees every
			// visible page, while 4 and above must match userTypeVisibility or have it set to 0.
			SharedPreferences prefs = myContext.getSharedPreferences("releaseInfo", Context.MODE_PRIVATE);
		    int currentUser = prefs.getInt("delegateID", 7);
		    
		    if(currentUser < 4){
				// The search term is bound three times and wrapped in '%' by SQLite's || operator,
				// so it matches anywhere in the title, subtitle or content. A % or _ inside the
				// term acts as a LIKE wildcard, and SQLite's LIKE ignores case for ASCII letters.
				query = "SELECT DISTINCT a.pageID, b.pageType, b.sessionCode FROM menuItems a " +
							"INNER JOIN pages b ON a.pageID = b.pageID " +
							"WHERE b.eventID = "+eventID+" AND a.showOnApp = 1 " +
							"AND (b.pageTitle LIKE '%' || ? || '%' OR b.pageSubTitle LIKE '%' || ? || '%' OR b.pageContent LIKE '%' || ? || '%' ) " +
							"ORDER BY b.sessionCode, b.sessionTimeStart ASC;";
		    }else{
		    
		    	query = "SELECT DISTINCT a.pageID, b.pageType, b.sessionCode FROM menuItems a " +
							"INNER JOIN pages b ON a.pageID = b.pageID " +
							"WHERE b.eventID = "+eventID+" AND a.showOnApp = 1 " +
							"AND (a.userTypeVisibility LIKE '%"+currentUser+"%' OR a.userTypeVisibility = 0) " +
							"AND (b.pageTitle LIKE '%' || ? || '%' OR b.pageSubTitle LIKE '%' || ? || '%' OR b.pageContent LIKE '%' || ? || '%' ) " +
							"ORDER BY b.sessionCode, b.sessionTimeStart ASC;";
		    }
		    
		    // String.valueOf turns a null searchTerm into "null", which is then searched for
		    // literally.
		    String term = String.valueOf(searchTerm);
			
	      	    Cursor cursor = this.myDataBase.rawQuery(query, new String[]{term, term, term});
	      	    // Each row holds [0] pageID, [1] pageType and [2] sessionCode. DISTINCT removes
	      	    // the duplicates that arise when a page is reached through several menu items, and
	      	    // rows are ordered by sessionCode, then start time.
	      	    String[][] pageTypes = new String[cursor.getCount()][3];
			    
			    if (cursor.moveToFirst()) {
				    int i = 0;
			    	do {
				    	pageTypes[i][0] = Integer.toString(cursor.getInt(cursor.getColumnIndex("pageID")));
				    	pageTypes[i][1] = cursor.getString(cursor.getColumnIndex("pageType"));
				    	pageTypes[i][2] = cursor.getString(cursor.getColumnIndex("sessionCode"));
			    	
				    	i++;
			    	} while (cursor.moveToNext());
			    }
			    
			    if ((cursor != null) && !cursor.isClosed()) {
			          cursor.close();
			    }
		
		

				return pageTypes;
								
		}
		
 
 		/*
		 *	Method:			getMainMenuBanner(Integer menuID)
		 *	Description:	This selects the main menu banner URLs
		 *	Arguments: 		Integer menuID			The menuID to be used to select the relevant items
		 *					
		 *	Returns:		String[]
		 */

		public String[] getMainMenuBanner(Integer menuID){
			
			// SELECT * is used because the loop needs the width-specific image, menuID and
			// menuImageURL from one row.
			String query = "SELECT * FROM menus WHERE menuID = "+menuID+";";
			
	      	    Cursor cursor = this.myDataBase.rawQuery(query, null);
	      	    // Four slots: [0] and [1] both hold the image for the current width, [2] holds the
	      	    // menuID as text and [3] holds menuImageURL. They stay null when no menu matches,
	      	    // and the last row wins when several do.
	      	    String[] menuItemImages = new String[4];
			    
			    if (cursor.moveToFirst()) {
			    	do {
			    		DisplayMetrics metrics = myContext.getResources().getDisplayMetrics();
			    		int width = metrics.widthPixels;
			    		
			    		if(width > 1450){
			    			menuItemImages[0] = cursor.getString(cursor.getColumnIndex("menuImageIPad"));
			    			menuItemImages[1] = cursor.getString(cursor.getColumnIndex("menuImageIPad"));
			    		}else{
			    			menuItemImages[0] = cursor.getString(cursor.getColumnIndex("menuImage"));
			    			menuItemImages[1] = cursor.getString(cursor.getColumnIndex("menuImage"));
			    		}
			    		
			    		menuItemImages[2] = Integer.toString(cursor.getInt(cursor.getColumnIndex("menuID")));
			    		menuItemImages[3] = cursor.getString(cursor.getColumnIndex("menuImageURL"));
			    	} while (cursor.moveToNext());
			    }
			    
			    if ((cursor != null) && !cursor.isClosed()) {
			          cursor.close();
			    }
		
				return menuItemImages;
								
		}	 
 		

 		/*
		 *	Method:			getBottomBanner(Integer menuID)
		 *	Description:	This selects the bottom banner of a menu
		 *	Arguments: 		Integer menuID			The menuID to be used to select the relevant items
		 *					
		 *	Returns:		String[]
		 */

		public String[] getBottomBanner(Integer menuID){
			
			// Runs the same query as getMenuItemSponsor and returns the same four-slot layout: the
			// image twice, then the menuID and webURL.
			String query = "SELECT * FROM bottomGraphics WHERE menuID = "+menuID+";";
			
	      	    Cursor cursor = this.myDataBase.rawQuery(query, null);
	      	    String[] menuItemImages = new String[4];
			    
			    if (cursor.moveToFirst()) {
			    	do {
			    		DisplayMetrics metrics = myContext.getResources().getDisplayMetrics();
			    		int width = metrics.widthPixels;
			    		
			    		if(width > 1450){
			    			menuItemImages[0] = cursor.getString(cursor.getColumnIndex("filenameIPad"));
			    			menuItemImages[1] = cursor.getString(cursor.getColumnIndex("filenameIPad"));
			    		}else{
			    			menuItemImages[0] = cursor.getString(cursor.getColumnIndex("filename"));
			    			menuItemImages[1] = cursor.getString(cursor.getColumnIndex("filename"));
			    		}
			    		
			    		menuItemImages[2] = Integer.toString(cursor.getInt(cursor.getColumnIndex("menuID")));
			    		menuItemImages[3] = cursor.getString(cursor.getColumnIndex("webURL"));
			    	} while (cursor.moveToNext());
			    }
			    
			    if ((cursor != null) && !cursor.isClosed()) {
			          cursor.close();
			    }
		
				return menuItemImages;
								
		}	 
 		
 		/*
		 *	Method:			getMaps(Integer mapID)
		 *	Description:	This selects the map information for venues 
		 *	Arguments: 		Integer mapID			The mapID to be used
		 *					
		 *	Returns:		String[][]
		 */
 
		public String[][] getMaps(Integer mapID){
			
			// SELECT * over the venue-to-map join; the loop reads only four columns, giving one
			// row per venue linked to the map.
			String query = "SELECT * FROM venues a " +
							"INNER JOIN mapsToVenues b ON a.venueID = b.venueID " +
							"WHERE b.mapID = "+mapID+";";

      	    Cursor cursor = this.myDataBase.rawQuery(query, null);
	      	    // All four values, including latitude and longitude, are returned as text, exactly
	      	    // as getString reads them.
	      	    String[][] venues = new String[cursor.getCount()][4];
			    
			    if (cursor.moveToFirst()) {
				    int i = 0;
			    	do {
			    		//Venue name
			    		venues[i][0] = cursor.getString(cursor.getColumnIndex("venueName"));
			    		//Venue description
			    		venues[i][1] = cursor.getString(cursor.getColumnIndex("venueDescription"));
			    		//latitude
			    		venues[i][2] =  cursor.getString(cursor.getColumnIndex("venueLat"));
			    		//longitude
			    		venues[i][3] = cursor.getString(cursor.getColumnIndex("venueLong"));
	
							i++;
			    	} while (cursor.moveToNext());
			    }
			    
			    if ((cursor != null) && !cursor.isClosed()) {
			          cursor.close();
			    }
		
				return venues;
								
		}
		
 /*		/*
		 *	Method:			getPages(String loadSQL)
		 *	Description:	This selects the page items as defined by the content manager
		 *	Arguments: 		String loadSQL			The SQL to run against the pages table
		 *					
		 *	Returns:		String[][]
		 */
 
		public String[][] getPages(String loadSQL){
			
			// Runs caller-supplied SQL, whose result must contain every one of the 37 column names
			// read below, including closedSession and pageThumbURL, since each is looked up by
			// name.
			Cursor cursor = this.myDataBase.rawQuery(loadSQL, null);
	      	    // 37 slots per page, in the fixed order below; integer columns are turned into
	      	    // decimal text, and text columns are copied as stored, nulls included.
	      	    String[][] pages = new String[cursor.getCount()][37];
			    
			    if (cursor.moveToFirst()) {
				    int i = 0;
			    	do {
			    		pages[i][0] = Integer.toString(cursor.getInt(cursor.getColumnIndex("pageID")));
			    		pages[i][1] = cursor.getString(cursor.getColumnIndex("foreignID"));
			    		pages[i][2] = cursor.getString(cursor.getColumnIndex("eventsForcePageID"));
			    		pages[i][3] = cursor.getString(cursor.getColumnIndex("pageType"));
			    		pages[i][4] = cursor.getString(cursor.getColumnIndex("pageTitle"));
			    		pages[i][5] = cursor.getString(cursor.getColumnIndex("pageContent"));
			    		pages[i][6] =  cursor.getString(cursor.getColumnIndex("pageMainImgURL"));
			    		pages[i][7] =  Integer.toString(cursor.getInt(cursor.getColumnIndex("pageGoogleMap")));
						pages[i][8] =  Integer.toString(cursor.getInt(cursor.getColumnIndex("enableNotes")));
						pages[i][9] =  Integer.toString(cursor.getInt(cursor.getColumnIndex("enableVoting")));
						pages[i][10] =  Integer.toString(cursor.getInt(cursor.getColumnIndex("locationID")));
						pages[i][11] =  cursor.getString(cursor.getColumnIndex("sessionTimeStart"));
						pages[i][12] =  cursor.getString(cursor.getColumnIndex("sessionTimeFinish"));
						pages[i][13] =  Integer.toString(cursor.getInt(cursor.getColumnIndex("enableFeedback")));
						pages[i][14] =  Integer.toString(cursor.getInt(cursor.getColumnIndex("enableQuestion")));
			    		pages[i][15] =  Integer.toString(cursor.getInt(cursor.getColumnIndex("enableQuestionEmail")));
			    		pages[i][16] =  Integer.toString(cursor.getInt(cursor.getColumnIndex("addWebsite")));
			    		pages[i][17] =  cursor.getString(cursor.getColumnIndex("sessionCode"));
			    		pages[i][18] =  cursor.getString(cursor.getColumnIndex("pageSubTitle"));
			    		pages[i][19] =  cursor.getString(cursor.getColumnIndex("addWebsiteURL"));
			    		pages[i][20] =  cursor.getString(cursor.getColumnIndex("feedbackFormURL"));
			    		pages[i][21] =  Integer.toString(cursor.getInt(cursor.getColumnIndex("closedSession")));
			    		pages[i][22] =  cursor.getString(cursor.getColumnIndex("votingFormURL"));
 			    		pages[i][23] =  Integer.toString(cursor.getInt(cursor.getColumnIndex("sessionCapacity")));
 			    		pages[i][24] =  Integer.toString(cursor.getInt(cursor.getColumnIndex("showInMyAgenda")));
 			   		
 			    		
 			    		pages[i][25] =  cursor.getString(cursor.getColumnIndex("phoneNumber"));
 			    		
 			    		
 			    		pages[i][26] =  cursor.getString(cursor.getColumnIndex("twitter"));
			    		pages[i][27] =  cursor.getString(cursor.getColumnIndex("facebook"));

			    		pages[i][28] =  cursor.getString(cursor.getColumnIndex("linkedIn"));

			    		pages[i][29] =  cursor.getString(cursor.getColumnIndex("youtube"));

			    		pages[i][30] =  Integer.toString(cursor.getInt(cursor.getColumnIndex("showTime")));
			    		pages[i][31] =  cursor.getString(cursor.getColumnIndex("showTimeType"));
			    		pages[i][32] =  cursor.getString(cursor.getColumnIndex("sessionContactEmail"));
			    		pages[i][33] =  Integer.toString(cursor.getInt(cursor.getColumnIndex("eventID")));
			    		pages[i][34] =  cursor.getString(cursor.getColumnIndex("zoomMeetingID"));
			    		pages[i][35] =  cursor.getString(cursor.getColumnIndex("zoomPassword"));
			    		
			    		pages[i][36] =  cursor.getString(cursor.getColumnIndex("pageThumbURL"));
				    	
				    	i++;
			    	} while (cursor.moveToNext());
			    }
			    
			    if ((cursor != null) && !cursor.isClosed()) {
			          cursor.close();
			    }
		
				return pages;
								
		}

		
		public boolean voucherRedeemed(Integer pageID, Integer scannedID){
			
			Boolean redeemed = false;
			// True when sessionScan holds at least one row for this user and page. The loop only
			// sets the flag, so additional rows make no difference.
			String query = "SELECT userID, pageID FROM sessionScan WHERE userID = "+scannedID+" AND pageID = "+pageID+";";
		
			Cursor cursor = this.myDataBase.rawQuery(query, null);
		    
			if (cursor.moveToFirst()) {
		    	do {
		    		redeemed = true;
			    } while (cursor.moveToNext());
		    }
		    
		    if ((cursor != null) && !cursor.isClosed()) {
		          cursor.close();
		    }
		
			return redeemed;
			
		}
		
		public boolean checkScanAuthorisation(Integer pageID, Integer scannedID){
			
			boolean authorised = false;
			// Uses the same test as voucherRedeemed against attendiesToPages: any matching row
			// means the scanned user is linked to the page.
			String query = "SELECT userID, pageID FROM attendiesToPages WHERE userID = "+scannedID+" AND pageID = "+pageID+";";
			
			Cursor cursor = this.myDataBase.rawQuery(query, null);
		    
			if (cursor.moveToFirst()) {
		    	do {
		    		authorised = true;
			    } while (cursor.moveToNext());
		    }
		    
		    if ((cursor != null) && !cursor.isClosed()) {
		          cursor.close();
		    }
		
			return authorised;
			
		}
	
 	
 /*		/*
		 *	Method:			getPrepopOrderUsers(String loadSQL, Integer isSupplier)
		 *	Description:	This selects all pre-populated users in orders table
		 *	Arguments: 		String loadSQL			The SQL to run
		 *				--	Integer isSupplier		0 = return the supplier user, otherwise the member user
		 *					
		 *	Returns:		String[][]
		 */
 
		public String[][] getPrepopOrderUsers(String loadSQL, Integer isSupplier){
			
	      	    // Builds rows in getUsers' 50-slot layout, filling columns the SQL does not supply
	      	    // with "" or "0". The SQL must return id, email, firstName, lastName, company,
	      	    // companyDescription, jobTitle, phoneNumber, pictureURL, website, username,
	      	    // orderID, orderNumber, and supplierUser or memberUser.
	      	    Cursor cursor = this.myDataBase.rawQuery(loadSQL, null);
	      	    String[][] users = new String[cursor.getCount()][50];
			    
			    if (cursor.moveToFirst()) {
				    int i = 0;
			    	do {
	    				//contactID
			    		users[i][0] = Integer.toString(cursor.getInt(cursor.getColumnIndex("id")));
	    				//foreignID
			    		users[i][1] = "";
	    				//deviceID
			    		users[i][2] = "";
	    				//Title
			    		users[i][3] = "";
	    				//gender
			    		users[i][4] = "";
	    				//email
			    		users[i][5] = cursor.getString(cursor.getColumnIndex("email"));
	    				//firstName
			    		users[i][6] = cursor.getString(cursor.getColumnIndex("firstName"));
	    				//lastName
			    		users[i][7] = cursor.getString(cursor.getColumnIndex("lastName"));
	    				//company
			    		users[i][8] = cursor.getString(cursor.getColumnIndex("company"));
	    				//companyDescription
			    		users[i][9] = cursor.getString(cursor.getColumnIndex("companyDescription"));
	    				//companylogoURL
			    		users[i][10] = "";
	    				//jobTitle
			    		users[i][11] = cursor.getString(cursor.getColumnIndex("jobTitle"));
	    				//companyWebsite
			    		users[i][12] = "";
	    				//phoneNumber
			    		users[i][13] = cursor.getString(cursor.getColumnIndex("phoneNumber"));
	    			    //workPhoneNumber
			    		users[i][14] = "";
	    				//pictureURL
			    		users[i][15] = cursor.getString(cursor.getColumnIndex("pictureURL"));
	    				//pictureThumbnailURL
			    		users[i][16] = "";
	    				//backgroundURL
			    		users[i][17] = "";
	    				//locationID
			    		users[i][18] = "0";
	    				//aboutMe
			    		users[i][19] = "";
	    				//website
			    		users[i][20] = cursor.getString(cursor.getColumnIndex("website"));
	    				//twitter
			    		users[i][21] = "";
	    				//facebook
			    		users[i][22] = "";
	    				//linkedIn
			    		users[i][23] = "";
	    				//youtube
			    		users[i][24] = "";
	    				//registrationStatus
			    		users[i][25] = "0";
	    				//addressLine1
			    		users[i][26] = "";
	    				//addressLine2
			    		users[i][27] = "";
	    				//addressLine3
			    		users[i][28] = "";
	    				//town
			    		users[i][29] = "";
	    				//postCode
			    		users[i][30] = "";
	    				//county
			    		users[i][31] = "";
	    				//country
			    		users[i][32] = "";
	    				//username
			    		users[i][33] = cursor.getString(cursor.getColumnIndex("username"));
	    				//chatDisplay
			    		users[i][34] = "0";
	    				//customFields
			    		users[i][35] = "";
	    				//tweetHandle
			    		users[i][36] = "";
	    				//locationX
			    		users[i][37] = "";
	    				//locationY
			    		users[i][38] = "";
	    				//userAPIKey
			    		users[i][39] = "";
	    				//userTags
			    		users[i][40] = "";
	    				//reuseIdentifier
			    		users[i][41] = "";
	    				//allowingSharing
			    		users[i][42] = "0";
	    				//enableBooking
			    		users[i][43] = "0";
	    				//chatEnabled
			    		users[i][44] = "-1";
	    				//showEmail
			    		users[i][45] = "0";
 
	    				//feedbackFormURL
			    		users[i][46] = "";
	    				//orderID
			    		users[i][47] = Integer.toString(cursor.getInt(cursor.getColumnIndex("orderID")));
	    				//orderNumber
			    		users[i][48] = cursor.getString(cursor.getColumnIndex("orderNumber"));
	    				//supplierUser or memberUser
			    		if(isSupplier == 0){
			    			// isSupplier 0 returns the supplier on the other side of the order and
			    			// any other value returns the member, mirroring the two paths of
			    			// getOrders.
			    			users[i][49] = cursor.getString(cursor.getColumnIndex("supplierUser"));
			    		}else{
			    			users[i][49] = cursor.getString(cursor.getColumnIndex("memberUser"));
			    		}
						
					    i++;
			    	} while (cursor.moveToNext());
			    }
			    
			    if ((cursor != null) && !cursor.isClosed()) {
			          cursor.close();
			    }
		
				return users;
								
		}
	
 		
		/**
		 * Caller-supplied SQL must return every column read below. Slots 0 to 46 share positions
		 * with getPrepopOrderUsers, while 47 to 49 here hold role_id, description and
		 * display_name.
		 */
		public String[][] getUsers(String loadSQL){
			
	      	    Cursor cursor = this.myDataBase.rawQuery(loadSQL, null);
	      	    // 50 slots per user; slot 17 is filled from bannerImgURL even though the comment
	      	    // above it says backgroundURL.
	      	    String[][] users = new String[cursor.getCount()][50];
			    
			    if (cursor.moveToFirst()) {
				    int i = 0;
			    	do {
	    				//contactID
			    		users[i][0] = Integer.toString(cursor.getInt(cursor.getColumnIndex("id")));
	    				//foreignID
			    		users[i][1] = cursor.getString(cursor.getColumnIndex("foreignID"));
	    				//deviceID
			    		users[i][2] = cursor.getString(cursor.getColumnIndex("deviceID"));
	    				//Title
			    		users[i][3] = cursor.getString(cursor.getColumnIndex("title"));
	    				//gender
			    		users[i][4] = cursor.getString(cursor.getColumnIndex("gender"));
	    				//email
			    		users[i][5] = cursor.getString(cursor.getColumnIndex("email"));
	    				//firstName
			    		users[i][6] = cursor.getString(cursor.getColumnIndex("firstName"));
	    				//lastName
			    		users[i][7] = cursor.getString(cursor.getColumnIndex("lastName"));
	    				//company
			    		users[i][8] = cursor.getString(cursor.getColumnIndex("company"));
	    				//companyDescription
			    		users[i][9] = cursor.getString(cursor.getColumnIndex("companyDescription"));
	    				//companylogoURL
			    		users[i][10] = cursor.getString(cursor.getColumnIndex("companylogoURL"));
	    				//jobTitle
			    		users[i][11] = cursor.getString(cursor.getColumnIndex("jobTitle"));
	    				//companyWebsite
			    		users[i][12] = cursor.getString(cursor.getColumnIndex("companyWebsite"));
	    				//phoneNumber
			    		users[i][13] = cursor.getString(cursor.getColumnIndex("phoneNumber"));
	    			    //workPhoneNumber
			    		users[i][14] = cursor.getString(cursor.getColumnIndex("workPhoneNumber"));
	    				//pictureURL
			    		users[i][15] = cursor.getString(cursor.getColumnIndex("pictureURL"));
	    				//pictureThumbnailURL
			    		users[i][16] = cursor.getString(cursor.getColumnIndex("pictureThumbnailURL"));
	    				//backgroundURL
			    		users[i][17] = cursor.getString(cursor.getColumnIndex("bannerImgURL"));
	    				//locationID
			    		users[i][18] = Integer.toString(cursor.getInt(cursor.getColumnIndex("locationID")));
	    				//aboutMe
			    		users[i][19] = cursor.getString(cursor.getColumnIndex("aboutMe"));
	    				//website
			    		users[i][20] = cursor.getString(cursor.getColumnIndex("website"));
	    				//twitter
			    		users[i][21] = cursor.getString(cursor.getColumnIndex("twitter"));
	    				//facebook
			    		users[i][22] = cursor.getString(cursor.getColumnIndex("facebook"));
	    				//linkedIn
			    		users[i][23] = cursor.getString(cursor.getColumnIndex("linkedIn"));
	    				//youtube
			    		users[i][24] = cursor.getString(cursor.getColumnIndex("youtube"));
	    				//registrationStatus
			    		users[i][25] = Integer.toString(cursor.getInt(cursor.getColumnIndex("registrationStatus")));
	    				//addressLine1
			    		users[i][26] = cursor.getString(cursor.getColumnIndex("addressLine1"));
	    				//addressLine2
			    		users[i][27] = cursor.getString(cursor.getColumnIndex("addressLine2"));
	    				//addressLine3
			    		users[i][28] = cursor.getString(cursor.getColumnIndex("addressLine3"));
	    				//town
			    		users[i][29] = cursor.getString(cursor.getColumnIndex("town"));
	    				//postCode
			    		users[i][30] = cursor.getString(cursor.getColumnIndex("postCode"));
	    				//county
			    		users[i][31] = cursor.getString(cursor.getColumnIndex("county"));
	    				//country
			    		users[i][32] = cursor.getString(cursor.getColumnIndex("country"));
	    				//username
			    		users[i][33] = cursor.getString(cursor.getColumnIndex("username"));
	    				//chatDisplay
			    		users[i][34] = Integer.toString(cursor.getInt(cursor.getColumnIndex("chatDisplay")));
	    				//customFields
			    		users[i][35] = cursor.getString(cursor.getColumnIndex("customFields"));
	    				//tweetHandle
			    		users[i][36] = cursor.getString(cursor.getColumnIndex("tweetHandle"));
	    				//locationX
			    		users[i][37] = cursor.getString(cursor.getColumnIndex("locationX"));
	    				//locationY
			    		users[i][38] = cursor.getString(cursor.getColumnIndex("locationY"));
	    				//userAPIKey
			    		users[i][39] = cursor.getString(cursor.getColumnIndex("userAPIKey"));
	    				//userTags
			    		users[i][40] = cursor.getString(cursor.getColumnIndex("userTags"));
	    				//reuseIdentifier
			    		users[i][41] = cursor.getString(cursor.getColumnIndex("reuseIdentifier"));
	    				//allowingSharing
			    		users[i][42] = Integer.toString(cursor.getInt(cursor.getColumnIndex("allowingSharing")));
	    				//enableBooking
			    		users[i][43] = Integer.toString(cursor.getInt(cursor.getColumnIndex("enableBooking")));
	    				//chatEnabled
			    		users[i][44] = Integer.toString(cursor.getInt(cursor.getColumnIndex("chatEnabled")));
	    				//showEmail
			    		users[i][45] = Integer.toString(cursor.getInt(cursor.getColumnIndex("showEmail")));
 
	    				//feedbackFormURL
			    		users[i][46] = cursor.getString(cursor.getColumnIndex("feedbackFormURL"));
	    				//role_id
			    		users[i][47] = Integer.toString(cursor.getInt(cursor.getColumnIndex("role_id")));
	    				//description
			    		users[i][48] = cursor.getString(cursor.getColumnIndex("description"));
	    				//display_name
			    		users[i][49] = cursor.getString(cursor.getColumnIndex("display_name"));
						
					    i++;
			    	} while (cursor.moveToNext());
			    }
			    
			    if ((cursor != null) && !cursor.isClosed()) {
			          cursor.close();
			    }
		
				return users;
								
		}

		/**
		 * Caller-supplied SQL must return the 21 abstract columns read below; integer flags and
		 * IDs become decimal text.
		 */
		public String[][] getPDF(String loadSQL){
			
	      	    Cursor cursor = this.myDataBase.rawQuery(loadSQL, null);
	      	    String[][] pdfs = new String[cursor.getCount()][21];
			    
			    if (cursor.moveToFirst()) {
				    int i = 0;
			    	do {
			    		pdfs[i][0] = Integer.toString(cursor.getInt(cursor.getColumnIndex("abstractID")));
			    		pdfs[i][1] = cursor.getString(cursor.getColumnIndex("abstractAuthor"));
			    		pdfs[i][2] = cursor.getString(cursor.getColumnIndex("abstractTitle"));
			    		pdfs[i][3] = cursor.getString(cursor.getColumnIndex("abstractContent"));
			    		pdfs[i][4] = cursor.getString(cursor.getColumnIndex("internalURL"));
			    		pdfs[i][5] = cursor.getString(cursor.getColumnIndex("abstractIcon"));
			    		pdfs[i][6] = cursor.getString(cursor.getColumnIndex("externalURL"));
			    		pdfs[i][7] = cursor.getString(cursor.getColumnIndex("abstractSearchOne"));
			    		pdfs[i][8] = cursor.getString(cursor.getColumnIndex("abstractSearchTwo"));
			    		pdfs[i][9] = Integer.toString(cursor.getInt(cursor.getColumnIndex("myBriefcase")));
			    		pdfs[i][10] = Integer.toString(cursor.getInt(cursor.getColumnIndex("allowingSharing")));
			    		pdfs[i][11] = Integer.toString(cursor.getInt(cursor.getColumnIndex("abstractPageOrder")));
			    		pdfs[i][12] = Integer.toString(cursor.getInt(cursor.getColumnIndex("eventID")));
			    		pdfs[i][13] = cursor.getString(cursor.getColumnIndex("abstractDescription"));
			    		pdfs[i][14] = cursor.getString(cursor.getColumnIndex("abstractType"));
			    		pdfs[i][15] = cursor.getString(cursor.getColumnIndex("abstractTags"));
			    		pdfs[i][16] = cursor.getString(cursor.getColumnIndex("reuseIdentifier"));
			    		pdfs[i][17] = cursor.getString(cursor.getColumnIndex("abstractSubTitle"));
			    		pdfs[i][18] = cursor.getString(cursor.getColumnIndex("oralNumber"));
			    		pdfs[i][19] = cursor.getString(cursor.getColumnIndex("posterNumber"));
			    		pdfs[i][20] = Integer.toString(cursor.getInt(cursor.getColumnIndex("requireLogin")));
						
					    i++;
			    	} while (cursor.moveToNext());
			    }
			    
			    if ((cursor != null) && !cursor.isClosed()) {
			          cursor.close();
			    }
		
				return pdfs;
								
		}
		
		
 		

 		/*
		 *	Method:			getLanguage(Integer eventID)
		 *	Description:	This selects the language defintions for the event
		 *	Arguments:		Integer eventID
		 *			
		 *	Returns:		String[]	the array containing the language definitions for the event ID
		 */		

		public String[] getLanguage(Integer eventID){
			
			
			// SELECT * because the loop reads 91 differently named columns from the event's single
			// settings row.
			String query = "SELECT * FROM languageSettings WHERE eventID = " + eventID + ";";
			
			
			Cursor cursor =  this.myDataBase.rawQuery(query, null);
			
			// 91 slots, filled from 0 to 90 in the fixed order below. Callers read the strings by
			// index, so inserting a column shifts every later index; if the event has no
			// languageSettings row, every slot stays null.
			String[] language = new String[91];
			int i = 0;
			
			// Only the first row is read; any further rows for the same event are ignored.
			if (cursor.moveToFirst()) {
			    	// The number in each comment below is the index the next assignment writes:
			    	// after //1, the next value lands in language[1].
			    	language[i] = cursor.getString(cursor.getColumnIndex("addANote"));
			    	//1
			    	i++;
			    	language[i] = cursor.getString(cursor.getColumnIndex("addString"));
			    	//2
			    	i++;
			    	language[i] = cursor.getString(cursor.getColumnIndex("AddToMyAgenda"));
			    	//3
			    	i++;
			    	language[i] = cursor.getString(cursor.getColumnIndex("AddToContacts"));
			    	//4
			    	i++;
			    	language[i] = cursor.getString(cursor.getColumnIndex("AddToBriefcase"));
			    	//5
			    	i++;
			    	language[i] = cursor.getString(cursor.getColumnIndex("Back"));
			    	//6
			    	i++;
			    	language[i] = cursor.getString(cursor.getColumnIndex("Next"));
			    	//7
			    	i++;
			    	language[i] = cursor.getString(cursor.getColumnIndex("Edit"));
			    	//8
			    	i++;
			    	language[i] = cursor.getString(cursor.getColumnIndex("Call"));
			    	//9
			    	i++;
			    	language[i] = cursor.getString(cursor.getColumnIndex("Cancel"));
			    	//10
			    	i++;
			    	language[i] = cursor.getString(cursor.getColumnIndex("DeleteString"));
			    	//11
			    	i++;
			    	language[i] = cursor.getString(cursor.getColumnIndex("Done"));
			    	//12
			    	i++;
			    	language[i] = cursor.getString(cursor.getColumnIndex("Email"));
			    	//13
			    	i++;
			    	language[i] = cursor.getString(cursor.getColumnIndex("Save"));
			    	//14
			    	i++;
			    	language[i] = cursor.getString(cursor.getColumnIndex("Search"));
			    	//15
			    	i++;
			    	language[i] = cursor.getString(cursor.getColumnIndex("Submit"));
			    	//16
			    	i++;
			    	language[i] = cursor.getString(cursor.getColumnIndex("Send"));
			    	//17
			    	i++;
			    	language[i] = cursor.getString(cursor.getColumnIndex("print"));
			    	//18
			    	i++;
			    	language[i] = cursor.getString(cursor.getColumnIndex("ViewMap"));
			    	//19
			    	i++;
			    	language[i] = cursor.getString(cursor.getColumnIndex("ViewBriefcase"));
			    	//20
			    	i++;
			    	language[i] = cursor.getString(cursor.getColumnIndex("ViewAllMessages"));
			    	//21
			    	i++;
			    	language[i] = cursor.getString(cursor.getColumnIndex("ViewAllContacts"));
			    	//22
			    	i++;
			    	language[i] = cursor.getString(cursor.getColumnIndex("ViewAll"));
			    	//23
			    	i++;
			    	language[i] = cursor.getString(cursor.getColumnIndex("View"));
			    	//24
			    	i++;
			    	language[i] = cursor.getString(cursor.getColumnIndex("WelcomeLoadingData"));
			    	//25
			    	i++;
			    	language[i] = cursor.getString(cursor.getColumnIndex("SelectTheDay"));
			    	//26
			    	i++;
			    	language[i] = cursor.getString(cursor.getColumnIndex("SelectChosenSession"));
			    	//27
			    	i++;
			    	language[i] = cursor.getString(cursor.getColumnIndex("Login"));
			    	//28
			    	i++;
			    	language[i] = cursor.getString(cursor.getColumnIndex("OK"));
			    	//29
			    	i++;
			    	language[i] = cursor.getString(cursor.getColumnIndex("Help"));
			    	//30
			    	i++;
			    	// Cancel is read a second time here into index 30, so indices 9 and 30 hold
			    	// the same text.
			    	language[i] = cursor.getString(cursor.getColumnIndex("Cancel"));
			    	//31
			    	i++;
			    	language[i] = cursor.getString(cursor.getColumnIndex("MyAgenda"));
			    	//32
			    	i++;
			    	language[i] = cursor.getString(cursor.getColumnIndex("AddAgenda"));
			    	//33
			    	i++;
			    	language[i] = cursor.getString(cursor.getColumnIndex("RemoveAgenda"));
			    	//34
			    	i++;
			    	language[i] = cursor.getString(cursor.getColumnIndex("Question"));
			    	//35
			    	i++;
			    	language[i] = cursor.getString(cursor.getColumnIndex("Qname"));
			    	//36
			    	i++;
			    	language[i] = cursor.getString(cursor.getColumnIndex("Qcomp"));
			    	//37
			    	i++;
			    	language[i] = cursor.getString(cursor.getColumnIndex("Qquestin"));
			    	//38
			    	i++;
			    	language[i] = cursor.getString(cursor.getColumnIndex("Qerror"));
			    	//39.
			    	i++;
			    	language[i] = cursor.getString(cursor.getColumnIndex("QerrorText"));
			    	//40
			    	i++;
			    	language[i] = cursor.getString(cursor.getColumnIndex("myAgendaVoting"));
			    	//41
			    	i++;
			    	language[i] = cursor.getString(cursor.getColumnIndex("myAgendaFeedback"));
			    	//42
			    	i++;
			    	language[i] = cursor.getString(cursor.getColumnIndex("myAgendaQuestion"));
			    	//43
			    	i++;
			    	language[i] = cursor.getString(cursor.getColumnIndex("loginHelpTitle"));
			    	//44
			    	i++;
			    	language[i] = cursor.getString(cursor.getColumnIndex("loginHelpText"));
			    	//45
			    	i++;
			    	language[i] = cursor.getString(cursor.getColumnIndex("loginError"));
			    	//46
			    	i++;
			    	language[i] = cursor.getString(cursor.getColumnIndex("loginErrorText"));
			    	//47
			    	i++;
			    	language[i] = cursor.getString(cursor.getColumnIndex("submissionSuccessHeader"));
			    	//48
			    	i++;
			    	language[i] = cursor.getString(cursor.getColumnIndex("submissionSuccessQuestion"));
			    	//49
			    	i++;
			    	language[i] = cursor.getString(cursor.getColumnIndex("saveDocumentTitle"));
			    	//50
			    	i++;
			    	language[i] = cursor.getString(cursor.getColumnIndex("documentSaved"));
			    	//51
			    	i++;
			    	language[i] = cursor.getString(cursor.getColumnIndex("documentRemoved"));
			    	//52
			    	i++;
			    	language[i] = cursor.getString(cursor.getColumnIndex("documentExists"));
			    	//53
			    	i++;
			    	language[i] = cursor.getString(cursor.getColumnIndex("furtherDocOptions"));
			    	//54
			    	i++;
			    	language[i] = cursor.getString(cursor.getColumnIndex("DeviceCalendarUpdated"));
			    	//55
			    	i++;
			    	language[i] = cursor.getString(cursor.getColumnIndex("SelectTheForm"));
			    	//56
			    	i++;
			    	language[i] = cursor.getString(cursor.getColumnIndex("SearchCategorySpeaker"));
			    	//57
			    	i++;
			    	language[i] = cursor.getString(cursor.getColumnIndex("SearchCategorySponsors"));
			    	//58
			    	i++;
			    	language[i] = cursor.getString(cursor.getColumnIndex("SearchResultsFor"));
			    	//59
			    	i++;
			    	language[i] = cursor.getString(cursor.getColumnIndex("notesDocs"));
			    	//60
			    	i++;
			    	language[i] = cursor.getString(cursor.getColumnIndex("notesProgram"));
			    	//61
			    	i++;
			    	language[i] = cursor.getString(cursor.getColumnIndex("notesGeneral"));
			    	//62
			    	i++;
			    	language[i] = cursor.getString(cursor.getColumnIndex("sendNotes"));
			    	//63
			    	i++;
			    	language[i] = cursor.getString(cursor.getColumnIndex("sendNotesText"));
			    	//64
			    	i++;
			    	language[i] = cursor.getString(cursor.getColumnIndex("noInternetText"));
			    	//65
			    	i++;
			    	language[i] = cursor.getString(cursor.getColumnIndex("submissionSuccessNotes"));
			    	//66
			    	i++;
			    	language[i] = cursor.getString(cursor.getColumnIndex("submissionSuccessDocs"));
			    	//67
			    	i++;
			    	language[i] = cursor.getString(cursor.getColumnIndex("submissionErrorQuestion"));
			    	//68
			    	i++;
			    	language[i] = cursor.getString(cursor.getColumnIndex("submissionErrorHeader"));
			    	//69
			    	i++;
			    	language[i] = cursor.getString(cursor.getColumnIndex("noNotes"));
			    	//70
			    	i++;
			    	language[i] = cursor.getString(cursor.getColumnIndex("saveError"));
			    	//71
			    	i++;
			    	language[i] = cursor.getString(cursor.getColumnIndex("noteNotSaved"));
			    	//72
			    	i++;
			    	language[i] = cursor.getString(cursor.getColumnIndex("noteSaveError"));
			    	//73
			    	i++;
			    	language[i] = cursor.getString(cursor.getColumnIndex("noteSaveSuccess"));
			    	//74
			    	i++;
			    	language[i] = cursor.getString(cursor.getColumnIndex("enterNote"));
			    	//75
			    	i++;
			    	language[i] = cursor.getString(cursor.getColumnIndex("sendDocuments"));
			    	//76
			    	i++;
			    	language[i] = cursor.getString(cursor.getColumnIndex("sendDocumentsText"));
			    	//77
			    	i++;
			    	language[i] = cursor.getString(cursor.getColumnIndex("savedDocumentsHeader"));
			    	//78
			    	i++;
			    	language[i] = cursor.getString(cursor.getColumnIndex("savedDocumentsInfo"));
			    	//79
			    	i++;
			    	language[i] = cursor.getString(cursor.getColumnIndex("searchResults"));
			    	//80
			    	i++;
			    	language[i] = cursor.getString(cursor.getColumnIndex("allDocuments"));
			    	//81
			    	i++;
			    	language[i] = cursor.getString(cursor.getColumnIndex("selfieAlreadySubmitted"));
			    	//82
			    	i++;
			    	language[i] = cursor.getString(cursor.getColumnIndex("selfieAlreadySubmittedText"));
			    	//83
			    	i++;
			    	language[i] = cursor.getString(cursor.getColumnIndex("selfieError"));
			    	//84
			    	i++;
			    	language[i] = cursor.getString(cursor.getColumnIndex("selfieErrorText"));
			    	//85
			    	i++;
			    	language[i] = cursor.getString(cursor.getColumnIndex("selectSession"));
			    	//86
			    	i++;
			    	language[i] = cursor.getString(cursor.getColumnIndex("noEmailAccountFound"));
			    	//87
			    	i++;
			    	language[i] = cursor.getString(cursor.getColumnIndex("profiles"));
			    	//88
			    	i++;
			    	language[i] = cursor.getString(cursor.getColumnIndex("relateddocs"));
			    	//89
			    	i++;
			    	language[i] = cursor.getString(cursor.getColumnIndex("relatedcontent"));
			    	//90
			    	i++;
			    	// Qemail fills the last slot, index 90, which matches the array length of 91.
			    	language[i] = cursor.getString(cursor.getColumnIndex("Qemail"));
			}
  	      	if ((cursor != null) && !cursor.isClosed()) {
		          cursor.close();
		      }
 
			return language;
					
		} 	
		
		
 /*		/*
		 *	Method:			getNotificationsAll(Integer eventID, Integer userID)
		 *	Description:	This returns the notifications of an event for everyone, for the user and for the user's sessions
		 *	Arguments:		Integer eventID
		 *				--	Integer userID
		 *			
		 *	Returns:		String[][]	the two-dimensional array with notification values, newest first
		 */				
		
		public String[][] getNotificationsAll(Integer eventID, Integer userID){
			
			// First source: the event's notifications sent to everyone, where either broadcast
			// flag equals 1.
			String query = "SELECT a.* FROM notifications a " +
								"WHERE (allDeviceTokens = 1 OR allEventTokensUserID = 1) AND eventID = "+eventID+" ORDER BY sendDateTime DESC;";
			
			Cursor cursorAll = this.myDataBase.rawQuery(query, null);
			int activityCountAll = cursorAll.getCount();
			
			
			// Second source: notifications addressed to this user directly through
			// notificationsToUsers.
			String query2 = "SELECT a.* FROM notifications a " +
								"INNER JOIN notificationsToUsers b ON a.notificationID = b.notificationID " +
								"WHERE b.userID = "+userID+" AND a.eventID = "+eventID+" ORDER BY a.sendDateTime DESC;";
			
			Cursor cursorIndivSingle = this.myDataBase.rawQuery(query2, null);
			int activityCountIndivSingle = cursorIndivSingle.getCount();
			
			
			// Third source: notifications tied to sessions, reaching the user through every page
			// they attend. A notification linked to two attended pages comes back twice, and one
			// also matching an earlier source appears again.
			String query3 = "SELECT a.* FROM notifications a " +
								"INNER JOIN notificationsToSessions b " +
								"ON a.notificationID = b.notificationID " +
								"INNER JOIN attendiesToPages c " +
								"ON b.pageID = c.pageID " +
								"WHERE c.userID = "+userID+" AND a.eventID = "+eventID+" ORDER BY a.sendDateTime DESC;";
			
			Cursor cursorIndivMultiple = this.myDataBase.rawQuery(query3, null);
			int activityCountIndivMultiple = cursorIndivMultiple.getCount();
			
			
			// One array holds all three sources back to back. With counts 2, 1 and 3 it has 6
			// rows: the first block fills indexes 0 and 1, the second starts at 2 and the third at
			// 3.
			String[][] notifications = new String[activityCountAll + activityCountIndivSingle + activityCountIndivMultiple][10];
			
			
			
	    	if (cursorAll.moveToFirst()) {
			    int i = 0;
		    	do {
		    		notifications[i][0] = Integer.toString(cursorAll.getInt(cursorAll.getColumnIndex("notificationID")));
		    		notifications[i][1] = cursorAll.getString(cursorAll.getColumnIndex("message"));
		    		notifications[i][2] = cursorAll.getString(cursorAll.getColumnIndex("title"));
		    		notifications[i][3] = Integer.toString(cursorAll.getInt(cursorAll.getColumnIndex("eventID")));
		    		notifications[i][4] = cursorAll.getString(cursorAll.getColumnIndex("sendDateTime"));
		    		notifications[i][5] = Integer.toString(cursorAll.getInt(cursorAll.getColumnIndex("allDeviceTokens")));
		    		notifications[i][6] = Integer.toString(cursorAll.getInt(cursorAll.getColumnIndex("allEventTokensUserID")));
		    		// For the first two sources, slots 7 and 8 hold profileID and contentID.
		    		notifications[i][7] = Integer.toString(cursorAll.getInt(cursorAll.getColumnIndex("profileID")));
		    		notifications[i][8] = Integer.toString(cursorAll.getInt(cursorAll.getColumnIndex("contentID")));
		    		notifications[i][9] = Integer.toString(cursorAll.getInt(cursorAll.getColumnIndex("feedbackFormID")));
		    		
				    i++;
		    	} while (cursorAll.moveToNext());
		    }
			
	    	if (cursorIndivSingle.moveToFirst()) {
			    // Starts right after the broadcast block, so the blocks never overlap.
			    int i = activityCountAll;
		    	do {
		    		notifications[i][0] = Integer.toString(cursorIndivSingle.getInt(cursorIndivSingle.getColumnIndex("notificationID")));
		    		notifications[i][1] = cursorIndivSingle.getString(cursorIndivSingle.getColumnIndex("message"));
		    		notifications[i][2] = cursorIndivSingle.getString(cursorIndivSingle.getColumnIndex("title"));
		    		notifications[i][3] = Integer.toString(cursorIndivSingle.getInt(cursorIndivSingle.getColumnIndex("eventID")));
		    		notifications[i][4] = cursorIndivSingle.getString(cursorIndivSingle.getColumnIndex("sendDateTime"));
		    		notifications[i][5] = Integer.toString(cursorIndivSingle.getInt(cursorIndivSingle.getColumnIndex("allDeviceTokens")));
		    		notifications[i][6] = Integer.toString(cursorIndivSingle.getInt(cursorIndivSingle.getColumnIndex("allEventTokensUserID")));
		    		notifications[i][7] = Integer.toString(cursorIndivSingle.getInt(cursorIndivSingle.getColumnIndex("profileID")));
		    		notifications[i][8] = Integer.toString(cursorIndivSingle.getInt(cursorIndivSingle.getColumnIndex("contentID")));
		    		notifications[i][9] = Integer.toString(cursorIndivSingle.getInt(cursorIndivSingle.getColumnIndex("feedbackFormID")));
		    		
				    i++;
		    	} while (cursorIndivSingle.moveToNext());
		    }
			
	    	if (cursorIndivMultiple.moveToFirst()) {
			    // Starts after both earlier blocks; each cursor was counted before any copying, so
			    // the offsets are fixed up front.
			    int i = activityCountAll + activityCountIndivSingle;
		    	do {
		    		notifications[i][0] = Integer.toString(cursorIndivMultiple.getInt(cursorIndivMultiple.getColumnIndex("notificationID")));
		    		notifications[i][1] = cursorIndivMultiple.getString(cursorIndivMultiple.getColumnIndex("message"));
		    		notifications[i][2] = cursorIndivMultiple.getString(cursorIndivMultiple.getColumnIndex("title"));
		    		notifications[i][3] = Integer.toString(cursorIndivMultiple.getInt(cursorIndivMultiple.getColumnIndex("eventID")));
		    		notifications[i][4] = cursorIndivMultiple.getString(cursorIndivMultiple.getColumnIndex("sendDateTime"));
		    		notifications[i][5] = Integer.toString(cursorIndivMultiple.getInt(cursorIndivMultiple.getColumnIndex("allDeviceTokens")));
		    		notifications[i][6] = Integer.toString(cursorIndivMultiple.getInt(cursorIndivMultiple.getColumnIndex("allEventTokensUserID")));
		    		// For session notifications, slots 7 and 8 hold userID and pageID, sharing
		    		// positions with profileID and contentID in the other blocks, so readers of
		    		// these slots must allow for both meanings.
		    		notifications[i][7] = Integer.toString(cursorIndivMultiple.getInt(cursorIndivMultiple.getColumnIndex("userID")));
		    		notifications[i][8] = Integer.toString(cursorIndivMultiple.getInt(cursorIndivMultiple.getColumnIndex("pageID")));
		    		notifications[i][9] = Integer.toString(cursorIndivMultiple.getInt(cursorIndivMultiple.getColumnIndex("feedbackFormID")));
		    		
				    i++;
		    	} while (cursorIndivMultiple.moveToNext());
		    }
			
			
		    // All three cursors stay open until every block is copied, and each is then closed in
		    // turn.
		    if ((cursorAll != null) && !cursorAll.isClosed()) {
		          cursorAll.close();
		    }
		    if ((cursorIndivSingle != null) && !cursorIndivSingle.isClosed()) {
		          cursorIndivSingle.close();
		    }
		    if ((cursorIndivMultiple != null) && !cursorIndivMultiple.isClosed()) {
		          cursorIndivMultiple.close();
		    }
		    
	       // Merges the blocks by sendDateTime, newest first, since time2.compareTo(time1)
	       // reverses the natural order. The comparison is on text, so it follows time order only
	       // when every value uses the same fixed-width layout: "09:00" sorts before "10:00", but
	       // "9:00" would sort after it. The sort is stable, so equal times keep their block
	       // order.
	       Arrays.sort(notifications, new Comparator<String[]>() {
	            @Override
	            public int compare(final String[] entry1, final String[] entry2) {
	                final String time1 = entry1[4];
	                final String time2 = entry2[4];
	                return time2.compareTo(time1);
	            }
	        });
		    
		    
			return notifications;
			
		}
		
		public String[][] getNotifications(String query){
			
			
			// Caller-supplied SQL must return userID and pageID, which fill slots 7 and 8 as in
			// the session block of getNotificationsAll. No sorting is applied, so rows keep the
			// order the SQL gives.
			Cursor cursor = this.myDataBase.rawQuery(query, null);
			
			String[][] notifications = new String[cursor.getCount()][10];
			
			
	    	if (cursor.moveToFirst()) {
			    int i = 0;
		    	do {
		    		notifications[i][0] = Integer.toString(cursor.getInt(cursor.getColumnIndex("notificationID")));
		    		notifications[i][1] = cursor.getString(cursor.getColumnIndex("message"));
		    		notifications[i][2] = cursor.getString(cursor.getColumnIndex("title"));
		    		notifications[i][3] = Integer.toString(cursor.getInt(cursor.getColumnIndex("eventID")));
		    		notifications[i][4] = cursor.getString(cursor.getColumnIndex("sendDateTime"));
		    		notifications[i][5] = Integer.toString(cursor.getInt(cursor.getColumnIndex("allDeviceTokens")));
		    		notifications[i][6] = Integer.toString(cursor.getInt(cursor.getColumnIndex("allEventTokensUserID")));
		    		notifications[i][7] = Integer.toString(cursor.getInt(cursor.getColumnIndex("userID")));
		    		notifications[i][8] = Integer.toString(cursor.getInt(cursor.getColumnIndex("pageID")));
		    		notifications[i][9] = Integer.toString(cursor.getInt(cursor.getColumnIndex("feedbackFormID")));
		    		
				    i++;
		    	} while (cursor.moveToNext());
		    }
			
		    if ((cursor != null) && !cursor.isClosed()) {
		          cursor.close();
		    }

			return notifications;
			
		}
 		
 /*		/*
		 *	Method:			getEvents()
		 *	Description:	This returns the events the user is associated with
		 *	Arguments:		user ID, paramater is 0 if user not logged in
		 *			
		 *	Returns:		String[][]	the two-dimensional array with event details
		 */				
		
		public String[][] getEvents(Integer userID){
			
			String query = "";
			
			// userID 0 selects every active event. Any other value keeps only active events linked
			// to that user through usersToEvents. Both are ordered newest start first.
			if(userID == 0){
				query = "SELECT * FROM events WHERE " +
						"eventStatus = 1 " +
						"ORDER BY eventStartDateTime DESC;";
			}else{
				query = "SELECT a.* FROM events a " +
							"INNER JOIN usersToEvents b " +
							"ON a.eventID = b.eventID  " +
							"WHERE a.eventStatus = 1 AND b.userID = "+userID+"" +
							" ORDER BY a.eventStartDateTime DESC;";
			}	
			
			
			Cursor cursor = this.myDataBase.rawQuery(query, null);
			
			// 19 slots, each read with getString, so integer columns such as eventID come back as
			// their text form.
			String[][] events = new String[cursor.getCount()][19];
			
			
	    	if (cursor.moveToFirst()) {
			    int i = 0;
		    	do {
		    		events[i][0] = cursor.getString(cursor.getColumnIndex("eventName"));
		    		events[i][1] = cursor.getString(cursor.getColumnIndex("eventShortDescription"));
		    		events[i][2] = cursor.getString(cursor.getColumnIndex("eventLinkedIn"));
		    		events[i][3] = cursor.getString(cursor.getColumnIndex("eventID"));
		    		events[i][4] = cursor.getString(cursor.getColumnIndex("appID"));
		    		events[i][5] = cursor.getString(cursor.getColumnIndex("eventStartDateTime"));
		    		events[i][6] = cursor.getString(cursor.getColumnIndex("eventEndDateTime"));
		    		events[i][7] = cursor.getString(cursor.getColumnIndex("eventHoldingURL"));
		    		events[i][8] = cursor.getString(cursor.getColumnIndex("eventAPIKey"));
		    		events[i][9] = cursor.getString(cursor.getColumnIndex("eventIcon"));
		    		events[i][10] = cursor.getString(cursor.getColumnIndex("eventsForceID"));
		    		events[i][11] = cursor.getString(cursor.getColumnIndex("welcomeMessage"));
		    		events[i][12] = cursor.getString(cursor.getColumnIndex("ActivationMessage"));
		    		events[i][13] = cursor.getString(cursor.getColumnIndex("partialLogin"));
		    		events[i][14] = cursor.getString(cursor.getColumnIndex("eventIsHolding"));
		    		
		    		events[i][15] = cursor.getString(cursor.getColumnIndex("MainSponsorAd"));
		    		events[i][16] = cursor.getString(cursor.getColumnIndex("attendeeIDMode"));
		    		events[i][17] = cursor.getString(cursor.getColumnIndex("headerBanner"));
		    		events[i][18] = cursor.getString(cursor.getColumnIndex("headerBannerX"));

				    i++;
		    	} while (cursor.moveToNext());
		    }
			
			
		    if ((cursor != null) && !cursor.isClosed()) {
		          cursor.close();
		    }

			
			return events;
			
		}
 		
	    
		/**
		 * Empty: the helper never creates tables, and the queries rely on the file at DB_PATH
		 * already holding them.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
		}

		/**
		 * Empty, so no version change ever alters the schema; the constructor always passes
		 * version 1.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			
		}
}
