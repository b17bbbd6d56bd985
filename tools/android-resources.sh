#!/usr/bin/env bash
# Maven puts no AAR on a class path: unpack each AAR's classes.jar into the class folders, then
# let aapt make R (this project's and the AARs') and the resource package Robolectric reads.
# Usage: android-resources.sh <build directory> <framework-res.apk>
set -euo pipefail
target=$1
framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)

unpack() { # <aar folder> <class folder>
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    # the test folder gets only the AARs that the main one lacks
    [ "$1" != "$target/aar/main" ] && [ -e "$target/aar/main/$(basename "$aar")" ] && continue
    unzip -qo "$aar" classes.jar -d "$target/aar/tmp" && unzip -qo "$target/aar/tmp/classes.jar" -d "$2"
    rm -rf "$target/aar/tmp"
  done
}
unpack "$target/aar/main" "$target/classes"
unpack "$target/aar/test" "$target/test-classes"

res_args=() packages=()
for aar in "$target"/aar/main/*.aar; do
  dir="$target/aar/res/$(basename "$aar" .aar)"
  rm -rf "$dir" && mkdir -p "$dir"
  unzip -qo "$aar" 'res/*' AndroidManifest.xml -d "$dir" 2>/dev/null || true
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done

mkdir -p "$target/generated-sources/r" "$target/robolectric"
aapt package -f -m --non-constant-id --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  -I "$framework" -J "$target/generated-sources/r" -F "$target/robolectric/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"
