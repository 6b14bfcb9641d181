-- Stand-in for the app's XMPP chat server: a Prosody instance on loopback for the chat domain
-- (R.string.chatDomain). start.sh copies this file into the work folder, replacing @WORK@ with
-- that folder's path, and starts Prosody with the copy.

-- The launcher (start.sh) runs Prosody as a plain background process, also as root in CI.
run_as_root = true
prosody_user = "root"

pidfile = "@WORK@/prosody.pid"
data_path = "@WORK@/data"
log = { info = "@WORK@/prosody.log" }

-- Client connections only, on loopback, without TLS; passwords go as SASL PLAIN.
interfaces = { "127.0.0.1" }
c2s_interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
authentication = "internal_plain"
allow_registration = false

modules_enabled = { "roster", "saslauth", "disco", "ping", "posix" }
-- no server-to-server links; messages to an offline account wait until it logs in
modules_disabled = { "s2s", "s2s_auth_certs", "s2s_bidi", "dialback" }

VirtualHost "chat.example"
