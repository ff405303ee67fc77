#!/usr/bin/env python3
"""Fills the not-yet lists: compiles, puts each file with an error on the list of its package (list_for), and
repeats until the rest compiles. Usage: build/triage.py [buildDir] [--retry]   (default target-triage). Lists only
grow; files come off by hand as they compile. --retry first empties every list but for the files that
README.md names as left out for good, so that whatever compiles now comes in."""
import os, re, subprocess, sys
ANDROID = 'com/dravotix/android/'
MONGO = ANDROID + 'mongo/'
# the modules of the start, the web and native-tab shells and their tabs; every other module goes on service-modules
SHELL_MODULES = 'home main contour maphome store shop find splash mine minev50 mycenter message web tip deeplink push guide help city citylist nav sns event umengsocialshare pageredirect'.split()

def list_for(path):
    """The not-yet list (build/notyet/<name>.txt) a file of src/main/java goes on, by its package."""
    if path.startswith(MONGO + 'controller/') or path.startswith('sample/'):
        return 'old-screens'
    if path.startswith(MONGO + 'module/'):
        rest = path[len(MONGO + 'module/'):]
        if '/' not in rest or rest.split('/')[0] in SHELL_MODULES:
            return 'shell-modules'
        return 'service-modules'
    if path.startswith(MONGO):
        return 'app-core'
    if path.startswith('com/dravotix/cxj/') or path.startswith('com/dravotix/module/'):
        return 'repository'
    if path.startswith('com/dravotix/message/') or path.startswith('com/dravotix/torque/'):
        return 'push-obd'
    if re.match(r'com/dravotix/android/(mcore|spruce|messagecollector)/|com/zbar/|com/lorvatix/', path):
        return 'old-framework'
    return 'base'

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
        with open(f'build/notyet/{list_for(b)}.txt', 'a') as f:
            f.write(b + '\n')
