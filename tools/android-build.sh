#!/usr/bin/env bash
# Android build steps Maven has no plugin for: unpacks the support AARs (their classes go on the
# class path, their resources into aapt) and makes R.java and the resource package with aapt.
# Usage: android-build.sh <target dir> <framework-res.apk>
set -euo pipefail
target=$1
framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)
unpacked=$target/aars/unpacked
mkdir -p "$target/classes" "$target/test-classes" "$unpacked"

# Each AAR: its classes.jar and libs/*.jar into the class folder of its scope.
for scope in main test; do
  classes=$target/classes
  [ "$scope" = test ] && classes=$target/test-classes
  for aar in "$target/aars/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    [ "$scope" = test ] && [ -e "$target/aars/main/$name.aar" ] && continue
    dir=$unpacked/$name
    if [ ! -e "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
      rm -rf "$dir"; mkdir -p "$dir"
      unzip -q -o "$aar" -d "$dir"
      touch "$dir/.done"
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -e "$jar" ] && { unzip -q -o "$jar" -d "$classes" -x 'META-INF/*' || [ $? = 11 ]; }
    done
  done
done

# aapt over the app's resources and those of each main AAR that has any.
args=()
packages=()
for dir in "$unpacked"/*/; do
  aar=$(basename "$dir")
  [ -e "$target/aars/main/$aar.aar" ] || continue
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
fresh=$target/generated-sources/r-new
rm -rf "$fresh"; mkdir -p "$fresh"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$base/src/main/res" "${args[@]}" ${extra:+--extra-packages "$extra"} \
  -A "$base/src/main/assets" -J "$fresh" -F "$target/client.ap_"
# Only a changed R is written, so an unchanged build recompiles nothing.
out=$target/generated-sources/r
(cd "$fresh" && find . -name R.java) | while read -r f; do
  if ! cmp -s "$fresh/$f" "$out/$f"; then mkdir -p "$(dirname "$out/$f")"; cp "$fresh/$f" "$out/$f"; fi
done
rm -rf "$fresh"
