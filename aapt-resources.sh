# Unpacks the AAR dependencies and makes R (app and libraries) and target/resources.ap_ with
# Debian's aapt. Run by Maven in generate-sources from the project's base directory.
set -e
T=target
mkdir -p $T/aars $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
res=""
pkgs=""
unpack() { # $1 AAR, $2 where its classes go
  n=$(basename "$1" .aar)
  rm -rf "$T/aars/$n" && mkdir -p "$T/aars/$n" && unzip -q -o "$1" -d "$T/aars/$n"
  for j in "$T/aars/$n/classes.jar" "$T/aars/$n"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$2"
  done
  if [ -d "$T/aars/$n/res" ]; then
    res="$res -S $T/aars/$n/res"
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$T/aars/$n/AndroidManifest.xml" | head -1)
    [ "$p" = androidx.cardview ] || pkgs="$pkgs${pkgs:+:}$p"
  fi
}
for a in $T/aar/*.aar; do unpack "$a" $T/classes; done
for a in $T/test-aar/*.aar; do # the test-only ones (androidx.test's monitor)
  [ -f "$a" ] && [ ! -f "$T/aar/$(basename "$a")" ] && unpack "$a" $T/test-classes
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$pkgs" \
  -J $T/generated-sources/r -F $T/resources.ap_
echo "android_resource_apk=$(pwd)/$T/resources.ap_" > $T/test-classes/com/android/tools/test_config.properties
