#!/bin/bash
# Turns the AARs that maven-dependency-plugin copied into target/aar/{main,test}
# into: classes on the class path, R.java for the app + every library package,
# the binary resource APK, and Robolectric's test_config.properties.
# Usage: android-resources.sh <project basedir> <project build dir> <framework-res.apk>
set -euo pipefail
base=$1 out=$2 framework=$3
app_pkg=com.norrivio.rewardapp
extra_pkgs=(com.brimedor)          # the helper library's R, used by its own code

rm -rf "$out/aars" "$out/generated-sources/r"
mkdir -p "$out/aars" "$out/classes" "$out/test-classes/com/android/tools" "$out/generated-sources/r"

res_dirs=(-S "$base/src/main/res")
for scope in main test; do
  dest=$out/classes; [ $scope = test ] && dest=$out/test-classes
  for aar in "$out/aar/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    d=$out/aars/$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -q -o "$j" -d "$dest" -x 'META-INF/*'; fi
    done
    [ $scope = main ] || continue
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_dirs+=(-S "$d/res"); fi
    # a library whose R.txt is non-empty references <its manifest package>.R
    if [ -s "$d/R.txt" ]; then
      extra_pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
  done
done
extra=$(printf '%s\n' "${extra_pkgs[@]}" | sort -u | paste -sd: -)

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" \
  "${res_dirs[@]}" \
  -A "$base/src/main/assets" \
  -I "$framework" \
  -J "$out/generated-sources/r" \
  --extra-packages "$extra" \
  -F "$out/resources.ap_"

cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=$app_pkg
PROPS
