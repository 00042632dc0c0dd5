#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar (their classes into target/classes; the
# test-only ones in target/aar-test into target/test-classes), makes R with aapt and the resource package
# target/resources.ap_, and tells Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")/.."
top=$(pwd)
t=$top/target
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r" "$t/aar-x"
res=(-S src/main/res)
for aar in "$t"/aar/*.aar "$t"/aar-test/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$t/aar-x/$name
  out=$t/classes
  if [ "$(dirname "$aar")" = "$t/aar-test" ]; then
    [ -f "$t/aar/$name.aar" ] && continue
    out=$t/test-classes
  fi
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out" -x 'META-INF/*'
  [ "$out" = "$t/classes" ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res+=(-S "$dir/res")
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay \
  --extra-packages com.zenlanor.elegant:com.android.store:androidx.core:androidx.fragment:androidx.recyclerview:androidx.swiperefreshlayout \
  -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_merged_assets=$top/src/main/assets
android_custom_package=com.ioslauncher.newest
PROPS
