#!/usr/bin/env bash
# Build step run by the pom at generate-sources:
#  1. copies src/main/java into target/main-src, less the pom's compile exclude list (one glob a line);
#  2. unpacks the aar libraries (classes into target/classes, resources into target/aars);
#  3. runs aapt over the app's and the libraries' resources: R classes and target/resources.ap_.
# Usage: prepare.sh FRAMEWORK_RES_APK AAR_FILES(path-separated) EXCLUDES
set -euo pipefail
shopt -s globstar nullglob
framework="$1"; aars="$2"; excludes="$3"
base=$(cd "$(dirname "$0")/.." && pwd)
target="$base/target"

rm -rf "$target/main-src"
cp -r "$base/src/main/java" "$target/main-src"
(cd "$target/main-src" && for pattern in $excludes; do rm -rf -- $pattern; done)

stamp="$target/aars/.list"
if [ "$(cat "$stamp" 2>/dev/null)" != "$aars" ]; then
  rm -rf "$target/aars"; mkdir -p "$target/aars" "$target/classes"
  IFS=: read -ra files <<< "$aars"
  for aar in "${files[@]}"; do
    dir="$target/aars/$(basename "$aar" .aar)"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      unzip -q -o "$jar" -d "$target/classes" -x META-INF/MANIFEST.MF 2>/dev/null || [ $? = 11 ]
    done
    rm -rf "$dir"/res/*-v3[0-9]*  # qualifiers newer than the API 29 framework
    # aapt v1 reads neither <id name=../>, formats on android: attrs, attrs newer than API 29, nor macros
    macros=$(cat "$dir"/res/values/*.xml 2>/dev/null | grep -o '<macro name="[^"]*">[^<]*</macro>' || true)
    for xml in "$dir"/res/values*/*.xml; do
      sed -i -E -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' \
        -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#' \
        -e 's#android:lStar#android_lStar#g' -e '/<macro name=/d' "$xml"
    done
    for xml in "$dir"/res/layout*/*.xml; do sed -i 's#"@id/#"@+id/#g' "$xml"; done
    if [ -n "$macros" ]; then
      script=$(sed -E 's#<macro name="([^"]*)">([^<]*)</macro>#s|\\@macro/\1\\b|\2|g;#' <<< "$macros")
      perl -pi -e "$script" "$dir"/res/values*/*.xml "$dir"/res/*/*.xml
    fi
  done
  for dir in "$target"/aars/*/res; do
    if grep -rq 'android_lStar' "$dir"; then
      vals="$dir/values/values.xml"
      if ! grep -q '<attr name="android_lStar" format' "$vals"; then
        sed -i 's#<resources>#<resources><attr name="android_lStar" format="float"/>#' "$vals"
      fi
    fi
  done
  echo "$aars" > "$stamp"
fi

args=(); packages=()
for dir in "$target"/aars/*/; do
  [ -d "$dir/res" ] && args+=(-S "$dir/res")
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && packages+=("$pkg")
done
packages+=(com.ralrovo.humiditrak)
mkdir -p "$target/generated-sources/r"
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$base/src/main/res" "${args[@]}" "${assets[@]}" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
