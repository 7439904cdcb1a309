#!/usr/bin/env bash
# Unpacks the AndroidX/analytics AARs and runs Debian's aapt: R classes and the resource file that
# Robolectric loads. Called by Maven (generate-sources); needs aapt and android-framework-res.
set -euo pipefail
cd "$(dirname "$0")"
T=target
A=$T/android
APP=vip.qufenqian.wifilink
if ! cmp -s $T/aars-main.txt $A/aars-main.txt 2>/dev/null || ! cmp -s $T/aars-test.txt $A/aars-test.txt; then
    rm -rf $T/classes $T/test-classes $A
fi
mkdir -p $T/classes $T/test-classes $A/res $A/assets $T/generated-sources/r
packages=(vip.qfq.common.my vip.qfq.sdk)
unpack() { # aar, class output dir
    local name dir
    name=$(basename "$1" .aar)
    dir=$A/aar/$name
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir" && unzip -qqo "$1" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -qqo "$dir/classes.jar" -d "$2" -x 'META-INF/*' 'module-info.class'
        for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qqo "$jar" -d "$2" -x 'META-INF/*' 'module-info.class'; done
        [ -d "$dir/res" ] && find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' {} +
    fi
    if [ -d "$dir/res" ]; then echo "-S $dir/res" >> $A/res-args; fi
    if [ -s "$dir/R.txt" ]; then packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"); fi
    if [ -d "$dir/assets" ]; then cp -r "$dir/assets/." $A/assets/; fi
}
: > $A/res-args
for aar in $(tr ':' ' ' < $T/aars-main.txt); do unpack "$aar" $T/classes; done
for aar in $(tr ':' ' ' < $T/aars-test.txt); do grep -qF "$aar" $T/aars-main.txt || unpack "$aar" $T/test-classes; done
cp $T/aars-main.txt $T/aars-test.txt $A/
extra=$(IFS=:; echo "${packages[*]}")
# shellcheck disable=SC2046
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res $(cat $A/res-args) \
    -A $A/assets -J $T/generated-sources/r --extra-packages "$extra" -F $A/resources.ap_
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/$A/assets
android_resource_apk=$PWD/$A/resources.ap_
android_custom_package=$APP
EOF
