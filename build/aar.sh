#!/bin/sh
# Unpacks the AARs that Maven copied to $2/aar, puts their classes in front of the compilers,
# makes R (the app's resources with those of each AAR) with Debian's aapt, and writes the
# properties that let Robolectric find the manifest and the packed resources.
set -e
base="$1"; out="$2"
mkdir -p "$out/classes" "$out/generated-sources/r" "$out/aar-x" "$out/test-classes/com/android/tools"
res=""; pkgs=""
for aar in "$out"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$out/aar-x/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$out/classes"
    # aapt (version 1) reads neither <id> tags nor a format on a framework attr
    [ -d "$dir/res/values" ] && sed -i -e 's/<id name=/<item type="id" name=/g' \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' "$dir"/res/values*/*.xml
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res="$res -S $dir/res"
    pkgs="$pkgs${pkgs:+:}$pkg"
  fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" $res \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$pkgs" -J "$out/generated-sources/r" -F "$out/resources.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=com.heytap.wearable.market
P
# the messages between the watch and the phone
if [ -d "$base/src/main/proto" ]; then
  mkdir -p "$out/generated-sources/proto"
  protoc --java_out=lite:"$out/generated-sources/proto" -I "$base/src/main/proto" "$base"/src/main/proto/*.proto
fi
