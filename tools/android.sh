#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar and makes the R sources (target/r) and the
# resource table (target/resources.apk) for the test manifest with Debian's aapt, against the framework-res.apk in $1.
set -euo pipefail
cd target/aar
packages=()
res=()
for aar in *.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && mkdir "$dir" && (cd "$dir" && jar xf "../$aar")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    if [ -d "$dir/res" ]; then
        # This aapt predates <id name="x"/> and android:lStar.
        find "$dir/res" -name '*.xml' -exec sed -i -e 's|<id name="\([^"]*\)"\s*/>|<item name="\1" type="id"/>|g' \
            -e 's/android:lStar="[^"]*"//g' -e '/<attr name="android:lStar"\/>/d' {} +
        res+=(-S "$dir/res")
    fi
done
rm -rf ../r && mkdir ../r
aapt package -f -m --auto-add-overlay --no-version-vectors -M ../../src/test/AndroidManifest.xml -I "$1" \
    "${res[@]}" --extra-packages "$(IFS=:; echo "${packages[*]}")" -J ../r -F ../resources.apk
