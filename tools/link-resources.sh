#!/bin/bash
# Unpacks the AAR libraries onto the class path and links the app's resources with aapt2:
# writes R classes to target/generated-sources/r, target/app.apk, and Robolectric's test_config.
set -euo pipefail
framework=$1
base=$(cd "$(dirname "$0")/.." && pwd)
t=$base/target
mkdir -p "$t/aar" "$t/aar-classes" "$t/flat" "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
links=() packages=()
IFS=: read -r -a aars < "$t/aars.txt" || true
for aar in "${aars[@]}"; do
    name=$(basename "$aar" .aar)
    dir=$t/aar/$name
    if [ ! -d "$dir" ]; then
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$t/aar-classes"; done
    fi
    pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    packages+=("$pkg")
    # The old support libraries clash with AndroidX in the link: their classes only.
    case "$aar" in */com/android/support/*) continue ;; esac
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        [ -f "$t/flat/$name.zip" ] || aapt2 compile --dir "$dir/res" -o "$t/flat/$name.zip"
        links+=(-R "$t/flat/$name.zip")
    fi
done
# javac and the tests read the classes from target/classes; Kotlin reads them from a jar, as it
# does not find nested classes in a class directory when run inside Maven.
cp -r "$t/aar-classes/." "$t/classes/"
jar cf "$t/aar-classes.jar" -C "$t/aar-classes" .
aapt2 compile --dir "$base/src/main/res" -o "$t/flat/app.zip"
aapt2 link --auto-add-overlay -I "$framework" --manifest "$base/src/main/AndroidManifest.xml" \
    "${links[@]}" -R "$t/flat/app.zip" -A "$base/src/main/assets" --java "$t/generated-sources/r" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -o "$t/app.apk"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/app.apk
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.garnemex
PROPS
