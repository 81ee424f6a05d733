// Stand-in for the app's backend server (used by tests and the start command): a tiny PNG writer
// for the captcha image (digits drawn from a 5x7 font) and the placeholder pictures it serves.
package backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

class Png {
    private static final String[] FONT = {
            "01110100011001110101110011000101110", "00100011000010000100001000010001110", "01110100010000100010001000100011111",
            "11110000010000101110000010000111110", "00010001100101010010111110001000010", "11111100001111000001000011000101110",
            "00110010001000011110100011000101110", "11111000010001000100010000100001000", "01110100011000101110100011000101110",
            "01110100011000101111000010001001100"};

    /** A captcha picture of the given digits, with noise; the seed makes it reproducible. */
    static byte[] captcha(String digits, long seed) {
        int w = 120, h = 44, scale = 4;
        int[] px = new int[w * h];
        Random rnd = new Random(seed);
        for (int i = 0; i < px.length; i++) px[i] = 0xF0F4FA;
        for (int i = 0; i < 260; i++) px[rnd.nextInt(px.length)] = rnd.nextInt(0xFFFFFF);
        for (int i = 0; i < digits.length(); i++) {
            String g = FONT[digits.charAt(i) - '0'];
            int ox = 8 + i * 28 + rnd.nextInt(4), oy = 4 + rnd.nextInt(9), color = (rnd.nextInt(120) << 16) | (rnd.nextInt(120) << 8) | 160;
            for (int y = 0; y < 7; y++) for (int x = 0; x < 5; x++) if (g.charAt(y * 5 + x) == '1')
                for (int dy = 0; dy < scale; dy++) for (int dx = 0; dx < scale; dx++) px[(oy + y * scale + dy) * w + ox + x * scale + dx] = color;
        }
        for (int l = 0; l < 3; l++) { // two or three crossing lines
            int y0 = rnd.nextInt(h), y1 = rnd.nextInt(h), c = rnd.nextInt(0xFFFFFF);
            for (int x = 0; x < w; x++) px[Math.min(h - 1, y0 + (y1 - y0) * x / w) * w + x] = c;
        }
        return encode(w, h, px);
    }

    /** A plain picture whose colour depends on the name (thumbnails, icons, QR placeholders). */
    static byte[] placeholder(String name, int w, int h) {
        int c = (name.hashCode() & 0x7F7F7F) | 0x404040;
        int[] px = new int[w * h];
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) px[y * w + x] = (x < 2 || y < 2 || x >= w - 2 || y >= h - 2) ? 0x333333 : c;
        return encode(w, h, px);
    }

    static byte[] encode(int w, int h, int[] rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                for (int y = 0; y < h; y++) {
                    z.write(0);
                    for (int x = 0; x < w; x++) { int p = rgb[y * w + x]; z.write(p >> 16 & 255); z.write(p >> 8 & 255); z.write(p & 255); }
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            byte[] ihdr = {0, 0, (byte) (w >> 8), (byte) w, 0, 0, (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0};
            chunk(out, "IHDR", ihdr);
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        int n = data.length;
        out.write(new byte[]{(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n});
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c});
    }
}
