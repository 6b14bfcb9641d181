-- Chat (ids 500-599): the attendee chat list under More (menu 1, parent item 17), routed by NavigationFragment's
-- 'list-chat-users' branch to NavigationChatFragment (userType must be a plain integer there).
INSERT INTO menuItems (menuItemID, menuID, pageID, parentID, itemOrder, itemTitle, itemSubTitle, menuItemType, userType, userSort, AppButtonID, reuseIdentifier) VALUES
(500, 1, 0, 17, 16, 'Attendee chat', 'Message other attendees', 'list-chat-users', '0', 'lastName', 'chat', 'side');
