#!/usr/bin/env bash
# Maven puts no AAR on a class path. For each AAR given: unpack it, put its classes into
# target/classes, and collect its resources; then link them all with the manifest into R classes
# (one per package) and target/resources.ap_, the resource table that Robolectric loads.
set -euo pipefail
out=target
mkdir -p "$out/aar" "$out/r" "$out/classes"
res=() packages=()
for aar in "$@"; do
    dir="$out/aar/$(basename "$aar" .aar)"
    rm -rf "$dir"
    unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d "$out/classes"; fi
    if [ -d "$dir/res" ]; then
        # aapt 10 knows no <id name=…/>.
        find "$dir/res" -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -J "$out/r" -F "$out/resources.ap_"
javac -nowarn -d "$out/classes" $(find "$out/r" -name R.java)
