#!/bin/sh
# android-res.sh <basedir> <build dir>   (run by exec-maven-plugin in generate-sources)
# Unpacks target/aars/*.aar, puts their classes into target/classes, runs aapt (R.java + resource apk)
# with src/main/assets, and writes com/android/tools/test_config.properties for Robolectric.
set -e
S=$1; B=$2
# skip when nothing changed since the last run (warm builds)
if [ -f "$B/app.ap_" ] && [ -z "$(find "$0" "$S/pom.xml" "$S/src/main/AndroidManifest.xml" "$S/src/main/res" "$S/src/main/assets" "$B/aars" -newer "$B/app.ap_" | head -n1)" ]; then
  echo "android-res: up to date"; exit 0
fi
rm -rf "$B/aar" "$B/generated-sources/r"
mkdir -p "$B/aar" "$B/generated-sources/r" "$B/classes" "$B/test-classes/com/android/tools"
RES=""; PKGS=""
for f in "$B"/aars/*.aar; do
  d="$B/aar/$(basename "$f" .aar)"
  unzip -q -o "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$B/classes"; fi
  done
  if [ -d "$d/res" ]; then
    # aapt1 does not understand <id name="x"/> (written by newer AGP)
    find "$d/res" -path '*/values*/*.xml' -exec sed -i 's|<id name="\([^"]*\)"[ ]*/>|<item type="id" name="\1"/>|g' {} +
    RES="$RES -S $d/res"
  fi
  # every library that had an R class (non-empty R.txt) gets one, with the app's final ids
  if [ -s "$d/R.txt" ]; then
    PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)"
  fi
done
aapt package -f -m --auto-add-overlay \
  -M "$S/src/main/AndroidManifest.xml" -S "$S/src/main/res" $RES -A "$S/src/main/assets" \
  --extra-packages "${PKGS#:}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$B/generated-sources/r" -F "$B/app.ap_"
cat > "$B/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$S/src/main/AndroidManifest.xml
android_resource_apk=$B/app.ap_
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$S/src/main/AndroidManifest.xml" | head -n1)
P
