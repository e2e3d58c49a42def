#!/bin/bash
# Called by Maven at generate-sources: unpacks the support library's AARs (their classes.jar onto
# the class path, their res/ for aapt) and makes R and the binary resources Robolectric reads.
set -e
cd "$(dirname "$0")/target"
mkdir -p aars classes test-classes generated-sources/r
for f in aar-files/*.aar; do
    d=aars/$(basename "$f" .aar)
    [ -d "$d" ] || (mkdir -p "$d" && cd "$d" && jar xf "../../$f")
done
for d in aars/*; do
    case "$d" in */monitor | */espresso-idling-resource) out=test-classes ;; *) out=classes ;; esac
    (cd "$out" && jar xf "../$d/classes.jar")
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res \
    $(for d in aars/*/res; do echo "-S $d"; done) \
    -A ../src/main/assets -I "$1" \
    --extra-packages android.support.v7.appcompat:android.support.design:android.support.compat:android.support.mediacompat:android.support.v7.recyclerview:android.support.transition:android.support.fragment:android.support.coreui:android.support.coreutils:android.support.v4:android.support.graphics.drawable:android.support.graphics.drawable.animated:android.arch.lifecycle \
    -J generated-sources/r -F resources.ap_
