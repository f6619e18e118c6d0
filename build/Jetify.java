/*
 * Rewrites android.support and android.arch class names to androidx names inside class files and
 * XML files. main first reads the types table from the config in the jar given as the first
 * argument into MAP, then handles each further argument: a directory is walked and each regular
 * file in it is patched in place, and a jar is copied entry by entry into a sibling file that is
 * then swapped in. patch picks the format by file name, rewrite finds names in a string with NAME,
 * and map looks each name up. patch returns its input array itself when nothing changed, and
 * callers test for that by identity.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/** Small stand-in for Gradle's Jetifier: rewrites android.support / android.arch class names to their
 *  androidx names (table "map.types" of jetifier-core's default.generated.config) in class-file
 *  constant pools and in XML files. Jars are rewritten in place, directories walked.
 *  Usage: java Jetify.java jetifier-core.jar TARGET(jar|dir)... */
public class Jetify {
    /**
     * Maps a support class name in slash form to its androidx name; main fills it once, before any
     * patching.
     */
    static final Map<String, String> MAP = new HashMap<>();
    /**
     * The match must end on a name character, so a trailing dot or slash after a name is left out.
     */
    static final Pattern NAME = Pattern.compile("android[/.](?:support|arch)[/.][A-Za-z0-9_$/.]*[A-Za-z0-9_$]");

    public static void main(String[] a) throws IOException {
        try (ZipFile z = new ZipFile(a[0])) {
            String cfg = new String(z.getInputStream(z.getEntry("default.generated.config")).readAllBytes(), "UTF-8");
            // The types object must hold only string pairs with no nested braces, because the
            // slice ends at the first '}' after the "map" key.
            String types = cfg.substring(cfg.indexOf("\"map\""));
            types = types.substring(types.indexOf("\"types\""), types.indexOf('}'));
            Matcher m = Pattern.compile("\"([^\"]+)\"\\s*:\\s*\"([^\"]+)\"").matcher(types);
            while (m.find()) MAP.put(m.group(1), m.group(2));
        }
        for (int i = 1; i < a.length; i++) {
            Path p = Paths.get(a[i]);
            if (Files.isDirectory(p)) {
                try (var s = Files.walk(p)) {
                    for (Path f : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
                        byte[] b = Files.readAllBytes(f), o = patch(f.toString(), b);
                        if (o != b) Files.write(f, o);
                    }
                }
            } else if (Files.isRegularFile(p)) {
                // Entries go to a sibling '.jetify' file, which replaces the jar only if some
                // entry changed and is deleted otherwise.
                Path tmp = Paths.get(a[i] + ".jetify");
                boolean changed = false;
                try (ZipInputStream zin = new ZipInputStream(Files.newInputStream(p));
                     ZipOutputStream zout = new ZipOutputStream(Files.newOutputStream(tmp))) {
                    for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                        byte[] b = zin.readAllBytes(), o = patch(e.getName(), b);
                        changed |= o != b;
                        zout.putNextEntry(new ZipEntry(e.getName()));
                        zout.write(o);
                        zout.closeEntry();
                    }
                }
                if (changed) Files.move(tmp, p, StandardCopyOption.REPLACE_EXISTING); else Files.delete(tmp);
            }
        }
    }

    /** support name (slash or dot form, maybe with $Inner or a trailing member) -> androidx name */
    static String map(String s) {
        // A name with no slash is taken as dot form; it is converted for the lookup and converted
        // back on return.
        boolean dots = s.indexOf('/') < 0;
        String n = dots ? s.replace('.', '/') : s;
        // Tries the whole name, then drops one trailing segment at a time, so a member suffix
        // survives. For example, android.support.x.Foo.bar fails, android/support/x/Foo matches,
        // and '/bar' is appended to its target before the dots are restored. Only the part before
        // '$' is looked up, so Foo$Inner maps through Foo, and a name with no match is returned
        // unchanged.
        for (String cut = n; ; ) {
            String outer = cut.contains("$") ? cut.substring(0, cut.indexOf('$')) : cut;
            String to = MAP.get(outer);
            if (to != null) {
                String r = to + n.substring(outer.length());
                return dots ? r.replace('/', '.') : r;
            }
            int k = cut.lastIndexOf('/');
            if (k < 0) return s;
            cut = cut.substring(0, k);
        }
    }

    static String rewrite(String s) {
        // A cheap check that skips the regex for strings that cannot match.
        if (!s.contains("android")) return s;
        Matcher m = NAME.matcher(s);
        // quoteReplacement below keeps the '$' in inner class names from being read as a group
        // reference.
        StringBuilder sb = new StringBuilder();
        while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(map(m.group())));
        m.appendTail(sb);
        return sb.toString();
    }

    /**
     * Utf8 entries in the constant pool are rewritten in place while the entry count and order
     * stay the same, so every index in the rest of the class still points at the same entry.
     */
    static byte[] patch(String name, byte[] b) throws IOException {
        if (name.endsWith(".xml")) {
            String s = new String(b, "UTF-8"), t = rewrite(s);
            // Returns the original array when the text is unchanged, which callers detect by
            // identity.
            return t.equals(s) ? b : t.getBytes("UTF-8");
        }
        if (!name.endsWith(".class")) return b;
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
        ByteArrayOutputStream bo = new ByteArrayOutputStream(b.length + 256);
        DataOutputStream out = new DataOutputStream(bo);
        // Copies the magic number and the minor and major versions unchanged.
        out.writeInt(in.readInt()); out.writeShort(in.readUnsignedShort()); out.writeShort(in.readUnsignedShort());
        int n = in.readUnsignedShort(); out.writeShort(n);
        boolean changed = false;
        // Pool slots run from 1 to count-1.
        for (int i = 1; i < n; i++) {
            int tag = in.readUnsignedByte(); out.writeByte(tag);
            switch (tag) {
                // readUTF and writeUTF use the same two-byte length and modified UTF-8 encoding as
                // a class-file Utf8 entry.
                case 1 -> { String s = in.readUTF(), t = rewrite(s); changed |= !t.equals(s); out.writeUTF(t); }
                case 3, 4, 9, 10, 11, 12, 17, 18 -> out.writeInt(in.readInt());
                // Long and double entries take two slots, so the index skips one.
                case 5, 6 -> { out.writeLong(in.readLong()); i++; }
                case 7, 8, 16, 19, 20 -> out.writeShort(in.readUnsignedShort());
                case 15 -> { out.writeByte(in.readUnsignedByte()); out.writeShort(in.readUnsignedShort()); }
                // An unknown tag stops the whole run with an IOException.
                default -> throw new IOException(name + ": bad constant tag " + tag);
            }
        }
        if (!changed) return b;
        // The bytes after the pool are copied verbatim.
        in.transferTo(out);
        return bo.toByteArray();
    }
}
