#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that copy-dependencies left in target/aars,
# links the libraries' resources and src/main/res with Debian's aapt2 into R classes (compiled here) and target/resources.ap_,
# writes Robolectric's test_config.properties, and copies the sources named in build/sources.txt into
# target/app-src, the compiled source root.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/aar" "$T/res"

# 1. AARs: classes (and bundled jars) into target/classes; each library's res patched for aapt2
packages=com.zenretro.jitcall
libzips=()
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar/$name"
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$T/classes"
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$T/classes"; done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      # a. API 31+ qualified folders name framework resources Debian's framework-res lacks
      find "$dir/res" -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[1-9]|[4-9][0-9])(-.*)?$' \
        -exec rm -rf {} +
      # b. android:lStar is an API 31 attribute
      find "$dir/res" -name '*.xml' -exec sed -i \
        -e 's|<attr name="android:lStar"/>|<attr name="android_lStar" format="float"/>|g' \
        -e 's| android:lStar="[^"]*"||g' {} +
      # c. <macro>s: put each macro's text in place of @macro/NAME
      python3 - "$dir/res" <<'EOF'
import re, sys, pathlib
res = pathlib.Path(sys.argv[1])
macros = {}
for f in res.glob('values*/*.xml'):
    s = f.read_text()
    for m in re.finditer(r'<macro name="([^"]+)">(.*?)</macro>', s, re.S):
        macros[m.group(1)] = m.group(2).strip()
if macros:
    for f in res.rglob('*.xml'):
        s = f.read_text()
        t = re.sub(r'\s*<macro name="[^"]+">.*?</macro>', '', s, flags=re.S)
        t = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros[m.group(1)], t)
        if t != s:
            f.write_text(t)
EOF
      aapt2 compile --dir "$dir/res" -o "$dir/res.zip"
    fi
    touch "$dir/.done"
  fi
  [ -f "$dir/res.zip" ] && libzips+=(-R "$dir/res.zip")
  if [ -f "$dir/AndroidManifest.xml" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && packages="$packages:$pkg"
  fi
done

# 2. The app's resources, linked over the libraries'
rm -f "$T/res/app.zip"
aapt2 compile --dir src/main/res -o "$T/res/app.zip"
rm -rf "$T/r-new"; mkdir -p "$T/r-new"
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt2 link -I "$FRAMEWORK" --manifest src/main/AndroidManifest.xml --auto-add-overlay \
  "${libzips[@]}" "$T/res/app.zip" "${assets[@]}" \
  --java "$T/r-new" --extra-packages "$packages" -o "$T/resources.ap_"

# The R classes are large: compiled here into target/classes, again only when they change
if [ ! -f "$T/classes/com/garderio/voiceping/R.class" ] || ! diff -rq "$T/r-new" "$T/generated-sources/r" >/dev/null 2>&1; then
  find "$T/r-new" -name '*.java' > "$T/r-files.txt"
  javac -nowarn -encoding UTF-8 --release 17 -d "$T/classes" @"$T/r-files.txt"
  rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources"; mv "$T/r-new" "$T/generated-sources/r"
fi
rm -rf "$T/r-new"

# 2b. The Opus codec's JNI glue, built against Debian's libopus for this machine (x86 or Arm); surefire's
#     java.library.path names target/native
mkdir -p "$T/native"
JDK=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
if [ ! -f "$T/native/libmyopus-fadil.so" ] || [ src/main/jni/opus_jni.c -nt "$T/native/libmyopus-fadil.so" ]; then
  gcc -shared -fPIC -O2 -I"$JDK/include" -I"$JDK/include/linux" src/main/jni/opus_jni.c -lopus \
    -o "$T/native/libmyopus-fadil.so"
fi

# 3. Robolectric's view of the app: manifest and resources APK
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.garderio.voiceping
EOF

# 4. The sources to compile (build/sources.txt: globs under src/main/java, ** spans folders;
#    a line "!glob" leaves out what an earlier line took in; # starts a comment)
rm -rf "$T/app-src"; mkdir -p "$T/app-src"
python3 - "$T/app-src" <<'EOF'
import glob, os, shutil, sys
os.chdir('src/main/java')
chosen = set()
for line in open('../../../build/sources.txt'):
    line = line.strip()
    if not line or line.startswith('#'):
        continue
    if line.startswith('!'):
        chosen -= set(glob.glob(line[1:], recursive=True))
    else:
        chosen |= {f for f in glob.glob(line, recursive=True) if os.path.isfile(f)}
for f in chosen:
    dest = os.path.join('../../..', sys.argv[1], f)
    os.makedirs(os.path.dirname(dest), exist_ok=True)
    shutil.copy(f, dest)
EOF
