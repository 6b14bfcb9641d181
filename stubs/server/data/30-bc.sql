-- Sample data for the business cards, orders and voucher scans (issue 6), loaded after 10-base.sql.
-- Ids here are 300 and up.
--
-- Logins added (email / password, username, foreignID; event 1; role):
--   mia@example.com / mia123   username mia   foreignID 30001  role 7 Delegate (a member with orders)
--   sam@example.com / sam123   username sam   foreignID 30101  role 9 Supplier (lead scanner)
--   tom@example.com / tom123   username tom   foreignID 30201  role 3 Staff (below 4: lead and voucher scanner)
-- and, without a login: Shaw Wholesale (303, the company profile of Sam) and Nina Novak (304, a member
-- whose address contains "fakeemail", so the contact pages leave it out), and Walt Webb (305, username walt, a
-- delegate with no event link, as someone registered on the day; his badge and vouchers scan).
-- From 10-base.sql: bob (2, foreignID 2001, role 9) is the other supplier, alice (1, foreignID 1001, role 7)
-- the other member; usersToUsers (6, 2) links Acme Ltd to bob.
--
-- The "More" item of the Home grid (menu 1, parent item 17) gets the lead scanner (business/profile -> BCFragment), the business card
-- (business/businesscard -> BCDeviceFragment), the voucher scanner (sessionscan -> SessionScanFragment) and
-- My orders (AppButtonID orders -> NavigationBCFragment, parentID -1); the "More" item of event 2 (menu 7, parent item 48) the
-- business card.
--
-- Badge QR codes (ScannedBarcodeActivity looks the value up as users.username): alice, mia, bob, sam, ...
-- Voucher QR codes (SessionScanBarcodeActivity): userID<uid>-pageID<pid>, e.g. userID1-pageID300.
-- The voucher checks use the scanning user's own id: checkScanAuthorisation wants (own userID, pageID) in
-- attendiesToPages, voucherRedeemed finds (own userID, pageID) in sessionScan. For bob (2) and tom (302)
-- (sam (301): 300 and 301 only):
--   page 300 Lunch voucher, 301 Drinks voucher: authorised, not redeemed
--   page 302 Conference bag voucher: authorised, already redeemed ("This voucher has already been redeemed")
--   page 303 VIP dinner voucher: not authorised ("You are not authorised to scan this voucher")

INSERT INTO users (id, foreignID, email, firstName, lastName, company, companyDescription, jobTitle, companyWebsite, phoneNumber, workPhoneNumber, pictureURL, aboutMe, website, twitter, facebook, linkedIn, registrationStatus, town, country, username, chatDisplay, userAPIKey, userTags, allowingSharing, enableBooking, chatEnabled, showEmail, password, code) VALUES
(300, '30001', 'mia@example.com', 'Mia', 'Moore', 'Moore Cafes', 'A chain of small cafes.', 'Owner', 'https://moorecafes.example', '+44 20 7946 0300', '+44 20 7946 0310', '', '<p>Looking for coffee and cake suppliers.</p>', 'https://moorecafes.example', 'https://twitter.com/miamoore', '', 'https://www.linkedin.com/in/miamoore', 1, 'York', 'UK', 'mia', 1, 'ukey-mia-30001', '2-Delegates', 1, 0, 1, 1, 'mia123', 'M30001'),
(301, '30101', 'sam@example.com', 'Sam', 'Shaw', 'Shaw Wholesale', 'Coffee, tea and baked goods.', 'Sales Director', 'https://shaw.example', '+44 20 7946 0301', '+44 20 7946 0311', '', '<p>Sales at Shaw Wholesale, stand 7.</p>', 'https://shaw.example', '', 'https://facebook.com/shawwholesale', '', 1, 'Sheffield', 'UK', 'sam', 1, 'ukey-sam-30101', '3-Exhibitors', 1, 0, 1, 1, 'sam123', 'S30101'),
(302, '30201', 'tom@example.com', 'Tom', 'Turner', 'Demo Conference', '', 'Event Staff', '', '+44 20 7946 0302', '', '', '<p>On the registration desk.</p>', '', '', '', '', 1, 'London', 'UK', 'tom', 0, 'ukey-tom-30201', '', 0, 0, 0, 0, 'tom123', 'T30201'),
(303, '30301', 'info@shaw.example', 'Shaw', 'Wholesale', 'Shaw Wholesale', '<p>Coffee, tea and baked goods for cafes.</p>', 'Exhibitor', 'https://shaw.example', '+44 20 7946 0303', '', '', '<p>Visit us at stand 7.</p>', 'https://shaw.example', '', '', '', 1, 'Sheffield', 'UK', 'shaw', 0, 'ukey-shaw-30301', '4-Companies', 1, 0, 0, 0, '', ''),
(304, '30401', 'nina.novak@fakeemail.example', 'Nina', 'Novak', 'Novak Bakery', '', 'Manager', '', '+44 20 7946 0304', '+44 20 7946 0314', '', '', '', '', '', '', 1, 'Leeds', 'UK', 'nina', 0, 'ukey-nina-30401', '2-Delegates', 0, 0, 0, 0, '', ''),
(305, '30501', 'walt@example.com', 'Walt', 'Webb', 'Webb Deli', '', 'Owner', '', '+44 20 7946 0305', '', '', '', '', '', '', '', 1, 'Hull', 'UK', 'walt', 0, 'ukey-walt-30501', '2-Delegates', 0, 0, 0, 0, '', '');

INSERT INTO roles (id, display_name, description) VALUES (3, 'Staff', 'person');
INSERT INTO role_user (user_id, role_id) VALUES (300, 7), (301, 9), (302, 3), (303, 6), (304, 7), (305, 7);
INSERT INTO usersToEvents (userID, eventID) VALUES (300, 1), (301, 1), (302, 1), (303, 1), (304, 1);
-- the company profile Shaw Wholesale stands for its supplier Sam in a member's order list
INSERT INTO usersToUsers (origUserID, linkedUserID) VALUES (303, 301);

-- memberUser / supplierUser are users.foreignID. A member scanning a supplier's badge from the lead
-- scanner's Scan button gets the supplier's last order (DatabaseHelper.getOrders keeps the last row), so
-- alice's orders come last; from My orders the scanner gets the tapped order itself.
INSERT INTO ordersMemberSupplier (orderID, orderNumber, memberUser, supplierUser, Redeemed) VALUES
(300, 'ORD-300', '30001', '2001', 0),
(301, 'ORD-301', '30401', '2001', 0),
(302, 'ORD-302', '1001', '2001', 0),
(303, 'ORD-303', '30001', '30101', 0),
(304, 'ORD-304', '1001', '30101', 0),
(305, 'ORD-305', '30001', '30201', 0);

-- the vouchers are pages of event 1
INSERT INTO pages (pageID, pageType, pageTitle, pageSubTitle, pageContent, pageMainImgURL, pageThumbURL, enableNotes, enableVoting, locationID, sessionTimeStart, sessionTimeFinish, enableFeedback, enableQuestion, sessionCode, feedbackFormURL, closedSession, sessionCapacity, showInMyAgenda, showTime, eventID) VALUES
(300, 'page', 'Lunch voucher', 'One lunch in the Hall A cafe', '<p>Valid on any conference day.</p>', '', '', 0, 0, 1, '', '', 0, 0, '', '', 0, 0, 0, 0, 1),
(301, 'page', 'Drinks voucher', 'Two drinks at the evening reception', '<p>Valid on 1 December.</p>', '', '', 0, 0, 1, '', '', 0, 0, '', '', 0, 0, 0, 0, 1),
(302, 'page', 'Conference bag voucher', 'Collect your bag at registration', '<p>One bag per delegate.</p>', '', '', 0, 0, 1, '', '', 0, 0, '', '', 0, 0, 0, 0, 1),
(303, 'page', 'VIP dinner voucher', 'Speakers and sponsors only', '<p>By invitation.</p>', '', '', 0, 0, 1, '', '', 0, 0, '', '', 0, 0, 0, 0, 1);

INSERT INTO attendiesToPages (userID, pageID) VALUES (2, 300), (2, 301), (2, 302), (302, 300), (302, 301), (302, 302), (301, 300), (301, 301);
INSERT INTO sessionScan (scanID, userID, pageID, scannedByUserID, created_at) VALUES
(300, 2, 302, 2, '2026-11-30 12:00:00'),
(301, 302, 302, 302, '2026-11-30 12:05:00');

INSERT INTO menuItems (menuItemID, menuID, pageID, parentID, itemOrder, itemImage, itemTitle, itemSubTitle, itemExternalLink, showTime, usePageTitle, showImage, menuItemType, feedbackFormID, abstractType, userType, twitterSettingsID, AppButtonID, itemIconImage, reuseIdentifier, qwID) VALUES
(300, 1, 0, 17, 7, '', 'Lead scanner', 'Scan delegate badges', '', 0, 0, 0, 'business', 0, '', '0', 0, 'profile', '', 'side', 0),
(301, 1, 0, 17, 8, '', 'Business card', 'Swap cards with other delegates', '', 0, 0, 0, 'business', 0, '', '0', 0, 'businesscard', '', 'side', 0),
(302, 1, 0, 17, 9, '', 'Voucher scanner', 'Scan delegate vouchers', '', 0, 0, 0, 'sessionscan', 0, '', '0', 0, 'sessionscan', '', 'side', 0),
(303, 1, 0, 17, 10, '', 'My orders', 'Orders placed at the stands', '', 0, 0, 0, 'business', 0, '', '0', 0, 'orders', '', 'side', 0),
(304, 7, 0, 48, 3, '', 'Business card', 'Swap cards with other delegates', '', 0, 0, 0, 'business', 0, '', '0', 0, 'businesscard', '', 'side', 0);
