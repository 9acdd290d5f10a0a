/*
 * Loads a firmware image from the app's cache directory into memory and splits it into blocks of
 * chunks for transfer. Calls must come in order: getByFileName opens the stream, setType reads
 * every byte (type 1 also appends an XOR checksum byte), and setFileBlockSize then works out the
 * chunk and block counts and, for type 1, builds the block array that getBlock returns. close
 * releases the stream. The static list and createFileDirectories methods work on the same cache
 * directory.
 */
package com.norrarix.oxygentest.suota.data;

import com.norrarix.oxygentest.App;
import com.norrarix.oxygentest.utils.HelperUtil;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

public class File {
    /**
     * Resolved once when the class loads, so the App instance must already exist by the first use
     * of File. The directory that App.cacheDir names, where the callers write the image: the
     * external cache, else the internal one.
     */
    private static final String filesDir = (App.Companion.getInstance().getExternalCacheDir() != null
            ? App.Companion.getInstance().getExternalCacheDir() : App.Companion.getInstance().getCacheDir()).toString();

    private int fileBlockSize = 0;
    private int fileChunkSize = 20;
    /**
     * Stays -1 until setFileBlockSize runs, so the block getters mean nothing before that call.
     */
    private int numberOfBlocks = -1;
    private int chunksPerBlockCount;
    private int totalChunkCount;
    private final InputStream inputStream;
    private final int bytesAvailable;
    private byte[] bytes;
    /**
     * Indexed as [block][chunk]; each chunk is a copied slice of bytes, and the array is only
     * built for type 1.
     */
    private byte[][][] blocks;
    private byte crc;
    private int type;   // 1: SUOTA

    private File(InputStream inputStream) throws IOException {
        this.inputStream = inputStream;
        // Taken before any read and used as the image length, both to size the buffer and to bound
        // the checksum.
        this.bytesAvailable = inputStream.available();
    }

    public static File getByFileName(String fileName) throws IOException {
        // The name is resolved inside the cache directory; a missing file makes the
        // FileInputStream constructor throw FileNotFoundException, which is an IOException.
        InputStream inputStream = new FileInputStream(filesDir + "/" + fileName);
        return new File(inputStream);
    }

    public static ArrayList<String> list() {
        java.io.File[] files = new java.io.File(filesDir).listFiles();
        // listFiles returns null when the directory is missing or can't be read, so callers get
        // null rather than an empty list.
        if (files == null) return null;

        // Sorted by path, ignoring case, so names such as "a.img" and "B.img" come out in
        // alphabetical order.
        Arrays.sort(files, (f1, f2) -> f1.getPath().compareToIgnoreCase(f2.getPath()));
        HelperUtil.INSTANCE.log("Files Size: " + files.length);

        ArrayList<String> list = new ArrayList<>();
        for (java.io.File file : files) {
            HelperUtil.INSTANCE.log("Files FileName: " + file.getName());
            list.add(file.getName());
        }

        return list;
    }

    public static boolean createFileDirectories() {
        java.io.File file = new java.io.File(filesDir);
        return file.exists() || file.mkdirs();
    }

    /**
     * Must run before setFileBlockSize, because that method uses bytes.length and initBlocks
     * checks type.
     */
    public void setType(int type) throws IOException {
        this.type = type;

        if (type == 1) {
            // One extra slot holds the checksum as the last byte: a 1000-byte image becomes 1001
            // bytes, and getNumberOfBytes counts that byte.
            bytes = new byte[bytesAvailable + 1];
            inputStream.read(bytes);
            crc = calculateCrc();
            bytes[bytesAvailable] = crc;
        } else {
            bytes = new byte[bytesAvailable];
            inputStream.read(bytes);
        }
    }

    public int getFileBlockSize() { return fileBlockSize; }
    public int getNumberOfBytes() { return bytes.length; }

    public void setFileBlockSize(int fileBlockSize, int maxAvailableChunkSize) {
        // The block is never smaller than one chunk, so (240, 20) keeps 240 while (10, 20) becomes
        // 20.
        this.fileBlockSize = Math.max(fileBlockSize, maxAvailableChunkSize);
        this.fileChunkSize = maxAvailableChunkSize;

        // Ceiling division: a 240-byte block in 20-byte chunks gives 12 chunks, and a 250-byte
        // block gives 13.
        chunksPerBlockCount = this.fileBlockSize / fileChunkSize + (((this.fileBlockSize % fileChunkSize) != 0) ? 1 : 0);
        // Also a ceiling division: 1001 bytes in 240-byte blocks gives 4 full blocks plus one
        // partial block, so 5.
        numberOfBlocks = bytes.length / this.fileBlockSize + ((bytes.length % this.fileBlockSize == 0) ? 0 : 1);
        initBlocks();
    }

    private void initBlocksSuota() {
        totalChunkCount = 0;
        blocks = new byte[numberOfBlocks][][];
        for (int pos = 0, blockId = 0; blockId < numberOfBlocks; blockId++) {
            int fbs = fileBlockSize;
            int cpbc = chunksPerBlockCount;

            //  if last block
            if (pos + fbs > bytes.length) {
                // With 1001 bytes and 240-byte blocks, the fifth block starts at pos 960, so fbs =
                // 1001 % 240 = 41 and cpbc = 41/20 + 1 = 3.
                fbs = bytes.length % fbs;
                cpbc = fbs / fileChunkSize + ((fbs % fileChunkSize != 0) ? 1 : 0);
            }

            // last block will have less chunks
            blocks[blockId] = new byte[cpbc][];
            // b is the offset within the block and b / fileChunkSize is the chunk index, while pos
            // carries on across blocks through the whole image.
            for (int b = 0, l = fbs; b < l; b += fileChunkSize) {
                int cbr = fileChunkSize;
                // Only the final chunk is short: with l = 41 and b = 40, cbr = 41 % 20 = 1.
                if (b + cbr > l) cbr = l % fileChunkSize;
                byte[] chunk = Arrays.copyOfRange(bytes, pos, pos + cbr);
                blocks[blockId][b / fileChunkSize] = chunk;
                totalChunkCount++;
                pos += cbr;
            }
        }
    }

    private void initBlocksSpota() {
        numberOfBlocks = 1;
        fileBlockSize = bytes.length;
        totalChunkCount = bytes.length / fileChunkSize + ((bytes.length % fileChunkSize != 0) ? 1 : 0);
        blocks = new byte[1][totalChunkCount][];

        // Split file into chunks
        int len = fileChunkSize;
        for (int i = 0, position = 0; i < totalChunkCount; i++) {
            if (position + fileChunkSize > bytes.length)
                len = bytes.length - position;

            byte[] data = Arrays.copyOfRange(bytes, position, position + len);
            blocks[0][i] = data;
            position += fileChunkSize;
        }
    }

    private void initBlocks() {
        // For any other type, blocks is never built, so getBlock has nothing to return.
        if (type == 1)
            initBlocksSuota();
    }

    public byte[][] getBlock(int blockId) { return blocks[blockId]; }

    public void close() {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public int getNumberOfBlocks() { return numberOfBlocks; }
    public int getChunksPerBlockCount() { return chunksPerBlockCount; }
    public int getTotalChunkCount() { return totalChunkCount; }

    private byte calculateCrc() {
        byte crc = 0;
        // XOR of the image bytes only, leaving out the reserved last slot; for example 0x01, 0x02,
        // 0x04 give 0x07.
        for (int i = 0; i < bytesAvailable; i++) {
            crc ^= bytes[i];
        }

        // The mask stops a negative byte from printing with sign extension, so it shows as two hex
        // digits.
        HelperUtil.INSTANCE.log(String.format("Fimware CRC: %#04x", crc & 0xFF));
        return crc;
    }

    public byte getCrc() { return crc; }
}
