-- Schema of the stand-in CMS database (stubs/java/stubserver/StubServer.java builds it from data/*.sql and
-- serves it as database-download.sqlite). Tables and columns are those that DatabaseHelper and the app's own SQL
-- read (helper/DatabaseHelper.java and the screens' SQL); the app reads every column by name, so order does not matter.
-- Ids and flags are INTEGER, every other column TEXT NOT NULL DEFAULT '' (the app dereferences text without null checks).
-- Keep files to plain statements separated by ';' (no triggers): the server splits them itself.

-- server's own: the app config that indexDownload.php / spaidResponse.php answer (not read by the app); releaseNumber = /device/api/release (the highest)
CREATE TABLE "apps" (
  "appID" INTEGER PRIMARY KEY,
  "CMS_URL" TEXT NOT NULL DEFAULT '',
  "CHAT_PREFIX" TEXT NOT NULL DEFAULT '',
  "AppApiKey" TEXT NOT NULL DEFAULT '',
  "PUBLIC_FOLDER" TEXT NOT NULL DEFAULT '',
  "EventApiKey" TEXT NOT NULL DEFAULT '',
  "FONTCOLOR" TEXT NOT NULL DEFAULT '',
  "ALTCOLOR" TEXT NOT NULL DEFAULT '',
  "HEADERCOLOR" TEXT NOT NULL DEFAULT '',
  "SIDECOLOR" TEXT NOT NULL DEFAULT '',
  "des" TEXT NOT NULL DEFAULT '',
  "searchTerm" TEXT NOT NULL DEFAULT '',
  "releaseNumber" INTEGER NOT NULL DEFAULT 0
);

-- DatabaseHelper.getEvents (19 slots) + eventStatus; allEvents.php. eventPassword/guestUserID: server's own (auth-check/eventPassword answers as user guestUserID)
CREATE TABLE "events" (
  "eventID" INTEGER PRIMARY KEY,
  "eventName" TEXT NOT NULL DEFAULT '',
  "eventShortDescription" TEXT NOT NULL DEFAULT '',
  "eventLinkedIn" TEXT NOT NULL DEFAULT '',
  "appID" INTEGER NOT NULL DEFAULT 0,
  "eventStartDateTime" TEXT NOT NULL DEFAULT '',
  "eventEndDateTime" TEXT NOT NULL DEFAULT '',
  "eventHoldingURL" TEXT NOT NULL DEFAULT '',
  "eventAPIKey" TEXT NOT NULL DEFAULT '',
  "eventIcon" TEXT NOT NULL DEFAULT '',
  "eventsForceID" TEXT NOT NULL DEFAULT '',
  "welcomeMessage" TEXT NOT NULL DEFAULT '',
  "ActivationMessage" TEXT NOT NULL DEFAULT '',
  "partialLogin" INTEGER NOT NULL DEFAULT 0,
  "eventIsHolding" INTEGER NOT NULL DEFAULT 0,
  "MainSponsorAd" INTEGER NOT NULL DEFAULT 0,
  "attendeeIDMode" TEXT NOT NULL DEFAULT '',
  "headerBanner" TEXT NOT NULL DEFAULT '',
  "headerBannerX" TEXT NOT NULL DEFAULT '',
  "eventStatus" INTEGER NOT NULL DEFAULT 0,
  "eventPassword" TEXT NOT NULL DEFAULT '',
  "guestUserID" INTEGER NOT NULL DEFAULT 0
);

CREATE TABLE "usersToEvents" (
  "userID" INTEGER NOT NULL DEFAULT 0,
  "eventID" INTEGER NOT NULL DEFAULT 0
);

CREATE TABLE "usersToUsers" (
  "origUserID" INTEGER NOT NULL DEFAULT 0,
  "linkedUserID" INTEGER NOT NULL DEFAULT 0
);

CREATE TABLE "speakersToPages" (
  "userID" INTEGER NOT NULL DEFAULT 0,
  "pageID" INTEGER NOT NULL DEFAULT 0
);

CREATE TABLE "attendiesToPages" (
  "userID" INTEGER NOT NULL DEFAULT 0,
  "pageID" INTEGER NOT NULL DEFAULT 0
);

CREATE TABLE "pagesToPages" (
  "origPageID" INTEGER NOT NULL DEFAULT 0,
  "linkedPageID" INTEGER NOT NULL DEFAULT 0
);

CREATE TABLE "abstractsToPages" (
  "abstractID" INTEGER NOT NULL DEFAULT 0,
  "pageID" INTEGER NOT NULL DEFAULT 0
);

CREATE TABLE "abstractsToUsers" (
  "abstractID" INTEGER NOT NULL DEFAULT 0,
  "userID" INTEGER NOT NULL DEFAULT 0
);

-- DatabaseHelper.voucherRedeemed; the server adds a row for each /device/api/session-scan/create (scanID = the answered ID)
CREATE TABLE "sessionScan" (
  "scanID" INTEGER PRIMARY KEY AUTOINCREMENT,
  "userID" INTEGER NOT NULL DEFAULT 0,
  "pageID" INTEGER NOT NULL DEFAULT 0,
  "scannedByUserID" INTEGER NOT NULL DEFAULT 0,
  "created_at" TEXT NOT NULL DEFAULT ''
);

-- DatabaseHelper.getLanguage: eventID + 90 texts
CREATE TABLE "languageSettings" (
  "eventID" INTEGER NOT NULL DEFAULT 0,
  "addANote" TEXT NOT NULL DEFAULT '',
  "addString" TEXT NOT NULL DEFAULT '',
  "AddToMyAgenda" TEXT NOT NULL DEFAULT '',
  "AddToContacts" TEXT NOT NULL DEFAULT '',
  "AddToBriefcase" TEXT NOT NULL DEFAULT '',
  "Back" TEXT NOT NULL DEFAULT '',
  "Next" TEXT NOT NULL DEFAULT '',
  "Edit" TEXT NOT NULL DEFAULT '',
  "Call" TEXT NOT NULL DEFAULT '',
  "Cancel" TEXT NOT NULL DEFAULT '',
  "DeleteString" TEXT NOT NULL DEFAULT '',
  "Done" TEXT NOT NULL DEFAULT '',
  "Email" TEXT NOT NULL DEFAULT '',
  "Save" TEXT NOT NULL DEFAULT '',
  "Search" TEXT NOT NULL DEFAULT '',
  "Submit" TEXT NOT NULL DEFAULT '',
  "Send" TEXT NOT NULL DEFAULT '',
  "print" TEXT NOT NULL DEFAULT '',
  "ViewMap" TEXT NOT NULL DEFAULT '',
  "ViewBriefcase" TEXT NOT NULL DEFAULT '',
  "ViewAllMessages" TEXT NOT NULL DEFAULT '',
  "ViewAllContacts" TEXT NOT NULL DEFAULT '',
  "ViewAll" TEXT NOT NULL DEFAULT '',
  "View" TEXT NOT NULL DEFAULT '',
  "WelcomeLoadingData" TEXT NOT NULL DEFAULT '',
  "SelectTheDay" TEXT NOT NULL DEFAULT '',
  "SelectChosenSession" TEXT NOT NULL DEFAULT '',
  "Login" TEXT NOT NULL DEFAULT '',
  "OK" TEXT NOT NULL DEFAULT '',
  "Help" TEXT NOT NULL DEFAULT '',
  "MyAgenda" TEXT NOT NULL DEFAULT '',
  "AddAgenda" TEXT NOT NULL DEFAULT '',
  "RemoveAgenda" TEXT NOT NULL DEFAULT '',
  "Question" TEXT NOT NULL DEFAULT '',
  "Qname" TEXT NOT NULL DEFAULT '',
  "Qcomp" TEXT NOT NULL DEFAULT '',
  "Qquestin" TEXT NOT NULL DEFAULT '',
  "Qerror" TEXT NOT NULL DEFAULT '',
  "QerrorText" TEXT NOT NULL DEFAULT '',
  "myAgendaVoting" TEXT NOT NULL DEFAULT '',
  "myAgendaFeedback" TEXT NOT NULL DEFAULT '',
  "myAgendaQuestion" TEXT NOT NULL DEFAULT '',
  "loginHelpTitle" TEXT NOT NULL DEFAULT '',
  "loginHelpText" TEXT NOT NULL DEFAULT '',
  "loginError" TEXT NOT NULL DEFAULT '',
  "loginErrorText" TEXT NOT NULL DEFAULT '',
  "submissionSuccessHeader" TEXT NOT NULL DEFAULT '',
  "submissionSuccessQuestion" TEXT NOT NULL DEFAULT '',
  "saveDocumentTitle" TEXT NOT NULL DEFAULT '',
  "documentSaved" TEXT NOT NULL DEFAULT '',
  "documentRemoved" TEXT NOT NULL DEFAULT '',
  "documentExists" TEXT NOT NULL DEFAULT '',
  "furtherDocOptions" TEXT NOT NULL DEFAULT '',
  "DeviceCalendarUpdated" TEXT NOT NULL DEFAULT '',
  "SelectTheForm" TEXT NOT NULL DEFAULT '',
  "SearchCategorySpeaker" TEXT NOT NULL DEFAULT '',
  "SearchCategorySponsors" TEXT NOT NULL DEFAULT '',
  "SearchResultsFor" TEXT NOT NULL DEFAULT '',
  "notesDocs" TEXT NOT NULL DEFAULT '',
  "notesProgram" TEXT NOT NULL DEFAULT '',
  "notesGeneral" TEXT NOT NULL DEFAULT '',
  "sendNotes" TEXT NOT NULL DEFAULT '',
  "sendNotesText" TEXT NOT NULL DEFAULT '',
  "noInternetText" TEXT NOT NULL DEFAULT '',
  "submissionSuccessNotes" TEXT NOT NULL DEFAULT '',
  "submissionSuccessDocs" TEXT NOT NULL DEFAULT '',
  "submissionErrorQuestion" TEXT NOT NULL DEFAULT '',
  "submissionErrorHeader" TEXT NOT NULL DEFAULT '',
  "noNotes" TEXT NOT NULL DEFAULT '',
  "saveError" TEXT NOT NULL DEFAULT '',
  "noteNotSaved" TEXT NOT NULL DEFAULT '',
  "noteSaveError" TEXT NOT NULL DEFAULT '',
  "noteSaveSuccess" TEXT NOT NULL DEFAULT '',
  "enterNote" TEXT NOT NULL DEFAULT '',
  "sendDocuments" TEXT NOT NULL DEFAULT '',
  "sendDocumentsText" TEXT NOT NULL DEFAULT '',
  "savedDocumentsHeader" TEXT NOT NULL DEFAULT '',
  "savedDocumentsInfo" TEXT NOT NULL DEFAULT '',
  "searchResults" TEXT NOT NULL DEFAULT '',
  "allDocuments" TEXT NOT NULL DEFAULT '',
  "selfieAlreadySubmitted" TEXT NOT NULL DEFAULT '',
  "selfieAlreadySubmittedText" TEXT NOT NULL DEFAULT '',
  "selfieError" TEXT NOT NULL DEFAULT '',
  "selfieErrorText" TEXT NOT NULL DEFAULT '',
  "selectSession" TEXT NOT NULL DEFAULT '',
  "noEmailAccountFound" TEXT NOT NULL DEFAULT '',
  "profiles" TEXT NOT NULL DEFAULT '',
  "relateddocs" TEXT NOT NULL DEFAULT '',
  "relatedcontent" TEXT NOT NULL DEFAULT '',
  "Qemail" TEXT NOT NULL DEFAULT ''
);

-- no showOnApp/itemOrder here: DatabaseHelper uses them unqualified in joins with menuItems
CREATE TABLE "menus" (
  "menuID" INTEGER PRIMARY KEY,
  "menuName" TEXT NOT NULL DEFAULT '',
  "eventID" INTEGER NOT NULL DEFAULT 0,
  "menuImage" TEXT NOT NULL DEFAULT '',
  "menuImageIPad" TEXT NOT NULL DEFAULT '',
  "menuImageURL" TEXT NOT NULL DEFAULT '',
  "updated_at" TEXT NOT NULL DEFAULT ''
);

-- DatabaseHelper.getNavigationItems slots 0-50 (slot 51 = pages.closedSession); no closedSession/pageThumbURL here
CREATE TABLE "menuItems" (
  "menuItemID" INTEGER PRIMARY KEY,
  "menuID" INTEGER NOT NULL DEFAULT 0,
  "pageID" INTEGER NOT NULL DEFAULT 0,
  "parentID" INTEGER NOT NULL DEFAULT 0,
  "itemOrder" INTEGER NOT NULL DEFAULT 0,
  "itemIcon" TEXT NOT NULL DEFAULT '',
  "itemImage" TEXT NOT NULL DEFAULT '',
  "itemTitle" TEXT NOT NULL DEFAULT '',
  "itemSubTitle" TEXT NOT NULL DEFAULT '',
  "itemLabel" TEXT NOT NULL DEFAULT '',
  "itemDescription" TEXT NOT NULL DEFAULT '',
  "itemExternalLink" TEXT NOT NULL DEFAULT '',
  "showTime" INTEGER NOT NULL DEFAULT 0,
  "showSubTitle" INTEGER NOT NULL DEFAULT 0,
  "usePageTitle" INTEGER NOT NULL DEFAULT 0,
  "usePageSubTitle" INTEGER NOT NULL DEFAULT 0,
  "showImage" INTEGER NOT NULL DEFAULT 0,
  "usePageImage" INTEGER NOT NULL DEFAULT 0,
  "usemenuItemImage" INTEGER NOT NULL DEFAULT 0,
  "useUserImage" INTEGER NOT NULL DEFAULT 0,
  "showUserName" INTEGER NOT NULL DEFAULT 0,
  "showUserCompany" INTEGER NOT NULL DEFAULT 0,
  "showUserJobTitle" INTEGER NOT NULL DEFAULT 0,
  "showVenue" INTEGER NOT NULL DEFAULT 0,
  "userID" INTEGER NOT NULL DEFAULT 0,
  "itemBG" TEXT NOT NULL DEFAULT '',
  "itemColor" TEXT NOT NULL DEFAULT '',
  "menuItemType" TEXT NOT NULL DEFAULT '',
  "feedbackFormID" INTEGER NOT NULL DEFAULT 0,
  "abstractType" TEXT NOT NULL DEFAULT '',
  "abstractSort" TEXT NOT NULL DEFAULT '',
  "userType" TEXT NOT NULL DEFAULT '0',
  "userSort" TEXT NOT NULL DEFAULT '',
  "abstractID" INTEGER NOT NULL DEFAULT 0,
  "twitterSettingsID" INTEGER NOT NULL DEFAULT 0,
  "useDocumentTitle" INTEGER NOT NULL DEFAULT 0,
  "useDocumentAuthor" INTEGER NOT NULL DEFAULT 0,
  "showOnApp" INTEGER NOT NULL DEFAULT 1,
  "menuTimeStart" TEXT NOT NULL DEFAULT '',
  "venueID" INTEGER NOT NULL DEFAULT 0,
  "AppButtonID" TEXT NOT NULL DEFAULT '',
  "itemIconImage" TEXT NOT NULL DEFAULT '',
  "reuseIdentifier" TEXT NOT NULL DEFAULT '',
  "qwID" INTEGER NOT NULL DEFAULT 0,
  "userTypeVisibility" TEXT NOT NULL DEFAULT '0',
  "showTimeType" TEXT NOT NULL DEFAULT '',
  "requireLogin" INTEGER NOT NULL DEFAULT 0,
  "sessionUsersOnly" INTEGER NOT NULL DEFAULT 0,
  "mapID" INTEGER NOT NULL DEFAULT 0,
  "sessioncode" TEXT NOT NULL DEFAULT '',
  "sessioncodetag" TEXT NOT NULL DEFAULT ''
);

-- DatabaseHelper.getPages slots 0-36; must not have menuID, parentID, itemOrder, showOnApp, AppButtonID, userTypeVisibility, userID, venueID, mapID, itemTitle.., feedbackFormID (unqualified in joins)
CREATE TABLE "pages" (
  "pageID" INTEGER PRIMARY KEY,
  "foreignID" TEXT NOT NULL DEFAULT '',
  "eventsForcePageID" TEXT NOT NULL DEFAULT '',
  "pageType" TEXT NOT NULL DEFAULT '',
  "pageTitle" TEXT NOT NULL DEFAULT '',
  "pageContent" TEXT NOT NULL DEFAULT '',
  "pageMainImgURL" TEXT NOT NULL DEFAULT '',
  "pageGoogleMap" INTEGER NOT NULL DEFAULT 0,
  "enableNotes" INTEGER NOT NULL DEFAULT 0,
  "enableVoting" INTEGER NOT NULL DEFAULT 0,
  "locationID" INTEGER NOT NULL DEFAULT 0,
  "sessionTimeStart" TEXT NOT NULL DEFAULT '',
  "sessionTimeFinish" TEXT NOT NULL DEFAULT '',
  "enableFeedback" INTEGER NOT NULL DEFAULT 0,
  "enableQuestion" INTEGER NOT NULL DEFAULT 0,
  "enableQuestionEmail" INTEGER NOT NULL DEFAULT 0,
  "addWebsite" INTEGER NOT NULL DEFAULT 0,
  "sessionCode" TEXT NOT NULL DEFAULT '',
  "pageSubTitle" TEXT NOT NULL DEFAULT '',
  "addWebsiteURL" TEXT NOT NULL DEFAULT '',
  "feedbackFormURL" TEXT NOT NULL DEFAULT '',
  "closedSession" INTEGER NOT NULL DEFAULT 0,
  "votingFormURL" TEXT NOT NULL DEFAULT '',
  "sessionCapacity" INTEGER NOT NULL DEFAULT 0,
  "showInMyAgenda" INTEGER NOT NULL DEFAULT 0,
  "phoneNumber" TEXT NOT NULL DEFAULT '',
  "twitter" TEXT NOT NULL DEFAULT '',
  "facebook" TEXT NOT NULL DEFAULT '',
  "linkedIn" TEXT NOT NULL DEFAULT '',
  "youtube" TEXT NOT NULL DEFAULT '',
  "showTime" INTEGER NOT NULL DEFAULT 0,
  "showTimeType" TEXT NOT NULL DEFAULT '',
  "sessionContactEmail" TEXT NOT NULL DEFAULT '',
  "eventID" INTEGER NOT NULL DEFAULT 0,
  "zoomMeetingID" TEXT NOT NULL DEFAULT '',
  "zoomPassword" TEXT NOT NULL DEFAULT '',
  "pageThumbURL" TEXT NOT NULL DEFAULT ''
);

-- DatabaseHelper.getUsers slots 0-46 (+ role_id, description, display_name from role_user/roles); pictureThumbURL for getUserThumbImages; password, code: server's own (auth-check)
CREATE TABLE "users" (
  "id" INTEGER PRIMARY KEY,
  "foreignID" TEXT NOT NULL DEFAULT '',
  "deviceID" TEXT NOT NULL DEFAULT '',
  "title" TEXT NOT NULL DEFAULT '',
  "gender" TEXT NOT NULL DEFAULT '',
  "email" TEXT NOT NULL DEFAULT '',
  "firstName" TEXT NOT NULL DEFAULT '',
  "lastName" TEXT NOT NULL DEFAULT '',
  "company" TEXT NOT NULL DEFAULT '',
  "companyDescription" TEXT NOT NULL DEFAULT '',
  "companylogoURL" TEXT NOT NULL DEFAULT '',
  "jobTitle" TEXT NOT NULL DEFAULT '',
  "companyWebsite" TEXT NOT NULL DEFAULT '',
  "phoneNumber" TEXT NOT NULL DEFAULT '',
  "workPhoneNumber" TEXT NOT NULL DEFAULT '',
  "pictureURL" TEXT NOT NULL DEFAULT '',
  "pictureThumbnailURL" TEXT NOT NULL DEFAULT '',
  "bannerImgURL" TEXT NOT NULL DEFAULT '',
  "locationID" INTEGER NOT NULL DEFAULT 0,
  "aboutMe" TEXT NOT NULL DEFAULT '',
  "website" TEXT NOT NULL DEFAULT '',
  "twitter" TEXT NOT NULL DEFAULT '',
  "facebook" TEXT NOT NULL DEFAULT '',
  "linkedIn" TEXT NOT NULL DEFAULT '',
  "youtube" TEXT NOT NULL DEFAULT '',
  "registrationStatus" INTEGER NOT NULL DEFAULT 0,
  "addressLine1" TEXT NOT NULL DEFAULT '',
  "addressLine2" TEXT NOT NULL DEFAULT '',
  "addressLine3" TEXT NOT NULL DEFAULT '',
  "town" TEXT NOT NULL DEFAULT '',
  "postCode" TEXT NOT NULL DEFAULT '',
  "county" TEXT NOT NULL DEFAULT '',
  "country" TEXT NOT NULL DEFAULT '',
  "username" TEXT NOT NULL DEFAULT '',
  "chatDisplay" INTEGER NOT NULL DEFAULT 0,
  "customFields" TEXT NOT NULL DEFAULT '',
  "tweetHandle" TEXT NOT NULL DEFAULT '',
  "locationX" TEXT NOT NULL DEFAULT '',
  "locationY" TEXT NOT NULL DEFAULT '',
  "userAPIKey" TEXT NOT NULL DEFAULT '',
  "userTags" TEXT NOT NULL DEFAULT '',
  "reuseIdentifier" TEXT NOT NULL DEFAULT '',
  "allowingSharing" INTEGER NOT NULL DEFAULT 0,
  "enableBooking" INTEGER NOT NULL DEFAULT 0,
  "chatEnabled" INTEGER NOT NULL DEFAULT 0,
  "showEmail" INTEGER NOT NULL DEFAULT 0,
  "feedbackFormURL" TEXT NOT NULL DEFAULT '',
  "pictureThumbURL" TEXT NOT NULL DEFAULT '',
  "password" TEXT NOT NULL DEFAULT '',
  "code" TEXT NOT NULL DEFAULT ''
);

CREATE TABLE "role_user" (
  "user_id" INTEGER NOT NULL DEFAULT 0,
  "role_id" INTEGER NOT NULL DEFAULT 0
);

-- description 'company' marks company profiles (User.getUserSort)
CREATE TABLE "roles" (
  "id" INTEGER PRIMARY KEY,
  "display_name" TEXT NOT NULL DEFAULT '',
  "description" TEXT NOT NULL DEFAULT ''
);

-- DatabaseHelper.getPDF slots 0-20
CREATE TABLE "abstracts" (
  "abstractID" INTEGER PRIMARY KEY,
  "abstractAuthor" TEXT NOT NULL DEFAULT '',
  "abstractTitle" TEXT NOT NULL DEFAULT '',
  "abstractContent" TEXT NOT NULL DEFAULT '',
  "internalURL" TEXT NOT NULL DEFAULT '',
  "abstractIcon" TEXT NOT NULL DEFAULT '',
  "externalURL" TEXT NOT NULL DEFAULT '',
  "abstractSearchOne" TEXT NOT NULL DEFAULT '',
  "abstractSearchTwo" TEXT NOT NULL DEFAULT '',
  "myBriefcase" INTEGER NOT NULL DEFAULT 0,
  "allowingSharing" INTEGER NOT NULL DEFAULT 0,
  "abstractPageOrder" INTEGER NOT NULL DEFAULT 0,
  "eventID" INTEGER NOT NULL DEFAULT 0,
  "abstractDescription" TEXT NOT NULL DEFAULT '',
  "abstractType" TEXT NOT NULL DEFAULT '',
  "abstractTags" TEXT NOT NULL DEFAULT '',
  "reuseIdentifier" TEXT NOT NULL DEFAULT '',
  "abstractSubTitle" TEXT NOT NULL DEFAULT '',
  "oralNumber" TEXT NOT NULL DEFAULT '',
  "posterNumber" TEXT NOT NULL DEFAULT '',
  "requireLogin" INTEGER NOT NULL DEFAULT 0
);

-- DatabaseHelper.getNotificationsAll/getNotifications
CREATE TABLE "notifications" (
  "notificationID" INTEGER PRIMARY KEY,
  "message" TEXT NOT NULL DEFAULT '',
  "title" TEXT NOT NULL DEFAULT '',
  "eventID" INTEGER NOT NULL DEFAULT 0,
  "sendDateTime" TEXT NOT NULL DEFAULT '',
  "allDeviceTokens" INTEGER NOT NULL DEFAULT 0,
  "allEventTokensUserID" INTEGER NOT NULL DEFAULT 0,
  "profileID" INTEGER NOT NULL DEFAULT 0,
  "contentID" INTEGER NOT NULL DEFAULT 0,
  "feedbackFormID" INTEGER NOT NULL DEFAULT 0,
  "userID" INTEGER NOT NULL DEFAULT 0,
  "pageID" INTEGER NOT NULL DEFAULT 0
);

CREATE TABLE "notificationsToUsers" (
  "notificationID" INTEGER NOT NULL DEFAULT 0,
  "userID" INTEGER NOT NULL DEFAULT 0
);

CREATE TABLE "notificationsToSessions" (
  "notificationID" INTEGER NOT NULL DEFAULT 0,
  "pageID" INTEGER NOT NULL DEFAULT 0
);

-- menuID holds a menuItemID for nested menus
CREATE TABLE "bottomGraphics" (
  "menuID" INTEGER NOT NULL DEFAULT 0,
  "filename" TEXT NOT NULL DEFAULT '',
  "filenameIPad" TEXT NOT NULL DEFAULT '',
  "webURL" TEXT NOT NULL DEFAULT ''
);

CREATE TABLE "sponsorGraphics" (
  "sponsorGraphicID" INTEGER PRIMARY KEY,
  "iphone5GraphicURL" TEXT NOT NULL DEFAULT '',
  "ipadProGraphicURL" TEXT NOT NULL DEFAULT ''
);

CREATE TABLE "sponsorGraphicsToMenuItems" (
  "sponsorGraphicID" INTEGER NOT NULL DEFAULT 0,
  "menuItemID" INTEGER NOT NULL DEFAULT 0
);

-- eventID holds a menuID (NavigationFragment passes navigationMenuID)
CREATE TABLE "sponsorGraphicsEvent" (
  "sponsorGraphicID" INTEGER NOT NULL DEFAULT 0,
  "eventID" INTEGER NOT NULL DEFAULT 0
);

CREATE TABLE "locations" (
  "locationID" INTEGER PRIMARY KEY,
  "locationName" TEXT NOT NULL DEFAULT '',
  "locationFloorPlanURL" TEXT NOT NULL DEFAULT ''
);

-- memberUser/supplierUser hold users.foreignID
CREATE TABLE "ordersMemberSupplier" (
  "orderID" INTEGER PRIMARY KEY,
  "orderNumber" TEXT NOT NULL DEFAULT '',
  "memberUser" TEXT NOT NULL DEFAULT '',
  "supplierUser" TEXT NOT NULL DEFAULT '',
  "Redeemed" INTEGER NOT NULL DEFAULT 0
);

CREATE TABLE "venues" (
  "venueID" INTEGER PRIMARY KEY,
  "venueName" TEXT NOT NULL DEFAULT '',
  "venueDescription" TEXT NOT NULL DEFAULT '',
  "venueLat" TEXT NOT NULL DEFAULT '',
  "venueLong" TEXT NOT NULL DEFAULT ''
);

CREATE TABLE "mapsToVenues" (
  "mapID" INTEGER NOT NULL DEFAULT 0,
  "venueID" INTEGER NOT NULL DEFAULT 0
);


-- ---- the server's own tables (they travel in the downloaded file too; of these the app reads only motionCards, through DataBaseHelperFeed.getMyCards) ----

-- /feedback/view/<id>
CREATE TABLE "feedbackForms" (
  "feedbackFormID" INTEGER PRIMARY KEY,
  "title" TEXT NOT NULL DEFAULT '',
  "description" TEXT NOT NULL DEFAULT ''
);

-- /twitter/feed/<id>
CREATE TABLE "twitterFeeds" (
  "twitterSettingsID" INTEGER PRIMARY KEY,
  "title" TEXT NOT NULL DEFAULT '',
  "handle" TEXT NOT NULL DEFAULT ''
);

-- /questions/wall/<id>: lists the questions sent for pageID
CREATE TABLE "questionWalls" (
  "qwID" INTEGER PRIMARY KEY,
  "title" TEXT NOT NULL DEFAULT '',
  "pageID" INTEGER NOT NULL DEFAULT 0
);

-- /device/post/<AppApiKey>/<token>/FCM/<userID>
CREATE TABLE "deviceTokens" (
  "tokenID" INTEGER PRIMARY KEY AUTOINCREMENT,
  "appKey" TEXT NOT NULL DEFAULT '',
  "deviceToken" TEXT NOT NULL DEFAULT '',
  "platform" TEXT NOT NULL DEFAULT '',
  "userID" INTEGER NOT NULL DEFAULT 0,
  "updated_at" TEXT NOT NULL DEFAULT ''
);

-- N1/N2 business-card/create (cardID = the answered ID), N4 business-card/update
CREATE TABLE "businessCards" (
  "cardID" INTEGER PRIMARY KEY AUTOINCREMENT,
  "ownerUserID" INTEGER NOT NULL DEFAULT 0,
  "firstName" TEXT NOT NULL DEFAULT '',
  "lastName" TEXT NOT NULL DEFAULT '',
  "email" TEXT NOT NULL DEFAULT '',
  "phone" TEXT NOT NULL DEFAULT '',
  "url" TEXT NOT NULL DEFAULT '',
  "organisation" TEXT NOT NULL DEFAULT '',
  "jobTitle" TEXT NOT NULL DEFAULT '',
  "twitter" TEXT NOT NULL DEFAULT '',
  "facebook" TEXT NOT NULL DEFAULT '',
  "linkedin" TEXT NOT NULL DEFAULT '',
  "orderID" INTEGER NOT NULL DEFAULT 0,
  "orderNumber" TEXT NOT NULL DEFAULT '',
  "userID" INTEGER NOT NULL DEFAULT 0,
  "notes" TEXT NOT NULL DEFAULT '',
  "visitorToStand" INTEGER NOT NULL DEFAULT 0,
  "followUp" INTEGER NOT NULL DEFAULT 0,
  "created_at" TEXT NOT NULL DEFAULT '',
  "updated_at" TEXT NOT NULL DEFAULT ''
);

-- N3 orderplaced/update
CREATE TABLE "ordersPlaced" (
  "placedID" INTEGER PRIMARY KEY AUTOINCREMENT,
  "userID" INTEGER NOT NULL DEFAULT 0,
  "orderID" INTEGER NOT NULL DEFAULT 0,
  "created_at" TEXT NOT NULL DEFAULT ''
);

-- N6 question-api
CREATE TABLE "questions" (
  "questionID" INTEGER PRIMARY KEY AUTOINCREMENT,
  "eventAPIKey" TEXT NOT NULL DEFAULT '',
  "pageID" INTEGER NOT NULL DEFAULT 0,
  "questionText" TEXT NOT NULL DEFAULT '',
  "userCompany" TEXT NOT NULL DEFAULT '',
  "userName" TEXT NOT NULL DEFAULT '',
  "userEmail" TEXT NOT NULL DEFAULT '',
  "userIP" TEXT NOT NULL DEFAULT '',
  "userID" INTEGER NOT NULL DEFAULT 0,
  "created_at" TEXT NOT NULL DEFAULT ''
);

-- N7 upload_test.php
CREATE TABLE "motionCards" (
  "cardID" INTEGER PRIMARY KEY AUTOINCREMENT,
  "eventAPIKey" TEXT NOT NULL DEFAULT '',
  "userAPIKey" TEXT NOT NULL DEFAULT '',
  "motionID" INTEGER NOT NULL DEFAULT 0,
  "userForeignID" TEXT NOT NULL DEFAULT '',
  "opinion" TEXT NOT NULL DEFAULT '',
  "created_at" TEXT NOT NULL DEFAULT ''
);
