-- Sample data for the start path and the main screen (stand-in CMS, loaded after 00-schema.sql).
--
-- App 394 (the appID HubSelectorScreen asks for): CMS_URL https://cms.example, PUBLIC_FOLDER public394.
--
-- Events (both eventStatus 1, so the app shows EventSelection):
--   1  Demo Conference 2026   attendeeIDMode 'email&password'  eventAPIKey ev1-key-2026  (event password demo2026 -> guest)
--   2  Demo Workshop Day 2026 attendeeIDMode 'email'           eventAPIKey ev2-key-2026
--   stubs/server/one-event/ (loaded after this folder) deletes event 2: the app then goes EnterScreen -> MainActivity.
--
-- Sample logins (email / password, username, code; events; role):
--   alice@example.com / alice123  username alice  code A1001  events 1, 2  role 7 Delegate
--   bob@example.com   / bob123    username bob    code B2001  event 1      role 9 Supplier (lead scanner)
--   carol@example.com / carol123  username carol  code C3001  events 1, 2  role 5 Speaker
--   dan@example.com   / dan123    username dan    code D4001  event 1      role 5 Speaker
--   erin@example.com  / erin123   username erin   code E5001  event 2      role 7 Delegate
--   info@acme.example / acme123   username acme               event 1      role 6 Exhibitor (a company profile)
--   guest@example.com (no password; event 1's eventPassword demo2026 logs in as this user)
--   Event 2 ('email' mode) needs only the email: alice, carol or erin.
--
-- Menus: tab n of event e is menuID (e-1)*6+n: event 1 -> 1..5, event 2 -> 7..11. Tabs 1-4: Home (grid, with a 'More'
-- sub-list), Programme, Speakers/Attendees, Notifications. Tab 5 is never shown by MainActivity.
-- Ids here stay below 100 (menuItems 1-60, pages 1-20, users 1-10, ...); other files use their own blocks.

INSERT INTO apps (appID, CMS_URL, CHAT_PREFIX, AppApiKey, PUBLIC_FOLDER, EventApiKey, FONTCOLOR, ALTCOLOR, HEADERCOLOR, SIDECOLOR, des, searchTerm, releaseNumber) VALUES
(394, 'https://cms.example', 'demo', 'demo394appkey', 'public394', 'ev1-key-2026', '#1A237E', '#3949AB', '#283593', '#5C6BC0', 'Demo Conference app', 'Demo Conference', 1);

INSERT INTO events (eventID, eventName, eventShortDescription, appID, eventStartDateTime, eventEndDateTime, eventHoldingURL, eventAPIKey, eventIcon, welcomeMessage, ActivationMessage, partialLogin, eventIsHolding, MainSponsorAd, attendeeIDMode, eventStatus, eventPassword, guestUserID) VALUES
(1, 'Demo Conference 2026', '<p>Three days of talks and workshops in Hall A.</p>', 394, '2026-12-01 09:00:00', '2026-12-03 17:00:00', '', 'ev1-key-2026', '/uploads/events/event1.png',
 '<h2>Welcome, {{name}}!</h2><p>Enjoy Demo Conference 2026.</p>', 'Log in with your email address and password.', 0, 0, 1, 'email&password', 1, 'demo2026', 8),
(2, 'Demo Workshop Day 2026', '<p>One day of hands-on workshops.</p>', 394, '2026-12-10 09:00:00', '2026-12-10 17:00:00', '', 'ev2-key-2026', '/uploads/events/event2.png',
 '<h2>Hello {{name}}</h2><p>Welcome to the Workshop Day.</p>', 'Log in with your email address.', 0, 0, 1, 'email', 1, '', 0);

-- users: every text column '' unless set; lastName never empty; userTags '' or '<n>-<Heading>'
INSERT INTO users (id, foreignID, email, firstName, lastName, company, companyDescription, jobTitle, companyWebsite, phoneNumber, workPhoneNumber, pictureURL, aboutMe, website, twitter, linkedIn, registrationStatus, town, country, username, chatDisplay, userAPIKey, userTags, allowingSharing, enableBooking, chatEnabled, showEmail, password, code) VALUES
(1, '1001', 'alice@example.com', 'Alice', 'Anders', 'Northwind Traders', 'Wholesale food and drink.', 'Buyer', 'https://northwind.example', '+44 20 7946 0001', '+44 20 7946 0101', '/uploads/users/alice.png', '<p>Buyer looking for new suppliers.</p>', 'https://alice.example', 'https://twitter.com/alice', 'https://www.linkedin.com/in/alice', 1, 'London', 'UK', 'alice', 1, 'ukey-alice-1001', '2-Delegates', 1, 1, 1, 1, 'alice123', 'A1001'),
(2, '2001', 'bob@example.com', 'Bob', 'Brown', 'Brown Supplies', 'Office supplies.', 'Sales Manager', 'https://brown.example', '+44 20 7946 0002', '+44 20 7946 0102', '/uploads/users/bob.png', '<p>Sales at Brown Supplies.</p>', 'https://brown.example', '', '', 1, 'Leeds', 'UK', 'bob', 1, 'ukey-bob-2001', '3-Exhibitors', 1, 1, 1, 0, 'bob123', 'B2001'),
(3, '3001', 'carol@example.com', 'Carol', 'Clarke', 'University of Example', '', 'Professor', 'https://uni.example', '+44 20 7946 0003', '+44 20 7946 0103', '/uploads/users/carol.png', '<p>Carol researches event technology.</p>', 'https://uni.example/carol', 'https://twitter.com/carol', '', 1, 'Oxford', 'UK', 'carol', 1, 'ukey-carol-3001', '1-Speakers', 1, 0, 1, 1, 'carol123', 'C3001'),
(4, '4001', 'dan@example.com', 'Dan', 'Davies', 'Example Labs', '', 'Engineer', 'https://labs.example', '+44 20 7946 0004', '', '', '<p>Dan builds mobile apps.</p>', '', '', '', 1, 'Bristol', 'UK', 'dan', 0, 'ukey-dan-4001', '1-Speakers', 0, 0, 0, 0, 'dan123', 'D4001'),
(5, '5001', 'erin@example.com', 'Erin', 'Evans', 'Contoso', '', 'Analyst', '', '+44 20 7946 0005', '', '', '', '', '', '', 1, 'Cardiff', 'UK', 'erin', 1, 'ukey-erin-5001', '2-Delegates', 0, 0, 1, 0, 'erin123', 'E5001'),
(6, '6001', 'info@acme.example', 'Acme', 'Ltd', 'Acme Ltd', '<p>Makers of everything.</p>', 'Exhibitor', 'https://acme.example', '+44 20 7946 0006', '', '', '<p>Visit us at stand 12.</p>', 'https://acme.example', '', '', 1, 'Manchester', 'UK', 'acme', 0, 'ukey-acme-6001', '4-Companies', 1, 0, 0, 0, 'acme123', ''),
(8, '8001', 'guest@example.com', 'Guest', 'Attendee', '', '', '', '', '', '', '', '', '', '', '', 1, '', '', 'guest', 0, 'ukey-guest-8001', '2-Delegates', 0, 0, 0, 0, '', '');

INSERT INTO roles (id, display_name, description) VALUES
(5, 'Speaker', 'person'), (6, 'Exhibitor', 'company'), (7, 'Delegate', 'person'), (9, 'Supplier', 'person');
INSERT INTO role_user (user_id, role_id) VALUES (1, 7), (2, 9), (3, 5), (4, 5), (5, 7), (6, 6), (8, 7);
INSERT INTO usersToEvents (userID, eventID) VALUES (1, 1), (1, 2), (2, 1), (3, 1), (3, 2), (4, 1), (5, 2), (6, 1), (8, 1);
INSERT INTO usersToUsers (origUserID, linkedUserID) VALUES (3, 4), (6, 2);

INSERT INTO locations (locationID, locationName, locationFloorPlanURL) VALUES (1, 'Hall A', '/uploads/floorplans/hall-a.png');

-- pages: sessions in yyyy-MM-dd HH:mm:ss
INSERT INTO pages (pageID, pageType, pageTitle, pageSubTitle, pageContent, pageMainImgURL, pageThumbURL, enableNotes, enableVoting, locationID, sessionTimeStart, sessionTimeFinish, enableFeedback, enableQuestion, sessionCode, feedbackFormURL, closedSession, sessionCapacity, showInMyAgenda, showTime, eventID) VALUES
(1, 'page', 'Welcome', 'About the conference', '<p>Welcome to Demo Conference 2026: three days of talks, workshops and an exhibition in Hall A.</p>', '/uploads/pages/welcome.png', '/uploads/pages/welcome-thumb.png', 1, 0, 0, '', '', 0, 0, '', '', 0, 0, 0, 0, 1),
(2, 'session', 'Opening keynote', 'Carol Clarke', '<p>Where events and apps meet.</p>', '/uploads/pages/keynote.png', '/uploads/pages/keynote-thumb.png', 1, 0, 1, '2026-12-01 09:00:00', '2026-12-01 10:00:00', 1, 1, 'S1', 'https://cms.example/feedback/view/1', 0, 200, 1, 1, 1),
(3, 'session', 'Workshop: Building apps', 'Dan Davies', '<p>Bring a laptop.</p>', '', '', 1, 0, 1, '2026-12-01 10:30:00', '2026-12-01 12:00:00', 0, 0, 'S2', '', 0, 40, 1, 1, 1),
(4, 'session', 'Panel: The future of events', 'Carol Clarke, Dan Davies', '<p>A panel with questions from the floor. Booking needed.</p>', '', '', 1, 0, 1, '2026-12-02 14:00:00', '2026-12-02 15:00:00', 0, 0, 'S3', '', 1, 30, 1, 1, 1),
(5, 'page', 'Venue', 'Hall A', '<p>Hall A, 1 Example Street. The floor plan is on the map.</p>', '', '', 0, 0, 1, '', '', 0, 0, '', '', 0, 0, 0, 0, 1),
(11, 'page', 'Welcome', 'About the workshop day', '<p>Welcome to the Demo Workshop Day.</p>', '/uploads/pages/workshop.png', '', 1, 0, 0, '', '', 0, 0, '', '', 0, 0, 0, 0, 2),
(12, 'session', 'Hands-on workshop', 'Carol Clarke', '<p>Build your first event app.</p>', '', '', 1, 0, 1, '2026-12-10 10:00:00', '2026-12-10 12:00:00', 0, 0, 'W1', '', 0, 25, 1, 1, 2);

INSERT INTO speakersToPages (userID, pageID) VALUES (3, 2), (4, 3), (3, 4), (4, 4), (3, 12);
INSERT INTO attendiesToPages (userID, pageID) VALUES (1, 2), (1, 3), (5, 12);
INSERT INTO pagesToPages (origPageID, linkedPageID) VALUES (2, 3);

INSERT INTO abstracts (abstractID, abstractAuthor, abstractTitle, abstractContent, internalURL, abstractIcon, abstractSearchOne, abstractSearchTwo, allowingSharing, abstractPageOrder, eventID, abstractDescription, abstractType) VALUES
(1, 'Carol Clarke', 'Opening keynote slides', '', '/uploads/abstracts/keynote.pdf', 'pdf', 'keynote', 'events', 1, 1, 1, 'The slides of the opening keynote.', 'paper'),
(2, 'Dan Davies', 'Workshop handout', '', '/uploads/abstracts/handout.pdf', 'pdf', 'workshop', 'apps', 1, 2, 1, 'Exercises for the workshop.', 'paper'),
(3, 'Carol Clarke', 'Workshop day notes', '', '/uploads/abstracts/handout.pdf', 'pdf', 'workshop', 'notes', 1, 1, 2, 'Notes for the hands-on workshop.', 'paper');
INSERT INTO abstractsToPages (abstractID, pageID) VALUES (1, 2), (2, 3), (3, 12);
INSERT INTO abstractsToUsers (abstractID, userID) VALUES (1, 3), (2, 4), (3, 3);

INSERT INTO menus (menuID, menuName, eventID, menuImage, menuImageIPad, menuImageURL, updated_at) VALUES
(1, 'Home', 1, '/uploads/banners/home.png', '/uploads/banners/home-ipad.png', 'https://cms.example/uploads/about.html', '2026-11-01 10:00:00'),
(2, 'Programme', 1, '/uploads/banners/programme.png', '/uploads/banners/programme-ipad.png', '', '2026-11-01 10:00:00'),
(3, 'Speakers', 1, '', '', '', '2026-11-01 10:00:00'),
(4, 'Notifications', 1, '', '', '', '2026-11-01 10:00:00'),
(5, 'More', 1, '', '', '', '2026-11-01 10:00:00'),
(7, 'Home', 2, '/uploads/banners/workshop.png', '/uploads/banners/workshop-ipad.png', '', '2026-11-02 10:00:00'),
(8, 'Programme', 2, '', '', '', '2026-11-02 10:00:00'),
(9, 'Attendees', 2, '', '', '', '2026-11-02 10:00:00'),
(10, 'Notifications', 2, '', '', '', '2026-11-02 10:00:00'),
(11, 'More', 2, '', '', '', '2026-11-02 10:00:00');

-- menu items: parentID 0 = top level of the tab; showOnApp 1, userTypeVisibility '0'.
-- MainActivity shows tabs 1-4 only (tab 5 is always hidden), so menus 5 and 11 hold no items here: the 'More' items
-- are children of a 'parent' item of the Home grid (menu 1: parentID 17; menu 7: parentID 48), which NavigationFragment
-- opens as a list.
INSERT INTO menuItems (menuItemID, menuID, pageID, parentID, itemOrder, itemImage, itemTitle, itemSubTitle, itemExternalLink, showTime, usePageTitle, showImage, menuItemType, feedbackFormID, abstractType, userType, twitterSettingsID, AppButtonID, itemIconImage, reuseIdentifier, qwID) VALUES
(1, 1, 1, 0, 1, '/uploads/menu/welcome.png', 'Welcome', 'About the conference', '', 0, 0, 1, 'page', 0, '', '0', 0, 'welcome', '/uploads/menu/icon-info.png', 'grid', 0),
(2, 1, 2, 0, 2, '/uploads/menu/keynote.png', 'Opening keynote', 'Carol Clarke', '', 1, 0, 1, 'page', 0, '', '0', 0, 'keynote', '', 'grid', 0),
(3, 1, 0, 0, 3, '/uploads/menu/documents.png', 'Documents', 'Slides and handouts', '', 0, 0, 1, 'list-documents', 0, 'paper', '0', 0, 'documents', '', 'grid', 0),
(4, 1, 0, 0, 4, '/uploads/menu/website.png', 'Conference website', '', 'https://cms.example/uploads/about.html', 0, 0, 1, 'external', 0, '', '0', 0, 'website', '', 'grid', 0),
(5, 1, 5, 0, 5, '/uploads/menu/venue.png', 'Venue', 'Hall A', '', 0, 0, 1, 'page', 0, '', '0', 0, 'hall', '', 'grid', 0),
(17, 1, 0, 0, 6, '/uploads/menu/more.png', 'More', 'Notes, profile, feedback', '', 0, 0, 1, 'parent', 0, '', '0', 0, 'more', '', 'side', 0),
(6, 2, 2, 0, 1, '', 'Opening keynote', 'Carol Clarke', '', 1, 0, 0, 'page', 0, '', '0', 0, 'session', '', 'list', 0),
(7, 2, 3, 0, 2, '', 'Workshop: Building apps', 'Dan Davies', '', 1, 0, 0, 'page', 0, '', '0', 0, 'session', '', 'list', 0),
(8, 2, 4, 0, 3, '', 'Panel: The future of events', 'Carol Clarke, Dan Davies', '', 1, 0, 0, 'page', 0, '', '0', 0, 'session', '', 'list', 0),
(9, 3, 0, 0, 1, '', 'Speakers', '', '', 0, 0, 0, 'list-users', 0, '', '5', 0, 'speakers', '', 'list', 0),
(10, 4, 0, 0, 1, '', 'Notifications', '', '', 0, 0, 0, 'notifications', 0, '', '0', 0, 'notifications', '', 'list', 0),
(11, 1, 0, 17, 1, '', 'My notes', '', '', 0, 0, 0, 'notes', 0, '', '0', 0, 'notes', '', 'side', 0),
(12, 1, 0, 17, 2, '', 'My profile', '', '', 0, 0, 0, 'profile', 0, '', '0', 0, 'myprofile', '', 'side', 0),
(13, 1, 0, 17, 3, '', 'Feedback', 'Tell us what you think', '', 0, 0, 0, 'internal-feedback', 1, '', '0', 0, 'feedback', '', 'side', 0),
(14, 1, 0, 17, 4, '', 'Question wall', '', '', 0, 0, 0, 'questionWall', 0, '', '0', 0, 'questionwall', '', 'side', 1),
(15, 1, 0, 17, 5, '', 'Twitter', '', '', 0, 0, 0, 'tweetWall', 0, '', '0', 1, 'twitter', '', 'side', 0),
(16, 1, 0, 17, 6, '', 'Exhibitors', '', '', 0, 0, 0, 'list-users', 0, '', '6', 0, 'exhibitors', '', 'side', 0),
(41, 7, 11, 0, 1, '/uploads/menu/welcome.png', 'Welcome', 'About the workshop day', '', 0, 0, 1, 'page', 0, '', '0', 0, 'welcome', '/uploads/menu/icon-info.png', 'grid', 0),
(42, 7, 12, 0, 2, '/uploads/menu/keynote.png', 'Hands-on workshop', 'Carol Clarke', '', 1, 0, 1, 'page', 0, '', '0', 0, 'session', '', 'grid', 0),
(48, 7, 0, 0, 3, '/uploads/menu/more.png', 'More', 'Documents, notes', '', 0, 0, 1, 'parent', 0, '', '0', 0, 'more', '', 'side', 0),
(43, 8, 12, 0, 1, '', 'Hands-on workshop', 'Carol Clarke', '', 1, 0, 0, 'page', 0, '', '0', 0, 'session', '', 'list', 0),
(44, 9, 0, 0, 1, '', 'Attendees', '', '', 0, 0, 0, 'list-users', 0, '', '7', 0, 'attendees', '', 'list', 0),
(45, 10, 0, 0, 1, '', 'Notifications', '', '', 0, 0, 0, 'notifications', 0, '', '0', 0, 'notifications', '', 'list', 0),
(46, 7, 0, 48, 1, '', 'Documents', '', '', 0, 0, 0, 'list-documents', 0, 'paper', '0', 0, 'documents', '', 'side', 0),
(47, 7, 0, 48, 2, '', 'My notes', '', '', 0, 0, 0, 'notes', 0, '', '0', 0, 'notes', '', 'side', 0);

INSERT INTO notifications (notificationID, message, title, eventID, sendDateTime, allDeviceTokens, allEventTokensUserID, profileID, contentID, feedbackFormID, userID, pageID) VALUES
(1, 'Welcome to Demo Conference 2026. Registration opens at 08:00 in Hall A.', 'Welcome', 1, '2025-11-20 09:00:00', 1, 0, 0, 0, 0, 0, 0),
(2, 'The opening keynote starts at 09:00 sharp.', 'Keynote', 1, '2025-11-21 10:00:00', 1, 0, 0, 2, 0, 0, 2),
(3, 'Bring a laptop to the hands-on workshop.', 'Workshop reminder', 2, '2025-11-22 08:00:00', 1, 0, 0, 0, 0, 0, 0);

INSERT INTO sponsorGraphics (sponsorGraphicID, iphone5GraphicURL, ipadProGraphicURL) VALUES
(1, '/uploads/sponsors/main-sponsor.png', '/uploads/sponsors/main-sponsor-ipad.png'),
(2, '/uploads/sponsors/bg1.png', '/uploads/sponsors/bg1-ipad.png'),
(3, '/uploads/sponsors/bg2.png', '/uploads/sponsors/bg2-ipad.png');
-- background slideshow of menu 1 (sponsorGraphicsEvent.eventID holds a menuID); sponsor of menu item 1
INSERT INTO sponsorGraphicsEvent (sponsorGraphicID, eventID) VALUES (2, 1), (3, 1);
INSERT INTO sponsorGraphicsToMenuItems (sponsorGraphicID, menuItemID) VALUES (1, 1);
INSERT INTO bottomGraphics (menuID, filename, filenameIPad, webURL) VALUES
(1, '/uploads/banners/bottom-sponsor.png', '/uploads/banners/bottom-sponsor-ipad.png', 'https://cms.example/uploads/sponsor.html'),
(7, '/uploads/banners/bottom-sponsor.png', '/uploads/banners/bottom-sponsor-ipad.png', 'https://cms.example/uploads/sponsor.html');

-- the server's own: what the web pages name
INSERT INTO feedbackForms (feedbackFormID, title, description) VALUES (1, 'Conference feedback', 'How did you like Demo Conference 2026?');
INSERT INTO twitterFeeds (twitterSettingsID, title, handle) VALUES (1, 'Conference tweets', '#democonf2026');
INSERT INTO questionWalls (qwID, title, pageID) VALUES (1, 'Keynote questions', 2);

-- the 90 texts of each event (copied into the prefs by CommonUtil.setLanguages)
INSERT INTO languageSettings ("eventID", "addANote", "addString", "AddToMyAgenda", "AddToContacts", "AddToBriefcase", "Back", "Next", "Edit", "Call", "Cancel", "DeleteString", "Done", "Email", "Save", "Search", "Submit", "Send", "print", "ViewMap", "ViewBriefcase", "ViewAllMessages", "ViewAllContacts", "ViewAll", "View", "WelcomeLoadingData", "SelectTheDay", "SelectChosenSession", "Login", "OK", "Help", "MyAgenda", "AddAgenda", "RemoveAgenda", "Question", "Qname", "Qcomp", "Qquestin", "Qerror", "QerrorText", "myAgendaVoting", "myAgendaFeedback", "myAgendaQuestion", "loginHelpTitle", "loginHelpText", "loginError", "loginErrorText", "submissionSuccessHeader", "submissionSuccessQuestion", "saveDocumentTitle", "documentSaved", "documentRemoved", "documentExists", "furtherDocOptions", "DeviceCalendarUpdated", "SelectTheForm", "SearchCategorySpeaker", "SearchCategorySponsors", "SearchResultsFor", "notesDocs", "notesProgram", "notesGeneral", "sendNotes", "sendNotesText", "noInternetText", "submissionSuccessNotes", "submissionSuccessDocs", "submissionErrorQuestion", "submissionErrorHeader", "noNotes", "saveError", "noteNotSaved", "noteSaveError", "noteSaveSuccess", "enterNote", "sendDocuments", "sendDocumentsText", "savedDocumentsHeader", "savedDocumentsInfo", "searchResults", "allDocuments", "selfieAlreadySubmitted", "selfieAlreadySubmittedText", "selfieError", "selfieErrorText", "selectSession", "noEmailAccountFound", "profiles", "relateddocs", "relatedcontent", "Qemail") VALUES
(1, 'Add a note', 'Add', 'Add to my agenda', 'Add to contacts', 'Add to briefcase', 'Back', 'Next', 'Edit', 'Call', 'Cancel', 'Delete', 'Done', 'Email', 'Save', 'Search', 'Submit', 'Send', 'Print', 'View map', 'View briefcase', 'View all messages', 'View all contacts', 'View all', 'View', 'Loading data, please wait', 'Select the day', 'Select a session', 'Login', 'OK', 'Help', 'My agenda', 'Added to your agenda', 'Removed from your agenda', 'Ask a question', 'Your name', 'Your company', 'Your question', 'Missing question', 'Please enter a question first', 'Voting', 'Feedback', 'Question', 'Login help', 'Log in with the email address you registered with.', 'Login failed', 'Login unsuccessful. Please try again', 'Thank you', 'Submission successful.', 'Save document', 'Document saved', 'Document removed', 'Document already saved', 'More options', 'Calendar updated', 'Select the form', 'Speakers', 'Sponsors', 'Search results for', 'Document notes', 'Programme notes', 'General notes', 'Send notes', 'Send your notes by email', 'No internet connection', 'Notes sent', 'Documents sent', 'Your question could not be sent', 'Error', 'No notes yet', 'Save error', 'Note not saved', 'The note could not be saved', 'Note saved', 'Enter your note', 'Send documents', 'Send your documents by email', 'Saved documents', 'Documents you saved', 'Search results', 'All documents', 'Already submitted', 'You have already sent a picture', 'Picture error', 'The picture could not be sent', 'Select a session', 'No email account found', 'Profiles', 'Related documents', 'Related content', 'Your email'),
(2, 'Add a note', 'Add', 'Add to my agenda', 'Add to contacts', 'Add to briefcase', 'Back', 'Next', 'Edit', 'Call', 'Cancel', 'Delete', 'Done', 'Email', 'Save', 'Search', 'Submit', 'Send', 'Print', 'View map', 'View briefcase', 'View all messages', 'View all contacts', 'View all', 'View', 'Loading data, please wait', 'Select the day', 'Select a session', 'Login', 'OK', 'Help', 'My agenda', 'Added to your agenda', 'Removed from your agenda', 'Ask a question', 'Your name', 'Your company', 'Your question', 'Missing question', 'Please enter a question first', 'Voting', 'Feedback', 'Question', 'Login help', 'Log in with the email address you registered with.', 'Login failed', 'Login unsuccessful. Please try again', 'Thank you', 'Submission successful.', 'Save document', 'Document saved', 'Document removed', 'Document already saved', 'More options', 'Calendar updated', 'Select the form', 'Speakers', 'Sponsors', 'Search results for', 'Document notes', 'Programme notes', 'General notes', 'Send notes', 'Send your notes by email', 'No internet connection', 'Notes sent', 'Documents sent', 'Your question could not be sent', 'Error', 'No notes yet', 'Save error', 'Note not saved', 'The note could not be saved', 'Note saved', 'Enter your note', 'Send documents', 'Send your documents by email', 'Saved documents', 'Documents you saved', 'Search results', 'All documents', 'Already submitted', 'You have already sent a picture', 'Picture error', 'The picture could not be sent', 'Select a session', 'No email account found', 'Profiles', 'Related documents', 'Related content', 'Your email');

-- every grid item shows its icon image (an empty one would ask for dataPath/icondefault.png, which nothing provides)
UPDATE menuItems SET itemIconImage = itemImage WHERE itemIconImage = '' AND itemImage <> '';
