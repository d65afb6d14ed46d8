#!/usr/bin/env bash
# Resource build without Gradle: aapt2 compiles ../src/main/res and every library AAR's res/, links them
# against Debian's framework-res.apk into target/resources.ap_, writes global.grasp.R (final ids) and,
# for each library package, an R with just that library's symbols (ids from the app table), and the
# test_config.properties through which Robolectric loads those resources.
set -eu
here=$(cd "$(dirname "$0")" && pwd)
root=$(cd "$here/.." && pwd)
target="$here/target"
aars="$root/android-libs/target/aar"
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target"

res="$target/res-build" gen="$target/generated-sources/r"
rm -rf "$res" "$gen" && mkdir -p "$res/flat" "$gen" "$target/assets" "$target/test-config/com/android/tools"
links=()
for lib in "$aars"/*/; do
  name=$(basename "$lib")
  if [ -d "$lib/res" ] && [ -n "$(ls -A "$lib/res")" ]; then
    aapt2 compile --dir "$lib/res" -o "$res/flat/$name.zip"
    links+=(-R "$res/flat/$name.zip")
  fi
done
if [ -d "$root/src/main/res" ]; then
  aapt2 compile --dir "$root/src/main/res" -o "$res/flat/app.zip"
  links+=(-R "$res/flat/app.zip")
fi
aapt2 link -o "$target/resources.ap_" --manifest "$root/src/main/AndroidManifest.xml" -I "$framework" \
  --auto-add-overlay --java "$gen" --custom-package global.grasp --output-text-symbols "$res/R.txt" "${links[@]}"

# One R per library package, with that library's symbols and the app table's ids.
for lib in "$aars"/*/; do
  [ -s "$lib/R.txt" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$lib/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && [ "$pkg" != global.grasp ] || continue
  echo "$pkg $lib/R.txt"
done | sort | awk -v app="$res/R.txt" -v gen="$gen" '
  BEGIN { while ((getline l < app) > 0) { split(l, w, " "); line[w[2] " " w[3]] = l } }
  { files[$1] = files[$1] " " $2 }
  END {
    for (pkg in files) {
      n = split(files[pkg], fs, " "); delete want
      for (i = 1; i <= n; i++) while ((getline l < fs[i]) > 0) { split(l, w, " "); if ((w[2] " " w[3]) in line) want[w[2] " " w[3]] = 1 }
      dir = pkg; gsub(/\./, "/", dir); dir = gen "/" dir; system("mkdir -p " dir); out = dir "/R.java"
      print "package " pkg ";\npublic final class R {" > out
      split("anim animator array attr bool color dimen drawable font fraction id integer interpolator layout menu mipmap navigation plurals raw string style styleable transition xml", types, " ")
      for (t = 1; t in types; t++) {
        body = ""
        for (k in want) { split(k, kk, " "); if (kk[1] != types[t]) continue
          split(line[k], w, " "); v = line[k]; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v)
          if (w[1] == "int[]") { gsub(/[{}]/, "", v); body = body "    public static final int[] " w[3] " = {" v "};\n" }
          else body = body "    public static final int " w[3] " = " v ";\n" }
        if (body != "") print "  public static final class " types[t] " {\n" body "  }" > out
      }
      print "}" > out; close(out)
    }
  }'

cat > "$target/test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$target/assets
android_custom_package=global.grasp
PROPS
