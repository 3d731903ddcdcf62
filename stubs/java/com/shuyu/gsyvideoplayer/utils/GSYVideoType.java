/* Stand-in for GSYVideoPlayer 6.x (com.shuyu.gsyvideoplayer), which no registry serves; plain: it does not play video. */
package com.shuyu.gsyvideoplayer.utils;

/**
 * Decoding and render settings, kept as values.
 */
public class GSYVideoType {

    private static boolean sMediaCodec;
    private static boolean sMediaCodecTexture;
    private static int sRenderType;

    public static void enableMediaCodec() {
        sMediaCodec = true;
    }

    public static void enableMediaCodecTexture() {
        sMediaCodecTexture = true;
    }

    public static void setRenderType(int renderType) {
        sRenderType = renderType;
    }
}
