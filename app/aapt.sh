#!/bin/bash
# Stages the compiled folders of src/main/java and runs Debian's aapt (1) over the app's and the
# libraries' resources: R.java for every package (R.navigation beside R.xml, the graphs being XML
# resources), the resource package, and the test config that points Robolectric at both.
# Usage: aapt.sh SRC_MAIN AAR_DIR TARGET "FOLDER_OR_FILE ..."
set -e
src_main=$(cd "$1" && pwd); aars="$2"; target="$3"; folders="$4"

staged="$target/staged-src"
rm -rf "$staged"; mkdir -p "$staged"
for f in $folders; do
  mkdir -p "$staged/$(dirname "$f")"
  cp -r "$src_main/java/$f" "$staged/$(dirname "$f")/"
done

gen="$target/generated-sources/r"
rm -rf "$gen"; mkdir -p "$gen"
res_args=(-S "$src_main/res")
packages=(com.landetor.core com.landetor.ringtones com.landetor.wallpapers)
for d in "$aars"/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -J "$gen" -M "$src_main/AndroidManifest.xml" "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
  -F "$target/resources.ap_"

# R.navigation holds the ids of R.xml: the navigation graphs are compiled as res/xml.
for r in $(find "$gen" -name R.java); do
  awk '/^    public static final class xml \{/ {grab=1}
       grab {buf = buf $0 "\n"}
       {print}
       grab && /^    \}/ {grab=0; sub(/class xml/, "class navigation", buf); printf "%s", buf; buf=""}' "$r" > "$r.tmp"
  mv "$r.tmp" "$r"
done

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$src_main/AndroidManifest.xml
android_custom_package=com.landetor.classes
PROPS
