#!/bin/sh
# Runs before the compilers: unpacks each AAR's classes (into classes/) and resources, copies the sources less
# the not-yet lists (build/notyet/*.txt, a path a line under src/main/java) and stubs/java into src/, and runs
# aapt once over src/main/res and the AARs' resources; its R is written for every package that reads one.
set -e
mkdir -p "$1"; out=$(cd "$1" && pwd) aapt=$2 framework=$3 packages=$4
mkdir -p "$out/aar" "$out/r" "$out/res"
# classes/ starts clean each time, so that no class of a file now on a list survives from an earlier build
rm -rf "$out/classes" "$out/kotlin-classes"; mkdir -p "$out/classes"
for f in "$out"/aars/*.aar; do
  [ -e "$f" ] || continue
  d="$out/aar/$(basename "$f" .aar)"
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"
    unzip -qo "$f" 'classes.jar' 'libs/*.jar' 'res/*' 'AndroidManifest.xml' -d "$d" 2>/dev/null || true
  fi
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -e "$j" ] && { unzip -qo "$j" -x 'META-INF/*' -d "$out/classes" || true; }
  done
done
rm -rf "$out/src"; mkdir -p "$out/src"
cat build/notyet/*.txt | sed 's/[[:space:]]*$//' | grep -v '^#' | grep -v '^$' | sort -u > "$out/notyet.txt" || true
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' | sort) > "$out/all.txt"
comm -23 "$out/all.txt" "$out/notyet.txt" > "$out/built.txt"
(cd src/main/java && tar cf - -T "$out/built.txt") | (cd "$out/src" && tar xf -)
[ -d stubs/java ] && cp -r stubs/java/. "$out/src/"
# one aapt run: the app's resources first, then each AAR's, merged as overlays
res="-S src/main/res"; libs=""
for d in "$out"/aar/*; do
  p=""; [ -f "$d/AndroidManifest.xml" ] && p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  libs="$libs $p"
  # the support library's resources clash with AndroidX's: its R is written from AndroidX's names
  case "$p" in android.support.*) continue ;; esac
  [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ] && res="$res -S $d/res"
done
assets=""; [ -d src/main/assets ] && assets="-A src/main/assets"
rm -rf "$out/r"; mkdir -p "$out/r"
$aapt package -f -m --auto-add-overlay --no-version-vectors -J "$out/r" -M src/main/AndroidManifest.xml $res $assets \
  -I "$framework" -F "$out/res/resources.ap_"
main=$(find "$out/r" -name R.java | head -1)
for p in $packages $libs; do
  dir="$out/src/$(echo "$p" | tr . /)"; mkdir -p "$dir"
  sed "s/^package .*;/package $p;/" "$main" > "$dir/R.java"
done
