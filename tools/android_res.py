#!/usr/bin/env python3
"""Android resource step for a Maven-only build (no Gradle, no Android SDK).

Called by exec-maven-plugin in generate-sources, after maven-dependency-plugin copied the AARs:
  1. explode target/aar/{main,test}/*.aar; classes.jar (+ libs/*.jar) -> target/classes / target/test-classes
  2. make AAR res digestible for aapt v1 (syntax rewrites, drop -vNN dirs above the framework's API)
  3. merge library manifests into the app manifest (providers, activities, permissions; ${applicationId})
  4. generate public.xml from the committed R.java so that aapt gives every resource it defines exactly that id
  5. aapt v1 package -> target/aapt/resources.ap_ + R.java of every library package
  6. aapt v1 insists that 'attr' is type 0x01 ("First type is not attr!"); the committed R.java has it
     at another type id, so aapt links with the two type ids swapped and the .ap_ (resources.arsc and
     every compiled XML) plus the generated R.java files are then rewritten with the real type ids
  7. check the table against the committed R.java; write BuildConfig.java (DEBUG from --debug) and
     com/android/tools/test_config.properties
"""
import argparse, os, re, shutil, struct, subprocess, sys, zipfile
import xml.etree.ElementTree as ET
from pathlib import Path

ANDROID_NS = 'http://schemas.android.com/apk/res/android'
TOOLS_NS = 'http://schemas.android.com/tools'
A = '{%s}' % ANDROID_NS


def log(*a):
    print('[android_res]', *a, flush=True)


# ---------------------------------------------------------------- 1. AARs
def explode_aars(aar_dir: Path, out_dir: Path, classes_out: Path):
    """Unzip each AAR into out_dir/<name>/ and its classes into classes_out. Returns exploded dirs."""
    dirs = []
    for aar in sorted(aar_dir.glob('*.aar')):
        d = out_dir / aar.stem
        if d.exists():
            shutil.rmtree(d)
        d.mkdir(parents=True)
        with zipfile.ZipFile(aar) as z:
            z.extractall(d)
        jars = [d / 'classes.jar'] + sorted((d / 'libs').glob('*.jar'))
        for j in jars:
            if j.exists():
                with zipfile.ZipFile(j) as z:
                    for n in z.namelist():
                        if n.endswith('/') or n == 'META-INF/MANIFEST.MF' or n.endswith('module-info.class') \
                                or n.startswith('META-INF/versions/'):
                            continue
                        z.extract(n, classes_out)
        dirs.append(d)
    return dirs


# ---------------------------------------------------------------- 2. res normalisation for aapt v1
def normalize_res(res: Path, max_api: int):
    for d in list(res.iterdir()):
        m = re.search(r'-v(\d+)$', d.name)
        if d.is_dir() and m and int(m.group(1)) > max_api:
            shutil.rmtree(d)  # cannot link against an older framework-res.apk
    declared = set()
    for f in sorted(res.glob('values*/*.xml')):
        s = f.read_text(encoding='utf-8')
        o = s
        s = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
        s = re.sub(r'<attr\s+format="[^"]*"\s+name="(android:[^"]+)"', r'<attr name="\1"', s)
        s = re.sub(r'<attr\s+name="(android:[^"]+)"\s+format="[^"]*"', r'<attr name="\1"', s)
        s = re.sub(r'<dimen\s+name="([^"]+)">\s*(-?[0-9.]+%p?)\s*</dimen>',
                   r'<item name="\1" type="dimen" format="fraction">\2</item>', s)
        if s != o:
            f.write_text(s, encoding='utf-8')
        declared.update(re.findall(r'<item\s+type="id"\s+name="([^"]+)"', s))
        declared.update(re.findall(r'<item\s+name="([^"]+)"\s+type="id"', s))
    ids = set()
    for f in res.glob('*/*.xml'):
        if not f.parent.name.startswith('values'):
            ids.update(re.findall(r'@\+id/([A-Za-z0-9_.]+)', f.read_text(encoding='utf-8', errors='replace')))
    ids -= declared
    if ids:  # aapt v1 cannot forward-reference an id that a later element creates with @+id
        (res / 'values').mkdir(exist_ok=True)
        (res / 'values' / 'aapt1_ids.xml').write_text(
            '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n'
            + ''.join('  <item type="id" name="%s"/>\n' % i for i in sorted(ids)) + '</resources>\n')


# ---------------------------------------------------------------- 3. manifest merge (minimal)
def merge_manifests(app_manifest: Path, lib_dirs, out: Path):
    ET.register_namespace('android', ANDROID_NS)
    ET.register_namespace('tools', TOOLS_NS)
    tree = ET.parse(app_manifest)
    root = tree.getroot()
    pkg = root.get('package')
    app = root.find('application')

    def strip_tools(e):
        for el in e.iter():
            for k in [k for k in el.attrib if k.startswith('{%s}' % TOOLS_NS)]:
                del el.attrib[k]
            for k, v in list(el.attrib.items()):
                el.attrib[k] = v.replace('${applicationId}', pkg)

    def find(parent, tag, name):
        for c in parent.findall(tag):
            if c.get(A + 'name') == name:
                return c
        return None

    for d in lib_dirs:
        mf = d / 'AndroidManifest.xml'
        if not mf.exists():
            continue
        lroot = ET.parse(mf).getroot()
        strip_tools(lroot)
        for perm in lroot.findall('uses-permission'):
            if find(root, 'uses-permission', perm.get(A + 'name')) is None:
                root.insert(list(root).index(app), perm)
        lapp = lroot.find('application')
        if lapp is None:
            continue
        for comp in lapp:
            if comp.tag not in ('activity', 'activity-alias', 'service', 'receiver', 'provider', 'meta-data'):
                continue
            name = comp.get(A + 'name')
            if name and name.startswith('.'):
                name = lroot.get('package') + name
                comp.set(A + 'name', name)
            have = find(app, comp.tag, name)
            if have is None:
                app.append(comp)
            else:  # e.g. androidx.startup.InitializationProvider declared by several libraries
                for md in comp.findall('meta-data'):
                    if find(have, 'meta-data', md.get(A + 'name')) is None:
                        have.append(md)
    out.parent.mkdir(parents=True, exist_ok=True)
    tree.write(out, encoding='utf-8', xml_declaration=True)
    return pkg


# ---------------------------------------------------------------- 4. committed R.java -> public.xml
def parse_r_java(path: Path):
    """[(type, field, value)] for every int field (styleable indexes too), plus {styleable: [attr ids]}."""
    src = re.sub(r'/\*.*?\*/|//[^\n]*', '', path.read_text(encoding='utf-8'), flags=re.S)
    out, styleables = [], {}
    for m in re.finditer(r'class\s+(\w+)\s*\{', src):
        t = m.group(1)
        if t == 'R':
            continue
        depth, i = 1, m.end()
        while depth:  # body of the nested class, braces of array initialisers included
            depth += {'{': 1, '}': -1}.get(src[i], 0)
            i += 1
        body = src[m.end():i - 1]
        if t == 'styleable':
            for a in re.finditer(r'int\[\]\s+(\w+)\s*=\s*\{([^}]*)\}', body):
                styleables[a.group(1)] = [int(x, 0) for x in re.findall(r'0x[0-9a-fA-F]+|\d+', a.group(2))]
            body = re.sub(r'int\[\][^;]*;', '', body)
        for f in re.finditer(r'int\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)', body):
            out.append((t, f.group(1), int(f.group(2), 0)))
    return out, styleables


FILE_TYPES = {'anim', 'animator', 'color', 'drawable', 'font', 'interpolator', 'layout', 'menu', 'mipmap',
              'navigation', 'raw', 'transition', 'xml'}
VALUE_TAGS = {'string': 'string', 'color': 'color', 'dimen': 'dimen', 'bool': 'bool', 'integer': 'integer',
              'style': 'style', 'plurals': 'plurals', 'array': 'array', 'string-array': 'array',
              'integer-array': 'array', 'fraction': 'fraction', 'drawable': 'drawable', 'attr': 'attr'}


def resource_names(res_dirs):
    """{(type, java_field_name): resource_name} over all res dirs (the name keeps its dots)."""
    names = {}

    def add(t, n):
        names.setdefault((t, re.sub(r'[.:-]', '_', n)), n)

    for res in res_dirs:
        for sub in res.iterdir():
            t = sub.name.split('-')[0]
            for f in sub.iterdir():
                if t == 'values' and f.suffix == '.xml':
                    try:
                        root = ET.parse(f).getroot()
                    except ET.ParseError:
                        continue
                    for e in root:
                        n = e.get('name')
                        if not n:
                            continue
                        if e.tag == 'item' and e.get('type'):
                            add(e.get('type'), n)
                        elif e.tag in VALUE_TAGS:
                            add(VALUE_TAGS[e.tag], n)
                        elif e.tag == 'declare-styleable':
                            for a in e.findall('attr'):
                                if not a.get('name', '').startswith('android:'):
                                    add('attr', a.get('name'))
                elif t in FILE_TYPES:
                    add(t, f.name.split('.')[0])
                if f.suffix == '.xml':
                    for i in re.findall(r'@\+id/([A-Za-z0-9_.]+)', f.read_text(encoding='utf-8', errors='replace')):
                        add('id', i)
    return names


def write_public_xml(fields, names, perm, out: Path):
    lines, missing = [], []
    for t, field, rid in fields:
        if t == 'styleable':
            continue
        n = names.get((t, field))
        if n is None:
            missing.append('%s.%s' % (t, field))
            continue
        lines.append('  <public type="%s" name="%s" id="0x%08x"/>' % (t, n, remap_id(rid, perm)))
        if t == 'id':  # ids created by @+id in layouts/menus do not exist yet when aapt checks <public>
            lines.append('  <item type="id" name="%s"/>' % n)
    out.parent.mkdir(parents=True, exist_ok=True)
    out.write_text('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' + '\n'.join(lines) + '\n</resources>\n')
    return missing


# ---------------------------------------------------------------- 6. type-id permutation of binary resources
def remap_id(v, perm):
    if (v >> 24) == 0x7f:
        t = (v >> 16) & 0xff
        if t in perm:
            return (v & 0xff00ffff) | (perm[t] << 16)
    return v


REF_TYPES = (0x01, 0x02, 0x07, 0x08)  # TYPE_REFERENCE, TYPE_ATTRIBUTE, TYPE_DYNAMIC_REFERENCE/_ATTRIBUTE


def _value(buf, off, perm):  # Res_value: u16 size, u8 res0, u8 dataType, u32 data
    if buf[off + 3] in REF_TYPES:
        struct.pack_into('<I', buf, off + 4, remap_id(struct.unpack_from('<I', buf, off + 4)[0], perm))


def _u32(buf, off, perm):
    struct.pack_into('<I', buf, off, remap_id(struct.unpack_from('<I', buf, off)[0], perm))


def patch_arsc(buf, perm):
    typ, hs, size = struct.unpack_from('<HHI', buf, 0)
    assert typ == 0x0002, 'not a resource table'
    off = hs
    while off < size:
        ctype, chs, csize = struct.unpack_from('<HHI', buf, off)
        if ctype == 0x0200 and struct.unpack_from('<I', buf, off + 8)[0] == 0x7f:
            _patch_package(buf, off, perm)
        off += csize


def _patch_package(buf, base, perm):
    _, hs, size = struct.unpack_from('<HHI', buf, base)
    # type string pool: the string at index (id-1) names type id
    sp = base + struct.unpack_from('<I', buf, base + 268)[0]
    shs = struct.unpack_from('<H', buf, sp + 2)[0]
    count = struct.unpack_from('<I', buf, sp + 8)[0]
    flags = struct.unpack_from('<I', buf, sp + 16)[0]
    offs = list(struct.unpack_from('<%dI' % count, buf, sp + shs))
    new = list(offs)
    for old, nw in perm.items():
        if old - 1 < count and nw - 1 < count:
            new[nw - 1] = offs[old - 1]
    struct.pack_into('<%dI' % count, buf, sp + shs, *new)
    struct.pack_into('<I', buf, sp + 16, flags & ~0x1)  # no longer sorted
    off = base + hs
    while off < base + size:
        ctype, chs, csize = struct.unpack_from('<HHI', buf, off)
        if ctype in (0x0202, 0x0201):  # typeSpec / type: u8 id at +8
            buf[off + 8] = perm.get(buf[off + 8], buf[off + 8])
        if ctype == 0x0201:
            assert buf[off + 9] == 0, 'sparse/offset16 type chunks are not expected from aapt v1'
            count, entries_start = struct.unpack_from('<II', buf, off + 12)
            for i in range(count):
                eo = struct.unpack_from('<I', buf, off + chs + 4 * i)[0]
                if eo == 0xFFFFFFFF:
                    continue
                e = off + entries_start + eo
                esize, eflags = struct.unpack_from('<HH', buf, e)
                if eflags & 0x0001:  # map entry: parent, count, then {u32 name, Res_value}
                    _u32(buf, e + 8, perm)
                    n = struct.unpack_from('<I', buf, e + 12)[0]
                    m = e + esize
                    for _ in range(n):
                        _u32(buf, m, perm)
                        _value(buf, m + 4, perm)
                        m += 12
                else:
                    _value(buf, e + esize, perm)
        off += csize


def patch_xml(buf, perm):
    typ, hs, size = struct.unpack_from('<HHI', buf, 0)
    off = hs
    while off < size:
        ctype, chs, csize = struct.unpack_from('<HHI', buf, off)
        if ctype == 0x0180:  # resource map: attr ids of the first strings
            for p in range(off + chs, off + csize, 4):
                _u32(buf, p, perm)
        elif ctype == 0x0102:  # start element
            ext = off + chs
            a_start, a_size, a_count = struct.unpack_from('<HHH', buf, ext + 8)
            for i in range(a_count):
                _value(buf, ext + a_start + i * a_size + 12, perm)
        elif ctype == 0x0104:  # CDATA
            _value(buf, off + chs + 4, perm)
        off += csize


def patch_apk(apk: Path, perm):
    tmp = apk.with_suffix('.tmp')
    with zipfile.ZipFile(apk) as zin, zipfile.ZipFile(tmp, 'w') as zout:
        for info in zin.infolist():
            data = zin.read(info)
            if info.filename == 'resources.arsc':
                b = bytearray(data)
                patch_arsc(b, perm)
                data = bytes(b)
            elif info.filename.endswith('.xml') and data[:2] == b'\x03\x00':
                b = bytearray(data)
                patch_xml(b, perm)
                data = bytes(b)
            zout.writestr(info, data, compress_type=info.compress_type)
    tmp.replace(apk)


def patch_r_java(path: Path, perm):
    s = path.read_text(encoding='utf-8')
    s2 = re.sub(r'0x7f([0-9a-fA-F]{2})([0-9a-fA-F]{4})',
                lambda m: '0x7f%02x%s' % (perm.get(int(m.group(1), 16), int(m.group(1), 16)), m.group(2)), s)
    if s2 != s:
        path.write_text(s2, encoding='utf-8')


# ---------------------------------------------------------------- library R classes from their R.txt
def write_library_r(pkg, rtxt_files, table, styleables, out_root: Path):
    """R.java of a library package: the symbols its R.txt lists, with the values of the merged table."""
    by_type, missing = {}, 0
    for rtxt in rtxt_files:
        for line in rtxt.read_text(encoding='utf-8').splitlines():
            parts = line.split(None, 3)
            if len(parts) < 3:
                continue
            kind, t, name = parts[0], parts[1], parts[2]
            if kind == 'int[]':
                v = styleables.get(name)
                if v is None:
                    missing += 1
                    v = []
                decl = 'public static final int[] %s = { %s };' % (name, ', '.join('0x%08x' % x for x in v))
            else:
                v = table.get((t, name))
                if v is None:
                    missing += 1
                    v = 0
                decl = 'public static final int %s = 0x%x;' % (name, v)
            by_type.setdefault(t, {})[name] = decl
    if not by_type:
        return 0
    d = out_root / Path(*pkg.split('.'))
    d.mkdir(parents=True, exist_ok=True)
    with open(d / 'R.java', 'w', encoding='utf-8') as w:
        w.write('/* generated by tools/android_res.py from R.txt and the merged resource table */\n')
        w.write('package %s;\n\npublic final class R {\n    private R() {}\n' % pkg)
        for t in sorted(by_type):
            w.write('    public static final class %s {\n        private %s() {}\n' % (t, t))
            for decl in by_type[t].values():
                w.write('        %s\n' % decl)
            w.write('    }\n')
        w.write('}\n')
    return missing


# ---------------------------------------------------------------- main
def main():
    ap = argparse.ArgumentParser()
    ap.add_argument('--basedir', required=True)
    ap.add_argument('--build-dir', required=True)
    ap.add_argument('--r-java', required=True, help='committed R.java of the app, relative to basedir')
    ap.add_argument('--aapt', default='aapt')
    ap.add_argument('--framework', default='/usr/share/android-framework-res/framework-res.apk')
    ap.add_argument('--max-api', type=int, default=29)
    ap.add_argument('--debug', choices=['true', 'false'], default='true', help='BuildConfig.DEBUG')
    o = ap.parse_args()
    base, target = Path(o.basedir).resolve(), Path(o.build_dir).resolve()
    main_dir, aapt_dir = base / 'src' / 'main', target / 'aapt'
    if shutil.which(o.aapt) is None:
        sys.exit('android_res: %s not found: apt-get install -y aapt android-framework-res' % o.aapt)
    if not Path(o.framework).exists():
        sys.exit('android_res: %s not found: apt-get install -y android-framework-res' % o.framework)

    # 1
    libs = explode_aars(target / 'aar' / 'main', target / 'aar' / 'exploded', target / 'classes')
    explode_aars(target / 'aar' / 'test', target / 'aar' / 'exploded-test', target / 'test-classes')
    lib_res = [d / 'res' for d in libs if (d / 'res').is_dir()]
    # 2
    for r in lib_res:
        normalize_res(r, o.max_api)
    # 3
    if aapt_dir.exists():
        shutil.rmtree(aapt_dir)
    manifest = aapt_dir / 'AndroidManifest.xml'
    pkg = merge_manifests(main_dir / 'AndroidManifest.xml', libs, manifest)
    lib_rtxt = {}  # package -> R.txt files of the AARs with that package
    for d in libs:
        mf, rtxt = d / 'AndroidManifest.xml', d / 'R.txt'
        if mf.exists() and rtxt.exists() and rtxt.stat().st_size > 0:
            p = ET.parse(mf).getroot().get('package')
            if p and p != pkg:
                lib_rtxt.setdefault(p, []).append(rtxt)
    # 4
    fields, committed_styleables = parse_r_java(base / o.r_java)
    attr_type = {(rid >> 16) & 0xff for t, _, rid in fields if t == 'attr'}
    assert len(attr_type) <= 1, 'attrs of the committed R.java span several type ids'
    at = attr_type.pop() if attr_type else 1
    perm = {} if at == 1 else {at: 1, 1: at}  # aapt v1 needs attr = type 0x01
    app_res = main_dir / 'res'
    names = resource_names([app_res] + lib_res)
    missing = write_public_xml(fields, names, perm, aapt_dir / 'public-res' / 'values' / 'public.xml')
    if missing:  # resources the app never uses are not written: only what exists is pinned
        log('%d ids of the committed R.java have no resource and stay unpinned' % len(missing))
    # 5
    gen = aapt_dir / 'gen'
    gen.mkdir(parents=True)
    apk = aapt_dir / 'resources.ap_'
    cmd = [o.aapt, 'package', '-f', '--auto-add-overlay', '--no-version-vectors',
           '-M', str(manifest), '-I', o.framework,
           '-S', str(aapt_dir / 'public-res'), '-S', str(app_res)]
    for r in lib_res:
        cmd += ['-S', str(r)]
    if (main_dir / 'assets').is_dir():
        cmd += ['-A', str(main_dir / 'assets')]
    cmd += ['-F', str(apk), '-J', str(gen), '-m']
    log('aapt package: app res + %d library res dirs' % len(lib_res))
    r = subprocess.run(cmd, stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
    if r.returncode != 0:
        sys.exit('android_res: aapt failed:\n' + r.stdout)
    # 6
    if perm:
        log('swapping type ids %s' % {('0x%02x' % k): ('0x%02x' % v) for k, v in perm.items()})
        patch_apk(apk, perm)
        for f in gen.rglob('R.java'):
            patch_r_java(f, perm)
    # 7
    app_r = gen / Path(*pkg.split('.')) / 'R.java'
    got, got_styleables = parse_r_java(app_r)
    got = {(t, f): rid for t, f, rid in got}
    bad = ['%s.%s committed 0x%08x, table 0x%08x' % (t, f, rid, got.get((t, f), 0))
           for t, f, rid in fields if '%s.%s' % (t, f) not in missing and got.get((t, f)) != rid]
    bad += ['styleable %s committed %s, table %s' % (k, [hex(x) for x in v], [hex(x) for x in got_styleables.get(k, [])])
            for k, v in committed_styleables.items() if k in got_styleables and got_styleables[k] != v]
    if bad:
        sys.exit('android_res: resource table does not match the committed R.java:\n  ' + '\n  '.join(bad))
    out_src = target / 'generated-sources' / 'aapt'
    if out_src.exists():
        shutil.rmtree(out_src)
    unresolved = sum(write_library_r(p, files, got, got_styleables, out_src) for p, files in sorted(lib_rtxt.items()))
    if unresolved:
        log('%d library R symbols are not in the table (resources only for API > %d?): set to 0' % (unresolved, o.max_api))
    build_config = out_src / Path(*pkg.split('.')) / 'BuildConfig.java'
    build_config.parent.mkdir(parents=True, exist_ok=True)
    build_config.write_text('/* generated by tools/android_res.py */\npackage %s;\n\npublic final class BuildConfig {\n'
                            '    public static final boolean DEBUG = %s;\n}\n' % (pkg, o.debug))
    cfg = target / 'test-classes' / 'com' / 'android' / 'tools' / 'test_config.properties'
    cfg.parent.mkdir(parents=True, exist_ok=True)
    cfg.write_text('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n'
                   % (manifest, apk, pkg))
    log('ok: %s (%d committed ids verified), %d library R classes' % (apk.name, len(fields), len(lib_rtxt)))


if __name__ == '__main__':
    main()
