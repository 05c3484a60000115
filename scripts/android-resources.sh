#!/usr/bin/env bash
# Maven calls this in generate-sources. It unpacks the AARs that maven-dependency-plugin copied to
# target/aars (target/aars-test for the tests'), puts their classes on the class paths and builds
# the resource package (target/resources.ap_) and the libraries' R classes with Debian's aapt.
# The app's own R is the committed R.java; res/values/public.xml keeps its values.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf $T/aar $T/generated-sources/r
mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/r
res=() assets=() pkgs=()
for a in $T/aars/*.aar; do
  d=$T/aar/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d $T/classes; fi
  done
  if [ -d "$d/res" ]; then
    # aapt v1 reads <item type="id" name=".."/> but not <id name=".."/>
    { grep -rl '<id name=' "$d/res" || true; } | xargs -r sed -i 's#<id name="\([^"]*\)"[^>]*/>#<item type="id" name="\1"/>#g'
    res+=(-S "$d/res")
  fi
  if [ -d "$d/assets" ]; then assets+=(-A "$d/assets"); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ "$p" != androidx.appcompat ]; then pkgs+=("$p"); fi
done
for a in $T/aars-test/*.aar; do
  if [ -f "$T/aars/$(basename "$a")" ]; then continue; fi
  d=$T/aar/test-$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d $T/test-classes; fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res[@]}" -A src/main/assets "${assets[@]}" \
  -J $T/generated-sources/r --custom-package androidx.appcompat \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F $T/resources.ap_
