#!/usr/bin/env bash
# Android resource pipeline for a plain Maven build (run by exec-maven-plugin in generate-sources,
# after maven-dependency-plugin copied every AAR to target/aar-files/).
#  1. puts each AAR's classes.jar and libs/*.jar into target/classes (so javac and Robolectric see them)
#  2. aapt (Debian, v1) compiles src/main/res + all AAR res against framework-res.apk (API 29):
#     R.java for the app package and every library/extra package, and a resource APK
#  3. copies R.java of some packages under another class name (e.g. unnamed.FastResources)
#  4. writes com/android/tools/test_config.properties for Robolectric
# usage: android-build.sh BASEDIR TARGETDIR   (settings come from android-build.conf in BASEDIR)
set -euo pipefail
BASE=$1; TARGET=$2
CONF=$BASE/android-build.conf
EXTRA_PACKAGES=""   # app's own extra R packages, colon separated
R_COPIES=""         # space separated "pkg.R=pkg.NewName" pairs
[ -f "$CONF" ] && . "$CONF"
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
command -v "$AAPT" >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }

AARS=$TARGET/aars
# 0. unzip each AAR copied by maven-dependency-plugin into target/aars/<groupId.artifactId>/
mkdir -p "$AARS"
JETIFY=()
# drop AARs that are no longer dependencies (target/aar-files is emptied by maven-clean-plugin each build)
for d in "$AARS"/*/; do d=${d%/}; [ -d "$d" ] && [ ! -f "$TARGET/aar-files/$(basename "$d").aar" ] && rm -rf "$d" "$d.md5"; done
for f in "$TARGET"/aar-files/*.aar; do
  d=$AARS/$(basename "$f" .aar)
  sum=$(md5sum < "$f")
  if [ ! -d "$d" ] || [ "$(cat "$d.md5" 2>/dev/null)" != "$sum" ]; then
    rm -rf "$d"; unzip -qo "$f" -d "$d"
    # aapt v1 does not know what aapt2 accepts: <id name=x/> and android: attrs re-declared with a format
    [ -d "$d/res" ] && find "$d/res" -path '*/values*' -name '*.xml' 2>/dev/null | xargs -r sed -i -E \
      -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<id name="([^"]+)"\s*>\s*</id>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' \
      -e 's#<attr name="android:lStar"\s*/>#<attr name="android_lStar" format="float"/>#g'
    # libraries built on the support library (ARouter, SmartRefreshLayout 2.x, ...) -> androidx (Gradle's Jetifier did this)
    case $(basename "$d") in
      androidx.*|com.google.android.material.*) ;;
      *) JETIFY+=("$d/classes.jar"); [ -d "$d/libs" ] && JETIFY+=("$d/libs"); [ -d "$d/res" ] && JETIFY+=("$d/res");;
    esac
    echo "$sum" > "$d.md5"
  fi
done
AC=$TARGET/arouter-compiler/arouter-compiler-1.5.2.jar
[ -f "$AC" ] && [ ! -f "$AC.jetified" ] && JETIFY+=("$AC") && touch "$AC.jetified"
if [ ${#JETIFY[@]} -gt 0 ]; then
  java "$BASE/build/Jetify.java" "$TARGET"/arouter-compiler/jetifier-core-*.jar "${JETIFY[@]}"
fi
CLASSES=$TARGET/classes
GEN=$TARGET/generated-sources/r
mkdir -p "$CLASSES" "$GEN" "$TARGET/test-classes/com/android/tools"

# 1. AAR classes -> target/classes (redone only when the set of AARs changed)
STAMP=$TARGET/aar-classes.stamp
LIST=$(cat "$AARS"/*.md5 | md5sum)
if [ ! -f "$STAMP" ] || [ "$(cat "$STAMP")" != "$LIST" ] || [ ! -d "$CLASSES/androidx" ]; then
  for jar in "$AARS"/*/classes.jar "$AARS"/*/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -qo "$jar" -d "$CLASSES"
  done
  rm -f "$CLASSES"/META-INF/*.SF "$CLASSES"/META-INF/*.RSA "$CLASSES"/META-INF/*.DSA "$CLASSES"/META-INF/MANIFEST.MF
  echo "$LIST" > "$STAMP"
fi

# 2. aapt: app res first (highest priority), then AARs; packages of AARs with resources -> --extra-packages
RES_ARGS=()
[ -d "$BASE/src/main/res" ] && RES_ARGS+=(-S "$BASE/src/main/res")
ASSET_ARGS=()
[ -d "$BASE/src/main/assets" ] && ASSET_ARGS+=(-A "$BASE/src/main/assets")
PKGS=()
# order: AARs as listed in android-build.order (dependents before their dependencies), then the rest
ORDERED=()
if [ -f "$BASE/android-build.order" ]; then
  while read -r a; do [ -n "$a" ] && [ -d "$AARS/$a" ] && ORDERED+=("$AARS/$a"); done < "$BASE/android-build.order"
fi
for d in "$AARS"/*; do
  case " ${ORDERED[*]-} " in *" $d "*) ;; *) ORDERED+=("$d");; esac
done
for d in "${ORDERED[@]}"; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES_ARGS+=(-S "$d/res")
    PKGS+=("$pkg")
  fi
done
# aapt v1 rejects forward references (@id/x used before its @+id/x): declare every @+id once in values
IDS=$TARGET/aapt-ids/res/values
mkdir -p "$IDS"
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  for ((i=1; i<${#RES_ARGS[@]}; i+=2)); do grep -rhoE '@\+id/[A-Za-z0-9_.]+' "${RES_ARGS[$i]}" --include='*.xml' || true; done \
    | sed 's#@+id/##' | sort -u | sed 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'; } > "$IDS/aapt_forward_ids.xml"
RES_ARGS+=(-S "$TARGET/aapt-ids/res")
EXTRA=$(printf '%s\n' "${PKGS[@]}" $(echo "$EXTRA_PACKAGES" | tr ':' ' ') | sort -u | paste -sd: -)
rm -rf "$GEN"; mkdir -p "$GEN"
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK" \
  "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
  --extra-packages "$EXTRA" \
  -J "$GEN" \
  -F "$TARGET/resources.ap_"

# 3. R copies under another class name
for pair in $R_COPIES; do
  src=${pair%%=*}; dst=${pair#*=}
  srcfile=$GEN/$(echo "${src%.R}" | tr . /)/R.java
  dstpkg=${dst%.*}; dstcls=${dst##*.}
  mkdir -p "$GEN/$(echo "$dstpkg" | tr . /)"
  sed -e "s/^package .*;/package $dstpkg;/" -e "s/^public final class R {/public final class $dstcls {/" \
    "$srcfile" > "$GEN/$(echo "$dstpkg" | tr . /)/$dstcls.java"
done

# 4. Robolectric build-system config
APP_PKG=$(grep -o 'package="[^"]*"' "$BASE/src/main/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$TARGET/resources.ap_
android_custom_package=$APP_PKG
EOF
echo "android-build: $(echo "${RES_ARGS[@]}" | grep -o -- '-S' | wc -l) res dirs, R for $APP_PKG:$EXTRA"
