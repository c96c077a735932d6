#!/usr/bin/env bash
# Called by Maven (generate-sources): links the app's resources with the unpacked AARs' through
# Debian's aapt into R classes and target/resources.ap_, puts each AAR's classes on the class paths
# and writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/generated-sources/r $t/classes $t/test-classes/com/android/tools
res=() pkgs=com.example.tscdll
for file in $t/aars/*.aar; do
  [ -d "${file%.aar}" ] || unzip -qo "$file" -d "${file%.aar}"
done
# aapt v1 rejects <id name="x"/> in values (lifecycle-runtime, lifecycle-viewmodel, savedstate).
find $t/aars -path '*/res/values*' -name '*.xml' -exec sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' {} +
for aar in $t/aars/*/; do
  [ -d "$aar/res" ] && res+=(-S "$aar/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
  # androidx.cardview's R is given in src/main/java; androidx.test's monitor has no resources.
  case "$pkg" in androidx.cardview|androidx.test*|"") ;; *) pkgs="$pkgs:$pkg" ;; esac
  dest=$t/classes
  case "$aar" in *monitor*|*espresso*) dest=$t/test-classes ;; esac
  for jar in "$aar"/classes.jar "$aar"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d $dest
  done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
  -F $t/resources.ap_ --extra-packages "$pkgs"
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.dordevo.previsora
PROPS
