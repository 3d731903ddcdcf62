/* Stand-in for PictureSelector 2.x (com.luck.picture.lib) LocalMedia, which no registry serves: one picked file. */
package com.luck.picture.lib.entity;

import java.io.Serializable;

/** A picked file. This stand-in never crops or compresses, so isCut()/isCompressed() are false. */
public class LocalMedia implements Serializable {

    private static final long serialVersionUID = 1L;

    private String path;
    private String cutPath;
    private String compressPath;
    private boolean cut;
    private boolean compressed;

    public LocalMedia() {
    }

    public LocalMedia(String path) {
        this.path = path;
    }

    /** Readable local file path of the picked file. */
    public String getPath() {
        return path;
    }

    /** Readable local copy of a content:// pick; this stand-in's path is already one. */
    public String getAndroidQToPath() {
        return path;
    }

    public String getCutPath() {
        return cutPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public boolean isCut() {
        return cut;
    }

    public boolean isCompressed() {
        return compressed;
    }
}
