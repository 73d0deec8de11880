#!/bin/bash
# Unpacks each AAR that Maven copied to target/aar, puts its classes into target/classes, and compiles the
# app's and the AARs' resources with Debian's aapt into the R classes and target/baibaibai.ap_, which
# Robolectric reads through com/android/tools/test_config.properties. The refresh layout AARs are built
# against the old support library: their classes are moved onto androidx by jetify.txt (jarjar),
# as the Android Gradle plugin's Jetifier does.
set -e
cd "$(dirname "$0")/.."
mkdir -p target/classes target/test-classes/com/android/tools target/generated-sources/r
res=() packages=()
for aar in target/aar/*.aar; do
  dir=${aar%.aar}
  unzip -qo "$aar" -d "$dir"
  if [[ $(basename "$dir") == refresh-* ]]; then
    java -cp "target/jarjar/*" org.pantsbuild.jarjar.Main process tools/jetify.txt "$dir/classes.jar" "$dir/jetified.jar"
    mv "$dir/jetified.jar" "$dir/classes.jar"
  fi
  [ -f "$dir/classes.jar" ] && unzip -qqo "$dir/classes.jar" -d target/classes -x 'META-INF/*'
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
  --extra-packages "$extra" -F target/baibaibai.ap_
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=src/main/AndroidManifest.xml
android_resource_apk=target/baibaibai.ap_
android_custom_package=com.belvalia.baibaibai
PROPS
