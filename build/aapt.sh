#!/bin/sh
# Compiles src/main/res (and the AARs' res) with aapt into R.java files and the resource apk.
# Arguments: build folder, target SDK, version code, version name, framework-res.apk
set -e
bd="$1"; target="$2"; vcode="$3"; vname="$4"; fw="$5"
res="-S src/main/res"; pkgs="com.project.core:com.dalnetor.chart"
for d in "$bd"/aar/*/; do
  name=$(basename "$d")
  case "$name" in com.android.support.*) continue;; esac
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res="$res -S $d/res"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs="$pkgs:$p"
done
assets=""; [ -d src/main/assets ] && assets="-A src/main/assets"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  --min-sdk-version 21 --target-sdk-version "$target" --version-code "$vcode" --version-name "$vname" \
  -M "$bd/AndroidManifest.xml" -I "$fw" $res $assets \
  --extra-packages "$pkgs" -J "$bd/generated-sources/r" -F "$bd/resources.ap_"
