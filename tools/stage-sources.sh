#!/usr/bin/env bash
# Runs in Maven's generate-sources phase: copies src/main/java to target/main-java, leaving out the
# first-commit files listed in build/excluded-sources.txt (one path a line, relative to src/main/java;
# '#' starts a comment). The files stay where they are; the list only shrinks as they come to compile.
set -euo pipefail
cd "$(dirname "$0")/.."
OUT=target/main-java LIST=build/excluded-sources.txt
rm -rf "$OUT"; mkdir -p "$OUT"
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' | sort) > target/all-sources.txt
sed -e 's/#.*//' -e 's/[[:space:]]*$//' "$LIST" | grep . | sort -u > target/excluded.txt || true
comm -23 target/all-sources.txt target/excluded.txt | (cd src/main/java && xargs -r -d '\n' cp --parents -t "../../../$OUT")
echo "staged $(find "$OUT" -type f | wc -l) of $(wc -l < target/all-sources.txt) sources ($(wc -l < target/excluded.txt) left out)"
