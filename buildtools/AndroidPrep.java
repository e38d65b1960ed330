import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by Maven in generate-sources (java buildtools/AndroidPrep.java):
 * 1. links every source of src/main/java and stubs/ (but the local server, stubs/server, which
 *    compiles on its own) that left-out.txt does not list into target/src-in, the source root of
 *    both compilers;
 * 2. unpacks the AARs that Maven copied to target/aars: classes.jar and libs/*.jar into
 *    target/classes, res/ into target/aar-x with fixes that aapt 1 needs;
 * 3. runs Debian's aapt on src/main/res and the AARs' res against Debian's framework-res.apk,
 *    writes the main R (nested classes open for extension) and a thin R in every other package
 *    that the code takes R from, so that one id has one value everywhere;
 * 4. writes Robolectric's test_config.properties.
 */
public class AndroidPrep {
    static final Path ROOT = Paths.get("").toAbsolutePath();
    static final Path TARGET = ROOT.resolve("target");
    static final Path FRAMEWORK = Paths.get("/usr/share/android-framework-res/framework-res.apk");
    static final Pattern IMPORT_R = Pattern.compile("^import\\s+([\\w.]+)\\.R(\\s+as\\s+\\w+)?\\s*;?\\s*$", Pattern.MULTILINE);
    static final Pattern QUALIFIED_R = Pattern.compile("(?<![\\w.])((?:[a-z_]\\w*\\.)+)R\\.(?:anim|animator|array|attr|bool|color|dimen|drawable|font|id|integer|layout|menu|mipmap|plurals|raw|string|style|styleable|xml)\\.");
    static final Pattern PLAIN_R = Pattern.compile("(?<![\\w.])R\\.(?:anim|animator|array|attr|bool|color|dimen|drawable|font|id|integer|layout|menu|mipmap|plurals|raw|string|style|styleable|xml)\\.");
    static final Pattern PACKAGE = Pattern.compile("^\\s*package\\s+([\\w.]+)", Pattern.MULTILINE);

    public static void main(String[] args) throws Exception {
        Files.createDirectories(TARGET.resolve("classes"));
        Set<String> codePackages = linkSources();
        List<Path> aarRes = unpackAars();
        String mainPackage = manifestPackage(ROOT.resolve("src/main/AndroidManifest.xml"));
        runAapt(mainPackage, aarRes, codePackages);
        writeTestConfig(mainPackage);
    }

    // ---- 1. sources -------------------------------------------------------------------------

    static Set<String> leftOut() throws IOException {
        Set<String> out = new HashSet<>();
        Path list = ROOT.resolve("left-out.txt");
        if (!Files.exists(list)) return out;
        for (String line : Files.readAllLines(list, StandardCharsets.UTF_8)) {
            line = line.strip();
            if (line.isEmpty() || line.startsWith("#")) continue;
            out.add(line.split("\\s+", 2)[0]);
        }
        return out;
    }

    /** Links the sources into target/src-in; returns the packages that need an R class. */
    static Set<String> linkSources() throws IOException {
        Set<String> skip = leftOut();
        Path mirror = TARGET.resolve("src-in");
        deleteTree(mirror);
        Set<String> rPackages = new TreeSet<>();
        Set<String> ownR = new HashSet<>();
        for (String dir : List.of("src/main/java", "stubs")) {
            Path base = ROOT.resolve(dir);
            if (!Files.isDirectory(base)) continue;
            List<Path> files;
            try (Stream<Path> s = Files.walk(base)) {
                files = s.filter(p -> p.toString().endsWith(".java") || p.toString().endsWith(".kt"))
                        .sorted().collect(Collectors.toList());
            }
            for (Path f : files) {
                String rel = ROOT.relativize(f).toString().replace('\\', '/');
                if (skip.contains(rel) || rel.startsWith("stubs/server/")) continue;
                Path link = mirror.resolve(base.relativize(f));
                if (Files.exists(link, LinkOption.NOFOLLOW_LINKS)) {
                    throw new IllegalStateException(rel + " stands twice in the source set");
                }
                Files.createDirectories(link.getParent());
                Files.createSymbolicLink(link, f);
                String text = Files.readString(f, StandardCharsets.UTF_8);
                Matcher pm = PACKAGE.matcher(text);
                String pkg = pm.find() ? pm.group(1) : "";
                if (f.getFileName().toString().equals("R.java")) {
                    ownR.add(pkg);
                    continue;
                }
                Matcher m = IMPORT_R.matcher(text);
                boolean imported = false;
                while (m.find()) {
                    rPackages.add(m.group(1));
                    imported = true;
                }
                m = QUALIFIED_R.matcher(text);
                while (m.find()) {
                    String q = m.group(1);
                    rPackages.add(q.substring(0, q.length() - 1));
                }
                if (!imported && PLAIN_R.matcher(text).find()) rPackages.add(pkg);
            }
        }
        rPackages.removeAll(ownR);
        rPackages.remove("android");
        ownRPackages.addAll(ownR);
        return rPackages;
    }

    static final Set<String> ownRPackages = new HashSet<>();

    // ---- 2. AARs ----------------------------------------------------------------------------

    static List<Path> unpackAars() throws IOException {
        Path aars = TARGET.resolve("aars");
        Path work = TARGET.resolve("aar-x");
        List<Path> files = new ArrayList<>();
        if (Files.isDirectory(aars)) {
            try (Stream<Path> s = Files.list(aars)) {
                files = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
            }
        }
        String stamp = files.stream().map(p -> p.getFileName().toString()).collect(Collectors.joining("\n"));
        Path stampFile = work.resolve(".stamp");
        boolean fresh = Files.exists(stampFile) && Files.readString(stampFile).equals(stamp);
        if (!fresh) {
            if (Files.exists(stampFile)) {
                throw new IllegalStateException("The AAR dependencies changed: run mvn clean first");
            }
            deleteTree(work);
            Files.createDirectories(work);
            for (Path aar : files) unpackAar(aar, work.resolve(aar.getFileName().toString().replaceAll("\\.aar$", "")));
            Files.write(work.resolve("classes.txt"), libraryFiles, StandardCharsets.UTF_8);
            Files.writeString(stampFile, stamp);
        }
        pruneClasses(new HashSet<>(Files.readAllLines(work.resolve("classes.txt"), StandardCharsets.UTF_8)));
        List<Path> res = new ArrayList<>();
        for (Path aar : files) {
            Path dir = work.resolve(aar.getFileName().toString().replaceAll("\\.aar$", ""));
            if (Files.isDirectory(dir.resolve("res"))) res.add(dir.resolve("res"));
            aarPackages.add(manifestPackage(dir.resolve("AndroidManifest.xml")));
        }
        return res;
    }

    static final Set<String> aarPackages = new TreeSet<>();
    static final Set<String> libraryFiles = new TreeSet<>();

    /** Drops what an earlier compile left in target/classes, so that no stale class stands in for a source. */
    static void pruneClasses(Set<String> keep) throws IOException {
        Path classes = TARGET.resolve("classes");
        try (Stream<Path> s = Files.walk(classes)) {
            for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                if (!keep.contains(classes.relativize(p).toString().replace('\\', '/'))) Files.delete(p);
            }
        }
    }

    static void unpackAar(Path aar, Path dir) throws IOException {
        Files.createDirectories(dir);
        Path classes = TARGET.resolve("classes");
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String name = e.getName();
                if (e.isDirectory()) continue;
                if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
                    try (InputStream in = zip.getInputStream(e)) {
                        unpackJar(in, classes);
                    }
                } else if (name.startsWith("res/") || name.equals("AndroidManifest.xml")) {
                    Path out = dir.resolve(name);
                    Files.createDirectories(out.getParent());
                    try (InputStream in = zip.getInputStream(e)) {
                        Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
        }
        if (Files.isDirectory(dir.resolve("res"))) fixResources(dir.resolve("res"));
    }

    static void unpackJar(InputStream in, Path classes) throws IOException {
        ZipInputStream jar = new ZipInputStream(in);
        for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
            String name = e.getName();
            if (e.isDirectory() || name.equals("module-info.class") || name.startsWith("META-INF/versions/")
                    || name.equals("META-INF/MANIFEST.MF") || name.matches("META-INF/[^/]+\\.(SF|RSA|DSA)")) continue;
            Path out = classes.resolve(name);
            Files.createDirectories(out.getParent());
            Files.copy(jar, out, StandardCopyOption.REPLACE_EXISTING);
            libraryFiles.add(name);
        }
    }

    static Set<String> frameworkAttrs;

    /** Attributes that Debian's framework-res.apk (API 29) declares. */
    static Set<String> frameworkAttrs() throws IOException, InterruptedException {
        if (frameworkAttrs != null) return frameworkAttrs;
        Process p = new ProcessBuilder("aapt", "dump", "resources", FRAMEWORK.toString()).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) {
            System.err.println(out);
            throw new IllegalStateException("aapt dump of " + FRAMEWORK + " failed");
        }
        frameworkAttrs = new HashSet<>();
        Matcher m = Pattern.compile("spec resource 0x0101\\w+ android:attr/(\\w+)").matcher(out);
        while (m.find()) frameworkAttrs.add(m.group(1));
        return frameworkAttrs;
    }

    /** aapt 1 reads neither macros, nor ids written as id tags, nor platform attributes after API 29. */
    static void fixResources(Path res) throws IOException {
        Set<String> known;
        try {
            known = frameworkAttrs();
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        try (Stream<Path> s = Files.list(res)) {
            for (Path d : s.collect(Collectors.toList())) {
                Matcher v = Pattern.compile("-v(\\d+)$").matcher(d.getFileName().toString());
                if (v.find() && Integer.parseInt(v.group(1)) > 29) deleteTree(d);
            }
        }
        List<Path> xmls;
        try (Stream<Path> s = Files.walk(res)) {
            xmls = s.filter(p -> p.toString().endsWith(".xml")).sorted().collect(Collectors.toList());
        }
        Map<String, String> macros = new HashMap<>();
        Pattern macro = Pattern.compile("<macro name=\"(\\w+)\">(.*?)</macro>");
        for (Path f : xmls) {
            Matcher m = macro.matcher(Files.readString(f, StandardCharsets.UTF_8));
            while (m.find()) macros.put(m.group(1), m.group(2).strip());
        }
        Pattern unknownItem = Pattern.compile("\\s*<item name=\"android:(\\w+)\"[^>]*?(/>|>.*?</item>)", Pattern.DOTALL);
        Pattern unknownAttrDecl = Pattern.compile("\\s*<attr name=\"android:(\\w+)\"[^>]*?(/>|>.*?</attr>)", Pattern.DOTALL);
        Pattern unknownXmlAttr = Pattern.compile("\\s+android:(\\w+)=\"[^\"]*\"");
        for (Path f : xmls) {
            String text = Files.readString(f, StandardCharsets.UTF_8);
            String fixed = text.replaceAll("\\s*<macro name=\"\\w+\">.*?</macro>", "");
            for (int i = 0; i < 5 && fixed.contains("@macro/"); i++) {
                Matcher m = Pattern.compile("@macro/(\\w+)").matcher(fixed);
                StringBuilder sb = new StringBuilder();
                while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
                m.appendTail(sb);
                fixed = sb.toString();
            }
            fixed = fixed.replaceAll("<dimen name=\"(\\w+)\">([\\d.]+%)</dimen>", "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
            fixed = fixed.replaceAll("<id name=\"(\\w+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            fixed = fixed.replaceAll("(<attr name=\"android:\\w+\")\\s+format=\"[^\"]*\"", "$1")
                    .replaceAll("<attr\\s+format=\"[^\"]*\"\\s+(name=\"android:\\w+\")", "<attr $1");
            fixed = dropUnknown(fixed, unknownItem, known);
            fixed = dropUnknown(fixed, unknownAttrDecl, known);
            if (!f.getParent().getFileName().toString().startsWith("values")) {
                fixed = dropUnknown(fixed, unknownXmlAttr, known).replace("\"@id/", "\"@+id/");
            }
            if (!fixed.equals(text)) Files.writeString(f, fixed, StandardCharsets.UTF_8);
        }
    }

    static String dropUnknown(String text, Pattern p, Set<String> known) {
        Matcher m = p.matcher(text);
        StringBuilder sb = new StringBuilder();
        while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(known.contains(m.group(1)) ? m.group() : ""));
        m.appendTail(sb);
        return sb.toString();
    }

    // ---- 3. aapt and R ----------------------------------------------------------------------

    static String manifestPackage(Path manifest) throws IOException {
        Matcher m = Pattern.compile("package=\"([\\w.]+)\"").matcher(Files.readString(manifest, StandardCharsets.UTF_8));
        if (!m.find()) throw new IllegalStateException("no package in " + manifest);
        return m.group(1);
    }

    static void runAapt(String mainPackage, List<Path> aarRes, Set<String> codePackages) throws Exception {
        Path raw = TARGET.resolve("aapt-r");
        Path gen = TARGET.resolve("generated-sources/aapt");
        deleteTree(raw);
        Files.createDirectories(raw);
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", ROOT.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", FRAMEWORK.toString(), "-S", ROOT.resolve("src/main/res").toString()));
        for (Path r : aarRes) {
            cmd.add("-S");
            cmd.add(r.toString());
        }
        if (Files.isDirectory(ROOT.resolve("src/main/assets"))) {
            cmd.add("-A");
            cmd.add(ROOT.resolve("src/main/assets").toString());
        }
        cmd.addAll(List.of("-J", raw.toString(), "-F", TARGET.resolve("resources.ap_").toString()));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) {
            System.err.println(out);
            throw new IllegalStateException("aapt failed");
        }
        Path mainR = raw.resolve(mainPackage.replace('.', '/')).resolve("R.java");
        String r = Files.readString(mainR, StandardCharsets.UTF_8)
                .replace("public final class R {", "public class R {")
                .replace("public static final class ", "public static class ")
                // the framework-res that aapt reads has no android:lStar, so the AARs' selectors name the app's lStar;
                // androidx reads that slot as ColorStateListItem_android_lStar
                .replace("public static class styleable {", "public static class styleable {\n"
                        + "        public static final int ColorStateListItem_android_lStar = styleable.ColorStateListItem_lStar;");
        deleteTree(gen);
        write(gen, mainPackage, r);
        List<String> nested = new ArrayList<>();
        Matcher m = Pattern.compile("public static class (\\w+) \\{").matcher(r);
        while (m.find()) nested.add(m.group(1));
        Set<String> packages = new TreeSet<>(codePackages);
        packages.addAll(aarPackages);
        packages.removeAll(ownRPackages);
        packages.remove(mainPackage);
        for (String pkg : packages) {
            StringBuilder sb = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
            for (String n : nested) {
                sb.append("    public static final class ").append(n).append(" extends ").append(mainPackage)
                        .append(".R.").append(n).append(" {}\n");
            }
            write(gen, pkg, sb.append("}\n").toString());
        }
    }

    static void write(Path gen, String pkg, String text) throws IOException {
        Path f = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(f.getParent());
        Files.writeString(f, text, StandardCharsets.UTF_8);
    }

    // ---- 4. Robolectric ---------------------------------------------------------------------

    static void writeTestConfig(String mainPackage) throws IOException {
        Path f = TARGET.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(f.getParent());
        Files.writeString(f, "android_resource_apk=" + TARGET.resolve("resources.ap_") + "\n"
                + "android_merged_manifest=" + ROOT.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_custom_package=" + mainPackage + "\n", StandardCharsets.UTF_8);
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir, LinkOption.NOFOLLOW_LINKS)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
