#!/usr/bin/env bash
# Android side of the Maven build (called by pom.xml in generate-sources):
#  - unpacks each AAR that maven-dependency-plugin copied to target/aars: its classes.jar and
#    libs/*.jar go to target/classes (Robolectric's own androidx AARs to target/test-aar-classes);
#  - generates R (constant ids) and target/resources.ap_ with Debian's aapt from the app's
#    manifest and res plus each library's res, with the libraries' own R classes;
#  - gives aapt the assets of the app and of the AMap jar (which keeps its images in assets/).
set -euo pipefail
target=$1
framework=$2
root=$(pwd)
mkdir -p "$target/classes" "$target/test-aar-classes" "$target/aar-unpacked" "$target/generated-sources/r"

res_args=()
packages=()
while IFS= read -r aar; do
    rel=${aar#"$target/aars/"}
    dir="$target/aar-unpacked/${rel%.aar}"
    if [ ! -f "$dir/.done" ]; then
        rm -rf "$dir" && mkdir -p "$dir"
        (cd "$dir" && jar xf "$aar")
        case "$rel" in
            androidx/*) out="$target/test-aar-classes" ;;
            *) out="$target/classes" ;;
        esac
        for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
            [ -f "$j" ] && (cd "$out" && jar xf "$j")
        done
        touch "$dir/.done"
    fi
    case "$rel" in androidx/*) continue ;; esac
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
        [ -n "$pkg" ] && packages+=("$pkg")
    fi
done < <(find "$target/aars" -name '*.aar' | sort)

assets="$target/merged-assets"
if [ ! -f "$assets/.done" ]; then
    rm -rf "$assets" && mkdir -p "$assets"
    for j in "$target"/jars/3dmap-*.jar; do
        (cd "$assets" && jar xf "$j" assets) && cp -r "$assets/assets/." "$assets/" && rm -rf "$assets/assets"
    done
    touch "$assets/.done"
fi
[ -d "$root/src/main/assets" ] && cp -r "$root/src/main/assets/." "$assets/"

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res_args[@]}" \
    -A "$assets" -I "$framework" \
    -J "$target/generated-sources/r" --extra-packages "$extra" \
    -F "$target/resources.ap_"
