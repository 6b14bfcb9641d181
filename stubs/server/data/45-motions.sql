-- The motions feed that helper/DataBaseHelperFeed reads from the same downloaded database, and its
-- sample rows for event 1. Loaded after 00-schema.sql and 10-base.sql, ids here are 400 and up.
--
--   motions          one row per motion. motion_group is the number that a session page names in
--                    pages.eventsForcePageID (the page also needs a numeric foreignID above 0).
--   motionOpinions   the speakers called for (opinion 'For') or against ('Against') a motion.
--                    A motion without rows here shows "Waiting for speaker updates".
--   motionDecisions  the table of the Decisions screen (number, title, decision).
--   motionCards      (in 00-schema.sql, the table the server fills from each card upload) holds
--                    the delegates' submitted cards: My cards lists those whose userForeignID is
--                    the user's users.foreignID.
--
-- Sample: session page 400 "Motions debate" (Programme tab, menu item 406) shows motion group 400:
-- motion 400 (2 for, 1 against), motion 401 (1 for, 1 against), emergency motion 402 (no
-- speakers yet). Motion 403 belongs to another group and is not on the page. alice (foreignID
-- 1001) has submitted two cards. More tab: Decisions (403), My cards (404), Ask the speaker (405).

CREATE TABLE "motions" (
  "motion_id" INTEGER PRIMARY KEY,
  "event_id" INTEGER NOT NULL DEFAULT 0,
  "motion_group" INTEGER NOT NULL DEFAULT 0,
  "orderNR" INTEGER NOT NULL DEFAULT 0,
  "name" TEXT NOT NULL DEFAULT ''
);

CREATE TABLE "motionOpinions" (
  "opinion_id" INTEGER PRIMARY KEY,
  "motion_id" INTEGER NOT NULL DEFAULT 0,
  "orderNR" INTEGER NOT NULL DEFAULT 0,
  "first_name" TEXT NOT NULL DEFAULT '',
  "last_name" TEXT NOT NULL DEFAULT '',
  "opinion" TEXT NOT NULL DEFAULT ''
);

CREATE TABLE "motionDecisions" (
  "decision_id" INTEGER PRIMARY KEY,
  "event_id" INTEGER NOT NULL DEFAULT 0,
  "orderNR" INTEGER NOT NULL DEFAULT 0,
  "number" TEXT NOT NULL DEFAULT '',
  "title" TEXT NOT NULL DEFAULT '',
  "decision" TEXT NOT NULL DEFAULT ''
);

INSERT INTO motions (motion_id, event_id, motion_group, orderNR, name) VALUES
(400, 1, 400, 1, 'Motion 1: Free public transport on conference days'),
(401, 1, 400, 2, 'Motion 2: A plastic-free exhibition hall'),
(402, 1, 400, 3, 'Emergency motion: Longer coffee breaks'),
(403, 1, 401, 1, 'Motion 4: Next year in Edinburgh');

INSERT INTO motionOpinions (opinion_id, motion_id, orderNR, first_name, last_name, opinion) VALUES
(400, 400, 1, 'Carol', 'Clarke', 'For'),
(401, 400, 2, 'Alice', 'Anders', 'For'),
(402, 400, 1, 'Dan', 'Davies', 'Against'),
(403, 401, 1, 'Fiona', 'Fischer', 'For'),
(404, 401, 1, 'Bob', 'Brown', 'Against'),
(405, 403, 1, 'Ivan', 'Ibsen', 'For');

INSERT INTO motionDecisions (decision_id, event_id, orderNR, number, title, decision) VALUES
(400, 1, 1, '1', 'Free public transport on conference days', 'Carried'),
(401, 1, 2, '2', 'A plastic-free exhibition hall', 'Carried as amended'),
(402, 1, 3, '3', 'Longer coffee breaks', 'Lost');

INSERT INTO motionCards (cardID, eventAPIKey, userAPIKey, motionID, userForeignID, opinion, created_at) VALUES
(400, 'ev1-key-2026', 'ukey-alice-1001', 400, '1001', 'For', '2026-12-02 09:40:00'),
(401, 'ev1-key-2026', 'ukey-alice-1001', 401, '1001', 'Against', '2026-12-02 09:45:00');

-- the session page with the motions (foreignID > 0, eventsForcePageID = motion group 400)
INSERT INTO pages (pageID, foreignID, eventsForcePageID, pageType, pageTitle, pageSubTitle, pageContent, pageMainImgURL, pageThumbURL, enableNotes, locationID, sessionTimeStart, sessionTimeFinish, enableQuestion, sessionCode, sessionCapacity, showInMyAgenda, showTime, eventID) VALUES
(400, '400', '400', 'session', 'Motions debate', 'Conference floor', '<p>The motions of the conference, with the speakers called for and against each.</p>', '', '', 1, 1, '2026-12-02 10:00:00', '2026-12-02 12:00:00', 1, 'M1', 300, 1, 1, 1);

-- Programme tab (menu 2): the debate. Under More (menu 1, parent item 17): decisions, my cards, ask the speaker
-- of the opening keynote (page 2).
INSERT INTO menuItems (menuItemID, menuID, pageID, parentID, itemOrder, itemTitle, itemSubTitle, showTime, menuItemType, AppButtonID, reuseIdentifier) VALUES
(406, 2, 400, 0, 4, 'Motions debate', 'Conference floor', 1, 'page', 'session', 'list'),
(403, 1, 0, 17, 13, 'Decisions', 'The results of the motions debated', 0, 'decisions', 'decisions', 'side'),
(404, 1, 0, 17, 14, 'My cards', 'The cards you submitted', 0, 'agenda', 'mycards', 'side'),
(405, 1, 2, 17, 15, 'Ask the speaker', 'Opening keynote', 0, 'question', 'sessionQA', 'side');
