#!/usr/bin/env python3
"""Build step (generate-sources): the Android side of the Maven build.

Usage: android_resources.py PROJECT_DIR BUILD_DIR

1. Installs Debian's aapt and android-framework-res when they are missing (as root).
2. Unpacks each AAR that maven-dependency-plugin copied to BUILD_DIR/aars; its classes.jar and libs/*.jar go
   into BUILD_DIR/classes, the folder that javac, surefire and exec have on their class paths.
3. Rewrites the five aapt2-only forms of the AARs' res for aapt v1.
4. Runs aapt over src/main/res and the AARs' res: the app's R.java, R.txt and BUILD_DIR/resources.ap_.
5. Writes an R.java for each library package, holding the symbols of its R.txt with the app's values.
6. Writes com/android/tools/test_config.properties for Robolectric.
"""
import os
import re
import shutil
import struct
import subprocess
import sys
import zipfile

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'com.daldetix.aimei'


def ensure_tools():
    if shutil.which('aapt') and os.path.exists(FRAMEWORK):
        return
    if os.geteuid() != 0:
        sys.exit('aapt and android-framework-res are missing: apt-get install aapt android-framework-res')
    subprocess.run(['apt-get', 'update', '-qq'], check=True)
    subprocess.run(['apt-get', 'install', '-y', '-qq', 'aapt', 'android-framework-res'], check=True)


def unpack_aars(build):
    aars, out, classes = os.path.join(build, 'aars'), os.path.join(build, 'aar'), os.path.join(build, 'classes')
    os.makedirs(classes, exist_ok=True)
    unpacked = []
    for name in sorted(os.listdir(aars)) if os.path.isdir(aars) else []:
        if not name.endswith('.aar'):
            continue
        src, dest = os.path.join(aars, name), os.path.join(out, name[:-4])
        stamp = os.path.join(dest, '.unpacked-jetified')
        if not os.path.exists(stamp) or os.path.getmtime(stamp) < os.path.getmtime(src):
            shutil.rmtree(dest, ignore_errors=True)
            with zipfile.ZipFile(src) as z:
                z.extractall(dest)
            jars = [os.path.join(dest, 'classes.jar')]
            libs = os.path.join(dest, 'libs')
            if os.path.isdir(libs):
                jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith('.jar')]
            for jar in jars:
                if os.path.exists(jar):
                    with zipfile.ZipFile(jar) as z:
                        for entry in z.namelist():
                            if entry.endswith('.class') and not entry.startswith('META-INF/'):
                                data = z.read(entry)
                                if b'android/support/' in data and not entry.startswith('android/support/'):
                                    data = jetify(data)
                                target = os.path.join(classes, entry)
                                os.makedirs(os.path.dirname(target), exist_ok=True)
                                with open(target, 'wb') as fh:
                                    fh.write(data)
            if os.path.isdir(os.path.join(dest, 'res')):
                rewrite_res(os.path.join(dest, 'res'))
            open(stamp, 'w').close()
        unpacked.append(dest)
    return unpacked


SUPPORT = {  # pre-AndroidX names that some AARs' classes still use (the Jetifier's job)
    'android/support/annotation/': 'androidx/annotation/',
    'android/support/design/widget/AppBarLayout': 'com/google/android/material/appbar/AppBarLayout',
    'android/support/design/widget/CoordinatorLayout': 'androidx/coordinatorlayout/widget/CoordinatorLayout',
    'android/support/v4/app/': 'androidx/fragment/app/',
    'android/support/v4/content/ContextCompat': 'androidx/core/content/ContextCompat',
    'android/support/v4/view/ViewPager': 'androidx/viewpager/widget/ViewPager',
    'android/support/v4/view/': 'androidx/core/view/',
    'android/support/v4/widget/NestedScrollView': 'androidx/core/widget/NestedScrollView',
    'android/support/v7/widget/RecyclerView': 'androidx/recyclerview/widget/RecyclerView',
}
SIZES = {7: 2, 8: 2, 16: 2, 19: 2, 20: 2, 3: 4, 4: 4, 9: 4, 10: 4, 11: 4, 12: 4, 17: 4, 18: 4, 15: 3, 5: 8, 6: 8}


def jetify(data):
    """Rewrites android.support class names in a class file's constant pool to their AndroidX names."""
    def rename(m):
        name = m.group(0).decode()
        for old, new in SUPPORT.items():
            if name.startswith(old):
                return (new + name[len(old):]).encode()
        return m.group(0)
    out, pos = bytearray(data[:10]), 10
    count, i = struct.unpack('>H', data[8:10])[0], 1
    while i < count:
        tag = data[pos]
        if tag == 1:
            length = struct.unpack('>H', data[pos + 1:pos + 3])[0]
            text = re.sub(rb'android/support/[A-Za-z0-9/_]+', rename, data[pos + 3:pos + 3 + length])
            out += struct.pack('>BH', 1, len(text)) + text
            pos += 3 + length
        else:
            out += data[pos:pos + 1 + SIZES[tag]]
            pos += 1 + SIZES[tag]
            i += 1 if tag in (5, 6) else 0
        i += 1
    return bytes(out + data[pos:])


def rewrite_res(res):
    """Rewrites the forms that aapt v1 rejects."""
    for folder in os.listdir(res):
        path = os.path.join(res, folder)
        for f in os.listdir(path):
            file = os.path.join(path, f)
            if not f.endswith('.xml'):
                continue
            with open(file, encoding='utf-8') as fh:
                text = fh.read()
            new = text
            if folder.startswith('values'):
                new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
                new = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', new)
                new = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                             r'<item type="dimen" format="fraction" name="\1">\2</item>', new)
                macros = dict(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', new))
                new = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', new)
                for key, value in macros.items():
                    new = new.replace('@macro/' + key, value)

                def drop_format(m):
                    return re.sub(r'<attr\s+(?:format="[^"]*"\s+)?(name="android:[^"]+")(?:\s+format="[^"]*")?',
                                  r'<attr \1', m.group(0))
                new = re.sub(r'<declare-styleable.*?</declare-styleable>', drop_format, new, flags=re.S)
            else:
                new = new.replace('"@id/', '"@+id/')
            if new != text:
                with open(file, 'w', encoding='utf-8') as fh:
                    fh.write(new)


def library_package(aar):
    manifest = os.path.join(aar, 'AndroidManifest.xml')
    if not os.path.exists(manifest):
        return None
    with open(manifest, encoding='utf-8') as fh:
        m = re.search(r'package="([^"]+)"', fh.read())
    return m.group(1) if m else None


def read_symbols(path):
    """R.txt lines as {(type, name): (java type, value)}, in file order."""
    symbols = {}
    with open(path, encoding='utf-8') as fh:
        for line in fh:
            parts = line.strip().split(' ', 3)
            if len(parts) == 4:
                symbols[(parts[1], parts[2])] = (parts[0], parts[3])
    return symbols


def write_r(gen, package, symbols, values, final):
    by_type = {}
    for (rtype, name), (jtype, _) in symbols.items():
        if (rtype, name) in values:
            by_type.setdefault(rtype, []).append((jtype, name, values[(rtype, name)][1]))
    modifier = 'public static final' if final else 'public static'
    lines = ['/* Generated by build/android_resources.py. */', 'package %s;' % package, '',
             'public final class R {']
    for rtype in sorted(by_type):
        lines.append('  public static final class %s {' % rtype)
        for jtype, name, value in by_type[rtype]:
            if jtype == 'int[]':
                value = 'new int[]' + value
            lines.append('    %s %s %s = %s;' % (modifier, jtype, name, value))
        lines.append('  }')
    lines.append('}')
    folder = os.path.join(gen, *package.split('.'))
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, 'R.java'), 'w', encoding='utf-8') as fh:
        fh.write('\n'.join(lines) + '\n')


def main():
    project, build = sys.argv[1], sys.argv[2]
    ensure_tools()
    aars = unpack_aars(build)
    gen = os.path.join(build, 'generated-sources', 'r')
    symbols_dir = os.path.join(build, 'r-symbols')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    os.makedirs(symbols_dir, exist_ok=True)
    res_dirs = [os.path.join(project, 'src/main/res')]
    res_dirs += [os.path.join(a, 'res') for a in aars if os.path.isdir(os.path.join(a, 'res'))]
    manifest = os.path.join(project, 'src/main/AndroidManifest.xml')
    apk = os.path.join(build, 'resources.ap_')
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest, '-I', FRAMEWORK,
           '-J', gen, '--output-text-symbols', symbols_dir, '-F', apk]
    assets = os.path.join(project, 'src/main/assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    for res in res_dirs:
        cmd += ['-S', res]
    subprocess.run(cmd, check=True)
    # the app keeps its own Manifest class (src/main/java/com/daldetix/aimei/Manifest.java)
    os.remove(os.path.join(gen, *APP_PACKAGE.split('.'), 'Manifest.java'))
    values = read_symbols(os.path.join(symbols_dir, 'R.txt'))
    done = {APP_PACKAGE}
    for aar in aars:
        package, rtxt = library_package(aar), os.path.join(aar, 'R.txt')
        if package and package not in done and os.path.exists(rtxt):
            done.add(package)
            write_r(gen, package, read_symbols(rtxt), values, final=False)
    config = os.path.join(build, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w', encoding='utf-8') as fh:
        fh.write('android_merged_manifest=%s\n' % os.path.abspath(manifest))
        fh.write('android_resource_apk=%s\n' % os.path.abspath(apk))
        fh.write('android_custom_package=%s\n' % APP_PACKAGE)


if __name__ == '__main__':
    main()
