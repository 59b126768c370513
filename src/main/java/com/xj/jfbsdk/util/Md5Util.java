/*
 * Computes MD5 digests of a UTF-8 string or of a file's bytes, and both results pass through toHex
 * to become lowercase hexadecimal.
 */
package com.xj.jfbsdk.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {


    /**
     * If MD5 or UTF-8 is unavailable, the stack trace is printed and the initial empty string is
     * returned.
     */
    public static String MD5Encode(String origin) {
        String resultString = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(origin.getBytes("utf-8"));
            resultString = toHex(digest);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return resultString;
    }

    public static String fileMD5(String inputFile) throws IOException {
        int bufferSize = 256 * 1024;
        FileInputStream fileInputStream = null;
        DigestInputStream digestInputStream = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            fileInputStream = new FileInputStream(inputFile);
            digestInputStream = new DigestInputStream(fileInputStream, messageDigest);

            byte[] buffer = new byte[bufferSize];
            while (digestInputStream.read(buffer) > 0) ;

            messageDigest = digestInputStream.getMessageDigest();
            byte[] resultByteArray = messageDigest.digest();
            return toHex(resultByteArray);

        } catch (NoSuchAlgorithmException e) {
            // A missing MD5 algorithm gives null, while IOException reaches the caller; both
            // streams are closed in finally either way.
            return null;
        } finally {
            Utility.close(digestInputStream);
            Utility.close(fileInputStream);
        }
    }


    private static String toHex(byte[] digest) {
        StringBuilder builder = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            // Masking turns the signed byte into 0–255, for example -1 into 255, which prints as
            // "ff". Values under 16 get a leading zero, so 10 becomes "0a", keeping two characters
            // per byte.
            int i = (b & 0xFF);
            if (i < 0x10) builder.append('0');
            builder.append(Integer.toHexString(i));
        }
        return builder.toString();
    }


}
