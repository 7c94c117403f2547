#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aars (classes into target/classes, res fixed for
# aapt v1), then runs Debian's aapt over the app's res and theirs: R for the app's packages and for the
# libraries whose res has ids, compiled into target/classes, and the resource apk Robolectric reads.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target="$base/target"
unpacked="$target/aar-unpacked"
classes="$target/classes"
gen="$target/generated-sources/r"
framework=/usr/share/android-framework-res/framework-res.apk
app_packages="com.sunny.qtbz:com.talratra.guang:com.talratra.guang.adsource.baidusource:com.dalritro.pipi.wallpaper.textlock:com.dalritro.pipi.wallpaper.utils:dev.utils"
mkdir -p "$classes"

if [ ! -f "$unpacked/.stamp" ] || [ "$base/pom.xml" -nt "$unpacked/.stamp" ]; then
  rm -rf "$unpacked"; mkdir -p "$unpacked"
  for aar in "$target"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$unpacked/$name"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes"
    done
    if [ -d "$dir/res" ]; then
      # aapt v1 (API 29) does not read some AAPT2-era forms
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
        -e 's#<attr[[:space:]]+format="[^"]*"[[:space:]]+(name="android:[^"]*")#<attr \1#g' {} +
      find "$dir/res" -name '*.xml' -not -path "$dir/res/values*" -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
  done
  touch "$unpacked/.stamp"
fi

res_args=(-S "$base/src/main/res")
extra="$app_packages"
for dir in "$unpacked"/*/; do
  [ -d "$dir/res" ] || continue
  res_args+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && extra="$extra:$pkg"
  fi
done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")

rm -rf "$gen"; mkdir -p "$gen"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -I "$framework" -J "$gen" -F "$target/resources.ap_" \
  "${assets[@]}" --custom-package com.dalritro.pipi.wallpaper --extra-packages "$extra" "${res_args[@]}"
javac -nowarn -encoding UTF-8 -d "$classes" $(find "$gen" -name R.java)

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.dalritro.pipi.wallpaper
EOF
