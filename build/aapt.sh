#!/usr/bin/env bash
# Unpacks the AARs that copy-dependencies put in target/aar, puts each classes.jar on the class
# path (target/classes; Robolectric's androidx.test AARs in target/test-aar-classes) and makes R for
# the app, for com.lib.vinson and for every library with resources, from src/main/res.
set -euo pipefail
target=$1 android_jar=$2 gen=$3
base=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$target/aar-unpacked" "$target/classes" "$target/test-aar-classes" "$gen"
res_args=() packages=com.lib.vinson
for aar in "$target"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aar-unpacked/$name"
  [ -d "$dir" ] || unzip -q -o "$aar" -d "$dir"
  case "$name" in androidx.test*) out="$target/test-aar-classes" ;; *) out="$target/classes" ;; esac
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out" -x 'META-INF/*'
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && [ "$out" = "$target/classes" ]; then
    res_args+=(-S "$dir/res")
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
  fi
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" \
  "${res_args[@]}" -I "$android_jar" -J "$gen" --extra-packages "$packages" -F "$target/resources.ap_"
