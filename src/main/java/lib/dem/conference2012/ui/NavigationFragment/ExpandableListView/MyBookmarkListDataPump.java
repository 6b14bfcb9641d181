package lib.dem.conference2012.ui.NavigationFragment.ExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;
import lib.dem.conference2012.models.Realm.MyAgendaRealm;
import lib.dem.conference2012.models.Realm.MyUsersRealm;

/**
 * The briefcase: group 0 holds the event's bookmarked pages (MyAgendaRealm entries with a pageID
 * above 0), group 1 the bookmarked profiles (MyUsersRealm). NavigationFragment opens group 0's
 * children as pages and every later group's as profiles, so both groups are always there.
 */
public class MyBookmarkListDataPump {

    /** category (the briefcase item's reuseIdentifier) selects nothing here. */
    public static HashMap<String, List<String>> getData(int eventID, String category) {
        LinkedHashMap<String, List<String>> expandableListDetail = new LinkedHashMap<>();
        List<String> pages = new ArrayList<>();
        List<String> profiles = new ArrayList<>();

        Realm realm = Realm.getDefaultInstance();
        RealmResults<MyAgendaRealm> agenda = realm.where(MyAgendaRealm.class)
                .equalTo("eventID", eventID)
                .sort("sessionTimeStart", Sort.ASCENDING)
                .findAll();
        for (MyAgendaRealm entry : agenda) {
            if (entry.getPageID() > 0) {
                pages.add(entry.getPageID().toString());
            }
        }
        RealmResults<MyUsersRealm> users = realm.where(MyUsersRealm.class)
                .equalTo("eventID", eventID)
                .findAll();
        for (MyUsersRealm user : users) {
            profiles.add(user.getUserID().toString());
        }
        realm.close();

        expandableListDetail.put("Pages", pages);
        expandableListDetail.put("Profiles", profiles);
        return expandableListDetail;
    }
}
