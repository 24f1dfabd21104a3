#!/bin/bash
# Turns the AARs that Maven resolved into something javac, surefire and Robolectric can use:
#  - classes.jar (+ libs/*.jar) of every AAR is unpacked into target/classes (main scopes)
#    or target/test-classes (test-only AARs, e.g. androidx.test:monitor from Robolectric);
#  - res/ of every main AAR is fed to Debian's aapt (v1) together with src/main/res;
#  - aapt writes R.java for the app package and for every AAR package that has an R.txt,
#    and a resource APK that Robolectric loads (via com/android/tools/test_config.properties).
# Usage: aapt.sh <project.basedir> <project.build.directory> <app package>
set -euo pipefail
BASE=$1; OUT=$2; APP_PKG=$3
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MAIN_AARS=$OUT/aar/main      # compile/provided-scope AARs (maven-dependency-plugin)
ALL_AARS=$OUT/aar/all        # every AAR incl. test scope
X=$OUT/aar/exploded
GEN=$OUT/generated-sources/aapt
APK=$OUT/app-resources.ap_

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
command -v unzip >/dev/null || { echo "unzip not found: apt-get install unzip" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "missing $FRAMEWORK_RES: apt-get install android-framework-res" >&2; exit 1; }

rm -rf "$X" "$GEN"
mkdir -p "$X" "$GEN" "$OUT/classes" "$OUT/test-classes/com/android/tools"

# AAR classes are unpacked into target/classes and target/test-classes; remember what was
# unpacked so a later run (e.g. after a version change, without mvn clean) removes stale ones.
LIST=$OUT/aar-unpacked.lst
if [ -f "$LIST" ]; then (cd "$OUT" && xargs -r -d '\n' rm -f < "$LIST"); rm -f "$LIST"; fi

RES_ARGS=()
PKGS=()
shopt -s nullglob
for aar in "$ALL_AARS"/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$X/$name
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  if [ -f "$MAIN_AARS/$name.aar" ]; then rel=classes; main=1; else rel=test-classes; main=0; fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -q -o "$jar" -d "$OUT/$rel"
    unzip -Z1 "$jar" | grep -v '/$' | sed "s|^|$rel/|" >> "$LIST"
  done
  [ $main = 1 ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt v1 does not know the <id name=".."/> shorthand used by newer AARs (lifecycle 2.3+, savedstate 1.1+)
    find "$dir/res" -path '*/values*' -name '*.xml' -exec \
      perl -0pi -e 's#<id\s+name="([^"]+)"\s*/>#<item type="id" name="$1"/>#g' {} +
    RES_ARGS+=(-S "$dir/res")
  fi
  # a library whose R.txt is non-empty references its own <pkg>.R at runtime
  if [ -s "$dir/R.txt" ]; then PKGS+=("$pkg"); fi
done

rm -f "$OUT/classes/META-INF/MANIFEST.MF" "$OUT/test-classes/META-INF/MANIFEST.MF"

EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | { grep -vx "$APP_PKG" || true; } | paste -sd: -)
echo "[aapt] extra packages: $EXTRA"
"$AAPT" package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${RES_ARGS[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$GEN" ${EXTRA:+--extra-packages "$EXTRA"} \
  -F "$APK"

cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$APK
android_custom_package=$APP_PKG
PROPS

