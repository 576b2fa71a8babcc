#!/usr/bin/env bash
# Unpacks the AARs, makes R and the binary resources with Debian's aapt, and relocates the
# synthetic-views compiler plugin for the non-embeddable Kotlin compiler. Called by pom.xml.
set -euo pipefail
cd "$(dirname "$0")/.."
B=$BUILD_DIR
mkdir -p "$B/aar" "$B/aar-test" "$B/classes" "$B/test-classes" "$B/generated-sources/r"

# unpack AAR folder $1 into $2 and its classes into $3, skipping the AARs of folder $4
unpack() {
  for f in "$B/aars/$1"/*.aar; do
    n=$(basename "$f" .aar)
    [ -n "${4:-}" ] && [ -f "$B/aars/$4/$n.aar" ] && continue
    d="$2/$n"
    if [ ! -d "$d" ]; then mkdir -p "$d"; unzip -qo "$f" -d "$d"; fi
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$3"
    done
  done
  return 0
}
unpack main "$B/aar" "$B/classes"
unpack test "$B/aar-test" "$B/test-classes" main

pkgs=$(for m in "$B"/aar/*/AndroidManifest.xml; do
  sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -1; done | sort -u | paste -sd:)
res=()
for d in "$B"/aar/*/res; do res+=(-S "$d"); done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  --min-sdk-version "$MIN_SDK" --target-sdk-version "$TARGET_SDK" \
  -M src/main/AndroidManifest.xml -I "$FRAMEWORK_RES" \
  -S src/main/res "${res[@]}" -A src/main/assets \
  --extra-packages "$pkgs" -J "$B/generated-sources/r" -F "$B/resources.ap_"

k="$B/kae"
if [ ! -f "$k/kotlin-android-extensions-relocated.jar" ]; then
  echo 'rule org.jetbrains.kotlin.com.intellij.** com.intellij.@1' > "$k/rules.txt"
  java -cp "$k/jarjar.jar:$k/asm.jar:$k/asm-commons.jar:$k/asm-tree.jar:$k/asm-analysis.jar" \
    org.pantsbuild.jarjar.Main process "$k/rules.txt" \
    "$k/kotlin-android-extensions.jar" "$k/kotlin-android-extensions-relocated.jar"
fi
