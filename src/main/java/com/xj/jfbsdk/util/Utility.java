package com.xj.jfbsdk.util;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class Utility {

    /**
     * IOException reaches the caller; the file is closed either way.
     */
    public static String fileToString(File file) throws IOException {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            return streamToString(in);
        } finally {
            close(in);
        }
    }

    /**
     * Reads to the end but leaves the stream open for the caller. Decoding all the bytes at once
     * keeps a UTF-8 character whole even when a read splits it.
     */
    public static String streamToString(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * Replaces the file's contents. Returns false after logging an IOException; the stream is
     * closed either way.
     */
    public static boolean stringToFile(String text, File file) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            MLog.log(e);
            return false;
        } finally {
            close(out);
        }
    }

    /**
     * Null is ignored. A failed close is logged, not thrown.
     */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                MLog.log(e);
            }
        }
    }
}
