#!/bin/bash
# trybuild.sh NAME [mvn args...]
# Copies the working tree of /work/main (without .git and target) to /work/build/NAME, finds the sources
# that do not compile there (excl.sh, about a minute), writes them into that copy's pom.xml
# (excluded.sources), then runs `mvn -o -B test [mvn args]` in the copy. Example:
#   /work/tools/trybuild.sh h6 -Dtest=AdManagerTest
# The copy's exclusion list is in /work/build/NAME/excluded.txt. Nothing in /work/main is touched.
NAME=$1; shift
D=/work/build/$NAME; mkdir -p $D
rsync -a --delete --exclude .git --exclude target --exclude excluded.txt /work/main/ $D/
/work/tools/excl.sh $D $D/excluded.txt
python3 - "$D" <<'PY'
import re,sys
d=sys.argv[1]; lines=open(d+'/excluded.txt').read().split()
p=d+'/pom.xml'; s=open(p).read()
body='\n'.join('      '+l for l in lines)
s=re.sub(r'    <excluded.sources>\n.*?    </excluded.sources>', lambda m: "    <excluded.sources>\n"+body+"\n    </excluded.sources>", s, flags=re.S)
open(p,'w').write(s)
PY
cd $D && mvn -o -B -ntp test -Dsurefire.failIfNoSpecifiedTests=false "$@" > $D/mvn.log 2>&1; rc=$?
grep -E 'Tests run:|FAIL|ERROR\]|BUILD' $D/mvn.log | head -40
echo "mvn exit $rc; full log: $D/mvn.log"
