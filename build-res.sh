#!/usr/bin/env bash
# generate-sources step, run by exec-maven-plugin after maven-dependency-plugin has copied every AAR
# (transitive ones too) to target/aar/<scope>/*.aar:
#  1. each AAR's classes.jar -> target/classes (test-scope AARs -> target/test-classes)
#  2. aapt v1 compiles src/main/res + every AAR's res/ (as overlays) and src/main/assets into
#     target/resources.ap_ (with AndroidManifest.xml) and writes the app's R.java + target/R.txt
#  3. each library package gets an R.java holding the symbols of its own R.txt, final ids (not the
#     packages whose R the sources hold); com.base.framework gets a copy of the app's R
set -euo pipefail
cd "$(dirname "$0")"
T=target
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
APK=$T/resources.ap_
command -v aapt >/dev/null && [ -f "$FRAMEWORK" ] || { echo "build-res.sh: needs: apt-get install -y aapt android-framework-res" >&2; exit 1; }
if [ -f "$APK" ] && [ -z "$(find src/main/res src/main/assets src/main/AndroidManifest.xml "$T/aar" pom.xml "$0" -newer "$APK" -print -quit)" ]; then
  echo "build-res.sh: up to date"; exit 0
fi
res=(-S src/main/res)     # leftmost -S wins; library res dirs are overlays
declare -A rtxt           # library package -> its R.txt file(s)
for aar in "$T"/aar/*/*.aar; do
  scope=$(basename "$(dirname "$aar")")
  d=$T/aar-unpacked/$(basename "$aar" .aar)
  rm -rf "$d"; mkdir -p "$d"; unzip -qqo "$aar" -d "$d"
  out=$T/classes; [ "$scope" = test ] && out=$T/test-classes
  mkdir -p "$out"
  if [ -f "$d/classes.jar" ]; then unzip -qqo "$d/classes.jar" -d "$out" || [ $? -eq 1 ]; fi   # 1: an empty jar
  [ "$scope" = test ] && continue
  if [ -s "$d/R.txt" ]; then
    pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -f "src/main/java/${pkg//.//}/R.java" ] || rtxt[$pkg]+=" $d/R.txt"
  fi
  [ -d "$d/res" ] || continue
  # aapt v1 lacks aapt2-era leniency: <id name=".."/> tags, format= on android: attrs,
  # android:lStar (API 31, unknown to the API 29 framework-res) and @id/x references to ids
  # defined later -> rewrite, and predeclare all ids listed in R.txt
  find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's/<id name=/<item type="id" name=/g' \
    -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
    -e 's/<attr name="android:lStar"\/>/<attr name="android_lStar" format="float"\/>/g' {} +
  if [ -f "$d/R.txt" ]; then
    mkdir -p "$d/res/values"
    { echo '<resources>'; awk '$2=="id"{print "<item type=\"id\" name=\""$3"\"/>"}' "$d/R.txt"; echo '</resources>'; } \
      > "$d/res/values/aapt1-ids.xml"
  fi
  res+=(-S "$d/res")
done
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -0 apng -0 json \
  -M src/main/AndroidManifest.xml -I "$FRAMEWORK" "${res[@]}" "${assets[@]}" \
  -J "$T/generated-sources/r" --output-text-symbols "$T" -F "$APK"
for pkg in "${!rtxt[@]}"; do
  mkdir -p "$T/generated-sources/r/${pkg//.//}"
  # shellcheck disable=SC2086
  awk -v pkg="$pkg" '
    NR == FNR { k = $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k] = v; jt[k] = $1; next }
    seen[$2 " " $3]++ { next }
    !(($2 " " $3) in val) { missing++; next }
    { k = $2 " " $3; body[$2] = body[$2] "    public static final " jt[k] " " $3 " = " val[k] ";\n" }
    END {
      printf "package %s;\n\npublic final class R {\n", pkg
      for (t in body) printf "  public static final class %s {\n%s  }\n", t, body[t]
      print "}"
    }' "$T/R.txt" ${rtxt[$pkg]} > "$T/generated-sources/r/${pkg//.//}/R.java"
done
mkdir -p "$T/generated-sources/r/com/base/framework"
sed 's/^package .*/package com.base.framework;/' \
  "$T/generated-sources/r/com/eltalix/maotai/R.java" > "$T/generated-sources/r/com/base/framework/R.java"
echo "build-res.sh: $APK, R.java for the app + ${#rtxt[@]} library packages + com.base.framework"
