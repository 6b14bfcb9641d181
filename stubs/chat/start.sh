#!/usr/bin/env bash
# (Re)starts the stand-in chat server (Debian's prosody, config stubs/chat/prosody.cfg.lua) on
# 127.0.0.1:5222 as a background process, with its data, log and pid in target/chat/, and creates
# an XMPP account for each sample user who chats.
#   JID      <chatPrefix>-<users.id>@<chatDomain>   (conf-<id>@chat.example, res/values/strings.xml)
#   password the user's users.userAPIKey, which the app keeps as its "token" pref after login
#            and RoosterConnection logs in with
# Users who chat: chatDisplay = 1 or chatEnabled = 1 in the sample SQL (stubs/server/data/*.sql).
# Arguments "<id> <password>" pairs, if given, are registered instead of the users from the SQL.
# Stop with: stubs/chat/start.sh stop
set -e
cd "$(dirname "$0")/../.."
ROOT=$(pwd)
WORK=$ROOT/target/chat
DOMAIN=chat.example
PREFIX=conf
CFG=$WORK/prosody.cfg.lua

if [ -f "$WORK/prosody.pid" ]; then
    pid=$(cat "$WORK/prosody.pid")
    kill "$pid" 2>/dev/null || true
    for i in $(seq 50); do kill -0 "$pid" 2>/dev/null || break; sleep 0.1; done
    rm -f "$WORK/prosody.pid"
fi
[ "$1" = stop ] && exit 0

if (exec 3<>/dev/tcp/127.0.0.1/5222) 2>/dev/null; then
    echo "port 5222 is taken by another process (a system prosody? stop it: service prosody stop)" >&2
    exit 1
fi
mkdir -p "$WORK/data" "$WORK/certs"
sed "s|@WORK@|$WORK|g" "$ROOT/stubs/chat/prosody.cfg.lua" > "$CFG"
nohup prosody --config "$CFG" -F > "$WORK/prosody.out" 2>&1 &
for i in $(seq 100); do
    (exec 3<>/dev/tcp/127.0.0.1/5222) 2>/dev/null && break
    sleep 0.1
done
(exec 3<>/dev/tcp/127.0.0.1/5222) 2>/dev/null || { echo "prosody did not start, see $WORK/prosody.out and $WORK/prosody.log" >&2; exit 1; }

if [ $# -gt 0 ]; then
    accounts=$(printf '%s %s\n' "$@")
else
    accounts=$(python3 - "$ROOT"/stubs/server/data/*.sql <<'PY'
import sqlite3, sys
db = sqlite3.connect(":memory:")
for f in sorted(sys.argv[1:]):
    db.executescript(open(f, encoding="utf-8").read())
for uid, key in db.execute("SELECT id, userAPIKey FROM users WHERE chatDisplay = 1 OR chatEnabled = 1 ORDER BY id"):
    print(uid, key)
PY
)
fi
echo "$accounts" | while read -r uid key; do
    [ -n "$uid" ] || continue
    prosodyctl --config "$CFG" register "$PREFIX-$uid" "$DOMAIN" "$key" > /dev/null
    echo "chat account $PREFIX-$uid@$DOMAIN"
done
