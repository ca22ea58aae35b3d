#!/usr/bin/env python3
"""Pins resource names to the numeric ids of the first commit's R tables (src/main/java/**/R$<type>.java).

Usage: pin-ids.py SRC_DIR OUT_RES_DIR RES_DIR...
Writes OUT_RES_DIR/values/public.xml and ids.xml, which declares every id of the R$id table, so that aapt
gives those names those numbers. A name is pinned only when some RES_DIR defines it (aapt refuses a public
name without a resource). Where two tables give one name two numbers, or one number to two names, the
tables of com.sina.mail.lib.filepicker and com.sina.mail.lib.push win: the numbers written in the code
(string ids kept as text) are theirs.
"""
import glob, os, re, sys

src, out, res_dirs = sys.argv[1], sys.argv[2], sys.argv[3:]
FIRST = ('com/sina/mail/lib/filepicker/', 'com/sina/mail/lib/push/', 'com/sina/mail/R$')
tables = sorted(glob.glob(os.path.join(src, '**', 'R$*.java'), recursive=True),
                key=lambda f: (not any(p in f for p in FIRST), f))
pins = {}   # type -> {name: id}
for f in tables:
    typ = re.search(r'R\$(\w+)\.java$', f).group(1)
    d = pins.setdefault(typ, {})
    used = set(d.values())
    for name, v in re.findall(r'static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)', open(f, encoding='utf-8').read()):
        v = int(v, 0)
        if name not in d and v not in used:
            d[name] = v; used.add(v)

defined = {}  # type -> names defined in the res dirs
VALUE_TAGS = {'string': 'string', 'color': 'color', 'drawable': 'drawable', 'dimen': 'dimen', 'bool': 'bool',
              'integer': 'integer', 'plurals': 'plurals', 'array': 'array', 'string-array': 'array',
              'integer-array': 'array', 'style': 'style', 'attr': 'attr', 'declare-styleable': 'styleable'}
for rd in res_dirs:
    for sub in os.listdir(rd) if os.path.isdir(rd) else []:
        p = os.path.join(rd, sub)
        kind = sub.split('-')[0]
        if kind == 'values':
            for vf in glob.glob(os.path.join(p, '*.xml')):
                s = open(vf, encoding='utf-8', errors='replace').read()
                for tag, name in re.findall(r'<([a-z-]+)\s[^>]*?\bname="([^"]+)"', s):
                    if tag == 'item':
                        continue
                    if tag in VALUE_TAGS:
                        defined.setdefault(VALUE_TAGS[tag], set()).add(name)
                for attrs in re.findall(r'<item\s([^>]*)>', s):
                    t = re.search(r'\btype="([^"]+)"', attrs); n = re.search(r'\bname="([^"]+)"', attrs)
                    if t and n:
                        defined.setdefault(t.group(1), set()).add(n.group(1))
        else:
            for rf in os.listdir(p):
                defined.setdefault(kind, set()).add(rf.split('.')[0])

os.makedirs(os.path.join(out, 'values'), exist_ok=True)
lines, skipped = [], {}
for typ, d in sorted(pins.items()):
    for name, v in sorted(d.items(), key=lambda x: x[1]):
        if typ == 'id' or name in defined.get(typ, ()):
            lines.append(f'    <public type="{typ}" name="{name}" id="0x{v:08x}"/>')
        else:
            skipped[typ] = skipped.get(typ, 0) + 1
with open(os.path.join(out, 'values', 'public.xml'), 'w') as w:
    w.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- made by tools/pin-ids.py from the R tables -->\n<resources>\n')
    w.write('\n'.join(lines) + '\n</resources>\n')
with open(os.path.join(out, 'values', 'ids.xml'), 'w') as w:
    w.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    w.write(''.join(f'    <item type="id" name="{n}"/>\n' for n in sorted(pins.get('id', {}))))
    w.write('</resources>\n')
print(f'pin-ids: {len(lines)} names pinned; not defined in any res, so not pinned: {skipped}')
