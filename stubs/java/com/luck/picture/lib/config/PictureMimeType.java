/* Stand-in for PictureSelector 2.x (com.luck.picture.lib) PictureMimeType, which no registry serves: media kinds for openGallery. */
package com.luck.picture.lib.config;

public final class PictureMimeType {

    private PictureMimeType() {
    }

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }

    /** MIME type of MP4 video, for querySpecifiedFormatSuffix. */
    public static String ofMP4() {
        return "video/mp4";
    }
}
