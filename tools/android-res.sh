#!/usr/bin/env bash
# Called by Maven (antrun, phase initialize) after dependency:build-classpath wrote OUT/aars.txt.
#  1. unzips every AAR (in Maven's class-path order) to OUT/aars/NNN-name/
#  2. extracts its classes.jar and libs/*.jar into CLASSES (target/classes) -> on every class path
#  3. copies its res/ to OUT/res/NNN-name/, patched for Debian's aapt v1 + API 29 framework-res
#  4. runs aapt: R.java for the app package, pl.nexptg and every library package (OUT/r),
#     and OUT/resources.ap_ + OUT/AndroidManifest.xml + OUT/assets for Robolectric
set -euo pipefail
BASE=$1; OUT=$2; CLASSES=$3
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
APP_PACKAGE=pl.alvenex
EXTRA_APP_PACKAGES=pl.nexptg:com.alvenex.nexptgmodule

command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }

unz() { # unz ZIP DEST [patterns...]  (unzip if present, else the JDK's jar)
  local zip=$1 dest=$2; shift 2
  mkdir -p "$dest"
  if command -v unzip >/dev/null; then unzip -qo "$zip" "$@" -d "$dest" || [ $? -eq 11 ]   # 11 = no match
  else (cd "$dest" && jar xf "$zip" "$@"); fi
}

rm -rf "$OUT/aars" "$OUT/res" "$OUT/r" "$OUT/assets"
mkdir -p "$OUT/aars" "$OUT/res" "$OUT/r" "$OUT/assets" "$CLASSES"

RES_ARGS=(-S "$BASE/src/main/res" -S "$OUT/res/000-compat")
LIBS=()
i=0
for aar in $(tr ':' '\n' < "$OUT/aars.txt"); do
  [ -f "$aar" ] || continue
  i=$((i+1)); name=$(printf '%03d-%s' "$i" "$(basename "$aar" .aar)")
  dir="$OUT/aars/$name"
  unz "$aar" "$dir"
  [ -f "$dir/classes.jar" ] && unz "$dir/classes.jar" "$CLASSES"
  for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unz "$j" "$CLASSES"; done
  [ -d "$dir/assets" ] && cp -r "$dir/assets/." "$OUT/assets/"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    cp -r "$dir/res" "$OUT/res/$name"
    RES_ARGS+=(-S "$OUT/res/$name")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && [ -s "$dir/R.txt" ] && LIBS+=("$pkg=$dir/R.txt")
done

# patch library resources for aapt v1 / API-29 framework (see README)
. "$BASE/tools/patch-res.sh"
patch_res "$OUT/res"

[ -d "$BASE/src/main/assets" ] && cp -r "$BASE/src/main/assets/." "$OUT/assets/"
cp "$BASE/src/main/AndroidManifest.xml" "$OUT/AndroidManifest.xml"

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$OUT/AndroidManifest.xml" -I "$FRAMEWORK" \
  "${RES_ARGS[@]}" -A "$OUT/assets" \
  -J "$OUT/r" --custom-package "$APP_PACKAGE" --extra-packages "$EXTRA_APP_PACKAGES" \
  --output-text-symbols "$OUT" \
  -F "$OUT/resources.ap_"

# one small R per library package: the symbols of its own R.txt, with the app's final ids (as AGP does)
for lib in "${LIBS[@]}"; do
  pkg=${lib%%=*}; txt=${lib#*=}
  [ "$pkg" = "$APP_PACKAGE" ] && continue
  d="$OUT/r/${pkg//.//}"; mkdir -p "$d"
  awk -v pkg="$pkg" '
    FNR==NR { k=$2" "$3; v=$0; sub(/^[^ ]+ [^ ]+ [^ ]+ /,"",v); app[k]=v; next }
    { k=$2" "$3; if (!(k in app)) { missing++; next }
      if (!($2 in seen)) { seen[$2]=1; types[++nt]=$2 }
      body[$2]=body[$2] "    public static " $1 " " $3 " = " app[k] ";\n" }
    END { print "package " pkg ";\npublic final class R {"
          for (i=1;i<=nt;i++) printf "  public static final class %s {\n%s  }\n", types[i], body[types[i]]
          print "}"
          if (missing) printf "R of %s: %d symbols not in the app (dropped)\n", pkg, missing > "/dev/stderr" }
  ' "$OUT/R.txt" "$txt" | sed 's/= {\(.*\)};/= {\1 };/' > "$d/R.java"
done
echo "aapt: $(find "$OUT/r" -name R.java | wc -l) R classes, $i AARs"
