/*
 * Reads a whole file as UTF-8 text into a buffer sized from the file's length at open time,
 * reading until it is full or the stream ends.
 */
package com.belsanex.ganga.statistics;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Reads small text files.
 */
public final class TextUtil {
    public static String readFileAsString(File file) throws IOException {
        FileInputStream in = new FileInputStream(file);
        try {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                // If the stream ends early, only the bytes read are decoded, so a 10-byte file
                // that shrinks to 6 gives 6 bytes of text.
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, "UTF-8");
        } finally {
            DeviceInfo.closeQuietly(in);
        }
    }
}
