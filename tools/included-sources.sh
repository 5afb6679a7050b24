#!/usr/bin/env bash
# Copy src/main/java into <builddir>/included-sources, less the files named in left-out.txt,
# so that neither kotlinc nor javac sees the sources left out of the build for now.
# Usage: included-sources.sh <basedir> <builddir>   (called by exec-maven-plugin)
set -euo pipefail
BASE=$1; OUT=$2/included-sources
rm -rf "$OUT"; mkdir -p "$OUT"
cd "$BASE/src/main/java"
find . -type f | sed 's|^\./|src/main/java/|' | sort \
  | grep -vxF -f <(grep -v '^#' "$BASE/left-out.txt" | sed '/^$/d'; echo '#none#') \
  | sed 's|^src/main/java/||' | tar -cf - -T - | tar -C "$OUT" -xf -
echo "included-sources.sh: $(find "$OUT" -type f | wc -l) sources in the build, $(grep -vc '^#' "$BASE/left-out.txt" || true) left out"
