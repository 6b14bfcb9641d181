#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): puts the classes of the unpacked AARs on the class path
# and has Debian's aapt link the app's resources with theirs into target/resources.ap_ and the R classes.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p "$T/classes" "$T/generated-sources/r"
res=() pkgs=()
for a in "$T"/aar/*.aar; do
  d="${a%.aar}"
  [ -d "$d" ] || unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes" -x 'META-INF/*'
  [ -d "$d/res" ] || continue
  # this aapt knows neither android:lStar (core 1.9) nor the short form <id name=".."/> (lifecycle 2.3)
  find "$d/res" -path '*values*' -name '*.xml' -exec sed -i \
    -e 's#<attr name="android:lStar"/>##' -e 's#<id name="\([^"]*\)"/>#<item type="id" name="\1"/>#g' {} +
  res+=(-S "$d/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  # androidx.cardview keeps the R that is in the tree
  [ "$pkg" != androidx.cardview ] && pkgs+=("$pkg")
done
unzip -qo "$T/test-aar/monitor.aar" classes.jar -d "$T/test-aar" && mv "$T/test-aar/classes.jar" "$T/monitor-classes.jar"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" -F "$T/resources.ap_" --extra-packages "$extra"
# the stand-in server answers https with a certificate made here; the JVM trusts it through stub.args
[ -f "$T/stub-server.jks" ] || keytool -genkeypair -keystore "$T/stub-server.jks" -storepass changeit \
  -keypass changeit -alias stub -keyalg RSA -validity 3650 -dname CN=localhost \
  -ext san=dns:localhost,dns:cms.example,dns:downloads.example,dns:config.example,dns:fallback.example,dns:hub.example,dns:responses.example,dns:motions.example,ip:127.0.0.1 >/dev/null 2>&1
