#!/bin/bash
# chk.sh PREFIX...  : javac the whole tree (src/main/java + stubs + generated R) into a private
# temp dir; print the errors of files whose path (relative to src/main/java) starts with a PREFIX.
# Kotlin sources are not compiled here, so "cannot find symbol" for Kotlin classes
# (LanguageManager, AdManager2, CameraTranslateViewModel, ImageTranslateModel) is expected.
cd /work/main
out=$(mktemp -d); list=$out/files.txt
find src/main/java $( [ -d stubs ] && echo stubs ) -name '*.java' > $list
find target/generated-sources/r -name '*.java' >> $list
javac -nowarn -Xmaxerrs 100000 -proc:none -implicit:none -d $out/c -cp target/classes:$(cat /work/tools/cp.txt) @$list > $out/log 2>&1
python3 - "$out/log" "$@" <<'PY'
import sys,re
log=open(sys.argv[1]).read().split('\n'); pre=sys.argv[2:]
blocks=[];cur=None
for l in log:
    m=re.match(r'^(/work/main/)?(src/main/java/|stubs/)?(.*?\.java):(\d+): error:',l)
    if m: cur=[m.group(3),l]; blocks.append(cur)
    elif cur is not None and l and not re.match(r'^\d+ errors?$',l): cur.append(l)
n=0
for b in blocks:
    if not pre or any(b[0].startswith(p) for p in pre):
        print('\n'.join(b[1:])); n+=1
print(f'== {n} errors in selected files ({len(blocks)} in the tree)')
PY
rm -rf $out
