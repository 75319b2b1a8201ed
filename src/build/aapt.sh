#!/usr/bin/env bash
# Runs in target/: unpacks the AARs that Maven copied to aars/, puts their classes into classes/,
# rewrites their res/ into a form Debian's aapt (Android 10) accepts, then builds R (gen/) and the
# resource apk (app.ap_) that Robolectric loads through test_config.properties.
set -e
base=$1
framework=$2
rm -rf aar libres gen
mkdir -p aar libres gen classes test-classes/com/android/tools
res=()
packages=()
for f in aars/*.aar; do
    n=$(basename "$f" .aar)
    unzip -q -o "$f" -d "aar/$n"
    if [ -f "aar/$n/classes.jar" ]; then
        unzip -q -o "aar/$n/classes.jar" -d classes -x 'META-INF/*'
    fi
    packages+=("$(grep -o 'package="[^"]*"' "aar/$n/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    if [ -d "aar/$n/res" ] && [ -n "$(ls "aar/$n/res")" ]; then
        cp -r "aar/$n/res" "libres/$n"
        # API 31 and up name attributes and colours that the API 29 framework lacks.
        rm -rf "libres/$n"/*-v3[1-9]*
        find "libres/$n" -path '*/values*' -name '*.xml' -exec sed -i -E \
            -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
            -e 's#(<attr [^>]*name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
            -e 's#<attr format="[^"]*"[[:space:]]+(name="android:)#<attr \1#g' \
            -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
        find "libres/$n" -name '*.xml' -not -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
        res+=(-S "libres/$n")
    fi
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -J gen -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
    -S "$base/src/main/res" "${res[@]}" -A "$base/src/main/assets" --extra-packages "$extra" -F app.ap_
cat > test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$PWD/app.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=br.com.bribeno.legislacaobrasileira
EOF
