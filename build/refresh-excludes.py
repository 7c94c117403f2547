#!/usr/bin/env python3
"""Keeps build/excluded-sources.txt to the files that do not compile yet.

With --reset, the entries that carry no '# reason' are dropped first, so every file is tried again.
Then it compiles (mvn -o compile) and adds each source file the compilers report an error in, until
the build succeeds. Run from the project root."""
import os, re, shutil, subprocess, sys

EXCLUDES = 'build/excluded-sources.txt'
# the app's packages: their classes are dropped before each round, so that no class of an excluded
# file left from an earlier build satisfies a file that uses it
APP_CLASSES = ['com/dalritro', 'com/talratra', 'com/brimelor', 'com/sunny', 'dev/utils', 'unnamed']
ERROR = re.compile(r'^\[ERROR\] \S*/target/included-sources/(\S+?\.(?:kt|java))')

def main():
    lines = open(EXCLUDES).read().splitlines()
    if '--reset' in sys.argv:
        lines = [l for l in lines if not l.strip() or '#' in l]
    lines = list(dict.fromkeys(lines))
    for round_ in range(40):
        open(EXCLUDES, 'w').write('\n'.join(lines) + '\n')
        for package in APP_CLASSES:
            shutil.rmtree(os.path.join('target/classes', package), ignore_errors=True)
        out = subprocess.run(['mvn', '-B', '-o', 'compile'], capture_output=True, text=True).stdout
        open('target/refresh-excludes.log', 'w').write(out)
        if 'BUILD SUCCESS' in out:
            print(f'compiles; {sum(1 for l in lines if l.strip() and not l.startswith("#"))} entries')
            return 0
        bad = {m.group(1) for m in map(ERROR.match, out.splitlines()) if m}
        ours = sorted(b for b in bad if os.path.exists(os.path.join('src/main/java', b)))
        if not ours or len(ours) < len(bad):
            print('errors outside src/main/java, or none that name a file: see target/refresh-excludes.log')
            return 1
        print(f'round {round_}: {len(ours)} more files excluded', flush=True)
        lines += ours
    return 1

sys.exit(main())
