#!/bin/bash
# excl.sh PROJECT_DIR OUTFILE : the sources (paths under src/main/java or stubs/) of PROJECT_DIR that do
# not compile, found by compiling Kotlin (K2JVMCompiler) and Java (javac) over and over, leaving out
# each file that has an error, until the rest compiles. Needs /work/main/target (classes, R) to exist.
P=$(cd "$1" && pwd); OUT=$2
st=$(mktemp -d); mkdir -p $st/src $st/r $st/rc; cp -a $P/src/main/java/. $st/src/; [ -d $P/stubs ] && cp -a $P/stubs/. $st/src/
# R classes from this tree's resources (as the pom's aapt step makes them)
A=/work/main/target/aar; S=; for d in $A/*/res; do S="$S -S $d"; done
X=$(cd /work/main/target/generated-sources/r && find . -name R.java | sed 's|^\./||; s|/R.java$||; s|/|.|g' | grep -v '^translateallpro' | paste -sd:)
aapt package -f -m --auto-add-overlay -M $P/src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -S $P/src/main/res $S --extra-packages $X -J $st/r > $st/aapt.log 2>&1 || { echo "aapt failed:"; cat $st/aapt.log; exit 1; }
javac -nowarn -proc:none -d $st/rc $(find $st/r -name R.java) || exit 1
CP=$st/rc:/work/main/target/classes:$(cat /work/tools/cp.txt)
: > $OUT
while true; do
  rm -rf $st/kout $st/jout; mkdir -p $st/kout $st/jout
  kts=$(cd $st/src && find . -name '*.kt' | sed 's|^\./||')
  if [ -n "$kts" ]; then
    (cd $st/src && java -cp $(cat /work/tools/kc.txt) org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -jvm-target 17 -no-stdlib -no-reflect \
      -nowarn -d $st/kout -cp $CP $kts $st/src ) > $st/k.log 2>&1
    bad=$(grep -oP '^[^ :]+\.kt(?=:[0-9]+:[0-9]+: error)' $st/k.log | sed "s|^$st/src/||" | sort -u)
    grep -q '^error:' $st/k.log && { echo "kotlinc failed:"; grep '^error:' $st/k.log | head -3; }
    if [ -n "$bad" ]; then for f in $bad; do rm $st/src/$f; echo $f >> $OUT; done; continue; fi
  fi
  (cd $st/src && find . -name '*.java' > $st/files.txt)
  (cd $st/src && javac -nowarn -Xmaxerrs 100000 -proc:none -d $st/jout -cp $st/kout:$CP @$st/files.txt) > $st/j.log 2>&1 && break
  bad=$(grep -oP '^\./[^:]+\.java(?=:[0-9]+: error)' $st/j.log | sed 's|^\./||' | sort -u)
  [ -z "$bad" ] && { echo "javac failed without file errors:"; tail -5 $st/j.log; break; }
  for f in $bad; do rm $st/src/$f; echo $f >> $OUT; done
done
sort -u -o $OUT $OUT
rm -rf $st
echo "$(wc -l < $OUT) sources do not compile (list in $OUT)"
