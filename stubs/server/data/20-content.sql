-- Sample data for the content screens (issue 4: page, profile, document, notes, location, map), event 1.
-- Loaded after 00-schema.sql and 10-base.sql; ids here are 200-299.
--
-- In the Programme tab (menu 2):
--   200  'Deep dive: event apps'  session page 200: times, HTML, main image, related pages (201, 2), profiles
--        (Carol Clarke 3, Kim Keller 200) and a document (abstract 200); notes, Q&A, question wall (id 1),
--        feedback, voting, website, Twitter, Facebook, LinkedIn, location 200 and map 200.
--   201  'Masterclass (booking needed)'  closed session page 201: Book opens /web/session/book/201.
-- Kim Keller (user 200, no login): a profile with every button (chat, email, websites, feedback, phones, social,
-- location), related page 200, related profile Carol Clarke and document 200.
-- Notification 200: to everyone, no link (opens NotificationFragment with its message).

INSERT INTO pages (pageID, pageType, pageTitle, pageSubTitle, pageContent, pageMainImgURL, pageGoogleMap, enableNotes, enableVoting, votingFormURL, locationID, sessionTimeStart, sessionTimeFinish, enableFeedback, feedbackFormURL, enableQuestion, enableQuestionEmail, addWebsite, addWebsiteURL, sessionCode, closedSession, sessionCapacity, showInMyAgenda, twitter, facebook, linkedIn, showTime, showTimeType, eventID) VALUES
(200, 'session', 'Deep dive: event apps', 'Kim Keller', '<p>How an event app is built, <b>from the database to the screen</b>.</p>', '/uploads/pages/keynote.png', 200, 1, 1, 'https://cms.example/uploads/about.html', 200, '2026-12-02 10:15:00', '2026-12-02 11:30:00', 1, 'https://cms.example/feedback/view/1', 1, 1, 1, 'https://cms.example/uploads/about.html', 'S200', 0, 80, 1, 'https://twitter.com/deepdive', 'https://www.facebook.com/deepdive', 'https://www.linkedin.com/company/deepdive', 1, '', 1),
(201, 'session', 'Masterclass (booking needed)', 'Kim Keller', '<p>A small group works through a real app. Places are limited.</p>', '', 0, 0, 0, '', 0, '2026-12-02 14:00:00', '2026-12-02 16:00:00', 0, '', 0, 0, 0, '', 'S201', 1, 12, 1, '', '', '', 1, '', 1);

INSERT INTO users (id, foreignID, email, firstName, lastName, company, jobTitle, companyWebsite, phoneNumber, workPhoneNumber, pictureURL, locationID, aboutMe, website, twitter, facebook, linkedIn, registrationStatus, town, country, username, chatDisplay, userAPIKey, userTags, allowingSharing, chatEnabled, showEmail, feedbackFormURL) VALUES
(200, '200001', 'kim@example.com', 'Kim', 'Keller', 'Keller Apps', 'Lead developer', 'https://kellerapps.example', '+44 20 7946 0200', '+44 20 7946 0201', '/uploads/users/carol.png', 200, '<p>Kim has built apps for <b>forty</b> conferences.</p>', 'https://kim.example', 'https://twitter.com/kimkeller', 'https://www.facebook.com/kimkeller', 'https://www.linkedin.com/in/kimkeller', 1, 'York', 'UK', 'kim', 1, 'ukey-kim-200001', '1-Speakers', 1, 1, 1, 'https://cms.example/feedback/view/1');
INSERT INTO role_user (user_id, role_id) VALUES (200, 5);
INSERT INTO usersToEvents (userID, eventID) VALUES (200, 1);
INSERT INTO usersToUsers (origUserID, linkedUserID) VALUES (200, 3);

INSERT INTO speakersToPages (userID, pageID) VALUES (3, 200), (200, 200), (200, 201);
INSERT INTO pagesToPages (origPageID, linkedPageID) VALUES (200, 201), (200, 2);

INSERT INTO abstracts (abstractID, abstractAuthor, abstractTitle, abstractContent, internalURL, abstractIcon, abstractSearchOne, abstractSearchTwo, allowingSharing, abstractPageOrder, eventID, abstractDescription, abstractType) VALUES
(200, 'Kim Keller', 'Deep dive slides', '', '/uploads/abstracts/keynote.pdf', 'pdf', 'apps', 'database', 1, 10, 1, 'The slides of the deep dive.', 'paper');
INSERT INTO abstractsToPages (abstractID, pageID) VALUES (200, 200);
INSERT INTO abstractsToUsers (abstractID, userID) VALUES (200, 200);

INSERT INTO locations (locationID, locationName, locationFloorPlanURL) VALUES (200, 'Room 2', '/uploads/floorplans/hall-a.png');
INSERT INTO venues (venueID, venueName, venueDescription, venueLat, venueLong) VALUES
(200, 'Hall A', 'Talks and the exhibition', '51.5072', '-0.1276'),
(201, 'Riverside Hotel', 'Conference dinner', '51.5033', '-0.1195');
INSERT INTO mapsToVenues (mapID, venueID) VALUES (200, 200), (200, 201);

INSERT INTO notifications (notificationID, message, title, eventID, sendDateTime, allDeviceTokens, allEventTokensUserID, profileID, contentID, feedbackFormID, userID, pageID) VALUES
(200, 'Lunch is served in the foyer from 12:30.', 'Lunch', 1, '2025-11-23 12:00:00', 1, 0, 0, 0, 0, 0, 0);

INSERT INTO menuItems (menuItemID, menuID, pageID, parentID, itemOrder, itemTitle, itemSubTitle, showTime, menuItemType, AppButtonID, reuseIdentifier) VALUES
(200, 2, 200, 0, 5, 'Deep dive: event apps', 'Kim Keller', 1, 'page', 'session', 'list'),
(201, 2, 201, 0, 6, 'Masterclass (booking needed)', 'Kim Keller', 1, 'page', 'session', 'list');
