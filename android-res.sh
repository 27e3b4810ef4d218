#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources (app.xml): Debian's aapt over src/main/res and the
# AARs' res (unpacked by aar-classes/) makes R.java for the app package, the extra R packages the
# code imports and each AAR's package, and target/resources.ap_ for Robolectric.
set -euo pipefail
BUILD=$1
EXTRA=${2:-}
ROOT=$(cd "$(dirname "$0")" && pwd)
AARS="$ROOT/aar-classes/target/aars"
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }

pkgs=$EXTRA
res=(-S "$ROOT/src/main/res")     # first -S wins: the app overrides its libraries
assets=()
[ -d "$ROOT/src/main/assets" ] && assets+=(-A "$ROOT/src/main/assets")
for d in "$AARS"/*/; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  [ -n "$p" ] && pkgs=${pkgs:+$pkgs:}$p
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "${d%/}/res"); fi
done
pkgs=$(tr ':' '\n' <<<"$pkgs" | awk 'NF && !seen[$0]++' | paste -sd: -)

gen="$BUILD/generated-sources/r"
rm -rf "$gen" && mkdir -p "$gen"
aapt package -f -m --auto-add-overlay \
  -M "$ROOT/src/main/AndroidManifest.xml" -I "$FRAMEWORK" "${res[@]}" ${assets[@]+"${assets[@]}"} \
  ${pkgs:+--extra-packages "$pkgs"} \
  -J "$gen" -F "$BUILD/resources.ap_"
# The app keeps its own Manifest.java (the permission names): build that one copy only.
rm -f "$gen/com/renrevex/bbw/merchants/Manifest.java"
