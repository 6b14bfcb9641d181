-- Data folder to load after data/ (-Dstub.data=stubs/server/data,stubs/server/one-event): leaves only event 1 in the
-- server's data, so allEvents.php lists one event and the app goes through EnterScreen to MainActivity without a login.
-- Rows of event 2 in any data file go too (menus 7..11 and their items, pages, documents, notifications, ...).
DELETE FROM menuItems WHERE menuID IN (SELECT menuID FROM menus WHERE eventID = 2);
DELETE FROM menus WHERE eventID = 2;
DELETE FROM notificationsToUsers WHERE notificationID IN (SELECT notificationID FROM notifications WHERE eventID = 2);
DELETE FROM notificationsToSessions WHERE notificationID IN (SELECT notificationID FROM notifications WHERE eventID = 2);
DELETE FROM notifications WHERE eventID = 2;
DELETE FROM abstractsToPages WHERE abstractID IN (SELECT abstractID FROM abstracts WHERE eventID = 2);
DELETE FROM abstractsToUsers WHERE abstractID IN (SELECT abstractID FROM abstracts WHERE eventID = 2);
DELETE FROM abstracts WHERE eventID = 2;
DELETE FROM speakersToPages WHERE pageID IN (SELECT pageID FROM pages WHERE eventID = 2);
DELETE FROM attendiesToPages WHERE pageID IN (SELECT pageID FROM pages WHERE eventID = 2);
DELETE FROM pages WHERE eventID = 2;
DELETE FROM languageSettings WHERE eventID = 2;
DELETE FROM usersToEvents WHERE eventID = 2;
DELETE FROM events WHERE eventID = 2;
