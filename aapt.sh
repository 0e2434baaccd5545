#!/bin/sh
# Build step run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied
# out, puts their classes.jar on the classpath (app AARs in target/classes, Robolectric's in
# target/test-aar-classes), and has Debian's aapt make R and the resource apk from the app's res
# plus each AAR's res. Robolectric finds the apk through com/android/tools/test_config.properties.
set -e
t=$PWD/target
mkdir -p "$t/aar" "$t/classes" "$t/test-aar-classes/com/android/tools" "$t/generated-sources/r"
res="-S src/main/res"
pkgs=""
unpack() { # $1: aar, $2: where its classes go
  d="$t/aar/$(basename "$1" .aar)"
  mkdir -p "$d" && (cd "$d" && jar xf "$1")
  [ -f "$d/classes.jar" ] && (cd "$2" && jar xf "$d/classes.jar")
  rm -rf "$2/META-INF"
}
for a in "$t"/aars/*.aar; do
  unpack "$a" "$t/classes"
  d="$t/aar/$(basename "$a" .aar)"
  [ -d "$d/res" ] && res="$res -S $d/res"
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
done
for a in "$t"/test-aars/*.aar; do unpack "$a" "$t/test-aar-classes"; done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $res \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${pkgs#:}" \
  -J "$t/generated-sources/r" -F "$t/resources.apk"
cat > "$t/test-aar-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.example.swyh
PROPS
