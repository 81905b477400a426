#!/usr/bin/env python3
"""Build step run by Maven in generate-sources.

Unpacks the AARs that maven-dependency-plugin copied into target/aars/{main,test}: their classes
go to target/classes (test-only ones to target/test-classes), their resources to target/aar-res.
Then Debian's aapt compiles the app's resources with those of the AARs into target/resources.ap_
and writes the R class of the manifest package; every other R package that the code or an AAR
names gets an R whose nested classes extend that one.
"""
import os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, 'target')
GEN = os.path.join(TARGET, 'generated-sources', 'r')
AAR_RES = os.path.join(TARGET, 'aar-res')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
MANIFEST = os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml')
APP_PACKAGE = 'com.dalrario.kwik'


def unpack_classes(aar, dest):
    with zipfile.ZipFile(aar) as z:
        for name in z.namelist():
            if name == 'classes.jar' or (name.startswith('libs/') and name.endswith('.jar')):
                jar = z.read(name)
                tmp = os.path.join(TARGET, 'tmp.jar')
                with open(tmp, 'wb') as f:
                    f.write(jar)
                with zipfile.ZipFile(tmp) as j:
                    for entry in j.namelist():
                        if entry.endswith('.class'):
                            j.extract(entry, dest)
                os.remove(tmp)


def rewrite_res(res_dir):
    for folder, _, files in os.walk(res_dir):
        for fn in files:
            if not fn.endswith('.xml'):
                continue
            path = os.path.join(folder, fn)
            with open(path, encoding='utf-8') as f:
                text = f.read()
            new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            new = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r'<attr \1', new)
            new = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', new)
            if os.path.basename(folder).startswith('layout'):
                new = new.replace('"@id/', '"@+id/')
            if new != text:
                with open(path, 'w', encoding='utf-8') as f:
                    f.write(new)


def unpack_aars():
    res_dirs, packages = [], set()
    stamp_dir = os.path.join(TARGET, 'aar-stamps')
    os.makedirs(stamp_dir, exist_ok=True)
    for kind, dest in (('main', os.path.join(TARGET, 'classes')), ('test', os.path.join(TARGET, 'test-classes'))):
        folder = os.path.join(TARGET, 'aars', kind)
        if not os.path.isdir(folder):
            continue
        for fn in sorted(os.listdir(folder)):
            if not fn.endswith('.aar'):
                continue
            aar = os.path.join(folder, fn)
            name = fn[:-4]
            stamp = os.path.join(stamp_dir, kind + '-' + name)
            fresh = not (os.path.exists(stamp) and os.path.getmtime(stamp) >= os.path.getmtime(aar)
                         and os.path.isdir(dest))
            if fresh:
                unpack_classes(aar, dest)
            if kind != 'main':
                if fresh:
                    open(stamp, 'w').close()
                continue
            out = os.path.join(AAR_RES, name)
            with zipfile.ZipFile(aar) as z:
                names = z.namelist()
                if fresh:
                    shutil.rmtree(out, ignore_errors=True)
                    for entry in names:
                        if entry.startswith('res/') or entry in ('AndroidManifest.xml', 'R.txt'):
                            z.extract(entry, out)
                    if os.path.isdir(os.path.join(out, 'res')):
                        rewrite_res(os.path.join(out, 'res'))
            if fresh:
                open(stamp, 'w').close()
            if os.path.isdir(os.path.join(out, 'res')) and os.listdir(os.path.join(out, 'res')):
                res_dirs.append(os.path.join(out, 'res'))
            rtxt = os.path.join(out, 'R.txt')
            if os.path.exists(rtxt) and os.path.getsize(rtxt) > 0:
                with open(os.path.join(out, 'AndroidManifest.xml'), encoding='utf-8') as f:
                    m = re.search(r'package="([^"]+)"', f.read())
                if m:
                    packages.add(m.group(1))
    return res_dirs, packages


def code_r_packages():
    packages, own = set(), set()
    pattern = re.compile(r'^import\s+([a-zA-Z0-9_.]+)\.R\s*;?\s*$', re.M)
    for src in ('src/main/java', 'src/pending/java', 'stubs'):
        base = os.path.join(ROOT, src)
        for folder, _, files in os.walk(base):
            for fn in files:
                path = os.path.join(folder, fn)
                if fn == 'R.java' and src == 'src/main/java':
                    own.add(os.path.relpath(folder, base).replace(os.sep, '.'))
                if fn.endswith('.java') or fn.endswith('.kt'):
                    with open(path, encoding='utf-8', errors='replace') as f:
                        packages.update(pattern.findall(f.read()))
    return packages - own, own


def main():
    os.makedirs(TARGET, exist_ok=True)
    res_dirs, aar_packages = unpack_aars()
    code_packages, own = code_r_packages()
    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', MANIFEST, '-I', FRAMEWORK,
           '-J', GEN, '-F', os.path.join(TARGET, 'resources.ap_'), '-S', os.path.join(ROOT, 'src', 'main', 'res')]
    assets = os.path.join(ROOT, 'src', 'main', 'assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    for d in res_dirs:
        cmd += ['-S', d]
    result = subprocess.run(cmd, stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stdout)
        sys.exit(result.returncode)
    main_r = os.path.join(GEN, *APP_PACKAGE.split('.'), 'R.java')
    with open(main_r, encoding='utf-8') as f:
        text = f.read()
    text = text.replace('public static final class ', 'public static class ')
    with open(main_r, 'w', encoding='utf-8') as f:
        f.write(text)
    nested = re.findall(r'public static class (\w+) \{', text)
    for pkg in sorted((code_packages | aar_packages) - own - {APP_PACKAGE}):
        folder = os.path.join(GEN, *pkg.split('.'))
        os.makedirs(folder, exist_ok=True)
        body = ''.join('    public static final class %s extends %s.R.%s {}\n' % (n, APP_PACKAGE, n) for n in nested)
        with open(os.path.join(folder, 'R.java'), 'w', encoding='utf-8') as f:
            f.write('package %s;\n\npublic final class R {\n%s}\n' % (pkg, body))


if __name__ == '__main__':
    main()
