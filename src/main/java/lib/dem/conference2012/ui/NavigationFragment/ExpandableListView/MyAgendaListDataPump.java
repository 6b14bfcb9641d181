package lib.dem.conference2012.ui.NavigationFragment.ExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;
import lib.dem.conference2012.models.Realm.MyAgendaRealm;

/**
 * My Agenda: the event's MyAgendaRealm entries in time order, grouped by their day label. Each
 * child is an entry's id as text: a pageID above 0 for a session or page, 0 or below for a
 * personal appointment.
 */
public class MyAgendaListDataPump {

    /** category (the agenda item's reuseIdentifier) selects nothing here. */
    public static HashMap<String, List<String>> getData(int eventID, String category) {
        // Groups keep the order of their first entry, so the days follow each other in time.
        LinkedHashMap<String, List<String>> expandableListDetail = new LinkedHashMap<>();

        Realm realm = Realm.getDefaultInstance();
        RealmResults<MyAgendaRealm> agenda = realm.where(MyAgendaRealm.class)
                .equalTo("eventID", eventID)
                .sort("sessionTimeStart", Sort.ASCENDING)
                .findAll();
        for (MyAgendaRealm entry : agenda) {
            String day = entry.getSessionDay();
            if (day == null || day.isEmpty()) {
                day = "No date";
            }
            List<String> ids = expandableListDetail.get(day);
            if (ids == null) {
                ids = new ArrayList<>();
                expandableListDetail.put(day, ids);
            }
            ids.add(entry.getPageID().toString());
        }
        realm.close();

        return expandableListDetail;
    }
}
