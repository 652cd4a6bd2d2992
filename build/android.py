#!/usr/bin/env python3
"""Android steps of the Maven build (called by maven-antrun-plugin).

  android.py sources <target>    link every source file of src/main/java that the pom's list of files
                                 not compiled yet leaves out into <target>/src-compiled
  android.py unpack <target>     unzip the AARs copied by maven-dependency-plugin, fix their res/ for
                                 aapt 10, put their classes into target/classes (target/test-classes)
  android.py link <target>       run aapt over src/main/res and the AARs' res/, write R for the app and
                                 for each library package, and Robolectric's test_config.properties
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
PACKAGE = "in.decathlon.allforsport"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def sources(target):
    pom = open(os.path.join(ROOT, "pom.xml")).read()
    block = pom[pom.index("<!-- BEGIN not compiled yet -->"):pom.index("<!-- END not compiled yet -->")]
    left_out = set(re.findall(r"<exclude>([^<]+)</exclude>", block))
    src = os.path.join(ROOT, "src", "main", "java")
    out = os.path.join(target, "src-compiled")
    shutil.rmtree(out, ignore_errors=True)
    for base, _, files in os.walk(src):
        for name in files:
            path = os.path.join(base, name)
            rel = os.path.relpath(path, src)
            if rel in left_out:
                continue
            dest = os.path.join(out, rel)
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            os.symlink(path, dest)


def aar_dirs(target, folder):
    top = os.path.join(target, folder)
    if not os.path.isdir(top):
        return []
    return [os.path.join(top, d) for d in sorted(os.listdir(top))]


def fix_values(text):
    text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)

    def strip_format(m):
        return re.sub(r'\s+format="[^"]*"', "", m.group(0))
    return re.sub(r'<attr\s[^>]*name="android:[^"]+"[^>]*>', strip_format, text)


def fix_res(res):
    for base, _, files in os.walk(res):
        folder = os.path.basename(base)
        for name in files:
            if not name.endswith(".xml"):
                continue
            path = os.path.join(base, name)
            text = open(path, encoding="utf-8").read()
            new = fix_values(text) if folder.startswith("values") else text.replace('"@id/', '"@+id/')
            if new != text:
                open(path, "w", encoding="utf-8").write(new)


def unzip_classes(jar, into):
    with zipfile.ZipFile(jar) as z:
        for info in z.infolist():
            n = info.filename
            if n.endswith("/") or n.upper() == "META-INF/MANIFEST.MF" or re.match(r"META-INF/[^/]+\.(SF|RSA|DSA|EC)$", n):
                continue
            z.extract(info, into)


def unpack(target):
    for folder, classes in (("aar", "classes"), ("aar-test", "test-classes")):
        into = os.path.join(target, classes)
        os.makedirs(into, exist_ok=True)
        for d in aar_dirs(target, folder):
            for aar in [f for f in os.listdir(d) if f.endswith(".aar")]:
                with zipfile.ZipFile(os.path.join(d, aar)) as z:
                    for n in z.namelist():
                        if n in ("classes.jar", "AndroidManifest.xml", "R.txt") or n.split("/")[0] in ("libs", "res", "assets"):
                            z.extract(n, d)
            jars = [os.path.join(d, "classes.jar")]
            if os.path.isdir(os.path.join(d, "libs")):
                jars += [os.path.join(d, "libs", j) for j in sorted(os.listdir(os.path.join(d, "libs")))]
            for jar in jars:
                if os.path.isfile(jar) and jar.endswith(".jar"):
                    unzip_classes(jar, into)
            if os.path.isdir(os.path.join(d, "res")):
                fix_res(os.path.join(d, "res"))
    # the list of library manifests for the merger
    manifests = [os.path.join(d, "AndroidManifest.xml") for d in aar_dirs(target, "aar")
                 if os.path.isfile(os.path.join(d, "AndroidManifest.xml"))]
    os.makedirs(os.path.join(target, "android"), exist_ok=True)
    open(os.path.join(target, "android", "libs.txt"), "w").write(os.pathsep.join(manifests))


def read_symbols(path):
    symbols = {}
    for line in open(path):
        parts = line.strip().split(" ", 3)
        if len(parts) == 4:
            symbols[(parts[1], parts[2])] = (parts[0], parts[3])
    return symbols


def write_r(gen, package, entries):
    by_type = {}
    for (rtype, name), (jtype, value) in entries:
        by_type.setdefault(rtype, []).append((jtype, name, value))
    lines = ["package %s;" % package, "", "public final class R {"]
    for rtype in sorted(by_type):
        lines.append("  public static final class %s {" % rtype)
        for jtype, name, value in sorted(by_type[rtype], key=lambda e: e[1]):
            if jtype == "int[]":
                lines.append("    public static final int[] %s = %s;" % (name, value))
            else:
                lines.append("    public static final int %s = %s;" % (name, value))
        lines.append("  }")
    lines.append("}")
    path = os.path.join(gen, *package.split("."), "R.java")
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, "w").write("\n".join(lines) + "\n")


def link(target):
    android = os.path.join(target, "android")
    gen = os.path.join(target, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    libs = [d for d in aar_dirs(target, "aar") if os.path.isdir(os.path.join(d, "res"))]
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(android, "AndroidManifest.xml"), "-I", FRAMEWORK,
           "-S", os.path.join(ROOT, "src", "main", "res")]
    for d in libs:
        cmd += ["-S", os.path.join(d, "res")]
    for d in aar_dirs(target, "aar"):
        if os.path.isdir(os.path.join(d, "assets")):
            cmd += ["-A", os.path.join(d, "assets")]
            break
    cmd += ["-J", gen, "--output-text-symbols", android, "-F", os.path.join(android, "resources.ap_")]
    subprocess.run(cmd, check=True)
    app = read_symbols(os.path.join(android, "R.txt"))
    done = {PACKAGE}
    for d in aar_dirs(target, "aar"):
        rtxt, manifest = os.path.join(d, "R.txt"), os.path.join(d, "AndroidManifest.xml")
        if not (os.path.isfile(rtxt) and os.path.isfile(manifest)):
            continue
        package = re.search(r'package="([^"]+)"', open(manifest).read()).group(1)
        if package in done:
            continue
        done.add(package)
        entries = [(key, app[key]) for key in read_symbols(rtxt) if key in app]
        write_r(gen, package, entries)
    config = os.path.join(target, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    open(os.path.join(config, "test_config.properties"), "w").write(
        "android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n" % (
            os.path.join(android, "AndroidManifest.xml"), os.path.join(android, "resources.ap_"), PACKAGE))


if __name__ == "__main__":
    {"sources": sources, "unpack": unpack, "link": link}[sys.argv[1]](os.path.abspath(sys.argv[2]))
