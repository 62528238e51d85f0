#!/bin/sh
# Makes R (the app's and each AAR library's) and the resource package Robolectric loads, from the app's
# manifest and resources overlaid on each AAR's resources. Debian's aapt is aapt1 with an older framework:
# an AAR's <id> tags become <item type="id">, and attributes that framework lacks (android:lStar) are dropped.
# Usage: aapt.sh MANIFEST RES_DIR AAR_DIR FRAMEWORK_APK R_DIR RESOURCE_APK
set -e
manifest=$1; res=$2; aars=$3; framework=$4; rdir=$5; apk=$6
overlays=""; packages=""
for a in "$aars"/*.aar; do
  [ -e "$a" ] || continue
  d="${a%.aar}"
  rm -rf "$d/res"; mkdir -p "$d"
  (cd "$d" && jar xf "$a" res AndroidManifest.xml)
  [ -d "$d/res" ] || continue
  find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i \
    -e 's|<id name="\([^"]*\)"[[:space:]]*/>|<item type="id" name="\1"/>|g' \
    -e '/<attr name="android:lStar"[[:space:]]*\/>/d' {} +
  overlays="$overlays -S $d/res"
  packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
done
extra=""
[ -n "$packages" ] && extra="--extra-packages ${packages#:}"
exec aapt package -f -m --auto-add-overlay -M "$manifest" -S "$res" $overlays $extra -I "$framework" -J "$rdir" -F "$apk"
