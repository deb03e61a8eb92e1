package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * In-memory store of the stand-in API server: the seed lists read from seed.json (banners, news,
 * dishonesty infos, courses, exams, organizations, services, gold coins, templates) and every record
 * that members create while it runs. Records are plain maps whose keys are the JSON field names.
 */
final class Store {

    static final String BUCKET = "greencredit";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    final Map<String, Object> seed;
    final Map<String, Map<String, Object>> members = new LinkedHashMap<>();
    final List<Map<String, Object>> enterprises = new ArrayList<>();
    final List<Map<String, Object>> repairRecords = new ArrayList<>();
    final List<Map<String, Object>> orders = new ArrayList<>();
    final List<Map<String, Object>> payments = new ArrayList<>();
    final List<Map<String, Object>> trades = new ArrayList<>();
    final List<Map<String, Object>> trainings = new ArrayList<>();
    final List<Map<String, Object>> examRecords = new ArrayList<>();
    final List<Map<String, Object>> messages = new ArrayList<>();
    final Map<String, Map<String, Object>> snapshots = new HashMap<>();
    /** phone -> {code, time} of the last SMS code sent. */
    final Map<String, String[]> smsCodes = new HashMap<>();
    /** bucket/key -> bytes of the objects put through the OSS paths. */
    final Map<String, byte[]> objects = new HashMap<>();
    private int nextId = 1000;

    @SuppressWarnings("unchecked")
    Store() {
        try (Reader in = seedReader()) {
            seed = GSON.fromJson(in, Map.class);
        } catch (Exception e) {
            throw new IllegalStateException("seed.json not readable", e);
        }
        for (Map.Entry<String, Object> e : ((Map<String, Object>) seed.get("objects")).entrySet()) {
            putObject(e.getKey(), String.valueOf(e.getValue()));
        }
        for (Object key : list("images")) {
            putObject(String.valueOf(key), png(String.valueOf(key).hashCode()));
        }
    }

    /** seed.json beside the classes (test resources) or at stubs/server/seed.json (-Dstub.seed overrides). */
    private static Reader seedReader() throws Exception {
        String path = System.getProperty("stub.seed");
        InputStream in = path == null ? Store.class.getResourceAsStream("/seed.json") : null;
        if (in == null) {
            in = Files.newInputStream(Paths.get(path != null ? path : "stubs/server/seed.json"));
        }
        return new InputStreamReader(in, StandardCharsets.UTF_8);
    }

    @SuppressWarnings("unchecked")
    List<Map<String, Object>> list(String seedName) {
        return (List<Map<String, Object>>) seed.get(seedName);
    }

    Map<String, Object> seedById(String seedName, String id) {
        return byId(list(seedName), id);
    }

    synchronized String newId() {
        return String.valueOf(nextId++);
    }

    /** The app names an upload by its bare name, kept under the directory that ossResponse gives ("app/"). */
    boolean hasObject(Map<?, ?> file) {
        return file != null && file.get("identify") != null && (objects.containsKey(BUCKET + "/" + file.get("identify"))
                || objects.containsKey(BUCKET + "/app/" + file.get("identify")));
    }

    void putObject(String key, String text) {
        putObject(key, text.getBytes(StandardCharsets.UTF_8));
    }

    void putObject(String key, byte[] bytes) {
        objects.put(BUCKET + "/" + key, bytes);
    }

    Map<String, Object> member(String id) {
        return members.get(id);
    }

    Map<String, Object> memberByPhone(String phone) {
        for (Map<String, Object> m : members.values()) {
            if (m.get("cellphone").equals(phone)) return m;
        }
        return null;
    }

    /** Adds a personal message to the member's list (type: enterprises or repairRecords). */
    void notify(String memberId, String title, String category, String type, String id, String applyStatus) {
        Map<String, Object> source = map("type", type, "id", id, "applyStatus", applyStatus);
        messages.add(0, map("id", newId(), "memberId", memberId, "title", title, "category", category,
                "createTime", now(), "status", "1", "source", source));
    }

    // ---- helpers on plain map records ----

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String s(Map<?, ?> m, String key) {
        Object v = m == null ? null : m.get(key);
        return v == null ? null : String.valueOf(v);
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    static Map<String, Object> byId(List<Map<String, Object>> list, String id) {
        for (Map<String, Object> m : list) {
            if (String.valueOf(m.get("id")).equals(id)) return m;
        }
        return null;
    }

    static List<Map<String, Object>> where(List<Map<String, Object>> list, String key, Object value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : list) {
            if (value.equals(m.get(key))) out.add(m);
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    static <T> T copy(T value) {
        return (T) GSON.fromJson(GSON.toJson(value), value instanceof List ? List.class : Map.class);
    }

    /** Sorts by a field, "-" in front for descending; numbers compare as numbers. */
    static List<Map<String, Object>> sort(List<Map<String, Object>> list, String sort) {
        if (empty(sort)) return list;
        final boolean desc = sort.startsWith("-");
        final String key = desc ? sort.substring(1) : sort;
        List<Map<String, Object>> out = new ArrayList<>(list);
        Collections.sort(out, (a, b) -> {
            int c = compare(s(a, key), s(b, key));
            return desc ? -c : c;
        });
        return out;
    }

    private static int compare(String a, String b) {
        if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
        try {
            return new BigDecimal(a).compareTo(new BigDecimal(b));
        } catch (NumberFormatException e) {
            return a.compareTo(b);
        }
    }

    /** One page ("page" from 1, "limit" default 20) of the list, under the given data key. */
    static Map<String, Object> page(List<?> list, StubServer.Req r, String key) {
        int page = Math.max(1, r.intArg("page", 1));
        int limit = Math.max(1, r.intArg("limit", 20));
        int from = Math.min(list.size(), (page - 1) * limit);
        return map(key, new ArrayList<>(list.subList(from, Math.min(list.size(), from + limit))));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** A 16x16 PNG of one colour, for the seed images (placeholders that show). */
    static byte[] png(int colour) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < 16; y++) {
                raw.write(0);
                for (int x = 0; x < 16; x++) {
                    raw.write(0x40 | (colour >> 16 & 0x7f));
                    raw.write(0x40 | (colour >> 8 & 0x7f));
                    raw.write(0x40 | (colour & 0x7f));
                }
            }
            ByteArrayOutputStream idat = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(idat)) {
                z.write(raw.toByteArray());
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
            chunk(out, "IHDR", new byte[]{0, 0, 0, 16, 0, 0, 0, 16, 8, 2, 0, 0, 0});
            chunk(out, "IDAT", idat.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        out.writeInt(data.length);
        out.write(type.getBytes(StandardCharsets.US_ASCII));
        out.write(data);
        out.writeInt((int) crc.getValue());
    }

    /** A one-page PDF of the lines, in the Chinese font PDF readers bring (STSong-Light, not embedded), each character as UCS-2 hex. */
    static byte[] pdf(String text) {
        StringBuilder page = new StringBuilder("BT /F1 14 Tf 20 TL 50 790 Td");
        for (String line : text.split("\n")) {
            page.append(" <");
            for (char c : line.toCharArray()) page.append(String.format("%04X", (int) c));
            page.append("> Tj T*");
        }
        page.append(" ET");
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type0 /BaseFont /STSong-Light /Encoding /UniGB-UCS2-H /DescendantFonts [6 0 R] >>",
                "<< /Length " + page.length() + " >>\nstream\n" + page + "\nendstream",
                "<< /Type /Font /Subtype /CIDFontType0 /BaseFont /STSong-Light /CIDSystemInfo << /Registry (Adobe) /Ordering (GB1) /Supplement 2 >> /FontDescriptor 7 0 R >>",
                "<< /Type /FontDescriptor /FontName /STSong-Light /Flags 4 /FontBBox [-25 -254 1000 880] /ItalicAngle 0 /Ascent 880 /Descent -120 /CapHeight 880 /StemV 93 >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }

    static String money(BigDecimal value) {
        return value.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
