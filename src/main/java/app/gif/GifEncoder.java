/*
 * Turns Android bitmaps into GIF frames, with the caller setting the public fields and owning the
 * file header and the call order. For each frame, getImagePixels copies the bitmap as RGB bytes.
 * analyzePixels then builds the palette and the indexed pixels and drops the RGB copy. The write
 * methods emit the control extension, image descriptor, palette and LZW data to out, and Lzw packs
 * the variable-width codes into sub-blocks.
 */
package app.gif;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * A GIF89a writer driven field by field (see Video_Caller_MainActivity.encodeGif): each frame is
 * quantised to at most 256 colours and written LZW-compressed. The first frame's palette is the
 * global colour table; later frames carry their own.
 */
public class GifEncoder {
    public int width;
    public int height;
    /** The colour (RGB) to show as transparent; 0 for none. */
    public int transparent;
    /**
     * Palette index written as the transparent colour; analyzePixels sets it to the entry nearest
     * transparent, or to 0 when transparent is 0.
     */
    public int transIndex;
    /** Loop count for the Netscape extension: 0 loops forever, -1 writes no extension. */
    public int repeat = 0;
    /** Frame delay in hundredths of a second. */
    public int delay;
    public boolean started;
    public OutputStream out;
    public Bitmap image;
    public byte[] pixels;
    public byte[] indexedPixels;
    /**
     * LZW minimum code size; it stays 0 until analyzePixels sets it to 8, so writePixels must come
     * after analyzePixels.
     */
    private int colorDepth;
    public byte[] colorTab;
    /** GIF colour table size code: the table holds 2^(palSize+1) entries. */
    public int palSize = 7;
    public boolean closeStream;
    public boolean firstFrame = true;
    public boolean sizeSet;
    /** Every sample-th pixel is counted when the palette is chosen (1 counts them all). */
    public int sample = 10;

    /** Reads the image's pixels into pixels as RGB bytes, scaled to the GIF's size. */
    public void getImagePixels() {
        Bitmap frame = image;
        // Scaling to width by height first makes the pixel count match what analyzePixels and
        // writeImageDesc assume.
        if (frame.getWidth() != width || frame.getHeight() != height) {
            frame = Bitmap.createScaledBitmap(frame, width, height, true);
        }
        int[] argb = new int[width * height];
        frame.getPixels(argb, 0, width, 0, 0, width, height);
        pixels = new byte[argb.length * 3];
        for (int i = 0; i < argb.length; i++) {
            // Alpha is dropped; bytes are stored R, G, B for each pixel.
            pixels[i * 3] = (byte) (argb[i] >> 16);
            pixels[i * 3 + 1] = (byte) (argb[i] >> 8);
            pixels[i * 3 + 2] = (byte) argb[i];
        }
    }

    /** Chooses the palette (the most frequent colours, 5 bits a channel) and maps every pixel to its nearest entry. */
    public void analyzePixels() {
        int count = pixels.length / 3;
        // A sample of 0 or below still samples every pixel instead of looping forever.
        int step = Math.max(1, sample);
        // One bucket per 15-bit colour key. sums keeps per-channel totals, so each bucket's
        // palette entry is its average colour, not its key.
        int[] hits = new int[1 << 15];
        long[][] sums = new long[1 << 15][3];
        for (int i = 0; i < count; i += step) {
            int key = key(i);
            hits[key]++;
            for (int c = 0; c < 3; c++) {
                sums[key][c] += pixels[i * 3 + c] & 0xff;
            }
        }
        Integer[] keys = new Integer[1 << 15];
        for (int k = 0; k < keys.length; k++) {
            keys[k] = k;
        }
        // Sorted by hit count, largest first; this stable object sort keeps equal counts in key
        // order. Counts are non-negative, so the subtraction cannot overflow.
        java.util.Arrays.sort(keys, (a, b) -> hits[b] - hits[a]);
        colorTab = new byte[256 * 3];
        int entries = 0;
        // Stops at 256 entries or at the first empty bucket; entries never filled stay black.
        while (entries < 256 && hits[keys[entries]] > 0) {
            int k = keys[entries];
            for (int c = 0; c < 3; c++) {
                colorTab[entries * 3 + c] = (byte) (sums[k][c] / hits[k]);
            }
            entries++;
        }
        colorDepth = 8;
        palSize = 7;
        indexedPixels = new byte[count];
        Map<Integer, Integer> nearest = new HashMap<>();
        for (int i = 0; i < count; i++) {
            int rgb = ((pixels[i * 3] & 0xff) << 16) | ((pixels[i * 3 + 1] & 0xff) << 8) | (pixels[i * 3 + 2] & 0xff);
            Integer index = nearest.get(rgb);
            if (index == null) {
                // Only the filled entries are searched, and Math.max keeps entry 0 as the answer
                // when no pixel was sampled. The map caches one search per distinct colour.
                index = findClosest(rgb, Math.max(1, entries));
                nearest.put(rgb, index);
            }
            indexedPixels[i] = (byte) (int) index;
        }
        // Frees the RGB copy, so getImagePixels must run again before the next analysis.
        pixels = null;
        transIndex = transparent == 0 ? 0 : findClosest(transparent & 0xffffff, Math.max(1, entries));
    }

    private int key(int i) {
        // Keeps the top 5 bits of each channel as bits 14-10, 9-5 and 4-0: (200,100,50) gives
        // 25<<10 | 12<<5 | 6 = 25990.
        return ((pixels[i * 3] & 0xf8) << 7) | ((pixels[i * 3 + 1] & 0xf8) << 2) | ((pixels[i * 3 + 2] & 0xf8) >> 3);
    }

    private int findClosest(int rgb, int entries) {
        int best = 0;
        int bestDistance = Integer.MAX_VALUE;
        for (int e = 0; e < entries; e++) {
            int dr = ((rgb >> 16) & 0xff) - (colorTab[e * 3] & 0xff);
            int dg = ((rgb >> 8) & 0xff) - (colorTab[e * 3 + 1] & 0xff);
            int db = (rgb & 0xff) - (colorTab[e * 3 + 2] & 0xff);
            // Squared RGB distance; on ties the lowest index wins.
            int distance = dr * dr + dg * dg + db * db;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = e;
            }
        }
        return best;
    }

    public void writeString(String s) throws IOException {
        for (int i = 0; i < s.length(); i++) {
            // Each char is cut to its low byte, so only single-byte characters are written
            // faithfully.
            out.write((byte) s.charAt(i));
        }
    }

    public void writeShort(int value) throws IOException {
        // Little-endian, as GIF stores all 16-bit values.
        out.write(value & 0xff);
        out.write((value >> 8) & 0xff);
    }

    public void writePalette() throws IOException {
        out.write(colorTab, 0, colorTab.length);
        // colorTab from analyzePixels already holds 768 bytes, so the padding only matters for a
        // shorter table set by the caller.
        for (int i = colorTab.length; i < 3 * 256; i++) {
            out.write(0);
        }
    }

    /** The application extension that makes viewers loop the animation repeat times (0 = forever). */
    public void writeNetscapeExt() throws IOException {
        out.write(0x21);
        out.write(0xff);
        out.write(11);
        writeString("NETSCAPE2.0");
        out.write(3);
        out.write(1);
        writeShort(repeat);
        out.write(0);
    }

    public void writeGraphicCtrlExt() throws IOException {
        out.write(0x21);
        out.write(0xf9);
        out.write(4);
        // Sets the transparency flag and disposal method 2 (restore to background) only when a
        // transparent colour is given.
        int transp = transparent == 0 ? 0 : 1;
        int disp = transparent == 0 ? 0 : 2;
        out.write((disp << 2) | transp);
        writeShort(delay);
        out.write(transIndex);
        out.write(0);
    }

    /** The image descriptor; frames after the first announce their own colour table. */
    public void writeImageDesc() throws IOException {
        out.write(0x2c);
        writeShort(0);
        writeShort(0);
        writeShort(width);
        writeShort(height);
        // 0x80 flags a local colour table, and palSize 7 declares 256 entries, matching the 768
        // bytes that writePalette writes.
        out.write(firstFrame ? 0 : 0x80 | palSize);
    }

    /** The frame's indexes, LZW-compressed with 8-bit initial codes, in sub-blocks of at most 255 bytes. */
    public void writePixels() throws IOException {
        // With a minimum code size of 8, the clear code is 256, the end code 257, and new entries
        // start at 258.
        out.write(colorDepth);
        Lzw lzw = new Lzw(out, colorDepth);
        Map<Integer, Integer> table = new HashMap<>();
        lzw.emit(lzw.clear);
        int prefix = -1;
        for (byte b : indexedPixels) {
            int k = b & 0xff;
            if (prefix < 0) {
                prefix = k;
                continue;
            }
            // The key joins the current prefix code (under 4096) and the next index (8 bits), so
            // it fits an int without collisions.
            Integer code = table.get((prefix << 8) | k);
            if (code != null) {
                prefix = code;
                continue;
            }
            lzw.emit(prefix);
            // Codes stop at 4095, the 12-bit limit. When the table is full, the pending prefix is
            // written, then a clear code resets the table and the code width.
            if (lzw.next < 4096) {
                table.put((prefix << 8) | k, lzw.next++);
            } else {
                table.clear();
                lzw.next = lzw.clear + 2;
                lzw.clearFlag = true;
                lzw.emit(lzw.clear);
            }
            prefix = k;
        }
        // An empty frame writes only the clear and end codes.
        if (prefix >= 0) {
            lzw.emit(prefix);
        }
        lzw.emit(lzw.clear + 1);
        lzw.finish();
    }

    /** Writes LZW codes least significant bit first into GIF data sub-blocks, widening them as the table grows. */
    private static class Lzw {
        private final OutputStream out;
        private final byte[] block = new byte[255];
        private final int initialSize;
        final int clear;
        int next;
        boolean clearFlag;
        private int codeSize;
        private int length;
        private int bits;
        private int bitCount;

        Lzw(OutputStream out, int depth) {
            this.out = out;
            this.initialSize = depth + 1;
            this.clear = 1 << depth;
            this.next = clear + 2;
            this.codeSize = initialSize;
        }

        /** Writes the code, then widens the codes once the next entry no longer fits (back to the start after a clear). */
        void emit(int code) throws IOException {
            // Codes go in least significant bit first. At most 7 bits wait here, so codes of up to
            // 12 bits never overflow the int.
            bits |= code << bitCount;
            bitCount += codeSize;
            while (bitCount >= 8) {
                add(bits & 0xff);
                bits >>= 8;
                bitCount -= 8;
            }
            // The clear code itself is written at the current width; only the codes after it drop
            // back to the initial width.
            if (clearFlag) {
                codeSize = initialSize;
                clearFlag = false;
            } else if (codeSize < 12 && next > (1 << codeSize) - 1) {
                codeSize++;
            }
        }

        private void add(int b) throws IOException {
            block[length++] = (byte) b;
            // GIF sub-blocks hold at most 255 bytes, each preceded by its length byte.
            if (length == 255) {
                flush();
            }
        }

        private void flush() throws IOException {
            if (length > 0) {
                out.write(length);
                out.write(block, 0, length);
                length = 0;
            }
        }

        void finish() throws IOException {
            if (bitCount > 0) {
                // Pads the last partial byte with zero bits; the final 0 written after the flush
                // is the block terminator.
                add(bits & 0xff);
            }
            flush();
            out.write(0);
        }
    }
}
