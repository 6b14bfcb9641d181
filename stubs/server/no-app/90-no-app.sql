-- Data folder to load after data/ (-Dstub.data=stubs/server/data,stubs/server/no-app): the server knows no app, so
-- its config address and the fallback one both answer {"error": "unknown appID ..."}.
DELETE FROM apps;
