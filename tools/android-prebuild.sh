#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (from maven-antrun-plugin).
# Arguments: project basedir, android package, java.home, framework-res.apk (Debian's, API 29),
#   class path of jarjar (the plugin's).
#  0. unpacks the AARs (target/aar) and makes their res/ readable for aapt 10 (tools/aapt1-compat.pl);
#     a library built on the old support library is moved onto AndroidX (tools/jetify-rules.txt), as
#     Jetifier did in the app's original build
#  1. copies src/main/java minus the README's left-out list into target/filtered-src
#  2. pins resource names to the first commit's ids (tools/pin-ids.py), compiles resources with aapt
#     (app res + every AAR's res, and the assets in target/assets) into target/resources.ap_, and writes
#     R.java for the app package, the project's other R packages and every AAR package; library R
#     classes are trimmed to their R.txt
#  3. writes com/android/tools/test_config.properties for Robolectric (binary resources)
set -euo pipefail
BASE=$(cd "$1" && pwd); APP_PKG=$2; JAR=${3:+$3/bin/jar}; JAR=${JAR:-jar}; JAVA=${3:+$3/bin/java}; JAVA=${JAVA:-java}
T=$BASE/target; AAR=$T/aar; FW=${4:-/usr/share/android-framework-res/framework-res.apk}; JJ_CP=${5:-}
SRC=$BASE/src/main/java; OUT_SRC=$T/filtered-src; GEN=$T/generated-sources/aapt
# packages of the project that take R from the app's table (besides $APP_PKG)
PROJECT_R_PKGS="com.sina.mail com.sina.lib.common com.sina.mail.fmcore com.sina.mail.lib.filepicker
  com.sina.mail.lib.permission com.sina.mail.lib.push com.sina.scanner com.meishu.sdk com.qq.e com.alimm.tanx.ui
  com.pelravik.mediationsdk me.minetsh.imaging"

command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW not found: apt-get install android-framework-res" >&2; exit 1; }
mkdir -p "$T/framework-res"; FWN=$T/framework-res/names.txt
aapt dump resources "$FW" 2>/dev/null | sed -n 's/^ *spec resource 0x[0-9a-f]* android:\([a-z]*\/[^:]*\):.*/\1/p' | sort -u > "$FWN"
[ -s "$FWN" ] || { echo "no resources read from $FW" >&2; exit 1; }

# 0. unpack each AAR copied by maven-dependency-plugin into target/aar/<group.artifact-version>/
rm -rf "$AAR"; mkdir -p "$AAR"; jetified=0
# the jarjar rules as sed expressions for class names written in res/ (layouts)
jetify_sed=$(sed -n 's/^rule \([^ ]*\) \([^ ]*\)$/\1 \2/p' "$BASE/tools/jetify-rules.txt" | while read -r a b; do
  a=${a%%\*\*}; b=${b%%@1}; printf 's/%s/%s/g;' "${a//./\\.}" "$b"; done)
for f in "$T"/aar-files/*.aar; do
  d="$AAR/$(basename "$f" .aar)"; mkdir -p "$d"; (cd "$d" && "$JAR" xf "$f")
  [ -d "$d/res" ] && perl "$BASE/tools/aapt1-compat.pl" "$d/res" "$FWN" 2>>"$T/aapt1-compat.log"
  case "$(basename "$d")" in androidx.*) continue;; esac
  if [ -f "$d/classes.jar" ] && python3 -c 'import sys, zipfile; z = zipfile.ZipFile(sys.argv[1]); sys.exit(0 if any(b"android/support/" in z.read(n) for n in z.namelist() if n.endswith(".class")) else 1)' "$d/classes.jar"; then
    "$JAVA" -cp "$JJ_CP" org.pantsbuild.jarjar.Main process "$BASE/tools/jetify-rules.txt" "$d/classes.jar" "$d/classes-jetified.jar"
    mv "$d/classes-jetified.jar" "$d/classes.jar"
    [ -d "$d/res" ] && grep -rl 'android\.support\.' "$d/res" | while IFS= read -r x; do
      sed -i -e "$jetify_sed" "$x"; done || true
    jetified=$((jetified + 1))
  fi
done
echo "android-prebuild: $jetified AARs moved from the support library to AndroidX"
echo "android-prebuild: $(ls "$AAR" | wc -l) AARs unpacked"

# 1. sources minus the README's left-out list: the lines "- `path`: why" under "## Left out of the build"
rm -rf "$OUT_SRC"; mkdir -p "$OUT_SRC"
excl=$T/left-out.txt
sed -n '/^## Left out of the build/,/^## /p' "$BASE/README.md" | sed -n 's/^- `\([^`]*\)`.*/\1/p' | sort -u > "$excl"
(cd "$SRC" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||' | sort | comm -23 - "$excl" \
   | while IFS= read -r f; do mkdir -p "$OUT_SRC/$(dirname "$f")"; cp "$f" "$OUT_SRC/$f"; done)
echo "android-prebuild: $(find "$OUT_SRC" -type f | wc -l) source files kept, $(wc -l < "$excl") left out"

# 2. aapt
lib_res=(); pkgs=()
for d in "$AAR"/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then lib_res+=("${d%/}/res"); fi
  if [ -s "$d/R.txt" ] || [ -d "$d/res" ]; then
    p=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
    [ -n "$p" ] && [ "$p" != "$APP_PKG" ] && pkgs+=("$p")
  fi
done
PIN=$T/pinned-res; rm -rf "$PIN"
python3 "$BASE/tools/pin-ids.py" "$SRC" "$PIN" "$BASE/src/main/res" "${lib_res[@]}"
res_args=(-S "$PIN" -S "$BASE/src/main/res"); for r in "${lib_res[@]}"; do res_args+=(-S "$r"); done
extra=$(printf '%s\n' "${pkgs[@]}" $PROJECT_R_PKGS | grep -vx "$APP_PKG" | sort -u | paste -sd: -)
# assets: src/main/assets, and beside the PDF viewer page the pdf.js build it loads, with its cmaps and
# fonts (unpacked from the pdfjs-dist WebJar into target/pdfjs), where its dist keeps them
ASSETS=$T/assets; PDFJS=$T/pdfjs/META-INF/resources/webjars/pdfjs-dist/3.4.120; rm -rf "$ASSETS"
cp -r "$BASE/src/main/assets" "$ASSETS"; cp -r "$PDFJS/legacy/build" "$ASSETS/pdfjs-3.4.120-legacy-dist/"
cp -r "$PDFJS/cmaps" "$PDFJS/standard_fonts" "$ASSETS/pdfjs-3.4.120-legacy-dist/web/"
rm -rf "$GEN"; mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" -I "$FW" "${res_args[@]}" -A "$ASSETS" \
  --extra-packages "$extra" -J "$GEN" -F "$T/resources.ap_" \
  --min-sdk-version 21 --target-sdk-version 34
python3 "$BASE/tools/trim-r.py" "$GEN" "$AAR"
echo "android-prebuild: aapt ok, ${#res_args[@]} -S args, R for $APP_PKG + $(echo "$extra" | tr ':' '\n' | wc -l) packages"

# 3. Robolectric binary-resources config
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_merged_resources=$BASE/src/main/res
android_merged_assets=$ASSETS
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
PROPS
