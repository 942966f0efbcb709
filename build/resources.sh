#!/usr/bin/env bash
# Run by Maven (generate-sources). Unpacks the AARs that the dependency plugin copied, puts their classes
# on the class path (target/classes; test-only ones in target/aar-test-classes), adapts their res/ for
# Debian's aapt1, compiles the app's resources into target/resources.ap_ with R classes for the app and
# every library package, and writes the test_config.properties that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$PWD
t=$base/target
framework=/usr/share/android-framework-res/framework-res.apk
app=rk.android.app.android12_notificationwidget

rm -rf "$t/aar-unpacked" "$t/aar-test-classes" "$t/generated-sources/r"
mkdir -p "$t/aar-unpacked" "$t/aar-test-classes" "$t/classes" "$t/test-classes/com/android/tools" \
    "$t/generated-sources/r" "$t/aar-unpacked/ids/res/values"

unpack_classes() {  # aar dir, destination
    for jar in "$1"/classes.jar "$1"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
    done
    rm -rf "$2/META-INF"
}

res_dirs=() packages=()
for aar in "$t"/aar/main/*.aar; do
    dir=$t/aar-unpacked/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    unpack_classes "$dir" "$t/classes"
    if [ -d "$dir/res" ]; then
        # aapt1 knows no <id> tag, no format on android: attrs and no % dimens.
        find "$dir/res" -name '*.xml' -path '*/values*' -exec perl -0pi -e '
            s/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g;
            s/(<attr name="android:[^"]+")\s+format="[^"]*"/$1/g;
            s/<attr format="[^"]*" (name="android:[^"]+")/<attr $1/g;
            s/<dimen name="([^"]+)">([^<]*%)<\/dimen>/<item type="dimen" format="fraction" name="$1">$2<\/item>/g;
        ' {} +
        res_dirs+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
for aar in "$t"/aar/test/*.aar; do
    [ -f "$t/aar/main/$(basename "$aar")" ] && continue
    dir=$t/aar-unpacked/test-$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    unpack_classes "$dir" "$t/aar-test-classes"
done

# The libraries' @+id names, declared once so that aapt1 gives them ids in the overlays.
{
    echo '<?xml version="1.0" encoding="utf-8"?>'
    echo '<resources>'
    grep -rhoE '@\+id/[A-Za-z0-9_]+' "$t"/aar-unpacked/*/res 2>/dev/null | sort -u |
        sed 's|@+id/\(.*\)|    <item type="id" name="\1"/>|'
    echo '</resources>'
} > "$t/aar-unpacked/ids/res/values/ids.xml"

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --max-res-version 29 \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_dirs[@]}" \
    -S "$t/aar-unpacked/ids/res" -I "$framework" --extra-packages "$extra" \
    -J "$t/generated-sources/r" -F "$t/resources.ap_"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=$app
PROPS
