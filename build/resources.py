#!/usr/bin/env python3
"""Resource step of the build (Maven runs it in generate-sources).

Unpacks the AARs that Maven copied to target/aar/{main,test}, puts their classes into
target/classes (test AARs into target/test-classes), runs Debian's aapt over src/main/res and the
AARs' res, and writes R for the app (aapt) and for each library package (only the symbols of its
own R.txt, with the ids from the app's R.txt). The resource apk target/resources.ap_ is what
Robolectric loads.

Usage: resources.py FRAMEWORK_RES_APK
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

framework = sys.argv[1]
top = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
target = os.path.join(top, "target")
unpacked = os.path.join(target, "aar-unpacked")
generated = os.path.join(target, "generated-sources", "r")


def unpack(aar, out):
    """Unzips one AAR and extracts its classes.jar and libs/*.jar into out (once per AAR)."""
    name = os.path.basename(aar)[:-4]
    dest = os.path.join(unpacked, name)
    stamp = os.path.join(dest, ".done")
    if os.path.exists(stamp) and os.path.exists(os.path.join(out, ".aar-" + name)):
        return dest
    shutil.rmtree(dest, ignore_errors=True)
    with zipfile.ZipFile(aar) as z:
        z.extractall(dest)
    os.makedirs(out, exist_ok=True)
    for jar in [os.path.join(dest, "classes.jar")] + glob.glob(os.path.join(dest, "libs", "*.jar")):
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(out)
    open(stamp, "w").close()
    open(os.path.join(out, ".aar-" + name), "w").close()
    return dest


def fix_values(text):
    """What aapt v1 rejects in newer AARs: <id name=…/> and format on android: attrs in styleables."""
    text = re.sub(r"<id\s+name=", '<item type="id" name=', text)
    text = re.sub(r'<item type="id" name="([^"]*)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:)', r"<attr \1", text)
    text = re.sub(r'(<attr\s+name="android:[^"]*")\s+format="[^"]*"', r"\1", text)
    return text


def copy_res(src, dest):
    shutil.rmtree(dest, ignore_errors=True)
    shutil.copytree(src, dest)
    for path in glob.glob(os.path.join(dest, "values*", "*.xml")):
        with open(path, encoding="utf-8") as f:
            text = f.read()
        fixed = fix_values(text)
        if fixed != text:
            with open(path, "w", encoding="utf-8") as f:
                f.write(fixed)


def package_of(manifest):
    with open(manifest, encoding="utf-8") as f:
        return re.search(r'package="([^"]+)"', f.read()).group(1)


def read_symbols(path):
    """R.txt lines keyed by (type, name)."""
    symbols = {}
    with open(path, encoding="utf-8") as f:
        for line in f:
            parts = line.split(None, 3)
            if len(parts) == 4:
                symbols[(parts[1], parts[2])] = line.strip()
    return symbols


def write_r(package, keys, app):
    by_type = {}
    for key in sorted(keys):
        if key in app:
            by_type.setdefault(key[0], []).append(app[key])
    lines = ["package %s;" % package, "", "public final class R {"]
    for rtype in sorted(by_type):
        lines.append("  public static final class %s {" % rtype)
        for line in by_type[rtype]:
            jtype, _, name, value = line.split(None, 3)
            lines.append("    public static %s %s = %s;" % (jtype, name, value))
        lines.append("  }")
    lines.append("}")
    path = os.path.join(generated, *package.split("."), "R.java")
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "w", encoding="utf-8") as f:
        f.write("\n".join(lines) + "\n")


def main():
    libraries = []
    for scope, out in (("main", "classes"), ("test", "test-classes")):
        for aar in sorted(glob.glob(os.path.join(target, "aar", scope, "*.aar"))):
            dest = unpack(aar, os.path.join(target, out))
            if scope == "main":
                libraries.append(dest)

    res_dirs = []
    app_res = os.path.join(top, "src", "main", "res")
    if os.path.isdir(app_res):
        res_dirs.append(app_res)
    lib_packages = {}
    for dest in libraries:
        name = os.path.basename(dest)
        res = os.path.join(dest, "res")
        if os.path.isdir(res) and os.listdir(res):
            fixed = os.path.join(target, "aar-res", name)
            copy_res(res, fixed)
            res_dirs.append(fixed)
        rtxt = os.path.join(dest, "R.txt")
        if os.path.exists(rtxt) and os.path.getsize(rtxt):
            lib_packages.setdefault(package_of(os.path.join(dest, "AndroidManifest.xml")), []).append(rtxt)

    # material uses @id/x before its @+id/x: declare every @+id in a last, lowest-priority folder.
    ids = set()
    for res in res_dirs:
        for path in glob.glob(os.path.join(res, "*", "*.xml")):
            with open(path, encoding="utf-8", errors="replace") as f:
                ids.update(re.findall(r"@\+id/([A-Za-z0-9_.]+)", f.read()))
    ids_res = os.path.join(target, "ids-res")
    os.makedirs(os.path.join(ids_res, "values"), exist_ok=True)
    with open(os.path.join(ids_res, "values", "ids.xml"), "w", encoding="utf-8") as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        f.writelines('  <item type="id" name="%s"/>\n' % i for i in sorted(ids))
        f.write("</resources>\n")
    res_dirs.append(ids_res)

    shutil.rmtree(generated, ignore_errors=True)
    os.makedirs(generated)
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
               "-M", os.path.join(top, "src", "main", "AndroidManifest.xml"), "-I", framework,
               "--output-text-symbols", target, "-J", generated,
               "-F", os.path.join(target, "resources.ap_")]
    for res in res_dirs:
        command += ["-S", res]
    assets = os.path.join(top, "src", "main", "assets")
    if os.path.isdir(assets):
        command += ["-A", assets]
    subprocess.run(command, check=True)

    app = read_symbols(os.path.join(target, "R.txt"))
    for package, files in lib_packages.items():
        keys = set()
        for rtxt in files:
            keys.update(read_symbols(rtxt))
        write_r(package, keys, app)


if __name__ == "__main__":
    main()
