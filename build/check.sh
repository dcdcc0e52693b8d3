#!/usr/bin/env bash
# Developer check: compiles the given .java files (and what they reference, through the source path)
# into a private folder, without touching target/classes. Run `mvn -q compile` once before, so that
# target/ holds the unpacked AARs, R.java and cp.txt. Usage: build/check.sh FILE.java...
# With RES=1 it first re-runs aapt (under a lock) so R.java follows src/main/res.
set -uo pipefail
base="$(cd "$(dirname "$0")/.." && pwd)"
t="$base/target"
[ -f "$t/cp.txt" ] || (cd "$base" && mvn -q -B dependency:build-classpath -Dmdep.outputFile=target/cp.txt >/dev/null)
if [ "${RES:-0}" = 1 ]; then flock "$t/.prepare.lock" bash "$base/build/prepare.sh" "$t"; fi
cp="$(tr ':' '\n' < "$t/cp.txt" | grep '\.jar$' | paste -sd:):$t/classes:$t/test-classes"
out="$(mktemp -d /tmp/check.XXXXXX)"
javac -nowarn -proc:none -Xmaxerrs 5000 -encoding UTF-8 -source 8 -target 8 -d "$out" -cp "$cp" \
  -sourcepath "$base/src/main/java:$base/stubs/java:$t/generated-sources/r:$t/generated-sources/pulltorefresh" "$@" 2>&1 \
  | grep -v '^warning: \[options\]\|^Note:\|^1 warning\|^[0-9]* warnings'
rc=${PIPESTATUS[0]}
rm -rf "$out"
exit $rc
