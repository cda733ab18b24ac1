#!/usr/bin/env bash
# Starts the app: the backend replacement (stubs/backend) first, then the app under Robolectric
# from its launcher intent (src/start). The screen is saved as target/start.png.
set -euo pipefail
cd "$(dirname "$0")"
python3 stubs/backend/server.py --port 8765 &
server=$!
trap 'kill $server' EXIT
mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dmaven.test.redirectTestOutputToFile=false
