/*
 * Loads a whole MP3 or WAV file into memory, indexes it once, and then copies a time range of it
 * into a new file of the same format. open reads the bytes, with optional progress reporting, and
 * calls readWav when the RIFF/WAVE tags are present and readMp3 otherwise. Each reader fills the
 * fields for its format and sets durationMs. writeFile relies only on that index: the frame list
 * for MP3, or the header length, sample region, block size and byte rate for WAV. The wav flag set
 * at load time decides which path writeFile takes.
 */
package app.callerid.audio;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * A song read from an MP3 or WAV file: its duration, and writeFile of a range in the same format.
 * MP3 is cut on frame boundaries (the frames that start in the range), WAV on sample frames.
 */
public class SoundFile {

    public interface ProgressListener {
        /** Told the fraction read so far; false stops the reading. */
        boolean reportProgress(double fractionComplete);
    }

    /** The file is not an MP3 or WAV song that can be read. */
    public static class InvalidInputException extends IOException {
        public InvalidInputException(String message) {
            super(message);
        }
    }

    /**
     * readMp3 picks the row from MPEG version and layer: MPEG 1 uses layer - 1, the others use 3
     * for layer 1 and 4 for layers 2 and 3. It picks the column by the header's bitrate index and
     * multiplies the entry by 1000 to get bits per second.
     */
    private static final int[][] BITRATES = {
            {0, 32, 64, 96, 128, 160, 192, 224, 256, 288, 320, 352, 384, 416, 448},
            {0, 32, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 384},
            {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320},
            {0, 32, 48, 56, 64, 80, 96, 112, 128, 144, 160, 176, 192, 224, 256},
            {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160}};
    /**
     * Indexed by the header's rate index; MPEG 2 halves the value and MPEG 2.5 quarters it, so
     * 44100 becomes 22050 or 11025.
     */
    private static final int[] SAMPLE_RATES = {44100, 48000, 32000};

    private byte[] data;
    private boolean wav;
    /** MP3: each frame's offset and length in data, and start time in ms. */
    private final List<int[]> frames = new ArrayList<>();
    /**
     * Parallel to frames: entry i is the summed duration of frames 0 to i-1.
     */
    private final List<Double> frameStartMs = new ArrayList<>();
    /** WAV: the header before the samples, where the samples are, bytes per sample frame and per second. */
    private int wavDataOffset;
    private int wavDataLength;
    private int wavBlockAlign;
    private int wavByteRate;
    /**
     * Total play time in ms, set by readWav or readMp3 and rounded by getDurationMs.
     */
    private double durationMs;

    public static SoundFile open(String path, ProgressListener listener) throws IOException {
        File file = new File(path);
        if (!file.isFile()) {
            throw new java.io.FileNotFoundException(path);
        }
        SoundFile sound = new SoundFile();
        sound.data = readAll(file, listener);
        // Anything that is not RIFF/WAVE, including a file shorter than 12 bytes, goes to the MP3
        // reader, which throws InvalidInputException if it finds no frame.
        if (sound.data.length >= 12 && tag(sound.data, 0).equals("RIFF") && tag(sound.data, 8).equals("WAVE")) {
            sound.readWav();
        } else {
            sound.readMp3();
        }
        return sound;
    }

    private static byte[] readAll(File file, ProgressListener listener) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[65536];
            int count;
            while ((count = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, count);
                // Math.max keeps an empty file from dividing by zero. When the listener returns
                // false the loop stops, and only the bytes read so far are returned and parsed as
                // the song.
                if (listener != null && !listener.reportProgress((double) bytes.size() / Math.max(1, file.length()))) {
                    break;
                }
            }
        }
        return bytes.toByteArray();
    }

    private static String tag(byte[] b, int at) {
        return new String(b, at, 4, java.nio.charset.StandardCharsets.US_ASCII);
    }

    private void readWav() throws InvalidInputException {
        wav = true;
        ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        // Chunks start after the 12-byte RIFF header; each has a 4-byte id and a little-endian
        // 4-byte size.
        int at = 12;
        while (at + 8 <= data.length) {
            String id = tag(data, at);
            int size = buffer.getInt(at + 4);
            if (id.equals("fmt ")) {
                // Inside fmt the byte rate sits 8 bytes past the chunk data start and the block
                // align 12 bytes past it, hence at + 16 and at + 20.
                wavByteRate = buffer.getInt(at + 16);
                wavBlockAlign = buffer.getShort(at + 20);
            } else if (id.equals("data")) {
                wavDataOffset = at + 8;
                // A negative size is taken as unbounded, and the length is clipped to the bytes
                // actually present, so a truncated file still reads.
                wavDataLength = Math.min(size < 0 ? Integer.MAX_VALUE : size, data.length - wavDataOffset);
                break;
            }
            // Chunk data of odd size is followed by one pad byte, which size & 1 skips.
            at += 8 + size + (size & 1);
        }
        // The walk stops at the data chunk, so a data chunk met before any fmt chunk leaves the
        // byte rate at zero and also ends here.
        if (wavByteRate <= 0 || wavBlockAlign <= 0 || wavDataOffset == 0) {
            throw new InvalidInputException("not a readable WAV file");
        }
        // For example, 1,764,000 sample bytes at 176,400 bytes per second give 10,000 ms.
        durationMs = wavDataLength * 1000.0 / wavByteRate;
    }

    private void readMp3() throws InvalidInputException {
        int at = 0;
        if (data.length >= 10 && data[0] == 'I' && data[1] == 'D' && data[2] == '3') {
            // The ID3v2 size is four 7-bit bytes after the 10-byte header; bytes 0,0,2,1 give
            // 2<<7|1 = 257, so frames are looked for from offset 267.
            at = 10 + ((data[6] & 0x7f) << 21 | (data[7] & 0x7f) << 14 | (data[8] & 0x7f) << 7 | (data[9] & 0x7f));
        }
        double timeMs = 0;
        while (at + 4 <= data.length) {
            int h = (data[at] & 0xff) << 24 | (data[at + 1] & 0xff) << 16 | (data[at + 2] & 0xff) << 8 | (data[at + 3] & 0xff);
            int version = (h >> 19) & 3;      // 3: MPEG 1, 2: MPEG 2, 0: MPEG 2.5
            int layer = 4 - ((h >> 17) & 3);  // 1, 2 or 3
            int bitrateIndex = (h >> 12) & 15;
            int rateIndex = (h >> 10) & 3;
            // Rejects a missing 11-bit sync and reserved version, layer, bitrate and rate values.
            // Before the first frame the scan slides one byte to resync; after it, the first bad
            // header ends the song, so trailing tags are never read as audio.
            if ((h >>> 21) != 0x7ff || version == 1 || layer == 4 || bitrateIndex == 0 || bitrateIndex == 15 || rateIndex == 3) {
                if (!frames.isEmpty()) {
                    break;
                }
                at++;
                continue;
            }
            boolean mpeg1 = version == 3;
            int sampleRate = SAMPLE_RATES[rateIndex] >> (mpeg1 ? 0 : version == 2 ? 1 : 2);
            int bitrate = 1000 * BITRATES[mpeg1 ? layer - 1 : layer == 1 ? 3 : 4][bitrateIndex];
            int padding = (h >> 9) & 1;
            int samples = layer == 1 ? 384 : layer == 2 || mpeg1 ? 1152 : 576;
            // Integer arithmetic truncates: MPEG 1 layer 3 at 128,000 bit/s and 44100 Hz gives 144
            // * 128000 / 44100 = 417 bytes, plus 1 when padded. Layer 1 counts in 4-byte slots.
            int length = layer == 1 ? (12 * bitrate / sampleRate + padding) * 4 : samples / 8 * bitrate / sampleRate + padding;
            // A frame cut short by the end of the file is dropped and ends the scan.
            if (at + length > data.length) {
                break;
            }
            frames.add(new int[]{at, length});
            frameStartMs.add(timeMs);
            // Each frame adds samples / rate seconds, e.g. 1152 / 44100 ≈ 26.12 ms.
            timeMs += samples * 1000.0 / sampleRate;
            at += length;
        }
        if (frames.isEmpty()) {
            throw new InvalidInputException("not a readable MP3 file");
        }
        durationMs = timeMs;
    }

    public int getDurationMs() {
        return (int) Math.round(durationMs);
    }

    /** Writes the part from startMs, lengthMs long, to the file in the song's own format. */
    public void writeFile(File outFile, int startMs, int lengthMs) throws IOException {
        // Summed as a double so that a large start plus length cannot overflow int.
        double endMs = (double) startMs + lengthMs;
        try (OutputStream out = new FileOutputStream(outFile)) {
            if (!wav) {
                for (int i = 0; i < frames.size(); i++) {
                    double t = frameStartMs.get(i);
                    // A frame is kept when its start time falls in [startMs, endMs). The ID3 tag
                    // and any bytes between frames are not copied.
                    if (t >= startMs && t < endMs) {
                        out.write(data, frames.get(i)[0], frames.get(i)[1]);
                    }
                }
                return;
            }
            // The long arithmetic avoids overflow, and dividing then multiplying rounds down to a
            // whole sample frame: 1500 ms at 176,400 bytes/s with block align 4 gives offset
            // 264,600. Both ends are capped at the data length, so a range past the end yields
            // zero bytes.
            int from = Math.min(wavDataLength, (int) ((long) startMs * wavByteRate / 1000 / wavBlockAlign * wavBlockAlign));
            int to = Math.min(wavDataLength, (int) ((long) endMs * wavByteRate / 1000 / wavBlockAlign * wavBlockAlign));
            int length = Math.max(0, to - from);
            // The copied header keeps every chunk before the sample data. Only the RIFF size at
            // offset 4 and the data chunk size just before the samples are rewritten for the new
            // length.
            ByteBuffer header = ByteBuffer.wrap(java.util.Arrays.copyOf(data, wavDataOffset)).order(ByteOrder.LITTLE_ENDIAN);
            header.putInt(4, wavDataOffset - 8 + length);
            header.putInt(wavDataOffset - 4, length);
            out.write(header.array(), 0, wavDataOffset);
            out.write(data, wavDataOffset + from, length);
        }
    }
}
