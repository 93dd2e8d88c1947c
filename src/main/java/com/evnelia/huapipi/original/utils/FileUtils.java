/*
 * File helpers: getFileFromBytes writes a whole byte array to a path in one call, and md5 hands
 * off to Md5Util.
 */
package com.evnelia.huapipi.original.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

    /**
     * Writes bytes to path, replacing any file there; null when the write fails.
     */
    public static File getFileFromBytes(byte[] bytes, String path) {
        File file = new File(path);
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                // The stream is closed in finally, so a failed write does not leave it open, and
                // the failure still returns null.
                out.write(bytes);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            // Any I/O error, such as a missing parent directory, is only printed.
            e.printStackTrace();
            return null;
        }
        return file;
    }

    public static String md5(File file) throws IOException {
        return Md5Util.md5(file);
    }
}
