/*
 * Plain holder for one event row, filled by EventSelection.GetSearchResults and read by
 * EventAdapter. Every String field starts as "", so the adapter's length checks on description and
 * image find an empty string rather than null. The two Integer fields start as null. A null page
 * ID makes the adapter return the passed-in view instead of building a row. Image accessors are
 * backed by eventIcon and start/end accessors by starttime and endtime.
 */
package lib.dem.conference2012.ui.EventSelection;

public class EventSearchResults {
       private String starttime="";
       private String endtime="";
       private String appInfo="";
       private String date="";
       private String weekday="";
       private String title="";
       private String eventIcon="";
       private String eventAPIKey="";
       private String activationmessage="";
       /**
        * Stays null unless set; neither EventSelection nor EventAdapter sets or reads it.
        */
       private Integer eventsForceID=null;
       /**
        * Used as the event ID: a positive value makes the row selectable, and -1000 picks the
        * adapter's alternate layout.
        */
       private Integer pageID=null;
       /**
        * Copied into the userLoginMethod preference when an unregistered user picks the event.
        */
       private String attendeeMode="";
       public String getAttendeeMode() {
              return attendeeMode;
       }

       public void setAttendeeMode(String attendeeMode) {
              this.attendeeMode = attendeeMode;
       }

       public void setStart(String start){
              this.starttime=start;
       }
       public String getStart(){
              return this.starttime;
       }
       public void setEnd(String end){
              this.endtime=end;
       }
       public String getEnd(){
              return this.endtime;
       }
       public void setEventAPIKey(String eventAPIKey){
              this.eventAPIKey=eventAPIKey;
       }
       public String getEventAPIKey(){
              return this.eventAPIKey;
       }
       public void setDate(String date){
              this.date=date;
       }
       public String getDate(){
              return this.date;
       }
       public void setImage(String image){
              this.eventIcon=image;
       }
       public String getImage(){
              return this.eventIcon;
       }
       public void setTitle(String title){
              this.title=title;
       }
       public String getTitle(){
              return this.title;
       }
       public void setWeekday(String weekday){
              this.weekday=weekday;
       }
       public String getWeekday(){
              return this.weekday;
       }
       public void setAppInfo(String appInfo){
              this.appInfo=appInfo;
       }
       public String getAppInfo(){
              return this.appInfo;
       }
       public void setPageID(Integer pageID){
              this.pageID=pageID;
       }
       public Integer getPageID(){
              return this.pageID;
       }
       public void setEventsForceID(Integer eventsForceID){
              this.eventsForceID=eventsForceID;
       }
       public Integer getEventsForceID(){
              return this.eventsForceID;
       }

       public String getActivationmessage() {
              return activationmessage;
       }

       public void setActivationmessage(String activationmessage) {
              this.activationmessage = activationmessage;
       }
}
