// The Android part of the Maven build, run as a JDK single-file program before compiling
// (exec-maven-plugin, generate-sources). There is no Android SDK here, only Debian's aapt (v1) and
// framework-res.apk (API 29). It:
//  1. copies src/main/java and the stand-ins in stubs/android into target/build-src, leaving out the files
//     listed in build/out-of-build.txt;
//  2. unpacks each AAR's classes into target/classes (test-only AARs into target/test-classes);
//  3. copies each AAR's res/ and assets/ and patches the copies so that aapt v1 takes them;
//  4. runs aapt over src/main/res and those copies, adding a placeholder for any symbol of a library's
//     R.txt that aapt did not make, and writes each library package's R as subclasses of the app's R;
//  5. writes Robolectric's test_config.properties.
// Usage: java build/AndroidStep.java <basedir> <targetDir> <appPackage> <framework-res.apk> <out-of-build list> <res dir>

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * All state lives in static fields that main sets first; every helper below reads them, so no
 * helper may run before main has filled them in.
 */
public class AndroidStep {
    /**
     * base is the project root and target the Maven output directory, both made absolute; aarDir,
     * under target, keeps extracted AARs, caches and placeholders between runs.
     */
    static Path base, target, aarDir;
    static String appPackage;
    static Path frameworkRes;
    static String outList;
    static Path appRes;
    /**
     * Names, without the android: prefix, of the attributes framework-res.apk declares; an
     * android: attribute missing from this set counts as newer than the framework and is dropped
     * or renamed.
     */
    static Set<String> frameworkAttrs = new HashSet<>();
    /**
     * Names of attrs already defined, first those of the app, then growing as each library is
     * patched; a later definition of a known name is removed or reduced to a plain reference, so
     * aapt sees each attr defined once.
     */
    static Set<String> definedAttrs = new HashSet<>();
    /**
     * Macro name to its stripped text, gathered from every main AAR before any patching.
     */
    static Map<String, String> macros = new HashMap<>();
    /**
     * Format list given to an attr that must be defined but states no format, so aapt accepts any
     * kind of value for it.
     */
    static final String ALL_FORMATS = "reference|string|integer|boolean|color|float|dimension|fraction";

    /**
     * The order matters: framework attrs are read and app attrs collected before any library is
     * patched, all macros are gathered before the first file is patched, and writeLibraryRs reads
     * the R.java that the last aapt run wrote.
     */
    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = Paths.get(args[1]).toAbsolutePath();
        appPackage = args[2];
        frameworkRes = Paths.get(args[3]);
        outList = args[4];
        appRes = Paths.get(args[5]);
        aarDir = target.resolve("aar");
        Files.createDirectories(aarDir);
        copySources();
        List<Path> mainAars = readClasspath(target.resolve("aars-main.txt"));
        List<Path> testAars = new ArrayList<>(readClasspath(target.resolve("aars-test.txt")));
        // An AAR that is on both classpaths is unpacked only into target/classes.
        testAars.removeAll(mainAars);
        for (Path aar : mainAars) unpackClasses(aar, target.resolve("classes"));
        for (Path aar : testAars) unpackClasses(aar, target.resolve("test-classes"));
        readFrameworkAttrs();
        List<Path> resDirs = new ArrayList<>();
        Map<String, Path> rTxts = new LinkedHashMap<>();
        Set<String> packages = new TreeSet<>();
        Path assets = aarDir.resolve("assets");
        // The merged assets directory is rebuilt on every run, so assets of an AAR that has left
        // the classpath do not linger.
        deleteTree(assets);
        Files.createDirectories(assets);
        collectAppAttrs(appRes);
        List<Path> raws = new ArrayList<>();
        // Two passes over the AARs: one library's files may use a macro that another library
        // defines, so every macro must be known before any file is patched and its macros inlined.
        for (Path aar : mainAars) {
            Path raw = extractAar(aar);
            raws.add(raw);
            collectMacros(raw.resolve("res"));
        }
        for (Path raw : raws) {
            Path res = raw.resolve("res");
            if (Files.isDirectory(res)) {
                // patched-res sits beside raw under aarDir/<aar id>; unlike raw, which its stamp
                // caches, it is deleted and rewritten on every run.
                Path patched = raw.getParent().resolve("patched-res");
                patchRes(res, patched);
                resDirs.add(patched);
                // A library whose manifest text holds package="android.support... is marked as old
                // support; runAapt ranks these below all other libraries when dropping duplicate
                // file resources.
                if (Files.readString(raw.resolve("AndroidManifest.xml")).contains("package=\"android.support")) oldSupport.add(patched);
            }
            // Library assets are copied in classpath order and the app's last, with existing files
            // replaced, so for the same path the app's asset wins and among libraries the later
            // one wins.
            if (Files.isDirectory(raw.resolve("assets"))) copyTree(raw.resolve("assets"), assets);
            if (Files.exists(raw.resolve("R.txt"))) rTxts.put(raw.getParent().getFileName().toString(), raw.resolve("R.txt"));
            String pkg = manifestPackage(raw.resolve("AndroidManifest.xml"));
            // The app's own package is skipped because aapt already writes its R; the TreeSet
            // keeps each library package once, sorted.
            if (pkg != null && !pkg.equals(appPackage)) packages.add(pkg);
        }
        if (Files.isDirectory(base.resolve("src/main/assets"))) copyTree(base.resolve("src/main/assets"), assets);
        Path placeholders = aarDir.resolve("placeholders");
        deleteTree(placeholders);
        Path symbols = runAapt(resDirs, null, assets);
        // If some library's R.txt names a symbol the first run did not make, placeholders are
        // written and aapt runs again with them; otherwise the first run's output stands.
        if (writePlaceholders(symbols, rTxts, placeholders)) symbols = runAapt(resDirs, placeholders, assets);
        writeLibraryRs(packages);
        writeTestConfig();
    }

    // ---- 1. sources -------------------------------------------------------------------------
    static void copySources() throws IOException {
        Path src = base.resolve("src/main/java"), out = target.resolve("build-src");
        List<String> excluded = new ArrayList<>();
        Path list = Paths.get(outList);
        // Each non-blank line not starting with # contributes its first whitespace-separated
        // token; a token ending in "/" excludes every file under that prefix, any other token must
        // equal a relative path exactly, e.g. "net/ reason" excludes net/Http.java.
        if (Files.exists(list)) for (String line : Files.readAllLines(list)) {
            line = line.strip();
            if (!line.isEmpty() && !line.startsWith("#")) excluded.add(line.split("\\s+")[0]);
        }
        // build-src is cleared first, so files that were deleted from the sources or newly listed
        // do not remain.
        deleteTree(out);
        // Both roots copy into the same tree, main sources first; Files.copy without
        // REPLACE_EXISTING throws if a stub has the same relative path as a main source.
        for (Path root : List.of(src, base.resolve("stubs/android"))) {
            if (!Files.isDirectory(root)) continue;
            try (Stream<Path> files = Files.walk(root)) {
                for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                    // Separators are turned into "/" so the list entries, written with "/", match
                    // on any platform.
                    String rel = root.relativize(f).toString().replace('\\', '/');
                    if (excluded.stream().anyMatch(e -> rel.equals(e) || (e.endsWith("/") && rel.startsWith(e)))) continue;
                    Path dest = out.resolve(rel);
                    Files.createDirectories(dest.getParent());
                    Files.copy(f, dest);
                }
            }
        }
    }

    // ---- 2. classes -------------------------------------------------------------------------
    static List<Path> readClasspath(Path file) throws IOException {
        List<Path> out = new ArrayList<>();
        if (!Files.exists(file)) return out;
        // The file holds one classpath string split on the platform path separator; blank pieces
        // are skipped, and a missing file gives an empty list.
        for (String p : Files.readString(file).strip().split(File.pathSeparator)) if (!p.isBlank()) out.add(Paths.get(p));
        return out;
    }

    static String aarId(Path aar) {
        // Drops only a trailing ".aar", e.g. "lib.aar" gives "lib"; the result names stamp files
        // and directories.
        return aar.getFileName().toString().replaceAll("\\.aar$", "");
    }

    static void unpackClasses(Path aar, Path dest) throws IOException {
        // The stamp sits under dest and is written only after all jars are unpacked, so an
        // interrupted run unpacks again and cleaning dest also clears it.
        Path stamp = dest.resolve("META-INF/aar-unpacked/" + aarId(aar));
        if (Files.exists(stamp)) return;
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                // Only classes.jar and jars under libs/ are unpacked here; res, assets and the
                // rest are left to extractAar.
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    try (InputStream in = zip.getInputStream(e)) { unpackJar(in, dest); }
                }
            }
        }
        Files.createDirectories(stamp.getParent());
        Files.writeString(stamp, aar.toString());
    }

    static void unpackJar(InputStream in, Path dest) throws IOException {
        ZipInputStream zin = new ZipInputStream(in);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            String n = e.getName();
            // Directories, the manifest and signature files are skipped; classes of many jars are
            // merged into one tree, where each jar's manifest would overwrite the last.
            if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA)")) continue;
            Path out = dest.resolve(n);
            Files.createDirectories(out.getParent());
            byte[] data = zin.readAllBytes();
            // Service files are merged instead of overwritten, since several jars may list
            // providers of one service; text already present after stripping is not added again,
            // and a newline is put between when the file lacks one.
            if (n.startsWith("META-INF/services/") && Files.exists(out)) {
                String have = Files.readString(out);
                String add = new String(data, StandardCharsets.UTF_8);
                if (!have.contains(add.strip())) Files.writeString(out, have + (have.endsWith("\n") ? "" : "\n") + add);
            } else {
                Files.write(out, data);
            }
        }
    }

    // ---- 3. resources -----------------------------------------------------------------------
    static Path extractAar(Path aar) throws IOException {
        // Each AAR gets aarDir/<id>/raw for its res, assets, R.txt and manifest, with an extracted
        // stamp beside raw that skips the work on later runs.
        Path dir = aarDir.resolve(aarId(aar)), raw = dir.resolve("raw");
        Path stamp = dir.resolve("extracted");
        if (Files.exists(stamp)) return raw;
        // raw is deleted before extracting, so a run that stopped midway leaves no half-filled
        // tree behind.
        deleteTree(raw);
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                if (e.isDirectory() || !(n.startsWith("res/") || n.startsWith("assets/") || n.equals("R.txt") || n.equals("AndroidManifest.xml"))) continue;
                Path out = raw.resolve(n);
                Files.createDirectories(out.getParent());
                try (InputStream in = zip.getInputStream(e)) { Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING); }
            }
        }
        // raw is created even when the AAR has none of these entries, so callers can resolve paths
        // below it.
        Files.createDirectories(raw);
        Files.writeString(stamp, aar.toString());
        return raw;
    }

    static String manifestPackage(Path manifest) throws IOException {
        if (!Files.exists(manifest)) return null;
        // Takes the first package="..." in the raw text with a regex instead of parsing XML; null
        // when the file is absent or has no such attribute.
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    static void readFrameworkAttrs() throws Exception {
        // The attribute list is cached in a file, so aapt dump runs only while that file is
        // missing.
        Path cache = aarDir.resolve("framework-attrs.txt");
        if (!Files.exists(cache)) {
            Process p = new ProcessBuilder("aapt", "dump", "resources", frameworkRes.toString()).redirectErrorStream(true).start();
            String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            int rc = p.waitFor();
            if (rc != 0) throw new IllegalStateException("aapt dump failed (" + rc + ")");
            Set<String> names = new TreeSet<>();
            // Every android:attr/NAME in the dump counts once; the TreeSet removes repeats and
            // sorts before caching.
            Matcher m = Pattern.compile("android:attr/([A-Za-z0-9_]+)").matcher(out);
            while (m.find()) names.add(m.group(1));
            Files.write(cache, names);
        }
        frameworkAttrs.addAll(Files.readAllLines(cache));
    }

    static boolean skippedFolder(String folder) {
        // True only for a folder ending in a -vN qualifier with N of 30 or more, e.g. values-v31
        // true, values-v21 false, values-night false.
        Matcher m = Pattern.compile("-v(\\d+)$").matcher(folder);
        return m.find() && Integer.parseInt(m.group(1)) >= 30;
    }

    static Document parse(Path f) throws Exception {
        DocumentBuilderFactory f2 = DocumentBuilderFactory.newInstance();
        // Without namespaces, tag and attribute names keep their prefix, e.g. "android:textSize",
        // which every name check below relies on.
        f2.setNamespaceAware(false);
        return f2.newDocumentBuilder().parse(f.toFile());
    }

    static List<Element> children(Element e) {
        List<Element> out = new ArrayList<>();
        // Returns a new list of element children only, so callers can remove or replace children
        // while looping over it.
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element) out.add((Element) n);
        return out;
    }

    /**
     * A top-level attr is always recorded; inside a declare-styleable only an attr that is a
     * definition counts.
     */
    static void collectAppAttrs(Path res) throws Exception {
        if (!Files.isDirectory(res)) return;
        for (Path f : valuesFiles(res)) {
            Document d = parse(f);
            for (Element e : children(d.getDocumentElement())) {
                if (e.getTagName().equals("attr")) definedAttrs.add(e.getAttribute("name"));
                if (e.getTagName().equals("declare-styleable"))
                    for (Element a : children(e)) if (isDefinition(a)) definedAttrs.add(a.getAttribute("name"));
            }
        }
    }

    static boolean isDefinition(Element attr) {
        // An attr counts as a definition when it has a format or child elements; a bare attr only
        // refers to one defined elsewhere.
        return attr.hasAttribute("format") || !children(attr).isEmpty();
    }

    static List<Path> valuesFiles(Path res) throws IOException {
        List<Path> out = new ArrayList<>();
        try (DirectoryStream<Path> dirs = Files.newDirectoryStream(res)) {
            for (Path dir : dirs) {
                String name = dir.getFileName().toString();
                // Takes values and every qualified values-* folder below v30; the files are sorted
                // by full path for a stable order.
                if (!Files.isDirectory(dir) || !name.startsWith("values") || skippedFolder(name)) continue;
                try (DirectoryStream<Path> fs = Files.newDirectoryStream(dir, "*.xml")) { fs.forEach(out::add); }
            }
        }
        Collections.sort(out);
        return out;
    }

    static void collectMacros(Path res) throws Exception {
        if (!Files.isDirectory(res)) return;
        for (Path f : valuesFiles(res)) {
            // A plain text check skips parsing files that hold no macro.
            if (!Files.readString(f).contains("<macro")) continue;
            for (Element e : children(parse(f).getDocumentElement()))
                if (e.getTagName().equals("macro")) macros.put(e.getAttribute("name"), e.getTextContent().strip());
        }
    }

    static String inlineMacros(String s) {
        // At most five rounds, so a macro whose value names another macro is expanded and a cycle
        // still ends; an unknown macro becomes @null, e.g. with a=@macro/b and b=@dimen/x,
        // "@macro/a" becomes "@macro/b", then "@dimen/x".
        for (int i = 0; i < 5 && s.contains("@macro/"); i++) {
            Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(s);
            StringBuilder sb = new StringBuilder();
            while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), "@null")));
            m.appendTail(sb);
            s = sb.toString();
        }
        return s;
    }

    static boolean newerAttr(String name) {
        // substring(8) drops the eight characters of "android:"; names without that prefix always
        // give false.
        return name.startsWith("android:") && !frameworkAttrs.contains(name.substring(8));
    }

    static void patchRes(Path res, Path out) throws Exception {
        // Folders are sorted for a stable order; non-XML files are copied unchanged, XML in values
        // folders goes through patchValues and other XML through patchXmlFile.
        deleteTree(out);
        try (DirectoryStream<Path> dirs = Files.newDirectoryStream(res)) {
            List<Path> sorted = new ArrayList<>();
            dirs.forEach(sorted::add);
            Collections.sort(sorted);
            for (Path dir : sorted) {
                String folder = dir.getFileName().toString();
                if (!Files.isDirectory(dir) || skippedFolder(folder)) continue;
                Path destDir = out.resolve(folder);
                Files.createDirectories(destDir);
                try (DirectoryStream<Path> fs = Files.newDirectoryStream(dir)) {
                    for (Path f : fs) {
                        Path dest = destDir.resolve(f.getFileName().toString());
                        if (!f.toString().endsWith(".xml")) Files.copy(f, dest);
                        else if (folder.startsWith("values")) patchValues(f, dest);
                        else patchXmlFile(f, dest);
                    }
                }
            }
        }
    }

    static void patchXmlFile(Path f, Path dest) throws IOException {
        // Macros are inlined first, so android: attributes a macro brought in are filtered too.
        String s = inlineMacros(Files.readString(f));
        // "@id/x" becomes "@+id/x" so aapt creates the id when no values file declares it.
        s = s.replace("\"@id/", "\"@+id/");
        // Each android:NAME="..." attribute, with its leading whitespace, stays only when
        // framework-res has NAME; otherwise it is cut out of the text.
        Matcher m = Pattern.compile("\\s+android:([A-Za-z0-9_]+)=\"[^\"]*\"").matcher(s);
        StringBuilder sb = new StringBuilder();
        while (m.find()) m.appendReplacement(sb, frameworkAttrs.contains(m.group(1)) ? Matcher.quoteReplacement(m.group()) : "");
        m.appendTail(sb);
        Files.writeString(dest, sb.toString());
    }

    static void patchValues(Path f, Path dest) throws Exception {
        Document d = parse(f);
        Element root = d.getDocumentElement();
        // children returns a copy, so removing or replacing elements here does not disturb the
        // loop.
        for (Element e : children(root)) {
            String tag = e.getTagName();
            // Macro definitions can go since every use is inlined when the file is written; the
            // other three tags are dropped along with them.
            if (tag.equals("macro") || tag.equals("overlayable") || tag.equals("public") || tag.equals("java-symbol")) {
                root.removeChild(e);
            } else if (tag.equals("id")) {
                Element item = d.createElement("item");
                item.setAttribute("type", "id");
                item.setAttribute("name", e.getAttribute("name"));
                root.replaceChild(item, e);
            } else if (tag.equals("dimen") && e.getTextContent().strip().endsWith("%")) {
                Element item = d.createElement("item");
                item.setAttribute("type", "dimen");
                item.setAttribute("format", "fraction");
                item.setAttribute("name", e.getAttribute("name"));
                item.setTextContent(e.getTextContent());
                root.replaceChild(item, e);
            } else if (tag.equals("attr")) {
                String name = e.getAttribute("name");
                if (name.startsWith("android:")) continue;
                if (definedAttrs.contains(name)) root.removeChild(e);
                else definedAttrs.add(name);
            } else if (tag.equals("declare-styleable")) {
                for (Element a : children(e)) patchStyleableAttr(d, e, a);
            } else if (tag.equals("style")) {
                // Inside a style, items setting an android: attribute the framework lacks are
                // removed; all other items stay.
                for (Element item : children(e))
                    if (newerAttr(item.getAttribute("name"))) e.removeChild(item);
            }
        }
        TransformerFactory tf = TransformerFactory.newInstance();
        Transformer t = tf.newTransformer();
        StringWriter w = new StringWriter();
        t.transform(new DOMSource(d), new StreamResult(w));
        // Macros are inlined in the serialized text, so @macro/ references inside values are
        // replaced as well.
        Files.writeString(dest, inlineMacros(w.toString()));
    }

    /**
     * Four cases: a framework android: attr becomes a bare reference; an android: attr the
     * framework lacks is renamed and defined once; a new plain name stays as it is, recorded only
     * if it is a definition; a name already defined is reduced to a bare reference.
     */
    static void patchStyleableAttr(Document d, Element styleable, Element a) {
        String name = a.getAttribute("name");
        if (name.startsWith("android:")) {
            if (!newerAttr(name)) {
                // Without a format the entry only refers to the framework's own definition.
                a.removeAttribute("format");
                return;
            }
            // e.g. "android:foo" becomes "android_foo", a local attr aapt can define itself.
            name = "android_" + name.substring(8);
            a.setAttribute("name", name);
            if (!definedAttrs.contains(name)) {
                // The first sighting defines the renamed attr with its own format or, lacking one,
                // ALL_FORMATS; later sightings fall through and are reduced to a reference.
                a.setAttribute("format", a.hasAttribute("format") ? a.getAttribute("format") : ALL_FORMATS);
                definedAttrs.add(name);
                return;
            }
        } else if (!definedAttrs.contains(name)) {
            if (isDefinition(a)) definedAttrs.add(name);
            return;
        }
        // Reached only for a name already defined: format and children are cleared, and the while
        // loop also removes text nodes, leaving a bare reference.
        a.removeAttribute("format");
        for (Element c : children(a)) a.removeChild(c);
        while (a.getFirstChild() != null) a.removeChild(a.getFirstChild());
    }

    // ---- 4. aapt, placeholders and the libraries' R ---------------------------------------
    /** "type/name" of a file resource, without qualifiers or extension; values files give null. */
    static String fileResource(Path dir, Path f) {
        // e.g. layout-land/main.xml gives "layout/main" and drawable/bg.9.png gives "drawable/bg";
        // files not exactly one folder deep, or in values folders, give null.
        Path rel = dir.relativize(f);
        if (rel.getNameCount() != 2 || rel.getName(0).toString().startsWith("values")) return null;
        return rel.getName(0).toString().split("-")[0] + "/" + rel.getName(1).toString().split("\\.")[0];
    }

    static Set<String> fileResources(Path dir) throws IOException {
        try (Stream<Path> files = Files.walk(dir)) {
            return files.filter(Files::isRegularFile).map(f -> fileResource(dir, f)).filter(Objects::nonNull).collect(Collectors.toSet());
        }
    }

    static final Set<Path> oldSupport = new HashSet<>();

    static Path runAapt(List<Path> resDirs, Path placeholders, Path assets) throws Exception {
        Path gen = target.resolve("generated-sources/aapt");
        // Generated sources are cleared on each run, so the second run's R.java replaces the
        // first's.
        deleteTree(gen);
        Files.createDirectories(gen);
        Path symbols = aarDir.resolve("symbols");
        Files.createDirectories(symbols);
        // -m puts R.java in package folders under -J, --auto-add-overlay lets a later -S add
        // resources an earlier one lacks, and --output-text-symbols writes the symbol list into
        // the symbols folder.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-crunch",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", frameworkRes.toString(),
                "-J", gen.toString(), "-F", target.resolve("resources.ap_").toString(),
                "--output-text-symbols", symbols.toString()));
        // For files (layouts, drawables, ...) aapt v1 keeps the first -S match instead, so a file resource
        // that a set of higher rank also holds (any qualifiers) is removed from the lower one first. The
        // rank: the app, the libraries in -S order, the old support libraries (AndroidX replaces them),
        // the placeholders.
        List<Path> ranked = new ArrayList<>();
        // Non-support libraries from last to first, then old-support libraries from last to first,
        // then the placeholders.
        for (int i = resDirs.size() - 1; i >= 0; i--) if (!oldSupport.contains(resDirs.get(i))) ranked.add(resDirs.get(i));
        for (int i = resDirs.size() - 1; i >= 0; i--) if (oldSupport.contains(resDirs.get(i))) ranked.add(resDirs.get(i));
        if (placeholders != null) ranked.add(placeholders.resolve("res"));
        Set<String> held = new HashSet<>();
        // held starts with the app's file resources, so an app file removes any library file of
        // the same type and name.
        if (Files.isDirectory(appRes)) held.addAll(fileResources(appRes));
        // Each set, in rank order, loses files a higher set already holds, then adds its own,
        // taken before deleting; e.g. with layout/main in the app, a library's
        // layout-land/main.xml is deleted.
        for (Path dir : ranked) {
            Set<String> own = fileResources(dir);
            try (Stream<Path> files = Files.walk(dir)) {
                for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                    if (held.contains(fileResource(dir, f))) Files.delete(f);
                }
            }
            held.addAll(own);
        }
        // aapt v1 lets a later -S overlay an earlier one: the placeholders go first, then the libraries
        // from the last dependency to the first (so a library wins over those it depends on, and
        // AndroidX over the old support library), then the app's own resources.
        if (placeholders != null) cmd.addAll(List.of("-S", placeholders.resolve("res").toString()));
        for (int i = resDirs.size() - 1; i >= 0; i--) cmd.addAll(List.of("-S", resDirs.get(i).toString()));
        if (Files.isDirectory(appRes)) cmd.addAll(List.of("-S", appRes.toString()));
        cmd.addAll(List.of("-A", assets.toString()));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        int rc = p.waitFor();
        // Warning lines are filtered from what is shown; output is printed only when aapt fails.
        String shown = out.lines().filter(l -> !l.contains("warning:") && !l.contains("Warning:")).collect(Collectors.joining("\n"));
        if (rc != 0) {
            System.err.println(shown);
            throw new IllegalStateException("aapt failed (" + rc + ")");
        }
        // --output-text-symbols names its file R.txt, so this is the symbol list of this run.
        return symbols.resolve("R.txt");
    }

    static boolean writePlaceholders(Path symbolsFile, Map<String, Path> rTxts, Path dir) throws IOException {
        Set<String> have = new HashSet<>();
        // Each R.txt line reads "<java type> <type> <name> <value>"; e.g. "int string title ..."
        // gives "string/title", and styleables are skipped on both sides.
        for (String l : Files.readAllLines(symbolsFile)) {
            String[] p = l.split(" ");
            if (p.length >= 3 && !p[1].equals("styleable")) have.add(p[1] + "/" + p[2]);
        }
        Map<String, Set<String>> missing = new TreeMap<>();
        for (Path r : rTxts.values()) for (String l : Files.readAllLines(r)) {
            String[] p = l.split(" ");
            if (p.length < 3 || p[1].equals("styleable") || have.contains(p[1] + "/" + p[2])) continue;
            // Sorted maps and sets give a stable file and list a symbol named by several libraries
            // once.
            missing.computeIfAbsent(p[1], k -> new TreeSet<>()).add(p[2]);
        }
        // Returning false lets main skip the second aapt run.
        if (missing.isEmpty()) return false;
        StringBuilder v = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (Map.Entry<String, Set<String>> e : missing.entrySet()) {
            String type = e.getKey();
            for (String name : e.getValue()) {
                switch (type) {
                    case "attr": v.append("<attr name=\"").append(name).append("\" format=\"").append(ALL_FORMATS).append("\"/>\n"); break;
                    case "id": v.append("<item type=\"id\" name=\"").append(name).append("\"/>\n"); break;
                    case "string": v.append("<string name=\"").append(name).append("\"></string>\n"); break;
                    case "color": v.append("<color name=\"").append(name).append("\">#00000000</color>\n"); break;
                    case "dimen": v.append("<dimen name=\"").append(name).append("\">0dp</dimen>\n"); break;
                    case "integer": v.append("<integer name=\"").append(name).append("\">0</integer>\n"); break;
                    case "bool": v.append("<bool name=\"").append(name).append("\">false</bool>\n"); break;
                    case "drawable": v.append("<drawable name=\"").append(name).append("\">#00000000</drawable>\n"); break;
                    // R.txt writes dots in style names as underscores, so every underscore becomes
                    // a dot again, e.g. Base_Widget gives Base.Widget.
                    case "style": v.append("<style name=\"").append(name.replace('_', '.')).append("\"/>\n"); break;
                    case "plurals": v.append("<plurals name=\"").append(name).append("\"><item quantity=\"other\"></item></plurals>\n"); break;
                    case "array": v.append("<array name=\"").append(name).append("\"/>\n"); break;
                    case "fraction": v.append("<item type=\"fraction\" name=\"").append(name).append("\">0%</item>\n"); break;
                    default:
                        // Other types become res/<type>/<name>.xml: a 0dp View for layouts, an
                        // empty set for anim and animator, a linear interpolator for interpolator,
                        // otherwise a bare placeholder element.
                        Path f = dir.resolve("res/" + type + "/" + name + ".xml");
                        Files.createDirectories(f.getParent());
                        Files.writeString(f, type.equals("layout")
                                ? "<View xmlns:android=\"http://schemas.android.com/apk/res/android\" android:layout_width=\"0dp\" android:layout_height=\"0dp\"/>\n"
                                : type.equals("anim") || type.equals("animator") ? "<set xmlns:android=\"http://schemas.android.com/apk/res/android\"/>\n"
                                : type.equals("interpolator") ? "<linearInterpolator xmlns:android=\"http://schemas.android.com/apk/res/android\"/>\n"
                                : "<placeholder/>\n");
                }
            }
        }
        v.append("</resources>\n");
        // All value placeholders go into one file, written even when only file placeholders were
        // needed.
        Path values = dir.resolve("res/values/placeholders.xml");
        Files.createDirectories(values.getParent());
        Files.writeString(values, v);
        // Logs each type with its count, e.g. "attr 3, id 12".
        System.out.println("AndroidStep: placeholders for " + missing.entrySet().stream()
                .map(e -> e.getKey() + " " + e.getValue().size()).collect(Collectors.joining(", ")));
        return true;
    }

    static void writeLibraryRs(Set<String> packages) throws IOException {
        Path gen = target.resolve("generated-sources/aapt");
        Path appR = gen.resolve(appPackage.replace('.', '/') + "/R.java");
        // The app R's nested classes lose final so a library R can extend them; library code
        // naming its own R.string.x then reaches the app's field through inheritance.
        String r = Files.readString(appR).replace("public static final class ", "public static class ");
        Files.writeString(appR, r);
        List<String> types = new ArrayList<>();
        // Type names come from the rewritten text: lower-case names such as string or styleable.
        Matcher m = Pattern.compile("public static class ([a-z_]+) \\{").matcher(r);
        while (m.find()) types.add(m.group(1));
        for (String pkg : packages) {
            // Each library R holds one empty subclass for every type of the app R.
            StringBuilder sb = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
            for (String t : types)
                sb.append("    public static final class ").append(t).append(" extends ").append(appPackage).append(".R.").append(t).append(" {}\n");
            sb.append("}\n");
            Path f = gen.resolve(pkg.replace('.', '/') + "/R.java");
            Files.createDirectories(f.getParent());
            Files.writeString(f, sb);
        }
    }

    // ---- 5. Robolectric ---------------------------------------------------------------------
    static void writeTestConfig() throws IOException {
        Path f = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(f.getParent());
        // Absolute paths to the manifest and to the resources.ap_ that aapt wrote, plus the app
        // package.
        Files.writeString(f, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
                + "android_custom_package=" + appPackage + "\n");
    }

    // ---- files ------------------------------------------------------------------------------
    static void deleteTree(Path p) throws IOException {
        // A missing path is a no-op; reverse order deletes children before their parent directory.
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            for (Path x : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) Files.delete(x);
        }
    }

    static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> s = Files.walk(from)) {
            // The walk visits a directory before its contents, and the first path is from itself,
            // so to is created before any file is copied; existing files are replaced.
            for (Path x : (Iterable<Path>) s::iterator) {
                Path d = to.resolve(from.relativize(x).toString());
                if (Files.isDirectory(x)) Files.createDirectories(d);
                else Files.copy(x, d, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
