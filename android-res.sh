#!/bin/sh
# Run by Maven in generate-sources. Unpacks the AARs copied to target/aar, puts their classes on
# the class path, compiles their resources with the app's through Debian's aapt (R classes and
# target/app.ap_), and tells Robolectric where the manifest and the resources are.
set -e
cd "$(dirname "$0")"
t=target
rm -rf $t/aar-unpacked
mkdir -p $t/aar-unpacked $t/classes $t/generated-sources/r $t/test-classes/com/android/tools
res=""
packages=""
for aar in $t/aar/*.aar; do
    dir=$t/aar-unpacked/$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -q -o "$jar" -d $t/classes; fi
    done
    if [ -d "$dir/res" ]; then res="$res -S $dir/res"; fi
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    packages="$packages:$package"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${packages#:}" \
    -J $t/generated-sources/r -F $t/app.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' \
    "$PWD/src/main/AndroidManifest.xml" "$PWD/$t/app.ap_" \
    > $t/test-classes/com/android/tools/test_config.properties
