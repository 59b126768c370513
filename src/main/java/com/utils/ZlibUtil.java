package com.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.util.zip.Inflater;

public class ZlibUtil {

    private static final String TAG = ConstDef.LOG_TAG + ZlibUtil.class.getSimpleName();

    // Base64 text of zlib data -> the inflated bytes; bad or cut input gives no bytes
    public static byte[] decompress(String data) {
        Inflater inflater = new Inflater();
        try {
            inflater.setInput(Base64.decode(data, Base64.DEFAULT));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            while (!inflater.finished()) {
                int count = inflater.inflate(buffer);
                // Without this check, data that ends early or needs a dictionary would make
                // inflate return 0 forever and the loop would never end.
                if (count == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    throw new IllegalArgumentException("incomplete zlib data");
                }
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        } catch (Exception e) {
            PLog.e(TAG, "decompress " + e);
            return new byte[0];
        } finally {
            // Frees the Inflater's native memory on every path.
            inflater.end();
        }
    }
}
