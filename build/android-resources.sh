#!/usr/bin/env bash
# Runs inside the Maven build (generate-sources): puts each unpacked AAR's classes on the class
# paths, makes R for the app and every library package with Debian's aapt, merges the libraries'
# assets with the app's (the app's win), and writes the test_config.properties that Robolectric
# reads.
set -euo pipefail
target="$1"
base="$(cd "$target/.." && pwd)"
aars="$target/aars"
gen="$target/generated-sources/r"
mkdir -p "$target/classes" "$target/test-aar-classes" "$target/test-classes/com/android/tools" "$gen"

assets="$target/merged-assets"
rm -rf "$assets"
mkdir -p "$assets"
res_args=() packages=()
for aar in "$aars"/*.aar; do
  name="$(basename "$aar" .aar)"
  dir="$aars/$name"
  [ -d "$dir" ] || unzip -qo "$aar" -d "$dir"
  dest="$target/classes"
  case "$name" in androidx.test.monitor-*) dest="$target/test-aar-classes" ;; esac
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$dest"
  done
  [ -d "$dir/assets" ] && cp -R "$dir/assets/." "$assets/"
  if [ -d "$dir/res" ]; then
    res_args+=(-S "$dir/res")
    pkg="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
    # a library whose R is checked in under src/main/java keeps that one copy
    [ -n "$pkg" ] && [ ! -f "$base/src/main/java/${pkg//.//}/R.java" ] && packages+=("$pkg")
  fi
done

extra="$(IFS=:; echo "${packages[*]}")"
mkdir -p "$base/src/main/assets"
cp -R "$base/src/main/assets/." "$assets/"
aapt package -f -m -J "$gen" -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" \
  "${res_args[@]}" --auto-add-overlay --extra-packages "$extra" -A "$assets" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$assets
android_custom_package=us.cyvinia.ucsmobile
PROPS
