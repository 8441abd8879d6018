#!/usr/bin/env bash
# Unpacks the AARs Maven copied to target/aars (their classes go to target/classes) and runs
# Debian's aapt over the app's and the AARs' resources: R.java with final ids, and the resource
# package Robolectric loads (target/resources.ap_).
set -e
cd "$(dirname "$0")"
T=target
mkdir -p $T/classes $T/generated-sources/aapt
res=(-S src/main/res)
pkgs=()
for aar in $T/aars/*.aar; do
    d=$T/aar/$(basename "$aar" .aar)
    rm -rf "$d"; mkdir -p "$d"
    unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d $T/classes
    done
    [ -d "$d/res" ] && res+=(-S "$d/res")
    if [ -s "$d/R.txt" ]; then
        pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
    ${extra:+--extra-packages "$extra"} -J $T/generated-sources/aapt -F $T/resources.ap_
