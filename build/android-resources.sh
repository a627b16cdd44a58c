#!/usr/bin/env bash
# Called by Maven in generate-sources: extracts the AARs that Maven resolved (their classes go to
# target/classes, or target/test-classes for the test-only ones), then links src/main/res with the
# AARs' res/ through aapt into the R classes and target/resources.ap_ that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
mkdir -p "$target/aars" "$target/classes" "$target/test-classes" "$target/generated-sources/r"

main_aars=$(tr ':' '\n' < "$target/aar-main.txt" | sed '/^$/d')
test_aars=$(tr ':' '\n' < "$target/aar-test.txt" | sed '/^$/d' | grep -vxF -f <(echo "$main_aars") || true)

res_args=()
packages=()
extract() { # $1 = aar, $2 = class output folder
    local dir="$target/aars/$(basename "$1" .aar)"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -qo "$1" -d "$dir"
        # aapt v1 reads no aapt2 shorthand <id name="x"/>
        [ -d "$dir/res" ] && find "$dir/res" -name '*.xml' -path '*values*' -exec \
            sed -i -E 's#<id name="([^"]+)"\s*/>#<item name="\1" type="id"/>#g' {} +
    fi
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && { unzip -qo "$jar" -x 'META-INF/*' -d "$2" 2>/dev/null || [ $? -eq 11 ]; }
    done
    if [ "$2" = "$target/classes" ]; then
        [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
        if [ -s "$dir/R.txt" ]; then
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
        fi
    fi
}
for aar in $main_aars; do extract "$aar" "$target/classes"; done
for aar in $test_aars; do extract "$aar" "$target/test-classes"; done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$target/framework" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_" -S src/main/res "${res_args[@]}" \
    ${extra:+--extra-packages "$extra"}
