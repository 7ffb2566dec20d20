package com.fenberio.installer.util;

import java.math.BigInteger;
import java.security.MessageDigest;

public class Md5Utils {

    public static String md5(String inStr) {

        MessageDigest md5 = getMd5Digest();
        if (md5 == null) {
            return "";
        }

        byte[] byteArray = inStr.getBytes();
        byte[] md5Bytes = null;
        md5.update(byteArray);

        md5Bytes = md5.digest();

        return toHexString(md5Bytes);
    }

    public static String toHexString(byte[] bytes) {
        BigInteger bi = new BigInteger(1, bytes);

        StringBuilder strBuilder = new StringBuilder(bi.toString(16));

        while (strBuilder.length() < 32) {
            strBuilder.insert(0, '0');
        }


        return strBuilder.toString();
    }

    public static MessageDigest getMd5Digest() {
        return getDigest("MD5");
    }

    public static MessageDigest getDigest(String name) {
        try {
            return MessageDigest.getInstance(name);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
