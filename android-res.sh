#!/usr/bin/env bash
# Android resource step for a plain Maven build (no Gradle, no Android SDK).
# Run by exec-maven-plugin in generate-sources:  bash android-res.sh <basedir> <build dir>
#  1. unpacks the AARs that maven-dependency-plugin copied to <build>/aar-files (main)
#     and <build>/aar-test-files (main + test) into <build>/aar/<name>/;
#  2. puts each AAR's classes.jar and libs/*.jar on the class path by unzipping them into
#     <build>/classes (main AARs) or <build>/test-classes (test-only AARs);
#  3. compiles app res + AAR res + app assets with Debian's aapt against framework-res.apk into
#     <build>/resources.ap_ and writes R.java for the app and every library package with an R.txt;
#  4. writes com/android/tools/test_config.properties (read by Robolectric) into <build>/test-classes.
set -euo pipefail
BASEDIR=$(cd "${1:?basedir}" && pwd)
OUT=${2:?build dir}; mkdir -p "$OUT"; OUT=$(cd "$OUT" && pwd)
AAPT=${AAPT:-aapt}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
RES=$BASEDIR/src/main/res
ASSETS=$BASEDIR/src/main/assets

command -v "$AAPT" >/dev/null || { echo "android-res.sh: $AAPT not found (apt-get install -y aapt android-framework-res)" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "android-res.sh: $FRAMEWORK not found (apt-get install -y android-framework-res)" >&2; exit 1; }
command -v unzip >/dev/null || { echo "android-res.sh: unzip not found (apt-get install -y unzip)" >&2; exit 1; }

AAR=$OUT/aar
GEN=$OUT/generated-sources/r
rm -rf "$AAR" "$GEN"
mkdir -p "$AAR" "$GEN" "$OUT/classes" "$OUT/test-classes/com/android/tools"

# $1 = .aar file, $2 = where its classes go
unpack() {
  local dir=$AAR/$(basename "$1" .aar)
  mkdir -p "$dir"
  unzip -qq -o "$1" -d "$dir"
  local j
  for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$j" ] && unzip -qq -o "$j" -d "$2"
  done
  return 0
}

MAIN_AARS=()
for f in "$OUT"/aar-files/*.aar; do
  [ -f "$f" ] || continue
  unpack "$f" "$OUT/classes"
  MAIN_AARS+=("$AAR/$(basename "$f" .aar)")
done
for f in "$OUT"/aar-test-files/*.aar; do
  [ -f "$f" ] || continue
  [ -f "$OUT/aar-files/$(basename "$f")" ] && continue
  unpack "$f" "$OUT/test-classes"
done
# copy-dependencies only ever adds files: drop the copies so that a changed version leaves no stale AAR behind
rm -rf "$OUT/aar-files" "$OUT/aar-test-files"

# res folders: the app's first (the first -S wins on a clash), then the libraries
RES_ARGS=(-S "$RES")
PKGS=()
for d in "${MAIN_AARS[@]}"; do
  [ -d "$d/res" ] && RES_ARGS+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && PKGS+=("$p")
  fi
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)

"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" "${RES_ARGS[@]}" -A "$ASSETS" \
  -I "$FRAMEWORK" \
  ${EXTRA:+--extra-packages "$EXTRA"} \
  -J "$GEN" -F "$OUT/resources.ap_"

cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$OUT/resources.ap_
PROPS
echo "android-res.sh: ${#MAIN_AARS[@]} AARs, R.java for the app and ${#PKGS[@]} library packages"
