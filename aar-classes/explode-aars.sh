#!/usr/bin/env bash
# Unpacks every AAR in target/aars: its classes.jar and libs/*.jar into target/classes (this
# module's own classes), its res/ and AndroidManifest.xml into target/aars/<name>/ for aapt.
set -euo pipefail
cd "$(dirname "$0")/target"
mkdir -p classes
for aar in aars/*.aar; do
  d="${aar%.aar}"
  rm -rf "$d" && mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -x 'META-INF/*' -d classes 2>/dev/null || true; fi
  done
done
rm -f classes/module-info.class
# aapt1 knows no AAPT2 shorthand <id name="x"/>: rewrite it to <item type="id" name="x"/>
{ grep -rlZ --include='*.xml' '<id ' aars/*/res 2>/dev/null || true; } \
  | xargs -0 -r sed -i 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g'
