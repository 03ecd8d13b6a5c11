/*
 * main first edits each usable library's values XML with rewriteIds so aapt v1 can parse it, and
 * adds one -S per such library to a single aapt command. After aapt succeeds, swapApk rebuilds the
 * APK entry by entry through swapTable and swapXml, and main then rewrites the hex ids in the
 * generated R sources. swap is the one rule all binary rewriting shares, and it is its own
 * inverse, so each spot must be rewritten exactly once.
 */
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Build step, run by the pom as `java tools/AaptResources.java AAR_DIR R_DIR APK`.
 *
 * Packages src/main/res, src/main/assets and the unpacked libraries' resources with Debian's aapt
 * v1 into APK, and writes the libraries' R classes into R_DIR (the app's own R is the committed
 * R.java). aapt v1 always gives attr the type id 0x01, where R.java has anim; public.xml pins anim
 * at 0x02, and this tool then swaps the type ids 0x01 and 0x02 of package 0x7f everywhere aapt
 * wrote them: in resources.arsc, in every compiled XML file and in the generated R classes.
 */
public class AaptResources {

    private static final Pattern AAPT2_ID = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*/>");
    private static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");
    /**
     * The lookahead checks the four entry digits and a word boundary without consuming them, so
     * only the type digit is replaced: 0x7f010003 becomes 0x7f020003.
     */
    private static final Pattern SWAPPED_ID = Pattern.compile("0x7f0([12])(?=[0-9a-fA-F]{4}\\b)");

    public static void main(String[] args) throws Exception {
        Path aars = Paths.get(args[0]);
        Path rDir = Paths.get(args[1]);
        Path apk = Paths.get(args[2]);

        List<String> command = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", "src/main/AndroidManifest.xml", "-S", "src/main/res", "-A", "src/main/assets",
                "-I", "/usr/share/android-framework-res/framework-res.apk"));
        Set<String> packages = new LinkedHashSet<>();
        for (String scope : new String[] {"compile", "runtime"}) {
            if (!Files.isDirectory(aars.resolve(scope))) {
                continue;
            }
            for (Path lib : list(aars.resolve(scope))) {
                Path res = lib.resolve("res");
                Path rTxt = lib.resolve("R.txt");
                // A library with no res folder, or with a missing or empty R.txt, contributes
                // neither resources nor an R class.
                if (!Files.isDirectory(res) || !Files.isRegularFile(rTxt) || Files.size(rTxt) == 0) {
                    continue;
                }
                // This edits the library's unpacked files in place, before aapt reads them.
                rewriteIds(res);
                command.add("-S");
                command.add(res.toString());
                Matcher m = PACKAGE.matcher(Files.readString(lib.resolve("AndroidManifest.xml")));
                // The LinkedHashSet keeps first-seen order and drops a package declared by two
                // libraries.
                if (m.find()) {
                    packages.add(m.group(1));
                }
            }
        }
        List<String> names = new ArrayList<>(packages);
        Files.createDirectories(rDir);
        // The first collected package is passed as --custom-package and the rest, colon-joined, as
        // --extra-packages, so an R class is written for each.
        command.addAll(List.of("-J", rDir.toString(), "--custom-package", names.get(0)));
        if (names.size() > 1) {
            command.addAll(List.of("--extra-packages", String.join(":", names.subList(1, names.size()))));
        }
        command.addAll(List.of("-F", apk.toString()));
        Process aapt = new ProcessBuilder(command).inheritIO().start();
        if (aapt.waitFor() != 0) {
            throw new IllegalStateException("aapt failed: " + String.join(" ", command));
        }
        swapApk(apk);
        try (Stream<Path> files = Files.walk(rDir)) {
            for (Path java : files.filter(p -> p.toString().endsWith(".java")).collect(Collectors.toList())) {
                Matcher m = SWAPPED_ID.matcher(Files.readString(java));
                StringBuilder out = new StringBuilder();
                while (m.find()) {
                    // 3 - d maps 1 to 2 and 2 to 1; appendReplacement copies the text between
                    // matches unchanged.
                    m.appendReplacement(out, "0x7f0" + (3 - Integer.parseInt(m.group(1))));
                }
                m.appendTail(out);
                Files.writeString(java, out);
            }
        }
    }

    /**
     * Sorting fixes the order of the -S arguments and of the packages, independent of how the file
     * system lists them.
     */
    private static List<Path> list(Path dir) throws Exception {
        try (Stream<Path> files = Files.list(dir)) {
            return files.sorted().collect(Collectors.toList());
        }
    }

    /** aapt v1 stops at aapt2's `<id name="x"/>`; it reads `<item type="id" name="x"/>`. */
    private static void rewriteIds(Path res) throws Exception {
        for (Path values : list(res)) {
            if (!values.getFileName().toString().startsWith("values")) {
                continue;
            }
            for (Path xml : list(values)) {
                String text = Files.readString(xml);
                Files.writeString(xml, AAPT2_ID.matcher(text).replaceAll("<item type=\"id\" name=\"$1\"/>"));
            }
        }
    }

    private static void swapApk(Path apk) throws Exception {
        Path swapped = Paths.get(apk + ".tmp");
        try (ZipFile in = new ZipFile(apk.toFile());
             ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(swapped))) {
            Enumeration<? extends ZipEntry> entries = in.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                byte[] data;
                try (InputStream stream = in.getInputStream(entry)) {
                    data = stream.readAllBytes();
                }
                ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
                if (entry.getName().equals("resources.arsc")) {
                    swapTable(b);
                } else if (data.length > 8 && b.getShort(0) == 0x0003) {
                    swapXml(b);
                }
                ZipEntry copy = new ZipEntry(entry.getName());
                copy.setMethod(entry.getMethod());
                // A STORED entry needs its CRC and sizes set before it is written, so they are
                // computed from the possibly changed bytes.
                if (entry.getMethod() == ZipEntry.STORED) {
                    CRC32 crc = new CRC32();
                    crc.update(data);
                    copy.setCrc(crc.getValue());
                    copy.setSize(data.length);
                    copy.setCompressedSize(data.length);
                }
                out.putNextEntry(copy);
                out.write(data);
                out.closeEntry();
            }
        }
        Files.move(swapped, apk, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
    }

    /**
     * Only package-0x7f ids with type byte 1 or 2 change: 0x7f010005 gives 0x7f000005 | 0x020000 =
     * 0x7f020005. Framework and other-type ids pass through.
     */
    private static int swap(int id) {
        int type = (id >> 16) & 0xff;
        if ((id >>> 24) == 0x7f && (type == 1 || type == 2)) {
            return (id & 0xff00ffff) | ((3 - type) << 16);
        }
        return id;
    }

    private static void swapInt(ByteBuffer b, int at) {
        b.putInt(at, swap(b.getInt(at)));
    }

    /** A Res_value at `at`: its data is an id for references and attributes, plain or dynamic. */
    private static void swapValue(ByteBuffer b, int at) {
        // The type byte follows the 16-bit size and a reserved byte. Other types, such as strings
        // or colors, hold no id.
        int dataType = b.get(at + 3);
        if (dataType == 0x01 || dataType == 0x02 || dataType == 0x07 || dataType == 0x08) {
            swapInt(b, at + 4);
        }
    }

    private static int headerSize(ByteBuffer b, int chunk) {
        return b.getShort(chunk + 2) & 0xffff;
    }

    private static void swapTable(ByteBuffer b) {
        // This walks the top-level chunks using each chunk's 32-bit size at offset 4, and acts
        // only on package chunks (0x0200) whose id is 0x7f.
        for (int p = headerSize(b, 0); p < b.limit(); p += b.getInt(p + 4)) {
            if (b.getShort(p) != 0x0200 || b.getInt(p + 8) != 0x7f) {
                continue;
            }
            // Offset 268 follows the header, the id and the 128-character name. Swapping the type
            // pool's first two string offsets gives type 1 the second name and type 2 the first.
            int typeStrings = p + b.getInt(p + 268);
            int offsets = typeStrings + headerSize(b, typeStrings);
            int first = b.getInt(offsets);
            b.putInt(offsets, b.getInt(offsets + 4));
            b.putInt(offsets + 4, first);
            int end = p + b.getInt(p + 4);
            // Type spec (0x0202) and type (0x0201) chunks both carry their type id as a byte at
            // offset 8. Only type chunks hold entries.
            for (int q = p + headerSize(b, p); q < end; q += b.getInt(q + 4)) {
                short type = b.getShort(q);
                if (type != 0x0201 && type != 0x0202) {
                    continue;
                }
                int id = b.get(q + 8);
                if (id == 1 || id == 2) {
                    b.put(q + 8, (byte) (3 - id));
                }
                if (type == 0x0201) {
                    swapEntries(b, q);
                }
            }
        }
    }

    /**
     * The entry count is at 12 and the entries' start at 16. An offset of -1 means this
     * configuration has no entry at that index.
     */
    private static void swapEntries(ByteBuffer b, int chunk) {
        int count = b.getInt(chunk + 12);
        int entriesStart = chunk + b.getInt(chunk + 16);
        int offsets = chunk + headerSize(b, chunk);
        for (int i = 0; i < count; i++) {
            int offset = b.getInt(offsets + 4 * i);
            if (offset == -1) {
                continue;
            }
            int entry = entriesStart + offset;
            int size = b.getShort(entry) & 0xffff;
            // A simple entry is followed by one Res_value. A complex one has a parent id at 8, a
            // count at 12 and that many 12-byte maps, each an attribute id then a Res_value.
            if ((b.getShort(entry + 2) & 0x0001) == 0) {
                swapValue(b, entry + size);
                continue;
            }
            swapInt(b, entry + 8);
            int map = entry + size;
            for (int j = b.getInt(entry + 12); j > 0; j--, map += 12) {
                swapInt(b, map);
                swapValue(b, map + 4);
            }
        }
    }

    private static void swapXml(ByteBuffer b) {
        // The resource map (0x0180) is a plain id array. Start-element chunks (0x0102) hold
        // attributes whose typed value sits 12 bytes in. CDATA chunks (0x0104) hold one typed
        // value after a 4-byte string index.
        for (int p = headerSize(b, 0); p < b.limit(); p += b.getInt(p + 4)) {
            short type = b.getShort(p);
            int body = p + headerSize(b, p);
            if (type == 0x0180) {
                for (int at = body; at < p + b.getInt(p + 4); at += 4) {
                    swapInt(b, at);
                }
            } else if (type == 0x0102) {
                // The attribute extension stores the first attribute's offset, the attribute size
                // and the count as 16-bit fields at 8, 10 and 12.
                int start = b.getShort(body + 8) & 0xffff;
                int size = b.getShort(body + 10) & 0xffff;
                int count = b.getShort(body + 12) & 0xffff;
                for (int i = 0; i < count; i++) {
                    swapValue(b, body + start + i * size + 12);
                }
            } else if (type == 0x0104) {
                swapValue(b, body + 4);
            }
        }
    }
}
