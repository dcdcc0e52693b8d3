#!/usr/bin/env bash
# Build step run by exec-maven-plugin in generate-sources:
# unpacks the AARs that dependency:copy-dependencies put in target/aars (classes onto the class path,
# res and package names for aapt), unpacks the pulltorefresh apklib (sources and res), then runs aapt
# to make R.java for the app and every library package, and the resources apk Robolectric loads.
set -euo pipefail
target="$1"
base="$(cd "$(dirname "$0")/.." && pwd)"
aars="$target/aars"
ex="$target/aar-unpacked"
mkdir -p "$ex" "$target/classes" "$target/test-classes" "$target/generated-sources/r" "$target/generated-sources/pulltorefresh"

for f in "$aars"/*.aar; do
  name="$(basename "$f" .aar)"
  dir="$ex/$name"
  if [ ! -f "$dir/.stamp" ] || [ "$f" -nt "$dir/.stamp" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$f" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' -d "$dir" 2>/dev/null || [ $? -eq 11 ]
    out="$target/classes"
    case "$name" in androidx.*|org.robolectric.*) out="$target/test-classes";; esac
    for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$j" ] && { unzip -q -o "$j" -d "$out" || [ $? -eq 11 ]; }
    done
    touch "$dir/.stamp"
  fi
done

# pulltorefresh: served as an apklib (sources and res)
ptr="$aars/com.github.chrisbanes.pulltorefresh.library.apklib"
pdir="$ex/pulltorefresh"
if [ -f "$ptr" ] && { [ ! -f "$pdir/.stamp" ] || [ "$ptr" -nt "$pdir/.stamp" ]; }; then
  rm -rf "$pdir" "$target/generated-sources/pulltorefresh"; mkdir -p "$pdir" "$target/generated-sources/pulltorefresh"
  unzip -q -o "$ptr" -d "$pdir"
  cp -r "$pdir/src/." "$target/generated-sources/pulltorefresh/"
  rm -f "$target/generated-sources/pulltorefresh/com/handmark/pulltorefresh/library/PullToRefreshWebView.java" \
    "$target/generated-sources/pulltorefresh/com/handmark/pulltorefresh/library/extras/PullToRefreshWebView2.java"
  touch "$pdir/.stamp"
fi

# aapt: app res, stubs res and each library's res
resargs=(-S "$base/src/main/res")
[ -d "$base/stubs/res" ] && resargs+=(-S "$base/stubs/res")
pkgs=()
for dir in "$ex"/*/; do
  dir="${dir%/}"
  [ -f "$dir/AndroidManifest.xml" ] || continue
  p="$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"
  [ -n "$p" ] && pkgs+=("$p")
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && resargs+=(-S "$dir/res")
done
extra="$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -v '^com.teldero.jiuyuanke$' | paste -sd: -)"
stamp="$target/aapt.stamp"
sum="$( { echo "$extra"; find "$base/src/main/res" "$base/src/main/AndroidManifest.xml" $( [ -d "$base/stubs/res" ] && echo "$base/stubs/res") -type f -printf '%p %s %T@\n' | sort; } | md5sum | cut -d' ' -f1)"
if [ ! -f "$stamp" ] || [ "$(cat "$stamp")" != "$sum" ] || [ ! -f "$target/resources.ap_" ]; then
  gen="$target/aapt-gen"; rm -rf "$gen"; mkdir -p "$gen"
  aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk "${resargs[@]}" \
    --extra-packages "$extra" -J "$gen" -F "$target/resources.ap_"
  (cd "$gen" && find . -name R.java) | while read -r r; do
    dst="$target/generated-sources/r/$r"
    if ! cmp -s "$gen/$r" "$dst"; then mkdir -p "$(dirname "$dst")"; cp "$gen/$r" "$dst"; fi
  done
  echo "$sum" > "$stamp"
fi
