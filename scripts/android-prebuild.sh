#!/usr/bin/env bash
# Maven-only Android prebuild step, run by exec-maven-plugin in the generate-sources phase:
#
#   android-prebuild.sh <basedir> <builddir> <aar-list-file>
#
# <aar-list-file> is the path-separated list of .aar files in Maven's classpath order, written by
# maven-dependency-plugin:build-classpath (includeTypes=aar); jars in it are ignored (Maven puts
# jars on the class path itself). The script
#   1. installs Debian's aapt + android-framework-res with apt-get if missing (root only);
#   2. unpacks every AAR: classes.jar and libs/*.jar into <builddir>/classes (javac and surefire
#      both read that directory), res/ + AndroidManifest.xml + assets/ into <builddir>/aar/<name>,
#      and rewrites the few things in AAR res that aapt v1 cannot read (see sanitize_res);
#   3. links app res + every AAR's res with aapt v1 against the framework (default: Debian's
#      API 29 framework-res.apk) into <builddir>/resources.ap_, writes R.java for the app package
#      and, for every AAR package, an R.java trimmed to the names in that AAR's R.txt (scripts/
#      library-r.py) into <builddir>/generated-sources/r, and compiles them into <builddir>/classes
#      (only when they changed, so the app's own compile does not recompile them);
#   4. writes <builddir>/generated-test-resources/com/android/tools/test_config.properties, which
#      Robolectric (binary resources mode) reads from the test class path.
#
# Environment (all optional):
#   ANDROID_FRAMEWORK_RES  apk to link against, or a directory holding AndroidManifest.xml +
#                          resources.arsc (e.g. unpacked from org.robolectric:android-all:14-...)
#                          default /usr/share/android-framework-res/framework-res.apk (API 29)
#   DROP_RES_ABOVE_API     drop AAR res dirs qualified -vNN with NN above this (default 29; "none")
#   ANDROID_MIN_SDK / ANDROID_TARGET_SDK  only used when the manifest has no <uses-sdk> (21 / 29)
set -euo pipefail
BASE=$(cd "$1" && pwd); T=$2; LIST=$3
mkdir -p "$T"; T=$(cd "$T" && pwd)
DEBIAN_FRAMEWORK_RES=/usr/share/android-framework-res/framework-res.apk
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-$DEBIAN_FRAMEWORK_RES}
DROP_RES_ABOVE_API=${DROP_RES_ABOVE_API:-29}
MANIFEST=$BASE/src/main/AndroidManifest.xml
log() { echo "[android-prebuild] $*"; }

# ---- 1. tools ---------------------------------------------------------------------------------
need_pkgs=()
command -v aapt >/dev/null 2>&1 || need_pkgs+=(aapt)
[ "$FRAMEWORK_RES" != "$DEBIAN_FRAMEWORK_RES" ] || [ -f "$FRAMEWORK_RES" ] || need_pkgs+=(android-framework-res)
command -v unzip >/dev/null 2>&1 || need_pkgs+=(unzip)
command -v zip >/dev/null 2>&1 || need_pkgs+=(zip)
if [ ${#need_pkgs[@]} -gt 0 ]; then
  if [ "$(id -u)" = 0 ] && command -v apt-get >/dev/null 2>&1; then
    log "installing ${need_pkgs[*]} with apt-get"
    apt-get update -qq >/dev/null
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq "${need_pkgs[@]}" >/dev/null
  else
    echo "[android-prebuild] ERROR: missing Debian packages: ${need_pkgs[*]} (apt-get install -y ${need_pkgs[*]})" >&2
    exit 1
  fi
fi
if [ -d "$FRAMEWORK_RES" ]; then   # AndroidManifest.xml + resources.arsc -> a 2-file apk for -I
  fw_apk=$T/framework-res.apk
  if [ ! -f "$fw_apk" ] || [ "$FRAMEWORK_RES/resources.arsc" -nt "$fw_apk" ]; then
    rm -f "$fw_apk"; (cd "$FRAMEWORK_RES" && zip -q -0 "$fw_apk" AndroidManifest.xml resources.arsc)
  fi
  FRAMEWORK_RES=$fw_apk
fi

# ---- 2. unpack AARs ---------------------------------------------------------------------------
AAR_OUT=$T/aar; CLASSES=$T/classes; GEN=$T/generated-sources/r; ASSETS_OUT=$T/merged-assets
# If the AAR list or the settings changed since the last run, start again from empty dirs so that
# no stale AAR class survives in target/classes (the compiler plugin then recompiles the app).
STATE="prebuild-v2 drop=$DROP_RES_ABOVE_API $(cat "$LIST")"
if [ ! -f "$AAR_OUT/.state" ] || [ "$(cat "$AAR_OUT/.state")" != "$STATE" ]; then
  rm -rf "$AAR_OUT" "$CLASSES"
fi
mkdir -p "$AAR_OUT" "$CLASSES"

# aapt v1 (Debian's, from Android 10) cannot read some things that AGP/aapt2 put into AAR res:
sanitize_res() {
  local res=$1
  # values: <id name="x"/> -> <item type="id" name="x"/>;
  #         <attr format="f" name="android:x"/> -> <attr name="android:x"/> (no framework attr redefinition);
  #         <dimen name="x">30%</dimen> -> <item name="x" type="dimen">30%</item> (fraction dimen)
  find "$res" -path '*/values*/*.xml' -type f -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<id name="([^"]*)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
    -e 's#<dimen name="([^"]*)">([^<]*%)</dimen>#<item name="\1" type="dimen">\2</item>#g'
  # layouts etc.: "@id/x" used before the "@+id/x" that defines it (aapt2 allows it) -> "@+id/x"
  find "$res" -type f -name '*.xml' ! -path '*/values*' -print0 | xargs -0 -r sed -i -E 's#"@id/#"@+id/#g'
  # res dirs for API levels above the framework we link against (values-v31 naming
  # @android:color/system_* ...) cannot link: drop them (newer SDKs then use the older resources)
  if [ "$DROP_RES_ABOVE_API" != "none" ]; then
    local q v
    for q in "$res"/*-v[0-9]*; do
      [ -d "$q" ] || continue
      v=$(basename "$q" | grep -oE -- '-v[0-9]+$' | tr -dc 0-9 || true)
      if [ -n "$v" ] && [ "$v" -gt "$DROP_RES_ABOVE_API" ]; then rm -rf "$q"; fi
    done
  fi
}

S_ARGS=(); PKGS=(); ASSET_DIRS=(); LIB_R=()
IFS=':' read -r -a ENTRIES < <(tr -d '\n' < "$LIST"; echo) || true
for aar in "${ENTRIES[@]}"; do
  case "$aar" in *.aar) ;; *) continue ;; esac
  name=$(basename "$aar" .aar)
  d=$AAR_OUT/$name
  if [ ! -f "$d/.unpacked" ] || [ "$aar" -nt "$d/.unpacked" ]; then
    rm -rf "$d"; mkdir -p "$d"
    unzip -qq -o "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qq -o "$j" -d "$CLASSES"
    done
    rm -rf "$CLASSES/module-info.class" "$CLASSES/META-INF/MANIFEST.MF" "$CLASSES/META-INF/versions"
    [ -d "$d/res" ] && sanitize_res "$d/res"
    touch "$d/.unpacked"
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then S_ARGS+=(-S "$d/res"); fi
  [ -d "$d/assets" ] && ASSET_DIRS+=("$d/assets")
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | sed 's/package="\(.*\)"/\1/')
  [ -n "$pkg" ] && PKGS+=("$pkg")
  [ -n "$pkg" ] && [ -f "$d/R.txt" ] && LIB_R+=("$pkg=$d/R.txt")
done
[ -f "$AAR_OUT/.state" ] && [ "$(cat "$AAR_OUT/.state")" = "$STATE" ] || printf '%s' "$STATE" > "$AAR_OUT/.state"

# assets: the app's first, then each AAR's (first one wins, as in a Gradle merge)
rm -rf "$ASSETS_OUT"; mkdir -p "$ASSETS_OUT"
[ -d "$BASE/src/main/assets" ] && cp -r "$BASE/src/main/assets/." "$ASSETS_OUT/"
for a in "${ASSET_DIRS[@]}"; do cp -rn "$a/." "$ASSETS_OUT/"; done

# ---- 3. link ----------------------------------------------------------------------------------
# nothing to do when the apk and R.java are newer than the manifest, app res/assets and AAR set
if [ -f "$T/resources.ap_" ] && [ -d "$GEN" ] && [ -f "$T/generated-test-resources/com/android/tools/test_config.properties" ] && \
   [ -z "$(find "$MANIFEST" "$BASE/src/main/res" "$BASE/src/main/assets" "$AAR_OUT/.state" "$FRAMEWORK_RES" \
          -newer "$T/resources.ap_" 2>/dev/null | head -1)" ]; then
  log "resources up to date ($T/resources.ap_)"
else
APP_RES=(); [ -d "$BASE/src/main/res" ] && APP_RES=(-S "$BASE/src/main/res")
SDK_ARGS=()
grep -q '<uses-sdk' "$MANIFEST" || SDK_ARGS=(--min-sdk-version "${ANDROID_MIN_SDK:-21}" --target-sdk-version "${ANDROID_TARGET_SDK:-29}")
NEW=$T/r-new; rm -rf "$NEW"; mkdir -p "$NEW"
# -S order = priority: app res first, then AARs in Maven order (a library before its dependencies)
aapt package -f --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" -I "$FRAMEWORK_RES" \
  "${APP_RES[@]}" "${S_ARGS[@]}" -A "$ASSETS_OUT" "${SDK_ARGS[@]}" \
  -m -J "$NEW" --output-text-symbols "$T" \
  -F "$T/resources.ap_"
python3 "$BASE/scripts/library-r.py" "$T/R.txt" "$NEW" "${LIB_R[@]}"
# keep the old R.java files (and their mtimes) when nothing changed, so javac need not run again
if [ -d "$GEN" ] && diff -rq "$NEW" "$GEN" >/dev/null 2>&1; then rm -rf "$NEW"; else rm -rf "$GEN"; mkdir -p "$(dirname "$GEN")"; mv "$NEW" "$GEN"; fi

# ---- 4. Robolectric config --------------------------------------------------------------------
mkdir -p "$T/generated-test-resources/com/android/tools"
APP_PKG=$(grep -o 'package="[^"]*"' "$MANIFEST" | head -1 | sed 's/package="\(.*\)"/\1/')
cat > "$T/generated-test-resources/com/android/tools/test_config.properties" <<P
android_merged_manifest=$MANIFEST
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
P
log "linked app res + $(( ${#S_ARGS[@]} / 2 )) AAR res dirs against $(basename "$FRAMEWORK_RES"); R classes for $APP_PKG and ${#LIB_R[@]} AAR packages"
fi

# ---- 5. compile the R classes into target/classes when they changed ----------------------------
if [ ! -f "$CLASSES/.r-stamp" ] || [ -n "$(find "$GEN" -name '*.java' -newer "$CLASSES/.r-stamp" | head -1)" ]; then
  find "$GEN" -name '*.java' > "$T/r-sources.txt"
  javac -nowarn -encoding UTF-8 --release 8 -d "$CLASSES" @"$T/r-sources.txt"
  touch "$CLASSES/.r-stamp"
  log "compiled $(wc -l < "$T/r-sources.txt") R classes"
fi
