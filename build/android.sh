#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes onto target/classes, res/ for aapt) and compiles the
# app's resources with Debian's aapt into R.java and target/resources.ap_, then writes the
# test_config.properties that lets Robolectric load them.
set -euo pipefail
target="$1"
base="$(cd "$(dirname "$0")/.." && pwd)"
mkdir -p "$target/classes" "$target/aar-unpacked" "$target/generated-sources/r" \
         "$target/test-classes/com/android/tools"
res_args=()
packages=()
for aar in "$target"/aar/*.aar; do
    name="$(basename "$aar" .aar)"
    dir="$target/aar-unpacked/$name"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        (cd "$dir" && jar xf "$aar")
        if [ -f "$dir/classes.jar" ]; then
            (cd "$target/classes" && jar xf "$dir/classes.jar" && rm -rf META-INF)
        fi
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
extra="$(IFS=:; echo "${packages[*]}")"
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -J "$target/generated-sources/r" \
    -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$extra" \
    -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.ixnelix.hongxiuzhao
PROPS
# The API stand-in's certificate, for the tests and the start command (never committed).
mkdir -p "$target/stubs"
if [ ! -f "$target/stubs/api.p12" ]; then
    keytool -genkeypair -alias api -keyalg RSA -keysize 2048 -validity 3650 \
        -dname "CN=app-api.example" \
        -ext "SAN=dns:app-api.example,dns:tuwo-api.example,dns:acs.m.taobao.com,ip:127.0.0.1" \
        -storetype PKCS12 -keystore "$target/stubs/api.p12" -storepass stubpass -keypass stubpass >/dev/null
    keytool -exportcert -alias api -keystore "$target/stubs/api.p12" -storepass stubpass -file "$target/stubs/api.cer" >/dev/null
    keytool -importcert -noprompt -alias api -file "$target/stubs/api.cer" -storetype PKCS12 \
        -keystore "$target/stubs/trust.p12" -storepass stubpass >/dev/null
fi
