#!/usr/bin/env bash
# Unpacks the AARs on the class path (classes into target/classes, res collected), then links
# src/main/res with their res through Debian's aapt into target/app.ap_ and the R classes.
# Arguments: the framework-res.apk to link against, the AAR paths separated by ':'.
set -euo pipefail
cd "$(dirname "$0")"
framework=$1
aars=${2:-}
out=target
mkdir -p $out/aar $out/classes $out/generated-sources/aapt
res_args=()
packages=()
IFS=: read -ra list <<< "$aars"
for aar in "${list[@]}"; do
    [ -f "$aar" ] || continue
    dir=$out/aar/$(basename "$aar" .aar)
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d $out/classes
        done
        if [ -d "$dir/res" ]; then
            find "$dir/res" -name '*.xml' -path '*/values*' -exec sed -i \
                -e 's/<id name=/<item type="id" name=/g' \
                -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
            find "$dir/res" -name '*.xml' -not -path '*/values*' -exec sed -i 's/"@id\//"@+id\//g' {} +
        fi
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
done
# the app's R packages other than com.bellevio.weather, whose R.java is kept by hand
own=com.raltarel.feed.core:com.raltarel.player:com.raltarel.lockscreen:com.raltarel.framework
own=$own:com.kq.atad:com.kq.pmguide:com.zennora.webreader:com.bytedance.sdk.openadsdk.adhost
own=$own:com.baidu.alllocation:com.qq.e:com.kwad.sdk
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$own$(printf ':%s' "${packages[@]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res \
    "${res_args[@]}" "${assets[@]}" -I "$framework" -F $out/app.ap_ \
    -J $out/generated-sources/aapt --custom-package com.raltarel.feed --extra-packages "$extra"
