#!/usr/bin/env bash
# bash run.sh test   installs what the build needs, starts the stand-in back end (stubs/) with the
#                    tests' seed, builds the app and runs every test.
# bash run.sh start  starts the back end with stubs/seed.tsv and runs the app from SplashActivity in
#                    its host here, Robolectric; the screen it reaches is left in target/screens/.
set -e
cd "$(dirname "$0")"
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ] || ! command -v unzip >/dev/null; then
  apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res unzip
fi
case "$1" in
  test) seed=src/test/resources/seed.tsv; tests=() ;;
  start) seed=stubs/seed.tsv; tests=(-Dtest=SplashActivityTest) ;;
  *) echo "usage: bash run.sh test|start" >&2; exit 2 ;;
esac
mkdir -p target/stub
java stubs/Backend.java "$seed" target/stub > target/stub/backend.log 2>&1 &
backend=$!
trap 'kill $backend 2>/dev/null' EXIT
for _ in $(seq 120); do
  grep -q "Back end ready" target/stub/backend.log && break
  kill -0 $backend 2>/dev/null || { cat target/stub/backend.log; exit 1; }
  sleep 0.5
done
mvn -B --no-transfer-progress test "${tests[@]}"
