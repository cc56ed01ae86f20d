#!/usr/bin/env bash
# Build step run by Maven (exec-maven-plugin, generate-sources): unpacks the AAR dependencies that
# maven-dependency-plugin copied, puts their classes on the class path, and runs Debian's aapt once to make
# R.java (app and every library package, constant ids) and the resource APK that Robolectric reads.
set -euo pipefail
T=$1
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes" "$T/generated-sources/r"
pkgs=""; res=()
unpack() { # $1 = the AAR, $2 = where its classes go
  local d="$T/aar/$(basename "$1" .aar)"
  [ -d "$d" ] && return 0
  mkdir -p "$d" && unzip -q -o "$1" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qq -o "$j" -d "$2"
  done
  local p; p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && pkgs="$pkgs${pkgs:+:}$p"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i \
      -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#\(<attr name="android:[^"]*"\) format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*" \(name="android:[^"]*"\)#<attr \1#g' {} +
    res+=(-S "$d/res")
  fi
}
for a in "$T"/aar-main/*.aar; do unpack "$a" "$T/classes"; done
for a in "$T"/aar-test/*.aar; do unpack "$a" "$T/test-classes"; done
rm -rf "$T/classes/META-INF" "$T/test-classes/META-INF"
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
  -I "$FW" -J "$T/generated-sources/r" --extra-packages "$pkgs" -F "$T/resources.ap_"
