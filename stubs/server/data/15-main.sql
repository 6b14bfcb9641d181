-- Sample rows for the main screen (MainActivity, NavigationFragment): one item of each routing kind that the
-- other files lack, all under 'More' (menu 1, parent item 17), the grid's sponsor banner, and event 2's tabs in the
-- side and long-button layouts. Ids 150-199.
INSERT INTO menuItems (menuItemID, menuID, pageID, parentID, itemOrder, itemTitle, itemSubTitle, menuItemType, abstractID, userID, mapID, AppButtonID, reuseIdentifier) VALUES
(150, 1, 0, 17, 30, 'My agenda', 'Sessions you added', 'agenda', 0, 0, 0, 'myagenda', 'side'),
(151, 1, 0, 17, 31, 'Search', 'Search all content', 'search', 0, 0, 0, 'searchall', 'side'),
(152, 1, 0, 17, 32, 'Briefcase', 'Bookmarked pages and profiles', 'briefcase', 0, 0, 0, 'briefcase', 'side'),
(153, 1, 0, 17, 33, 'Keynote slides', 'Opening keynote', 'abstract', 1, 0, 0, 'slides', 'side'),
(154, 1, 0, 17, 34, 'Meet Carol Clarke', 'Opening keynote speaker', 'user', 0, 3, 0, 'carol', 'side'),
(155, 1, 0, 17, 35, 'On now', 'Sessions running now', 'whats-on', 0, 0, 0, 'whatson', '0'),
(156, 1, 0, 17, 36, 'My table', 'The session you are seated at', 'table', 0, 0, 0, 'table', 'side'),
(157, 1, 0, 17, 37, 'Venue map', 'Hall A and the hotel', 'map', 0, 0, 200, 'hallmap', 'side'),
(158, 1, 0, 17, 38, 'Sessions by venue', 'Hall A', 'parent', 0, 0, 0, 'venue-200', 'side'),
-- the grid's sponsor banner (never listed; its picture and link are the bottomGraphics row of menuID 159)
-- the session that 'Sessions by venue' lists (page 200 is on map 200; listed under its venue item only)
(163, 1, 200, 158, 1, 'Deep dive: event apps', 'Kim Keller', 'page', 0, 0, 0, 'session', 'list'),
(159, 1, 0, 0, 99, 'Sponsor', '', 'external', 0, 0, 0, 'sponsorbanner', 'sponsor'),
-- event 2: Programme (menu 8) in side buttons, Attendees (menu 9) in long buttons
(160, 8, 0, 0, 2, 'My agenda', 'Sessions you added', 'agenda', 0, 0, 0, 'myagenda', 'side'),
(161, 8, 0, 0, 3, 'Search', 'Search all content', 'search', 0, 0, 0, 'searchall', 'side'),
(162, 9, 0, 0, 2, 'Briefcase', 'Bookmarked pages and profiles', 'briefcase', 0, 0, 0, 'briefcase', 'background1.png');
-- side buttons show their title only with an icon that loads (the default, dataPath/spare.jpg, is never downloaded)
UPDATE menuItems SET reuseIdentifier = 'side', itemIconImage = '/uploads/menu/icon-info.png' WHERE menuItemID = 43;
UPDATE menuItems SET itemIconImage = '/uploads/menu/icon-info.png' WHERE menuItemID IN (160, 161);
UPDATE menuItems SET showTime = 1 WHERE menuItemID = 163;
UPDATE menuItems SET reuseIdentifier = 'background1.png' WHERE menuItemID = 44;
INSERT INTO bottomGraphics (menuID, filename, filenameIPad, webURL) VALUES
(159, '/uploads/banners/bottom-sponsor.png', '/uploads/banners/bottom-sponsor-ipad.png', 'https://cms.example/uploads/sponsor.html');
