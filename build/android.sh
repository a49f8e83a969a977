#!/usr/bin/env bash
# Android build step for Maven (generate-sources): puts the classes of the AARs that
# maven-dependency-plugin copied into target/classes (test-only ones into target/test-classes)
# and makes R for the app and each AAR package with Debian's aapt.
set -euo pipefail
T=$1
X=$T/aar/x
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$X"
mkdir -p "$X" "$T/classes" "$T/test-classes" "$T/generated-sources/r"

# unjar AAR DEST: the AAR's classes.jar and libs/*.jar into DEST
unjar() {
    local dir=$X/$(basename "$1" .aar)
    unzip -q -o "$1" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$2"
    done
    rm -f "$2/META-INF/MANIFEST.MF"
}

res=(-S src/main/res)
packages=()
for aar in "$T"/aar/main/*.aar; do
    unjar "$aar" "$T/classes"
    dir=$X/$(basename "$aar" .aar)
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
for aar in "$T"/aar/all/*.aar; do
    [ -f "$T/aar/main/$(basename "$aar")" ] || unjar "$aar" "$T/test-classes"
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay "${res[@]}" --extra-packages "$extra" \
    -M src/main/AndroidManifest.xml -A src/main/assets -I "$FRAMEWORK" \
    -J "$T/generated-sources/r" -F "$T/resources.ap_"
