#!/usr/bin/env python3
"""Android side of the Maven build (run by exec-maven-plugin at generate-sources).

Unpacks the AARs that maven-dependency-plugin copied to target/aars (classes onto the class
path), links the resources with Debian's aapt (R.java + target/resources.ap_), writes one R class
per library package with the fields of its R.txt, and the test config Robolectric reads.
Usage: build/android.py <framework-res.apk>
"""
import glob, os, re, shutil, subprocess, sys, zipfile

FRAMEWORK = sys.argv[1]
ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, "target")
GEN = os.path.join(T, "generated-sources", "r")
APP_PKG = "uni.UNI9A6104F"


def unpack(aar, classes_dir, name):
    out = os.path.join(T, "aar", name)
    shutil.rmtree(out, ignore_errors=True)
    with zipfile.ZipFile(aar) as z:
        z.extractall(out)
    for jar in [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar")):
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                for n in z.namelist():
                    if not n.startswith("META-INF/"):
                        z.extract(n, classes_dir)
    return out


def fix_res(src, dst):
    """Copies a library's res, rewriting the aapt2-only syntax that aapt v1 rejects."""
    shutil.copytree(src, dst)
    for f in glob.glob(os.path.join(dst, "*", "*.xml")):
        kind = os.path.basename(os.path.dirname(f))
        text = open(f, encoding="utf-8").read()
        new = text
        if kind.startswith("values"):
            new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
            new = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', new)
            new = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', new)
            new = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"', r'<attr name="\1"', new)
            new = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>',
                         r'<item type="dimen" format="fraction" name="\1">\2</item>', new)
        elif kind.startswith("layout"):
            new = re.sub(r'"@id/', '"@+id/', new)
        if new != text:
            open(f, "w", encoding="utf-8").write(new)


def main():
    classes = os.path.join(T, "classes")
    test_classes = os.path.join(T, "test-classes")
    os.makedirs(classes, exist_ok=True)
    os.makedirs(test_classes, exist_ok=True)
    main_aars = sorted(glob.glob(os.path.join(T, "aars", "main", "*.aar")))
    main_names = {os.path.basename(a) for a in main_aars}
    test_aars = [a for a in sorted(glob.glob(os.path.join(T, "aars", "all", "*.aar")))
                 if os.path.basename(a) not in main_names]
    for aar in test_aars:
        unpack(aar, test_classes, os.path.basename(aar)[:-4])

    res_dirs, libs = [], []
    for aar in main_aars:
        name = os.path.basename(aar)[:-4]
        out = unpack(aar, classes, name)
        pkg = re.search(r'package="([^"]+)"', open(os.path.join(out, "AndroidManifest.xml")).read()).group(1)
        if os.path.isdir(os.path.join(out, "res")) and os.listdir(os.path.join(out, "res")):
            fixed = os.path.join(T, "aar-res", name)
            shutil.rmtree(fixed, ignore_errors=True)
            fix_res(os.path.join(out, "res"), fixed)
            res_dirs.append(fixed)
        rtxt = os.path.join(out, "R.txt")
        if os.path.exists(rtxt):
            libs.append((pkg, rtxt))

    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN)
    assets = os.path.join(ROOT, "src", "main", "assets")
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay",
           "-M", os.path.join(ROOT, "src", "main", "AndroidManifest.xml"),
           "-S", os.path.join(ROOT, "src", "main", "res")]
    for d in res_dirs:
        cmd += ["-S", d]
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    cmd += ["-I", FRAMEWORK, "-J", GEN, "-F", os.path.join(T, "resources.ap_")]
    subprocess.run(cmd, check=True)

    # One R per library package, each field pointing at the app's R (constant expressions).
    app_r = "%s.R" % APP_PKG
    have, typ = set(), None
    for line in open(os.path.join(GEN, *APP_PKG.split("."), "R.java"), encoding="utf-8"):
        m = re.match(r"\s*public static final class (\w+)", line)
        if m:
            typ = m.group(1)
        m = re.match(r"\s*public static final int(?:\[\])? (\w+)", line)
        if m:
            have.add((typ, m.group(1)))
    fields = {}
    for pkg, rtxt in libs:
        if pkg == APP_PKG:
            continue
        per = fields.setdefault(pkg, {})
        for line in open(rtxt):
            parts = line.split()
            if len(parts) >= 3 and (parts[1], parts[2]) in have:
                per.setdefault(parts[1], {})[parts[2]] = parts[0]
    for pkg, types in fields.items():
        body = []
        for typ, names in sorted(types.items()):
            body.append("    public static final class %s {" % typ)
            for n, jt in sorted(names.items()):
                body.append("        public static final %s %s = %s.%s.%s;" % (jt, n, app_r, typ, n))
            body.append("    }")
        d = os.path.join(GEN, *pkg.split("."))
        os.makedirs(d, exist_ok=True)
        with open(os.path.join(d, "R.java"), "w") as f:
            f.write("package %s;\n\npublic final class R {\n%s\n}\n" % (pkg, "\n".join(body)))

    cfg_dir = os.path.join(test_classes, "com", "android", "tools")
    os.makedirs(cfg_dir, exist_ok=True)
    with open(os.path.join(cfg_dir, "test_config.properties"), "w") as f:
        f.write("android_resource_apk=%s\n" % os.path.join(T, "resources.ap_"))
        f.write("android_merged_manifest=%s\n" % os.path.join(ROOT, "src", "main", "AndroidManifest.xml"))
        f.write("android_merged_assets=%s\n" % assets)
        f.write("android_custom_package=%s\n" % APP_PKG)


if __name__ == "__main__":
    main()
