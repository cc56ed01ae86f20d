#!/usr/bin/env bash
# The start: runs the app from SplashScreenActivity under Robolectric and prints each screen reached; the arguments
# are view ids to tap in order, e.g. tools/start.sh btn_yes btnBack iv_cat_animal back
# CONTENT_HOST (e.g. http://127.0.0.1:8000, the README's content server) points the app's downloads at it.
cd "$(dirname "$0")/.."
exec mvn -B -q test -Dtest=StartTest -Dsurefire.failIfNoSpecifiedTests=false -Dtaps="$*" \
  ${CONTENT_HOST:+-Dpuzzlekids.contentHost=$CONTENT_HOST}
