#!/usr/bin/env python3
"""The app's fixed resource ids, declared in src/main/res/values/public.xml, for aapt2.
aapt2 would take public.xml as it is, but then it makes the pinned attrs public and moves every
other attr of the package to a '^attr-private' type (so getIdentifier(name, "attr", ...) and
resource names of those attrs change). --stable-ids pins the same ids and changes nothing else,
so android-res.sh compiles res/ without public.xml and links with the ids from here.
Usage: public_ids.py stable public.xml package out-stable-ids.txt
       public_ids.py check  public.xml R.txt      (fails if a declared id was not given)"""
import sys, xml.etree.ElementTree as ET
mode, public = sys.argv[1], sys.argv[2]
pins = [(e.get('type'), e.get('name'), e.get('id')) for e in ET.parse(public).getroot().iter('public')]
if mode == 'stable':
    with open(sys.argv[4], 'w') as o:
        for t, n, i in pins: o.write(f'{sys.argv[3]}:{t}/{n} = {i}\n')
    print(f'public_ids: {len(pins)} fixed ids')
else:
    got = {(p[1], p[2]): int(p[3], 16) for p in (l.split() for l in open(sys.argv[3]))
           if p[0] == 'int' and p[1] != 'styleable'}
    bad = [f'{t}/{n} {i} (got {hex(got[(t, n)]) if (t, n) in got else "nothing: not declared"})'
           for t, n, i in pins if got.get((t, n)) != int(i, 16)]
    if bad: sys.exit('public_ids: ids not as public.xml fixes them: ' + ', '.join(bad))
