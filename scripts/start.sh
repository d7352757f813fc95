#!/usr/bin/env bash
# Starts the app in its host: the resource server stand-in from stubs/, then HomeActivity under
# Robolectric (StartApp) with the settings pointing at it. Screenshot: target/home.png.
set -eu
cd "$(dirname "$0")/.."
PORT=${PORT:-8765}
mvn -q test-compile
java -cp "target/classes:$HOME/.m2/repository/com/google/code/gson/gson/2.10.1/gson-2.10.1.jar" server.ResServer "$PORT" &
SERVER=$!
trap 'kill $SERVER' EXIT
sleep 1
mvn -q surefire:test -Dtest=StartApp -Dstk.res.server="http://127.0.0.1:$PORT" \
    -Dcast.devices="${CAST_DEVICES:-客厅电视,卧室电视}" -DtrimStackTrace=false
