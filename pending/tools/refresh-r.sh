#!/bin/bash
# Regenerates /work/main/target's R classes and resources.ap_ from src/main/res (run after resource changes,
# so that chk.sh sees new resource ids).
cd /work/main/target || exit 1
S=; for d in aar/*/res; do S="$S -S $d"; done
X=$(cd generated-sources/r && find . -name R.java | sed 's|^\./||; s|/R.java$||; s|/|.|g' | grep -v '^translateallpro' | paste -sd:)
A=; [ -d ../src/main/assets ] && A="-A ../src/main/assets"
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  $A -S ../src/main/res $S --extra-packages $X -J generated-sources/r -F resources.ap_ || exit 1
rm -rf /work/tools/rclasses; mkdir -p /work/tools/rclasses
javac -nowarn -proc:none -d /work/tools/rclasses $(find generated-sources/r -name R.java) && echo "R refreshed"
