#!/usr/bin/env bash
# Turns the AARs that Maven copied into target/aar/{main,all} into:
#  - classes: main AARs' classes.jar (+ libs/*.jar) unpacked into target/classes,
#             test-only AARs' into target/test-classes
#  - resources: each main AAR's res/ copied to target/aar/res/<name>/ with two aapt-v1 fixes
#  - R.java for the app package and every AAR package (aapt --extra-packages)
#  - target/resources.ap_ (binary resources + manifest) for Robolectric's binary mode
#  - com/android/tools/test_config.properties for Robolectric
#  - target/src-main: src/main/java less the files named in build-excluded.txt
# usage: android-resources.sh <basedir> <builddir> <app-package>
set -euo pipefail
BASE=$1; OUT=$2; PKG=$3
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK not found: apt-get install android-framework-res" >&2; exit 1; }

X=$OUT/aar/exploded; R=$OUT/aar/res; GEN=$OUT/generated-sources/r
# classes of an earlier build go, so a file taken out of the build can't be found by its stale class
rm -rf "$X" "$R" "$GEN" "$OUT/aar/ids" "$OUT/classes" "$OUT/test-classes"; mkdir -p "$X" "$R" "$GEN" "$OUT/aar/ids/values" "$OUT/classes" "$OUT/test-classes"

# the sources that compile: every file of src/main/java but those that build-excluded.txt names (path, then its reason)
rm -rf "$OUT/src-main"; mkdir -p "$OUT/src-main"
(cd "$BASE/src/main/java" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##' | sort) > "$OUT/all-sources.txt"
grep -v '^#' "$BASE/build-excluded.txt" | awk 'NF {print $1}' | sort -u > "$OUT/excluded-sources.txt"
comm -23 "$OUT/all-sources.txt" "$OUT/excluded-sources.txt" > "$OUT/included-sources.txt"
tar -C "$BASE/src/main/java" -cf - -T "$OUT/included-sources.txt" | tar -C "$OUT/src-main" -xf -

# SmartRefreshLayout's served builds use android.support: Jetifier rewrites them to androidx
for f in "$OUT"/aar/main/refresh-*.aar; do
  [ -f "$f" ] || continue
  J=$OUT/aar/jetified/$(basename "$f")
  if [ ! -f "$J" ]; then
    mkdir -p "$OUT/aar/jetified"
    mvn -B -q -f "$BASE/tools/jetify/pom.xml" dependency:build-classpath -Dmdep.outputFile="$OUT/jetify.cp" >/dev/null
    java -cp "$(cat "$OUT/jetify.cp")" "$BASE/tools/jetify/Jetify.java" "$f" "$J"
  fi
  cp "$J" "$f"
done

explode() { # $1 aar, $2 dir
  mkdir -p "$2"; (cd "$2" && unzip -qo "$1" 2>/dev/null || jar xf "$1")
}
pkgs=()
for f in "$OUT"/aar/main/*.aar; do
  n=$(basename "$f" .aar); d=$X/$n; explode "$f" "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && (cd "$OUT/classes" && unzip -qo "$j" -x 'META-INF/MANIFEST.MF' 2>/dev/null || jar xf "$j"); done
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  if [ -d "$d/res" ]; then
    cp -r "$d/res" "$R/$n"
    # aapt v1 fixes: <id name=".."/> is aapt2-only; a format on an android: attr inside a styleable redefines it
    find "$R/$n" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"[[:space:]]*/>#<attr name="\1"/>#g' {} +
  fi
done
for f in "$OUT"/aar/all/*.aar; do
  n=$(basename "$f"); [ -f "$OUT/aar/main/$n" ] && continue
  d=$X/test-$(basename "$f" .aar); explode "$f" "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && (cd "$OUT/test-classes" && unzip -qo "$j" -x 'META-INF/MANIFEST.MF' 2>/dev/null || jar xf "$j"); done
done

# aapt v1 resolves @id/x only if x is declared before use: declare every @+id as a value resource
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_.]+' "$R" "$BASE/src/main/res" 2>/dev/null | sed 's#@+id/##' | sort -u | sed 's#.*#    <item type="id" name="&"/>#'
  echo '</resources>'; } > "$OUT/aar/ids/values/aapt_ids.xml"

sargs=(-S "$BASE/src/main/res" ${EXTRA_RES:+-S "$EXTRA_RES"})
for d in "$R"/*; do sargs+=(-S "$d"); done
sargs+=(-S "$OUT/aar/ids")
extra=$(printf '%s\n' "${pkgs[@]}" | grep -v "^$PKG\$" | sort -u | paste -sd: -)
"$AAPT" package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" "${sargs[@]}" \
  -I "$FRAMEWORK" -J "$GEN" --custom-package "$PKG" --extra-packages "$extra" \
  -F "$OUT/resources.ap_"

T=$OUT/generated-test-resources/robolectric/com/android/tools
mkdir -p "$T"
cat > "$T/test_config.properties" <<P
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$OUT/resources.ap_
android_custom_package=$PKG
P
echo "android-resources: R for $PKG + ${#pkgs[@]} AAR packages, $(ls "$R" | wc -l) AAR res folders"
