#!/usr/bin/env bash
# Makes R.java and the resource package from src/main/res and the support library's resources.
# Every other R that the code names gets the same ids through --extra-packages.
set -e
t=${1:-target}
mkdir -p $t/generated-sources/r $t/classes $t/test-classes $t/res/com/android/tools
res=(-S src/main/res) pkgs=()
for a in $t/aar/*.aar; do
  d=${a%.aar}
  [ -d "$d" ] || unzip -qo "$a" -d "$d"
  case ${a##*/} in androidx.test*) out=$t/test-classes;; *) out=$t/classes;; esac
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$out" -x 'META-INF/*' || [ $? = 11 ]; fi
  [ -n "$(ls -A "$d/res" 2>/dev/null)" ] && res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
pkgs+=(android.support.v4 androidx.loader com.airbnb.lottie com.cydeno.a.mediation.facebook com.drameno.b
  com.drameno.c.module com.office_a.library com.google.firebase.database com.officeui.library
  com.drameno.h.setting com.fenvidor.office.document.docxreader.ptread)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}" | tr -s ':')" -F $t/resources.ap_
cat > $t/res/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$(cd $t && pwd)/resources.ap_
android_custom_package=com.fenvidor.office.document.docxreader
P
