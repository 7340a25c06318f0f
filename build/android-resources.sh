#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the aar/apklib libraries, puts their classes
# on the classpath and makes R and the resource table with Debian's aapt.
#   $1 = project folder, $2 = target folder
set -euo pipefail
base=$1
target=$2
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/aar" "$target/generated-sources/r"

unpack() { # $1 = aar file, $2 = where its classes go
  local name dir
  name=$(basename "$1" .aar)
  dir="$target/aar/$name"
  rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$1" -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/*' -d "$2"
  done
  return 0
}

res_args=()
packages=()
for aar in "$target"/aars/main/*.aar; do
  unpack "$aar" "$target/classes"
  name=$(basename "$aar" .aar)
  # ActionBarSherlock's resources clash with AppCompat's; on API 14+ it reads none of them.
  case "$name" in actionbarsherlock-*) continue ;; esac
  if [ -d "$target/aar/$name/res" ] && [ -n "$(ls -A "$target/aar/$name/res")" ]; then
    res_args+=(-S "$target/aar/$name/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$target/aar/$name/AndroidManifest.xml" | head -1)")
  fi
done
# Robolectric's own test-scope aars (androidx.test:monitor ...) go to the test classes.
for aar in "$target"/aars/all/*.aar; do
  [ -f "$target/aars/main/$(basename "$aar")" ] || unpack "$aar" "$target/test-classes"
done

# ViewPagerIndicator ships as source; only TitlePageIndicator is used, and IcsLinearLayout (with
# the two indicators built on it) does not compile against API 35.
vpi="$target/aar/viewpagerindicator"
rm -rf "$vpi" "$target/generated-sources/viewpagerindicator"
unzip -q -o "$target"/aars/main/library-*.apklib -d "$vpi"
mkdir -p "$target/generated-sources/viewpagerindicator"
cp -r "$vpi/src/com" "$target/generated-sources/viewpagerindicator/"
rm -f "$target"/generated-sources/viewpagerindicator/com/viewpagerindicator/{IcsLinearLayout,TabPageIndicator,IconPageIndicator}.java
res_args+=(-S "$vpi/res")
packages+=(com.viewpagerindicator)

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" \
  "${res_args[@]}" --extra-packages "$extra" -I "$framework" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.bravanor
EOF
