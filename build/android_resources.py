#!/usr/bin/env python3
"""Build step run by Maven (exec-maven-plugin, generate-sources).

Maven puts no AAR on a class path, and there is no Android SDK here. This script:
 1. unzips each AAR that maven-dependency-plugin listed (target/aars-main.txt, aars-test.txt),
    and unpacks its classes.jar and libs/*.jar into target/classes (test-only AARs into
    target/test-classes);
 2. rewrites two aapt2-era forms in the AARs' values that Debian's aapt (v1) cannot read;
 3. merges the AARs' manifests into the app's;
 4. runs aapt: R classes into target/generated-sources/r, resources, manifest and assets into
    target/resources.ap_;
 5. writes com/android/tools/test_config.properties so that Robolectric finds them.
"""
import os
import io
import re
import shutil
import subprocess
import sys
import xml.etree.ElementTree as ET
import zipfile

ANDROID = 'http://schemas.android.com/apk/res/android'
TOOLS = 'http://schemas.android.com/tools'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'com.nortalor.wordaments'
# Other names under which the code reads the same R: SplashActivity and FullGameActivity (bare R in
# com.nortalor.wordament), SendNotifications (com.bsw_shop_sdk.R) and Statistics (com.facebook.R, for
# a drawable of the Facebook SDK).
EXTRA_PACKAGES = ['com.nortalor.wordament', 'com.bsw_shop_sdk', 'com.facebook']

target = os.path.abspath(sys.argv[1])
base = os.path.dirname(target)
aar_dir = os.path.join(target, 'aars')


def read_list(name):
    path = os.path.join(target, name)
    if not os.path.exists(path):
        return []
    return [p for p in open(path).read().strip().split(os.pathsep) if p]


def unpack_jar(data, dest):
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for entry in jar.namelist():
            if entry.endswith('/') or entry.startswith('META-INF/'):
                continue
            out = os.path.join(dest, entry)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            with open(out, 'wb') as f:
                f.write(jar.read(entry))


def patch_values(res):
    for root, _, files in os.walk(res):
        if not os.path.basename(root).startswith('values'):
            continue
        for name in files:
            path = os.path.join(root, name)
            text = open(path, encoding='utf-8').read()
            new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            new = new.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
            if new != text:
                open(path, 'w', encoding='utf-8').write(new)


def unpack_aar(path, classes_dest):
    name = os.path.basename(path)[:-4]
    dest = os.path.join(aar_dir, name)
    if not os.path.exists(os.path.join(dest, '.unpacked')):
        shutil.rmtree(dest, ignore_errors=True)
        with zipfile.ZipFile(path) as aar:
            aar.extractall(dest)
        patch_values(os.path.join(dest, 'res'))
        open(os.path.join(dest, '.unpacked'), 'w').close()
    libs = os.path.join(dest, 'libs')
    jars = [os.path.join(dest, 'classes.jar')]
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith('.jar')]
    for jar in jars:
        if os.path.exists(jar):
            unpack_jar(open(jar, 'rb').read(), classes_dest)
    return dest


def absolute(name, package):
    if name.startswith('.'):
        return package + name
    if '.' not in name:
        return package + '.' + name
    return name


def strip_tools(element):
    for key in list(element.attrib):
        if key.startswith('{%s}' % TOOLS):
            del element.attrib[key]
    for child in element:
        strip_tools(child)


def merge_manifests(app_manifest, aars, out):
    ET.register_namespace('android', ANDROID)
    ET.register_namespace('tools', TOOLS)
    tree = ET.parse(app_manifest)
    root = tree.getroot()
    app = root.find('application')
    key = '{%s}name' % ANDROID
    declared = {(e.tag, e.get(key)): e for e in app}
    permissions = {e.get(key) for e in root.findall('uses-permission')}
    for dest in aars:
        manifest = os.path.join(dest, 'AndroidManifest.xml')
        if not os.path.exists(manifest):
            continue
        text = open(manifest, encoding='utf-8').read().replace('${applicationId}', APP_PACKAGE)
        lib = ET.fromstring(text)
        package = lib.get('package')
        for perm in lib.findall('uses-permission'):
            if perm.get(key) not in permissions:
                permissions.add(perm.get(key))
                strip_tools(perm)
                root.insert(list(root).index(app), perm)
        lib_app = lib.find('application')
        if lib_app is None:
            continue
        for child in lib_app:
            if child.get(key):
                child.set(key, absolute(child.get(key), package))
            strip_tools(child)
            mine = declared.get((child.tag, child.get(key)))
            if mine is None:
                declared[(child.tag, child.get(key))] = child
                app.append(child)
            else:
                names = {m.get(key) for m in mine.findall('meta-data')}
                for meta in child.findall('meta-data'):
                    if meta.get(key) not in names:
                        mine.append(meta)
    tree.write(out, encoding='utf-8', xml_declaration=True)


def main():
    classes = os.path.join(target, 'classes')
    test_classes = os.path.join(target, 'test-classes')
    main_aars = read_list('aars-main.txt')
    test_only = [a for a in read_list('aars-test.txt') if a not in main_aars]
    unpacked = [unpack_aar(a, classes) for a in main_aars]
    for a in test_only:
        unpack_aar(a, test_classes)

    manifest = os.path.join(target, 'AndroidManifest.xml')
    merge_manifests(os.path.join(base, 'src/main/AndroidManifest.xml'), unpacked, manifest)

    res_dirs, packages = [os.path.join(base, 'src/main/res')], list(EXTRA_PACKAGES)
    for dest in unpacked:
        res = os.path.join(dest, 'res')
        if os.path.isdir(res) and os.listdir(res):
            res_dirs.append(res)
            package = ET.parse(os.path.join(dest, 'AndroidManifest.xml')).getroot().get('package')
            if package not in packages and package != APP_PACKAGE:
                packages.append(package)
    gen = os.path.join(target, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    apk = os.path.join(target, 'resources.ap_')
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest,
           '-I', FRAMEWORK, '-J', gen, '-F', apk, '--extra-packages', ':'.join(packages)]
    for res in res_dirs:
        cmd += ['-S', res]
    assets = os.path.join(base, 'src/main/assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    subprocess.run(cmd, check=True)

    config = os.path.join(test_classes, 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write('android_resource_apk=%s\n' % apk)
        f.write('android_merged_manifest=%s\n' % manifest)
        f.write('android_custom_package=%s\n' % APP_PACKAGE)


main()
