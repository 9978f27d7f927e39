#!/usr/bin/env bash
# Build step, run by Maven (antrun, generate-sources) from the project root: unpacks the AARs that
# copy-dependencies put under target/aar, puts their classes on the class path (test-only ones on the
# test class path), makes R and the resource apk with Debian's aapt and tells Robolectric where they are.
set -e
shopt -s nullglob
cd "$(dirname "$0")"
t=$PWD/target
for a in $t/aar/*/*/*.aar; do [ -d "${a%.aar}" ] || unzip -qo "$a" -d "${a%.aar}"; done
for j in $t/aar/main/*/*/classes.jar $t/aar/main/*/*/libs/*.jar; do unzip -qn "$j" -d $t/classes; done
for j in $t/aar/test/*/*/classes.jar $t/aar/test/*/*/libs/*.jar; do unzip -qn "$j" -d $t/test-classes; done

res=()
for d in $t/aar/main/*/*/res; do res+=(-S "$d"); done
packages=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $t/aar/main/*/*/AndroidManifest.xml | paste -sd:)
mkdir -p $t/generated-sources/r $t/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
    --extra-packages "$packages" -J $t/generated-sources/r -F $t/resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.evlelor.coc_bases\n' \
    "$PWD/src/main/AndroidManifest.xml" "$t/resources.ap_" > $t/test-classes/com/android/tools/test_config.properties
