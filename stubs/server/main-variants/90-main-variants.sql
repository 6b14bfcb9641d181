-- Data folder to load after data/ (-Dstub.data=stubs/server/data,stubs/server/main-variants): ordinary variants of the
-- sample data that StartTest and MainScreenTest check. Ids 180-189.
--   carol (3) has a password with '&' and '+': tea&cake+1
--   the Home grid item 'Venue' (5) has no picture, so the grid asks for dataPath/icondefault.png, which nothing provides
--   'My vouchers' under 'More' (parent item 17) lists two voucher sessions (sessionCode VOU), which offer search
--   event 2 has no menus yet
UPDATE users SET password = 'tea&cake+1' WHERE id = 3;
UPDATE menuItems SET itemImage = '', itemIconImage = '' WHERE menuItemID = 5;
INSERT INTO pages (pageID, pageType, pageTitle, pageSubTitle, pageContent, sessionTimeStart, sessionTimeFinish, sessionCode, eventID) VALUES
(180, 'session', 'Breakfast voucher', 'Breakfast in the foyer', '<p>Valid on 1 December.</p>', '2026-12-01 08:00:00', '2026-12-01 09:00:00', 'VOU', 1),
(181, 'session', 'Dinner voucher', 'The conference dinner', '<p>Valid on 1 December.</p>', '2026-12-01 19:00:00', '2026-12-01 22:00:00', 'VOU', 1);
INSERT INTO menuItems (menuItemID, menuID, pageID, parentID, itemOrder, itemTitle, itemSubTitle, menuItemType, AppButtonID, reuseIdentifier) VALUES
(180, 1, 0, 17, 40, 'My vouchers', 'Meals included in your ticket', 'parent', 'vouchers', 'side'),
(181, 1, 180, 180, 1, 'Breakfast voucher', '', 'page', 'breakfast', 'list'),
(182, 1, 181, 180, 2, 'Dinner voucher', '', 'page', 'dinner', 'list');
DELETE FROM menuItems WHERE menuID IN (SELECT menuID FROM menus WHERE eventID = 2);
DELETE FROM menus WHERE eventID = 2;
