-- Sample rows for the list screens (notifications, profiles as list and grid, documents), event 1.
-- Loaded after 00-schema.sql and 10-base.sql, ids here are 400 and up.
--
-- Notifications that alice (user 1) sees in tab 4 (menu item 10), with base rows 1 and 2:
--   400  to everyone, opens the feedback form 1
--   401  to alice (notificationsToUsers), opens Carol Clarke's profile (profileID 3)
--   402  to alice, no link: opens the message itself
--   403  to the attendees of session page 3 (alice attends it), opens page 3 (pageID column)
--   404  to everyone, sent in 2099: not listed yet
--   base 2 opens page 2 (contentID), base 1 has no link.
-- The list puts the rows to everyone first, then alice's, then her sessions' (each newest first), so
-- the dates here follow that order and the whole list reads newest first.
--
-- Profiles: userTags '<n>-<Heading>' give the headings (ordered by the text), '' gives the letter of
-- the last name. Speakers (role 5, tab 3 and the grid item 401): H, Keynote speakers, Speakers.
-- Exhibitors (role 6, menu item 16): Companies, Startups. Delegates (role 7, menu item 402):
-- Delegates, Press. The new users do not chat (chatDisplay 0), except Kappa Kiosks (407, Companies): a company
-- with no job title, so its rows show no subtitle and no picture, here and in the attendee chat.
--
-- Documents: abstracts of type 'empty' (menu item 400). NavigationDocumentFragment offers its
-- search only when the type is "empty", so this list is the searchable one. Letters A, B, C, E.
-- Evacuation plan (405) has no author and no icon.

INSERT INTO users (id, foreignID, email, firstName, lastName, company, companyDescription, jobTitle, companyWebsite, phoneNumber, workPhoneNumber, pictureURL, aboutMe, website, registrationStatus, town, country, username, chatDisplay, userAPIKey, userTags, allowingSharing, enableBooking, chatEnabled, showEmail, password, code) VALUES
(400, '400001', 'fiona@example.com', 'Fiona', 'Fischer', 'Fischer Consulting', '', 'Keynote speaker', 'https://fischer.example', '+44 20 7946 0400', '', '', '<p>Fiona has run events on five continents.</p>', 'https://fischer.example', 1, 'London', 'UK', 'fiona', 0, 'ukey-fiona-400001', '0-Keynote speakers', 1, 0, 0, 1, 'fiona123', 'F4001'),
(401, '401001', 'george@example.com', 'George', 'Green', 'Greenfield Media', '', 'Producer', '', '+44 20 7946 0401', '', '', '<p>George produces live streams of conferences.</p>', '', 1, 'Glasgow', 'UK', 'george', 0, 'ukey-george-401001', '1-Speakers', 0, 0, 0, 0, 'george123', 'G4011'),
(402, '402001', 'helen@example.com', 'Helen', 'Hart', 'Hart and Partners', '', 'Moderator', '', '', '', '', '<p>Helen moderates the panel sessions.</p>', '', 1, 'Bath', 'UK', 'helen', 0, 'ukey-helen-402001', '', 0, 0, 0, 0, 'helen123', 'H4021'),
(403, '403001', 'hello@globex.example', 'Globex', 'Corporation', 'Globex Corporation', '<p>Event hardware and staging.</p>', 'Exhibitor', 'https://globex.example', '+44 20 7946 0403', '', '', '<p>Find us at stand 7.</p>', 'https://globex.example', 1, 'Birmingham', 'UK', 'globex', 0, 'ukey-globex-403001', '4-Companies', 1, 0, 0, 0, 'globex123', ''),
(404, '404001', 'team@initech.example', 'Initech', 'Inc', 'Initech', '<p>Ticketing software for small events.</p>', 'Exhibitor', 'https://initech.example', '', '', '', '<p>A young company with a big idea.</p>', 'https://initech.example', 1, 'Cambridge', 'UK', 'initech', 0, 'ukey-initech-404001', '5-Startups', 1, 0, 0, 0, 'initech123', ''),
(405, '405001', 'ivan@example.com', 'Ivan', 'Ibsen', 'Fjord Events', '', 'Event planner', '', '', '', '', '<p>Plans incentive trips.</p>', '', 1, 'Oslo', 'Norway', 'ivan', 0, 'ukey-ivan-405001', '2-Delegates', 0, 0, 0, 0, 'ivan123', 'I4051'),
(406, '406001', 'julia@example.com', 'Julia', 'Jones', 'Daily Example', '', 'Journalist', '', '', '', '', '<p>Writes about the events industry.</p>', '', 1, 'London', 'UK', 'julia', 0, 'ukey-julia-406001', '6-Press', 0, 0, 0, 0, 'julia123', 'J4061'),
(407, '407001', 'hello@kappa.example', 'Kappa', 'Kiosks', 'Kappa Kiosks', '<p>Self-service kiosks.</p>', '', '', '', '', '', '', '', 1, 'Leeds', 'UK', 'kappa', 1, 'ukey-kappa-407001', '4-Companies', 0, 0, 0, 0, '', '');

INSERT INTO role_user (user_id, role_id) VALUES (400, 5), (401, 5), (402, 5), (403, 6), (404, 6), (405, 7), (406, 7), (407, 6);
INSERT INTO usersToEvents (userID, eventID) VALUES (400, 1), (401, 1), (402, 1), (403, 1), (404, 1), (405, 1), (406, 1), (407, 1);

INSERT INTO notifications (notificationID, message, title, eventID, sendDateTime, allDeviceTokens, allEventTokensUserID, profileID, contentID, feedbackFormID, userID, pageID) VALUES
(400, 'Thank you for coming. Please tell us what you thought of the conference.', 'Your feedback', 1, '2025-11-27 17:30:00', 1, 0, 0, 0, 1, 0, 0),
(401, 'Carol Clarke would like to meet you after the keynote.', 'Meeting request', 1, '2025-11-19 11:15:00', 0, 0, 3, 0, 0, 0, 0),
(402, 'Your badge is ready for collection at the registration desk.', 'Your badge', 1, '2025-11-18 08:30:00', 0, 0, 0, 0, 0, 0, 0),
(403, 'The workshop has moved to room 2. Bring your laptop.', 'Room change', 1, '2025-11-17 09:45:00', 0, 0, 0, 0, 0, 0, 3),
(404, 'The 2100 edition is announced.', 'Save the date', 1, '2099-06-01 09:00:00', 1, 0, 0, 0, 0, 0, 0);

INSERT INTO notificationsToUsers (notificationID, userID) VALUES (401, 1), (402, 1);
INSERT INTO notificationsToSessions (notificationID, pageID) VALUES (403, 3);

INSERT INTO abstracts (abstractID, abstractAuthor, abstractTitle, abstractContent, internalURL, abstractIcon, abstractSearchOne, abstractSearchTwo, allowingSharing, abstractPageOrder, eventID, abstractDescription, abstractType) VALUES
(400, 'Fiona Fischer', 'Accessibility guide', '', '/uploads/abstracts/handout.pdf', 'pdf', 'wheelchair', 'hearing loop', 1, 1, 1, 'Step-free routes and hearing loops in Hall A.', 'empty'),
(401, 'Conference team', 'Annual report 2026', '', '/uploads/abstracts/keynote.pdf', 'pdf', 'finance', 'attendance', 1, 2, 1, 'Facts and figures of the year.', 'empty'),
(402, 'Helen Hart', 'Badge and lanyard policy', '', '/uploads/abstracts/handout.pdf', 'pdf', 'registration', 'security', 0, 3, 1, 'Wear your badge at all times.', 'empty'),
(403, 'Conference team', 'Code of conduct', '', '/uploads/abstracts/keynote.pdf', 'pdf', 'behaviour', 'safety', 1, 4, 1, 'How we treat each other.', 'empty'),
(404, 'Globex Corporation', 'Exhibitor manual', '', '/uploads/abstracts/handout.pdf', 'pdf', 'stands', 'build-up', 1, 5, 1, 'Build-up times and stand rules.', 'empty'),
(405, '', 'Evacuation plan', '', '/uploads/abstracts/handout.pdf', '', 'fire', 'exits', 1, 6, 1, 'Exits and assembly points.', 'empty');

-- under More (menu 1, parent item 17): documents, a speaker grid, delegates list
INSERT INTO menuItems (menuItemID, menuID, pageID, parentID, itemOrder, itemTitle, itemSubTitle, menuItemType, abstractType, abstractSort, userType, userSort, AppButtonID, reuseIdentifier) VALUES
(400, 1, 0, 17, 10, 'All documents', 'Guides, policies and reports', 'list-documents', 'empty', 'abstractTitle', '0', '', 'alldocuments', 'side'),
(401, 1, 0, 17, 11, 'Speaker gallery', 'Our speakers', 'list-users', '', '', '5', 'lastName', 'speakers-grid', 'side'),
(402, 1, 0, 17, 12, 'Delegates', 'Who is here', 'list-users', '', '', '7', 'lastName', 'delegates', 'side');
