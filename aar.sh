#!/bin/bash
# Run by Maven in generate-sources. Unpacks the AARs that Maven copied to target/aar/<scope>,
# makes R (app and each AAR package) and the resources file that Robolectric loads with Debian's
# aapt, and puts each AAR's classes on the class path, test-scoped AARs on the test class path.
set -e
T=$PWD/target
U=$T/aar/unpacked
rm -rf "$U"
mkdir -p "$U" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
RES=(-S src/main/res)
PKGS=photo.frames.romantic
for aar in "$T"/aar/*/*.aar; do
    d=$U/$(basename "$aar" .aar)
    mkdir "$d"
    (cd "$d" && jar xf "$aar")
    out=$T/classes
    [[ $aar == */test/* ]] && out=$T/test-classes
    [ -f "$d/classes.jar" ] && (cd "$out" && jar xf "$d/classes.jar" && rm -rf META-INF)
    [ "$out" = "$T/classes" ] || continue
    if [ -d "$d/res" ]; then
        # aapt 1 rejects <id name="x"/> in values.
        find "$d/res" -name '*.xml' -exec sed -i 's/<id name="\([^"]*\)"\/>/<item type="id" name="\1"\/>/g' {} +
        RES+=(-S "$d/res")
    fi
    [ -s "$d/R.txt" ] && PKGS+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${RES[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" \
    --extra-packages "$PKGS" -F "$T/resources.ap_"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=photo.frames.romantic\n' \
    "$PWD/src/main/AndroidManifest.xml" "$T/resources.ap_" > "$T/test-classes/com/android/tools/test_config.properties"
