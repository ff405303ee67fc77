#!/usr/bin/env python3
"""Fills the not-yet lists: compiles, puts each file with an error on its part's list, and repeats until the
rest compiles. Usage: build/triage.py [buildDir] [--retry]   (default target-triage). Lists only grow; a part
takes its files off by hand as they compile. --retry first empties every list but for the files that
README.md names as left out for good, so that whatever compiles now comes in."""
import os, re, subprocess, sys
A = 'com/dravotix/android/'
M = A + 'mongo/'
P5 = 'home main contour maphome store shop find splash mine minev50 mycenter message web tip deeplink push guide help city citylist nav sns event umengsocialshare pageredirect'.split()

def part(path):
    if path.startswith(M + 'controller/') or path.startswith('sample/'):
        return 7
    if path.startswith(M + 'module/'):
        rest = path[len(M + 'module/'):]
        if '/' not in rest or rest.split('/')[0] in P5:
            return 5
        return 6
    if path.startswith(M):
        return 4
    if path.startswith('com/dravotix/cxj/') or path.startswith('com/dravotix/module/'):
        return 2
    if path.startswith('com/dravotix/message/') or path.startswith('com/dravotix/torque/'):
        return 3
    if re.match(r'com/dravotix/android/(mcore|spruce|messagecollector)/|com/zbar/|com/lorvatix/', path):
        return '1b'
    return 1

args = [a for a in sys.argv[1:] if a != '--retry']
build = os.path.abspath(args[0] if args else 'target-triage')
if '--retry' in sys.argv:
    kept = open('README.md').read()
    for n in os.listdir('build/notyet'):
        if n.endswith('.txt'):
            def named(path):  # the README may name a path by its tail, e.g. `module/web/X.kt`
                parts = path.split('/')
                return any('/'.join(parts[i:]) in kept for i in range(len(parts) - 1))
            lines = [l for l in open('build/notyet/' + n) if l.strip() and named(l.strip())]
            open('build/notyet/' + n, 'w').writelines(lines)
src = build + '/src/'
err = re.compile(r'^(?:\[ERROR\]|e:)\s+(?:file://)?(' + re.escape(src) + r'\S+?\.(?:java|kt))[:\s]')
rounds = 0
while True:
    rounds += 1
    r = subprocess.run(['mvn', '-o', '-q', '-B', 'process-classes', '-DbuildDir=' + build], capture_output=True, text=True)
    bad = set()
    for line in r.stdout.splitlines() + r.stderr.splitlines():
        m = err.match(line)
        if m:
            bad.add(m.group(1)[len(src):])
    known = set(l.strip() for n in os.listdir('build/notyet') if n.endswith('.txt') for l in open('build/notyet/' + n))
    bad = {b for b in bad if os.path.exists('src/main/java/' + b) and b not in known}
    print(f'round {rounds}: rc={r.returncode}, {len(bad)} files with errors', flush=True)
    if r.returncode == 0:
        break
    if not bad:
        print('\n'.join((r.stdout + r.stderr).splitlines()[-40:]))
        sys.exit(1)
    for b in sorted(bad):
        with open(f'build/notyet/part{part(b)}.txt', 'a') as f:
            f.write(b + '\n')
