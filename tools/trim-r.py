#!/usr/bin/env python3
"""Trims the R.java that aapt wrote for a library package down to the symbols of that library's R.txt.

Usage: trim-r.py GEN_DIR AAR_DIR
aapt 1 writes the whole table into every --extra-packages R.java; a library's classes read only its own
symbols (listed in its R.txt), so the others are dropped to keep javac's work small. Packages without an
R.txt (and the app's own packages) keep the whole table.
"""
import glob, os, re, sys

gen, aar = sys.argv[1], sys.argv[2]
want = {}
for d in glob.glob(os.path.join(aar, '*')):
    rt, mf = os.path.join(d, 'R.txt'), os.path.join(d, 'AndroidManifest.xml')
    if not (os.path.isfile(rt) and os.path.isfile(mf)):
        continue
    m = re.search(r'package="([^"]+)"', open(mf, encoding='utf-8', errors='replace').read())
    if not m:
        continue
    syms = want.setdefault(m.group(1), set())
    for line in open(rt, encoding='utf-8', errors='replace'):
        p = line.split()
        if len(p) >= 3:
            syms.add((p[1], p[2]))
trimmed = 0
for pkg, syms in want.items():
    f = os.path.join(gen, *pkg.split('.'), 'R.java')
    if not os.path.isfile(f):
        continue
    out, typ, keep = [], None, True
    lines = open(f, encoding='utf-8').read().split('\n')
    i = 0
    while i < len(lines):
        line = lines[i]
        m = re.match(r'\s*public static final class (\w+)', line)
        if m:
            typ = m.group(1)
        m = re.match(r'\s*public static final int(\[\])? (\w+)\s*=', line)
        if m and typ:
            keep = (typ, m.group(2)) in syms
            # an int[] styleable runs over several lines until '};'
            j = i
            if m.group(1):
                while not lines[j].rstrip().endswith('};'):
                    j += 1
            if keep:
                out.extend(lines[i:j + 1])
            i = j + 1
            continue
        if re.match(r'\s*@\w+\s*$', line) and typ:
            i += 1  # a lone annotation line (@Deprecated) of a field
            continue
        if re.match(r'\s*/\*\*', line) and typ:
            # drop javadoc blocks inside the classes
            while '*/' not in lines[i]:
                i += 1
            i += 1
            continue
        out.append(line)
        i += 1
    open(f, 'w', encoding='utf-8').write('\n'.join(out))
    trimmed += 1
print(f'trim-r: {trimmed} library R classes trimmed to their R.txt')
