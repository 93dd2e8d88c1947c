/*
 * Computes an MD5 digest by streaming a file in 8 KB blocks and hex-encoding the 16 result bytes.
 * The String overload wraps the File overload and turns any I/O error into a printed trace.
 */
package com.evnelia.huapipi.original.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a file's content, as 32 lowercase hex characters.
 */
public class Md5Util {

    public static String md5(File file) throws IOException {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // A missing MD5 algorithm is raised as an IOException, so callers deal with one
            // exception type.
            throw new IOException(e);
        }
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
        } finally {
            // The stream is closed even when a read fails.
            in.close();
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : digest.digest()) {
            // Masking with 0xff turns a negative byte into its unsigned value and %02x pads to two
            // digits, so byte -1 gives ff, 10 gives 0a, and the result is always 32 characters.
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    /**
     * MD5 of the file at path; "" when it cannot be read.
     */
    public static String md5(String path) {
        try {
            return md5(new File(path));
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
