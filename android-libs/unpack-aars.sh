#!/usr/bin/env bash
# Unpacks each copied AAR into target/aar/<name>/ and its classes into target/classes.
set -eu
cd "$(dirname "$0")/target"
rm -rf aar && mkdir -p aar classes
for f in aar-files/*.aar; do
  name=$(basename "$f" .aar)
  unzip -q -o "$f" -d "aar/$name"
  for jar in "aar/$name/classes.jar" aar/"$name"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qq -o "$jar" -d classes -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/MANIFEST.MF' 'module-info.class' >/dev/null || true
  done
done
exit 0
