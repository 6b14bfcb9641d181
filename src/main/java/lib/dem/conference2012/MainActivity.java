/*
 * Runs a conference event's main screen: a bottom navigation bar whose tabs stand for the selected
 * event's top-level menus, and a fragment container that shows whatever a menu resolves to. Tab
 * taps, notification intents and back presses all go through buttonAction. buttonAction loads the
 * menu's rows from the local database through prepareNavigationData into navigationList, then
 * picks a fragment from those rows. addFragment owns the back stack: tags containing "_top" clear
 * it first, so each menu starts a fresh stack, and detail screens are pushed on top. Shared state
 * lives in the "releaseInfo" preferences (event, user, API keys, colour, CMS base URL), whose
 * values are read again at each use.
 */
package lib.dem.conference2012;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ParseException;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import lib.dem.conference2012.helper.ActionBottomSheetDialog;
import lib.dem.conference2012.helper.Chat.RoosterConnectionService;
import lib.dem.conference2012.helper.DatabaseHelper;
import lib.dem.conference2012.models.Navigation;
import lib.dem.conference2012.ui.BCDeviceFragment.BCDeviceFragment;
import lib.dem.conference2012.ui.BCFragment.BCFragment;
import lib.dem.conference2012.ui.ChatFragment.ChatFragment;
import lib.dem.conference2012.ui.EventSelection.EventSelection;
import lib.dem.conference2012.ui.NavigationDocumentFragment.NavigationDocumentFragment;
import lib.dem.conference2012.ui.NavigationFragment.NavigationFragment;
import lib.dem.conference2012.ui.NavigationNotesFragment.NavigationNotesFragment;
import lib.dem.conference2012.ui.NavigationNotificationFragment.NavigationNotificationFragment;
import lib.dem.conference2012.ui.NavigationProfileFragment.NavigationProfileFragment;
import lib.dem.conference2012.ui.PDFFragment.PDFFragment;
import lib.dem.conference2012.ui.PageFragment.PageFragment;
import lib.dem.conference2012.ui.UserFragment.UserFragment;
import lib.dem.conference2012.ui.WebFragment.WebFragment;

/**
 * Also receives the label chosen in ActionBottomSheetDialog, which opens a follow-up screen for
 * the contact stored under chatTo.
 */
public class MainActivity extends AppCompatActivity implements
        ActionBottomSheetDialog.ItemClickListener {

    private static final String TAG = "Rooster Service Login";
    /**
     * Rows of the menu last loaded by prepareNavigationData. It is cleared and refilled on every
     * call, so it only describes the most recent menu ID, and buttonAction reads it right after
     * loading.
     */
    private ArrayList<Navigation> navigationList = new ArrayList<>();
    BottomNavigationView navView;
    TextView notificationCount;
    DisplayMetrics dm;
    SharedPreferences settings;
    /**
     * The screen most recently built by buttonAction or onCreate. Each branch overwrites it before
     * handing it to addFragment.
     */
    Fragment fragment;
    int menuID = 0;
    ActionBar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // All settings come from this one private preferences file. eventID defaults to 1, so an
        // install without a stored event uses the first event's menus.
        settings = getSharedPreferences("releaseInfo", Context.MODE_PRIVATE);
        Integer eventID = settings.getInt("eventID", 1);
        // The service is started only when no running service with this class name is reported, so
        // re-creating the activity does not issue a second start.
        if (!isServiceRunning(RoosterConnectionService.class)) startService(new Intent(this, RoosterConnectionService.class));

        navView = findViewById(R.id.nav_view);

        toolbar = getSupportActionBar();
        // mainColor must be a string Color.parseColor accepts, or an IllegalArgumentException is
        // thrown. When it is absent, the colorPrimary resource read as a string is used instead.
        toolbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(settings.getString("mainColor", getResources().getString(R.color.colorPrimary)))));
        toolbar.setTitle(getString(R.string.app_name));
        toolbar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        toolbar.setDisplayHomeAsUpEnabled(true);

        // Set when the activity is opened with a target: menuFragment names the detail screen
        // (user, page or feedback) and ID names its record. On a plain launch menuFragment is null
        // and ID falls back to 0.
        String menuFragment = getIntent().getStringExtra("menuFragment");
        Integer ID = getIntent().getIntExtra("ID", 0);

        // Each of the five tabs maps to a menu ID inside the current event's block of six:
        // ((eventID - 1) * 6) + tab. With eventID 3, tab 2 gives 2 * 6 + 2 = 14. eventID is
        // re-read on each tap, so a changed preference takes effect without recreating the
        // activity. Returning true lets the tapped item become selected.
        navView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {

                Bundle bundle;

                bundle = new Bundle();
                // Resets any title a previous screen set before the new menu's screen is loaded.
                toolbar.setTitle(R.string.app_name);
                toolbar.setDisplayHomeAsUpEnabled(true);
                toolbar.setDisplayShowHomeEnabled(true);

                switch (item.getItemId()) {
                    case R.id.navigation_1:
                        buttonAction(((settings.getInt("eventID", 1) - 1) * 6) + 1);
                        break;
                    case R.id.navigation_2:
                        buttonAction(((settings.getInt("eventID", 1) - 1) * 6) + 2);
                        break;
                    case R.id.navigation_3:
                        buttonAction(((settings.getInt("eventID", 1) - 1) * 6) + 3);
                        break;
                    case R.id.navigation_4:
                        buttonAction(((settings.getInt("eventID", 1) - 1) * 6) + 4);
                        break;
                    case R.id.navigation_5:
                        buttonAction(((settings.getInt("eventID", 1) - 1) * 6) + 5);
                        break;
                }
                return true;
            }
        });

        // The first tab is loaded before the detail screen. Its "_top" tag clears the stack, and
        // the detail fragment is then pushed above it, so back from the target reveals the first
        // tab. A menuFragment value other than the three below shows only the first tab.
        if (menuFragment != null) {
            buttonAction(((settings.getInt("eventID", 1) - 1) * 6) + 1);
            Bundle bundleFromNotification;
            bundleFromNotification = new Bundle();

            if (menuFragment.equals("user")) {
                fragment = new UserFragment();
                bundleFromNotification.putInt("pageID", ID);
                fragment.setArguments(bundleFromNotification);
                addFragment(fragment, true, "user");
            } else if (menuFragment.equals("page")) {
                fragment = new PageFragment();
                bundleFromNotification.putInt("pageID", ID);
                fragment.setArguments(bundleFromNotification);
                addFragment(fragment, true, "page");
            } else if (menuFragment.equals("feedback")) {
                fragment = new WebFragment();
                // Feedback URL: CMS base + /feedback/view/{ID}, with the user and event API keys
                // as query parameters. A missing preference is sent as the literal text none.
                bundleFromNotification.putString("url", settings.getString("CMS_URL", "none") + "/feedback/view/" + ID.toString() + "?userAPIKey=" + settings.getString("token", "none") + "&eventAPIKey=" + settings.getString("eventAPIKey", "none"));
                fragment.setArguments(bundleFromNotification);
                addFragment(fragment, true, "feedback");
            }
        } else {
            // A plain launch opens the first tab of the current event.
            buttonAction(((settings.getInt("eventID", 1) - 1) * 6) + 1);
        }

    }


    /**
     * Matching is case-sensitive, by substring and in order, so a label containing both booking
     * and Email opens the booking page, and any unmatched label opens the chat with chatJIID. Each
     * screen is tagged with chatJIID, which has no "_top" unless that value contains it. It is
     * therefore pushed onto the current stack, and back returns to the screen below.
     */
    @Override
    public void onItemClick(String item) {
        Bundle bundle;
        bundle = new Bundle();
        if (item.contains("booking")) {
            WebFragment fragment = new WebFragment();
            bundle.putString("url", settings.getString("CMS_URL", "") + "/user/api-booking/" + settings.getInt("chatTo", 0) + "?userAPIKey=" + settings.getString("token", "none") + "&eventAPIKey=" + settings.getString("eventAPIKey", "none"));
            fragment.setArguments(bundle);
            addFragment(fragment, true, settings.getString("chatJIID", ""));
        } else if (item.contains("Email")) {
            WebFragment fragment = new WebFragment();
            // Unlike the other URLs, a missing eventAPIKey is sent here as off rather than none.
            bundle.putString("url", settings.getString("CMS_URL", "") + "/user/api-email/" + settings.getInt("chatTo", 0) + "?userAPIKey=" + settings.getString("token", "none") + "&eventAPIKey=" + settings.getString("eventAPIKey", "off"));
            fragment.setArguments(bundle);
            addFragment(fragment, true, settings.getString("chatJIID", ""));
        } else if (item.contains("Contact")) {
            UserFragment fragment = new UserFragment();
            // Opens the profile of the chatTo user; 0 is passed when none was stored.
            bundle.putInt("pageID", settings.getInt("chatTo", 0));
            fragment.setArguments(bundle);
            addFragment(fragment, true, settings.getString("chatJIID", ""));
        } else {
            ChatFragment fragment = new ChatFragment();
            bundle.putString("chatJID", settings.getString("chatJIID", ""));
            fragment.setArguments(bundle);
            addFragment(fragment, true, settings.getString("chatJIID", ""));
        }
    }

    /**
     * Turns a menu ID into the screen shown for it. A menu with several rows becomes a navigation
     * list. A menu with exactly one row opens that item, chosen by its type. A menu with no rows
     * changes nothing. Every screen opened here carries a "_top" tag, so it clears the back stack
     * and becomes the new base.
     */
    private void buttonAction(Integer menuID) {

        // This call must come first, because everything below reads the navigationList it fills.
        prepareNavigationData(menuID);
        toolbar.setDisplayHomeAsUpEnabled(true);
        toolbar.setDisplayShowHomeEnabled(true);
        Bundle bundle = new Bundle();

        // An empty menu leaves the current screen and the back stack untouched.
        if (navigationList.size() > 0) {

            if (navigationList.size() > 1) {

                fragment = new NavigationFragment();

                // The list layout comes from the first row's reuse identifier, tested in order:
                // side, then .png (long buttons), then list (empty), else grid. An identifier
                // containing both side and list is therefore shown as side.
                if (navigationList.get(0).getReuseIdentifier().contains("side")) {
                    bundle.putString("type", "side");
                } else if (navigationList.get(0).getReuseIdentifier().contains(".png")) {
                    bundle.putString("type", "longButton");
                } else if (navigationList.get(0).getReuseIdentifier().contains("list")) {
                    bundle.putString("type", "empty");
                } else {
                    bundle.putString("type", "grid");
                }

                bundle.putString("title", "");
                bundle.putString("category", "");
                bundle.putInt("parentID", 0);
                bundle.putInt("menuID", menuID);

                fragment.setArguments(bundle);
                addFragment(fragment, true, "parent_top");

            } else {

                // For a single row, the type is matched by substring in this order, so earlier
                // tests win. For page rows, prepareNavigationData has already replaced the type
                // with the linked page's own type, which is why session appears here as an exact,
                // case-insensitive match.
                if (navigationList.get(0).getMenuItemType().contains("page") ||
                        navigationList.get(0).getMenuItemType().equalsIgnoreCase("session")) {

                    fragment = new PageFragment();
                    bundle.putInt("pageID", navigationList.get(0).getPageID());
                    fragment.setArguments(bundle);
                    addFragment(fragment, true, "page_top");

                } else if (navigationList.get(0).getMenuItemType().contains("list-chat-users")) {
                } else if (navigationList.get(0).getMenuItemType().contains("external")) {
                    fragment = new WebFragment();
                    // External items open their stored link as given.
                    bundle.putString("url", navigationList.get(0).getItemExternalLink());
                    fragment.setArguments(bundle);
                    addFragment(fragment, true, "web_top");
                } else if (navigationList.get(0).getMenuItemType().contains("abstract")) {
                    fragment = new PDFFragment();
                    bundle.putInt("abstractID", navigationList.get(0).getAbstractID());
                    fragment.setArguments(bundle);
                    addFragment(fragment, true, "abstract_top");
                } else if (navigationList.get(0).getMenuItemType().contains("internal-feedback")) {
                    fragment = new WebFragment();
                    // Feedback, tweet wall and question wall items build CMS URLs of the form base
                    // + path + record ID + user and event API keys. The ID getter is followed by
                    // toString, so the row must carry that ID.
                    bundle.putString("url", settings.getString("CMS_URL", "none") + "/feedback/view/" + navigationList.get(0).getFeedbackFormID().toString() + "?userAPIKey=" + settings.getString("token", "none") + "&eventAPIKey=" + settings.getString("eventAPIKey", "none"));
                    fragment.setArguments(bundle);
                    addFragment(fragment, true, "feedback_top");
                } else if (navigationList.get(0).getMenuItemType().contains("tweetWall")) {
                    fragment = new WebFragment();
                    bundle.putString("url", settings.getString("CMS_URL", "none") + "/twitter/feed/" + navigationList.get(0).getTwitterSettingsID().toString() + "?userAPIKey=" + settings.getString("token", "none") + "&eventAPIKey=" + settings.getString("eventAPIKey", "none"));
                    fragment.setArguments(bundle);
                    addFragment(fragment, true, "tweetwall_top");
                } else if (navigationList.get(0).getMenuItemType().contains("questionWall")) {
                    fragment = new WebFragment();
                    bundle.putString("url", settings.getString("CMS_URL", "none") + "/questions/wall/" + navigationList.get(0).getQwID().toString() + "?userAPIKey=" + settings.getString("token", "none") + "&eventAPIKey=" + settings.getString("eventAPIKey", "none"));
                    fragment.setArguments(bundle);
                    addFragment(fragment, true, "qw_top");
                } else if (navigationList.get(0).getMenuItemType().contains("business")) {
                    // Business items split on the app button ID: one containing profile opens
                    // BCFragment, and any other opens BCDeviceFragment. Both get the item title,
                    // the reuse identifier as subtitle, and the item's own menu item ID as parent.
                    if (navigationList.get(0).getAppButtonID().contains("profile")) {
                        fragment = new BCFragment();
                        bundle.putString("title", navigationList.get(0).getItemTitle());
                        bundle.putString("subtitle", navigationList.get(0).getReuseIdentifier());
                        bundle.putInt("parentID", navigationList.get(0).getMenuItemID());
                        bundle.putInt("menuID", menuID);
                        fragment.setArguments(bundle);
                        addFragment(fragment, true, "bc_top");
                    } else {
                        fragment = new BCDeviceFragment();
                        bundle.putString("title", navigationList.get(0).getItemTitle());
                        bundle.putString("subtitle", navigationList.get(0).getReuseIdentifier());
                        bundle.putInt("parentID", navigationList.get(0).getMenuItemID());
                        bundle.putInt("menuID", menuID);
                        fragment.setArguments(bundle);
                        addFragment(fragment, true, "bcdevice_top");
                    }
                } else if (navigationList.get(0).getMenuItemType().contains("venue") ||
                        navigationList.get(0).getMenuItemType().contains("map")) {

                } else if (navigationList.get(0).getMenuItemType().contains("notes")) {
                    fragment = new NavigationNotesFragment();
                    bundle.putString("type", navigationList.get(0).getItemTitle());
                    fragment.setArguments(bundle);
                    addFragment(fragment, true, "notes_top");
                } else if (navigationList.get(0).getMenuItemType().contains("notifications")) {
                    // Opening notifications stores how many exist now for this event and user
                    // under notificationCount, and clears the badge on tab 4. The database is
                    // closed before the fragment is built.
                    DatabaseHelper yourDb = new DatabaseHelper(this, settings.getString("dataPath", "none"));
                    yourDb.openDataBase();
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putInt("notificationCount", yourDb.getNotificationsAll(settings.getInt("eventID", 1), settings.getInt("userID", 0)).length);
                    editor.commit();
                    yourDb.close();
                    BottomNavigationItemView itemView = navView.findViewById(R.id.navigation_4);
                    removeBadge(itemView);
                    fragment = new NavigationNotificationFragment();
                    bundle.putString("type", "");
                    bundle.putString("title", navigationList.get(0).getItemTitle());
                    bundle.putString("category", "");
                    bundle.putInt("parentID", navigationList.get(0).getMenuItemID());
                    bundle.putInt("menuID", menuID);
                    fragment.setArguments(bundle);
                    addFragment(fragment, true, "notifications_top");
                } else if (navigationList.get(0).getMenuItemType().contains("list-documents")) {
                    fragment = new NavigationDocumentFragment();
                    bundle.putString("type", navigationList.get(0).getAbstractType());
                    bundle.putString("title", navigationList.get(0).getItemTitle());
                    bundle.putString("category", navigationList.get(0).getAbstractSort());
                    bundle.putInt("parentID", navigationList.get(0).getMenuItemID());
                    bundle.putInt("menuID", menuID);
                    fragment.setArguments(bundle);
                    addFragment(fragment, true, "page_top");
                } else if (navigationList.get(0).getMenuItemType().contains("list-users")) {
                    fragment = new NavigationProfileFragment();
                    bundle.putString("type", "empty");
                    bundle.putString("title", navigationList.get(0).getItemTitle());
                    bundle.putString("category", navigationList.get(0).getUserSort());
                    // userType is stored as text and must parse as an integer, or
                    // NumberFormatException is thrown here. It becomes the list's parentID, while
                    // the menu item ID goes into headerID.
                    bundle.putInt("parentID", Integer.parseInt(navigationList.get(0).getUserType()));
                    bundle.putInt("headerID", navigationList.get(0).getMenuItemID());
                    bundle.putInt("menuID", menuID);
                    fragment.setArguments(bundle);
                    addFragment(fragment, true, "listusers_top");
                } else if (navigationList.get(0).getMenuItemType().contains("agenda")) {
                    fragment = new NavigationFragment();
                    // agenda and sessioncode both use NavigationFragment; agenda asks for the
                    // expandable layout.
                    bundle.putString("type", "expandable");
                    bundle.putString("title", navigationList.get(0).getItemTitle());
                    bundle.putInt("parentID", navigationList.get(0).getMenuItemID());
                    bundle.putString("category", navigationList.get(0).getReuseIdentifier());
                    bundle.putInt("menuID", menuID);
                    fragment.setArguments(bundle);
                    addFragment(fragment, true, "agenda_top");
                } else if (navigationList.get(0).getMenuItemType().contains("briefcase") ||
                        navigationList.get(0).getMenuItemType().contains("table")) {

                } else if (navigationList.get(0).getMenuItemType().contains("profile")) {
                    fragment = new WebFragment();
                    // Profile edit page for the stored userID; the trailing /1 is a fixed part of
                    // the path.
                    bundle.putString("url", settings.getString("CMS_URL", "none") + "/user/edit-api/" + settings.getInt("userID", 0) + "/1?userAPIKey=" + settings.getString("token", "none") + "&eventAPIKey=" + settings.getString("eventAPIKey", "none"));
                    fragment.setArguments(bundle);
                    addFragment(fragment, true, "profile_top");
                } else if (navigationList.get(0).getMenuItemType().contains("whats-on")) {

                } else if (navigationList.get(0).getMenuItemType().contains("sessioncode")) {
                    fragment = new NavigationFragment();
                    bundle.putString("type", "expandableAll");
                    bundle.putString("title", navigationList.get(0).getItemTitle());
                    bundle.putInt("parentID", navigationList.get(0).getMenuItemID());
                    bundle.putString("category", navigationList.get(0).getReuseIdentifier());
                    // Unlike agenda, this passes the event ID rather than the menu ID as menuID.
                    bundle.putInt("menuID", settings.getInt("eventID", 1));
                    fragment.setArguments(bundle);
                    addFragment(fragment, true, "searchall_top");
                } else if (navigationList.get(0).getMenuItemType().contains("user")) {
                    fragment = new UserFragment();
                    bundle.putInt("pageID", navigationList.get(0).getUserID());
                    fragment.setArguments(bundle);
                    addFragment(fragment, true, "user_top");
                }

            }

        }
    }

    /**
     * Adds rather than replaces, so fragments already in nav_host_fragment stay in the container
     * until their entries are popped. A tag containing "_top" first pops every entry (a null name
     * with POP_BACK_STACK_INCLUSIVE), which also removes those added fragments. The pop and the
     * commit are both queued, and the pop runs first. commitAllowingStateLoss lets this run after
     * state has been saved, but the change is then lost if the activity is restored.
     */
    public void addFragment(Fragment fragment, boolean addToBackStack, String tag) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        if (tag.contains("_top")) {
            manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

        if (addToBackStack) {
            // The tag doubles as the back stack entry name.
            transaction.addToBackStack(tag);
        }
        transaction.add(R.id.nav_host_fragment, fragment, tag);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Search does nothing here; every other item, including the toolbar's up arrow, behaves like
     * the back button.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_search:
                break;
            default:
                onBackPressed();
        }
        return true;
    }

    /**
     * Compares fully qualified class names against each running service the system reports.
     * Integer.MAX_VALUE removes the cap on the list size.
     */
    private boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Callback contract for fragments, declared here with a single Uri-taking method; this
     * activity does not implement it.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Returning true lets the options menu be displayed, which triggers onPrepareOptionsMenu
     * below; no items are inflated.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Used to set up the bottom bar rather than the options menu, so this runs each time the
     * framework prepares the menu, not just once. It colours the system bars and the navigation
     * bar from mainColor, then matches the visible tabs to the event's top-level menus.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        Menu nav_Menu = navView.getMenu();

        // The window bar colour setters exist only from Lollipop onward; on older devices those
        // bars keep their theme colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(Color.parseColor(settings.getString("mainColor", getResources().getString(R.color.colorPrimary))));
            navView.setBackgroundColor(Color.parseColor(settings.getString("mainColor", getResources().getString(R.color.colorPrimary))));
            getWindow().setNavigationBarColor(Color.parseColor(settings.getString("mainColor", getResources().getString(R.color.colorPrimary))));
            getWindow().setStatusBarColor(Color.parseColor(settings.getString("mainColor", getResources().getString(R.color.colorPrimary))));
        }

        DatabaseHelper yourDb;
        yourDb = new DatabaseHelper(this, settings.getString("dataPath", "none"));
        yourDb.openDataBase();
        // Top-level menus of the current event, in row order; column 1 of each row is the tab
        // title.
        String[][] navigationMenu = yourDb.getMenus(0, settings.getInt("eventID", 1));
        yourDb.close();

        // Visible tabs follow the menu count, capped at four, and tab 5 is never shown. For
        // example, 3 menus show tabs 1 to 3 with those titles, while 6 menus still show only four.
        // Only with more than four menus does tab 2 also get a badge.
        if (navigationMenu.length > 4) {
            nav_Menu.findItem(R.id.navigation_1).setVisible(true);
            nav_Menu.findItem(R.id.navigation_2).setVisible(true);
            nav_Menu.findItem(R.id.navigation_3).setVisible(true);
            nav_Menu.findItem(R.id.navigation_4).setVisible(true);
            nav_Menu.findItem(R.id.navigation_5).setVisible(false);
            nav_Menu.findItem(R.id.navigation_1).setTitle(navigationMenu[0][1]);
            nav_Menu.findItem(R.id.navigation_2).setTitle(navigationMenu[1][1]);
            nav_Menu.findItem(R.id.navigation_3).setTitle(navigationMenu[2][1]);
            nav_Menu.findItem(R.id.navigation_4).setTitle(navigationMenu[3][1]);
            BottomNavigationItemView itemView = navView.findViewById(R.id.navigation_2);
            // The badge is added with empty text.
            addBadge(itemView, "");
        } else if (navigationMenu.length > 3) {
            nav_Menu.findItem(R.id.navigation_1).setVisible(true);
            nav_Menu.findItem(R.id.navigation_2).setVisible(true);
            nav_Menu.findItem(R.id.navigation_3).setVisible(true);
            nav_Menu.findItem(R.id.navigation_4).setVisible(true);
            nav_Menu.findItem(R.id.navigation_5).setVisible(false);
            nav_Menu.findItem(R.id.navigation_1).setTitle(navigationMenu[0][1]);
            nav_Menu.findItem(R.id.navigation_2).setTitle(navigationMenu[1][1]);
            nav_Menu.findItem(R.id.navigation_3).setTitle(navigationMenu[2][1]);
            nav_Menu.findItem(R.id.navigation_4).setTitle(navigationMenu[3][1]);
        } else if (navigationMenu.length > 2) {
            nav_Menu.findItem(R.id.navigation_1).setVisible(true);
            nav_Menu.findItem(R.id.navigation_2).setVisible(true);
            nav_Menu.findItem(R.id.navigation_3).setVisible(true);
            nav_Menu.findItem(R.id.navigation_4).setVisible(false);
            nav_Menu.findItem(R.id.navigation_5).setVisible(false);
            nav_Menu.findItem(R.id.navigation_1).setTitle(navigationMenu[0][1]);
            nav_Menu.findItem(R.id.navigation_2).setTitle(navigationMenu[1][1]);
            nav_Menu.findItem(R.id.navigation_3).setTitle(navigationMenu[2][1]);
        } else if (navigationMenu.length > 1) {
            nav_Menu.findItem(R.id.navigation_1).setVisible(true);
            nav_Menu.findItem(R.id.navigation_2).setVisible(true);
            nav_Menu.findItem(R.id.navigation_3).setVisible(false);
            nav_Menu.findItem(R.id.navigation_4).setVisible(false);
            nav_Menu.findItem(R.id.navigation_5).setVisible(false);
            nav_Menu.findItem(R.id.navigation_1).setTitle(navigationMenu[0][1]);
            nav_Menu.findItem(R.id.navigation_2).setTitle(navigationMenu[1][1]);
        } else {
            // With one or zero menus, only tab 1 stays visible.
            nav_Menu.findItem(R.id.navigation_1).setVisible(true);
            nav_Menu.findItem(R.id.navigation_2).setVisible(false);
            nav_Menu.findItem(R.id.navigation_3).setVisible(false);
            nav_Menu.findItem(R.id.navigation_4).setVisible(false);
            nav_Menu.findItem(R.id.navigation_5).setVisible(false);
            // An event without top-level menus keeps the tab's own title.
            if (navigationMenu.length > 0) {
                nav_Menu.findItem(R.id.navigation_1).setTitle(navigationMenu[0][1]);
            }
        }

        return true;
    }

    /**
     * Inflates badge_view without attaching it, sets its text, then appends it to the tab's view.
     * removeBadge later finds it through the cart_badge id.
     */
    private void addBadge(BottomNavigationItemView itemView, String count) {
        View badge = LayoutInflater.from(this).inflate(R.layout.badge_view, itemView, false);
        TextView textView = (TextView) badge.findViewById(R.id.cart_badge);
        textView.setText(count);
        itemView.addView(badge);
    }

    /**
     * Finds the first cart_badge text view in the tab and removes the view that directly holds it.
     * A tab without a badge is left unchanged.
     */
    private void removeBadge(BottomNavigationItemView itemView) {
        TextView badge = (TextView) itemView.findViewById(R.id.cart_badge);
        if (badge != null) {
            itemView.removeView((View) badge.getParent());
        }
    }

    /**
     * Rebuilds navigationList from the navigation rows of menuID, each a string row of 51 columns.
     * Title, subtitle and type start from columns 7, 8 and 27, and page and abstract rows can
     * override them from their linked record. Numeric columns go through Integer.parseInt, so a
     * non-numeric value there throws NumberFormatException. One database connection serves the
     * whole loop and is closed at the end.
     */
    private void prepareNavigationData(Integer menuID) {
        // Cleared first so rows from the previous menu never carry over into this one.
        navigationList.clear();
        String title = "";
        String subtitle = "";

        String menuItemType = "";

        DatabaseHelper yourDb = new DatabaseHelper(this, settings.getString("dataPath", "none"));
        yourDb.openDataBase();
        String[][] navigationMatrix = yourDb.getNavigationItems(0, menuID);

        for (int i = 0; i < navigationMatrix.length; i++) {

            subtitle = navigationMatrix[i][8];
            title = navigationMatrix[i][7];
            menuItemType = navigationMatrix[i][27];

            // For page rows, column 2 is the page ID, and the type becomes the page's own type
            // from page column 3. Flags in columns 14 and 15, when 1, take the title and subtitle
            // from page columns 4 and 18.
            if (navigationMatrix[i][27].equalsIgnoreCase("page")) {
                menuItemType = yourDb.getPages("SELECT * FROM pages WHERE pageID  = " + navigationMatrix[i][2] + ";")[0][3];

                if (Integer.parseInt(navigationMatrix[i][14]) == 1) {
                    title = yourDb.getPages("SELECT * FROM pages WHERE pageID  = " + navigationMatrix[i][2] + ";")[0][4];

                }
                if (Integer.parseInt(navigationMatrix[i][15]) == 1) {
                    subtitle = yourDb.getPages("SELECT * FROM pages WHERE pageID  = " + navigationMatrix[i][2] + ";")[0][18];
                }

                // Times are prefixed only when flag column 12 is 1 and the page is a session.
                // Start and end (page columns 11 and 12) are parsed as yyyy-MM-dd HH:mm:ss and cut
                // to HH:mm. Column 45 picks start only, end only, or both. For a 09:30:00 start, a
                // 10:15:00 end and subtitle Room A, the default gives 09:30 - 10:15 Room A.
                if (Integer.parseInt(navigationMatrix[i][12]) == 1 && yourDb.getPages("SELECT * FROM pages WHERE pageID  = " + navigationMatrix[i][2] + ";")[0][3].equalsIgnoreCase("session")) {
                    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.UK);
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd" + " " + "HH:mm:ss", Locale.UK);
                    String formattedTime = "";
                    String formattedEndTime = "";

                    // Start is parsed before end, so a failed parse leaves that time and any not
                    // yet parsed empty; the subtitle is still built from them.
                    try {
                        formattedTime = timeFormat.format(dateFormat.parse(yourDb.getPages("SELECT * FROM pages WHERE pageID  = " + navigationMatrix[i][2] + ";")[0][11]));
                        formattedEndTime = timeFormat.format(dateFormat.parse(yourDb.getPages("SELECT * FROM pages WHERE pageID  = " + navigationMatrix[i][2] + ";")[0][12]));

                    } catch (ParseException e) {
                        e.printStackTrace();
                    } catch (java.text.ParseException e) {
                        e.printStackTrace();
                    }

                    if (navigationMatrix[i][45].equalsIgnoreCase("start")) {
                        subtitle = formattedTime + " " + subtitle;
                    } else if (navigationMatrix[i][45].equalsIgnoreCase("end")) {
                        subtitle = formattedEndTime + " " + subtitle;
                    } else {
                        subtitle = formattedTime + " - " + formattedEndTime + " " + subtitle;
                    }
                }
            } else if (navigationMatrix[i][27].equalsIgnoreCase("abstract")) {

                // Abstract rows use column 33 as the abstract ID. Flags in columns 35 and 36, when
                // 1, take the title and subtitle from abstract columns 2 and 1.
                if (Integer.parseInt(navigationMatrix[i][35]) == 1) {
                    title = yourDb.getPDF("SELECT * FROM abstracts WHERE abstractID  = " + navigationMatrix[i][33] + ";")[0][2];
                }


                if (Integer.parseInt(navigationMatrix[i][36]) == 1) {
                    subtitle = yourDb.getPDF("SELECT * FROM abstracts WHERE abstractID  = " + navigationMatrix[i][33] + ";")[0][1];
                }
            }

            // Columns map to constructor arguments in order, except 7, 8 and 27, which are
            // replaced by the values worked out above; the final argument reuses column 15.
            Navigation nav = new Navigation(Integer.parseInt(navigationMatrix[i][0]),
                    Integer.parseInt(navigationMatrix[i][1]),
                    Integer.parseInt(navigationMatrix[i][2]),
                    Integer.parseInt(navigationMatrix[i][3]),
                    Integer.parseInt(navigationMatrix[i][4]),
                    navigationMatrix[i][5],
                    navigationMatrix[i][6],
                    title,
                    subtitle,
                    navigationMatrix[i][9],
                    navigationMatrix[i][10],
                    navigationMatrix[i][11],
                    Integer.parseInt(navigationMatrix[i][12]),
                    Integer.parseInt(navigationMatrix[i][13]),
                    Integer.parseInt(navigationMatrix[i][14]),
                    Integer.parseInt(navigationMatrix[i][15]),
                    Integer.parseInt(navigationMatrix[i][16]),
                    Integer.parseInt(navigationMatrix[i][17]),
                    Integer.parseInt(navigationMatrix[i][18]),
                    Integer.parseInt(navigationMatrix[i][19]),
                    Integer.parseInt(navigationMatrix[i][20]),
                    Integer.parseInt(navigationMatrix[i][21]),
                    Integer.parseInt(navigationMatrix[i][22]),
                    Integer.parseInt(navigationMatrix[i][23]),
                    Integer.parseInt(navigationMatrix[i][24]),
                    navigationMatrix[i][25],
                    navigationMatrix[i][26],
                    menuItemType,
                    Integer.parseInt(navigationMatrix[i][28]),
                    navigationMatrix[i][29],
                    navigationMatrix[i][30],
                    navigationMatrix[i][31],
                    navigationMatrix[i][32],
                    Integer.parseInt(navigationMatrix[i][33]),
                    Integer.parseInt(navigationMatrix[i][34]),
                    Integer.parseInt(navigationMatrix[i][35]),
                    Integer.parseInt(navigationMatrix[i][36]),
                    Integer.parseInt(navigationMatrix[i][37]),
                    navigationMatrix[i][38],
                    Integer.parseInt(navigationMatrix[i][39]),
                    navigationMatrix[i][40],
                    navigationMatrix[i][41],
                    navigationMatrix[i][42],
                    Integer.parseInt(navigationMatrix[i][43]),
                    navigationMatrix[i][44],
                    navigationMatrix[i][45],
                    Integer.parseInt(navigationMatrix[i][46]),
                    Integer.parseInt(navigationMatrix[i][47]),
                    Integer.parseInt(navigationMatrix[i][48]),
                    navigationMatrix[i][49],
                    navigationMatrix[i][50],
                    Integer.parseInt(navigationMatrix[i][15]));

            navigationList.add(nav);
        }

        yourDb.close();
    }

    /**
     * First clears a one-shot marker left by the notifications or notes screens, then chooses
     * where back goes from the stack depth. With two or more entries it pops one. With one or
     * zero, only the base screen is left, so it opens event selection when several events exist,
     * or reloads the current event's first tab otherwise.
     */
    @Override
    public void onBackPressed() {

        Log.d("backPressed", "onBackPressed: " + getSupportFragmentManager().getBackStackEntryCount());

        // Leaving notifications stamps saveTime with the current time in yyyy-MM-dd HH:mm:ss and
        // removes the tab 4 badge. In both branches the marker is reset to none, so each marker
        // acts only once.
        if (settings.getString("backPressedFrom", "none").equalsIgnoreCase("notifications")) {

            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.UK);
            String newSaveTime = "";
            try {
                newSaveTime = format.format(Calendar.getInstance().getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            SharedPreferences.Editor editor = settings.edit();
            editor.putString("saveTime", newSaveTime );
            editor.putString("backPressedFrom", "none" );
            editor.commit();

            BottomNavigationItemView itemView = navView.findViewById(R.id.navigation_4);
            removeBadge(itemView);

        } else if (settings.getString("backPressedFrom", "none").equalsIgnoreCase("notes")) {

            SharedPreferences.Editor editor = settings.edit();
            editor.putString("backPressedFrom", "none" );
            editor.commit();
        }

        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            if (settings.getInt("eventCount", 1) > 1) {
                // EventSelection is started on top, and this activity stays in place below it.
                startActivity(new Intent(this, EventSelection.class));
            } else {
                toolbar.setTitle("Conference");
                toolbar.setDisplayHomeAsUpEnabled(true);
                toolbar.setDisplayShowHomeEnabled(true);
                // Resets the bar's selection to its first item before the first tab's menu is
                // reloaded.
                navView.setSelectedItemId(R.id.navigation_first);
                navView.getMenu().getItem(0).setChecked(true);
                buttonAction(((settings.getInt("eventID", 1) - 1) * 6) + 1);
            }
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            // Pops only the newest entry. popBackStack is asynchronous, so the screen changes
            // after this method returns.
            getSupportFragmentManager().popBackStack();
        } else {
            if (settings.getInt("eventCount", 1) > 1) {
                startActivity(new Intent(this, EventSelection.class));
            } else {
                toolbar.setTitle("Conference");
                toolbar.setDisplayHomeAsUpEnabled(true);
                toolbar.setDisplayShowHomeEnabled(true);
                navView.setSelectedItemId(R.id.navigation_first);
                navView.getMenu().getItem(0).setChecked(true);
                buttonAction(((settings.getInt("eventID", 1) - 1) * 6) + 1);
            }
        }
    }
}
