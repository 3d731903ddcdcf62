/* Stand-in for Umeng share (com.umeng.socialize), which no registry serves; plain: it does not sign in. */
package com.umeng.socialize;

/**
 * Platform app keys (kept as values).
 */
public class PlatformConfig {

    private static String sQQId;
    private static String sQQKey;
    private static String sWeixinId;
    private static String sWeixinSecret;

    public static void setQQZone(String id, String key) {
        sQQId = id;
        sQQKey = key;
    }

    public static void setWeixin(String id, String secret) {
        sWeixinId = id;
        sWeixinSecret = secret;
    }
}
