/*
 * Computes the MD5 digest of a string and returns it as 32 lowercase hex characters, or null if
 * the MD5 algorithm is unavailable.
 */
package com.brileto.jc.utils;

import java.security.NoSuchAlgorithmException;

public class Md5Util {


    /**
     * Md5的字符，已进行编码
     *
     * @param string
     * @return
     */
    public static String md5(String string) {
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e',
                'f'};
        try {
            char str[];

            java.security.MessageDigest md5 = java.security.MessageDigest.getInstance("MD5");
            md5.update(string.getBytes());

            byte[] tmp = md5.digest();
            str = new char[16 * 2];
            int k = 0;
            for (int i = 0; i < 16; i++) {
                byte byte0 = tmp[i];
                // Each digest byte gives two characters, high nibble first. For byte -81 (0xAF),
                // >>> 4 on the sign-extended int gives 0x0FFFFFFA, and & 0xf leaves 0xA, so the
                // pair is "af".
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }

            String s = new String(str);
            return s;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

}
