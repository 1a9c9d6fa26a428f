#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied,
# puts their classes on the class path, and runs Debian's aapt v1 to make R and the resource apk.
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/aar-res" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/aar-res" "$T/classes" "$T/test-classes" "$T/generated-sources/r"

unpack() { # aar, folder its classes go to
    local d="$T/aar/$(basename "$1" .aar)"
    unzip -qo "$1" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$j" ]; then unzip -qo "$j" -d "$2"; fi
    done
    return 0
}

packages=() res=()
for aar in "$T"/aars/test/*.aar; do unpack "$aar" "$T/test-classes"; done
for aar in "$T"/aars/main/*.aar; do
    unpack "$aar" "$T/classes"
    n=$(basename "$aar" .aar) d="$T/aar/$(basename "$aar" .aar)"
    [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
    r="$T/aar-res/$n"
    mkdir -p "$r"
    for q in "$d"/res/*; do
        case "$(basename "$q")" in *-v3[0-9]) ;; *) cp -r "$q" "$r/" ;; esac   # API 30+ resources: aapt v1 can't
    done
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    res+=(-S "$r")
done

# What aapt v1 refuses in newer libraries' resources
find "$T/aar-res" -name '*.xml' -exec sed -i -E \
    -e 's/<id name="([^"]*)"[ ]*\/>/<item type="id" name="\1"\/>/g' \
    -e 's/(<attr name="android:[^"]*")[ ]+format="[^"]*"/\1/g' \
    -e 's/<attr format="[^"]*" (name="android:)/<attr \1/g' \
    -e 's/<dimen name="([^"]*)">([0-9.]+%)<\/dimen>/<item name="\1" type="fraction">\2<\/item>/g' \
    -e 's/="@id\//="@+id\//g' {} +
for f in $(grep -rhoE '<item name="[^"]*" type="fraction">' "$T/aar-res" | sed -E 's/<item name="([^"]*)".*/\1/'); do
    grep -rl "@dimen/$f\b" "$T/aar-res" | xargs -r sed -i "s#@dimen/$f\b#@fraction/$f#g"
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I "$FRAMEWORK" -J "$T/generated-sources/r" -F "$T/resources.ap_" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.obvivia.yeshu.obvivia
PROPS
