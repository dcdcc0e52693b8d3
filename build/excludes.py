#!/usr/bin/env python3
"""Developer tool: finds the src/main/java files that do not compile yet and writes them into the
pom's compiler excludes (between EXCLUDES:BEGIN and EXCLUDES:END). Compiles like the Maven build does
(explicit file list, no implicit sources), dropping files with errors until the rest compiles.
Run `mvn -q compile` first once so target/ holds the unpacked AARs and R.java."""
import os, re, subprocess, sys, tempfile, shutil
base = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
t = os.path.join(base, 'target')
cp = [p for p in open(os.path.join(t, 'cp.txt')).read().strip().split(':') if p.endswith('.jar')]
cp += [os.path.join(t, 'aar-classes-only')] if os.path.isdir(os.path.join(t, 'aar-classes-only')) else []
def java_files(root):
    out = []
    for d, _, fs in os.walk(root):
        out += [os.path.join(d, f) for f in fs if f.endswith('.java')]
    return sorted(out)
main = java_files(os.path.join(base, 'src/main/java'))
fixed = java_files(os.path.join(base, 'stubs/java')) + java_files(os.path.join(t, 'generated-sources/r')) \
    + java_files(os.path.join(t, 'generated-sources/pulltorefresh'))
# classes of the AARs only (not the app's own earlier output): the unpacked jars
aarjars = []
for d, _, fs in os.walk(os.path.join(t, 'aar-unpacked')):
    aarjars += [os.path.join(d, f) for f in fs if f.endswith('.jar')]
classpath = ':'.join(cp + aarjars)
excluded = set()
why = {}
while True:
    files = [f for f in main if f not in excluded] + fixed
    out = tempfile.mkdtemp()
    argf = os.path.join(out, 'args')
    open(argf, 'w').write('\n'.join(files))
    r = subprocess.run(['javac', '-nowarn', '-proc:none', '-Xmaxerrs', '100000', '-encoding', 'UTF-8',
                        '-source', '8', '-target', '8', '-d', out, '-cp', classpath,
                        '-sourcepath', os.path.join(t, 'no-implicit-sources'), '@' + argf],
                       capture_output=True, text=True)
    shutil.rmtree(out)
    excluded_before_round = set(excluded)
    bad = set(m for m in re.findall(r'^(/\S+\.java):\d+: error', r.stderr, re.M))
    bad_fixed = [f for f in bad if f in fixed]
    if bad_fixed:
        print('errors in stubs/generated files:', *bad_fixed, sep='\n  ')
        print('\n'.join(l for l in r.stderr.splitlines() if any(l.startswith(f) for f in bad_fixed))[:5000])
        sys.exit(1)
    if not bad:
        break
    for f in bad:
        m = re.search(re.escape(f) + r':\d+: error: ([^\n]*)\n(?:[^\n]*\n){2}\s*symbol:\s*([^\n]*)', r.stderr)
        first = re.search(re.escape(f) + r':\d+: error: ([^\n]*)', r.stderr).group(1)
        why[f] = ('needs ' + re.sub(r'\s+', ' ', m.group(2)).strip()) if m and 'cannot find symbol' in m.group(1) else first
        if f in excluded_before_round:
            pass
    excluded |= bad
    print('excluding %d more (%d in all)' % (len(bad), len(excluded)), file=sys.stderr)
rel = sorted(os.path.relpath(f, os.path.join(base, 'src/main/java')) for f in excluded)
pom = os.path.join(base, 'pom.xml')
s = open(pom).read()
block = ''.join('            <exclude>%s</exclude>\n' % f for f in rel)
s = re.sub(r'(<!-- EXCLUDES:BEGIN[^\n]*\n)(.*?)(\s*<!-- EXCLUDES:END -->)', lambda m: m.group(1) + block.rstrip('\n') + m.group(3), s, flags=re.S)
open(pom, 'w').write(s)
# README: the first-commit files left out, each with the first error that keeps it out
first = set(subprocess.run(['git', 'ls-tree', '-r', '--name-only', subprocess.run(['git', 'rev-list', '--max-parents=0', 'HEAD'], cwd=base, capture_output=True, text=True).stdout.split()[-1], 'src/main/java'], cwd=base, capture_output=True, text=True).stdout.split())
rows = ['- `%s`: %s' % (f, why[os.path.join(base, 'src/main/java', f)].replace('`', "'")) for f in rel if 'src/main/java/' + f in first]
readme = os.path.join(base, 'README.md')
t = open(readme).read()
t = re.sub(r'(<!-- LEFTOUT -->\n).*?(<!-- /LEFTOUT -->)', lambda m: m.group(1) + ''.join(r + '\n' for r in rows) + m.group(2), t, flags=re.S)
open(readme, 'w').write(t)
print('%d of %d files excluded' % (len(rel), len(main)))
