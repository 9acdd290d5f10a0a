#!/usr/bin/env bash
# Run by pom.xml (generate-sources): unpacks the AARs that target/aar/{main,test} hold, puts their classes
# on the class path (target/classes, target/test-classes), rewrites copies of their resources into the
# forms aapt v1 reads, then runs aapt: R.java for the app and each library, and target/resources.ap_.
# Usage: aapt.sh <target dir> <framework-res.apk>
set -euo pipefail
target=$1
framework=$2
base=$(cd "$target/.." && pwd)
command -v aapt >/dev/null || { echo "aapt is missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }

res_dirs=()
packages=()
for kind in main test; do
  [ "$kind" = main ] && classes="$target/classes" || classes="$target/test-classes"
  mkdir -p "$classes"
  for aar in "$target/aar/$kind"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir="$target/aar-x/$kind/$name"
    if [ ! -e "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
      rm -rf "$dir"; mkdir -p "$dir"
      unzip -qo "$aar" -d "$dir"
      for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -e "$jar" ] && unzip -qqo "$jar" -d "$classes" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'module-info.class'
      done
      if [ "$kind" = main ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        # aapt v1 does not read three aapt2-era forms: rewrite them in a copy
        cp -r "$dir/res" "$dir/res-aapt"
        find "$dir/res-aapt" -name '*.xml' -path '*/values*' -exec sed -i -E \
          -e 's#<id name="([^"]*)"[[:space:]]*/>#<item name="\1" type="id"/>#g' \
          -e 's#<id name="([^"]*)">[[:space:]]*</id>#<item name="\1" type="id"/>#g' \
          -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
          -e 's#<attr[[:space:]]+format="[^"]*"[[:space:]]+(name="android:[^"]*")#<attr \1#g' {} +
        find "$dir/res-aapt" -name '*.xml' \( -path '*/layout*' -o -path '*/drawable*' -o -path '*/xml*' -o -path '*/menu*' -o -path '*/anim*' -o -path '*/animator*' -o -path '*/color*' \) \
          -exec sed -i -e 's#="@id/#="@+id/#g' {} +
      fi
      touch "$dir/.done"
    fi
    if [ "$kind" = main ] && [ -d "$dir/res-aapt" ]; then
      res_dirs+=("-S" "$dir/res-aapt")
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
      [ -n "$pkg" ] && [ "$pkg" != androidx.recyclerview ] && packages+=("$pkg")
    fi
  done
done

# the app's resources first: the first -S wins
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
assets=()
[ -d "$base/src/main/assets" ] && assets=("-A" "$base/src/main/assets")
mkdir -p "$target/generated-sources/r"
# the manifest merged as Gradle merges it with applicationId com.norrarix.oxygo and namespace com.norrarix.oxygentest
# (Robolectric reads it); this aapt's framework predates android:enableOnBackInvokedCallback: aapt gets a copy without it
mkdir -p "$target/merged" "$target/aapt-manifest"
sed -e 's/package="com.norrarix.oxygentest"/package="com.norrarix.oxygo"/' -e 's/android:name="\./android:name="com.norrarix.oxygentest./' \
  "$base/src/main/AndroidManifest.xml" > "$target/merged/AndroidManifest.xml"
sed '/android:enableOnBackInvokedCallback=/d' "$target/merged/AndroidManifest.xml" > "$target/aapt-manifest/AndroidManifest.xml"
sorted_res=()
while IFS= read -r d; do [ -n "$d" ] && sorted_res+=("-S" "$d"); done < <(printf '%s\n' "${res_dirs[@]}" | grep -v '^-S$' | sort)
aapt package -f -m --auto-add-overlay \
  -M "$target/aapt-manifest/AndroidManifest.xml" -S "$base/src/main/res" "${sorted_res[@]}" "${assets[@]}" \
  -I "$framework" -J "$target/generated-sources/r" \
  --custom-package com.norrarix.oxygentest --extra-packages "$extra" \
  -F "$target/resources.ap_"
