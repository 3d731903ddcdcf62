/* Stand-in for PictureSelector 2.x (com.luck.picture.lib) PictureSelectionModel, which no registry serves: picker options and forResult. */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.widget.Toast;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;

import java.util.List;

/**
 * Options of one picker request. The system picker does the choosing, so only the media type, the counts,
 * the selection mode, the specified format and the enter animation take effect; the other options
 * (grid, preview, camera, crop, compression, ...) are accepted and ignored.
 */
public class PictureSelectionModel {

    private final PictureSelector selector;
    private final int mimeType;
    private ImageEngine imageEngine;
    private PictureWindowAnimationStyle windowAnimationStyle;
    private int maxSelectNum = 9;
    private int minSelectNum;
    private int maxVideoSelectNum;
    private int minVideoSelectNum;
    private int selectionMode = PictureConfig.MULTIPLE;
    private String specifiedFormat;

    PictureSelectionModel(PictureSelector selector, int mimeType) {
        this.selector = selector;
        this.mimeType = mimeType;
    }

    public PictureSelectionModel loadImageEngine(ImageEngine engine) {
        imageEngine = engine;
        return this;
    }

    public PictureSelectionModel theme(int themeStyleId) {
        return this;
    }

    public PictureSelectionModel setPictureWindowAnimationStyle(PictureWindowAnimationStyle style) {
        windowAnimationStyle = style;
        return this;
    }

    public PictureSelectionModel isWeChatStyle(boolean weChatStyle) {
        return this;
    }

    public PictureSelectionModel setLanguage(int language) {
        return this;
    }

    public PictureSelectionModel isWithVideoImage(boolean withVideoImage) {
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    /**
     * Stored but never read, like minVideoSelectNum. The library's own picker will not finish
     * while fewer files than this are chosen, but the system picker used here has no lower bound,
     * so zero or one file can come back.
     */
    public PictureSelectionModel minSelectNum(int minSelectNum) {
        this.minSelectNum = minSelectNum;
        return this;
    }

    public PictureSelectionModel maxVideoSelectNum(int maxVideoSelectNum) {
        this.maxVideoSelectNum = maxVideoSelectNum;
        return this;
    }

    public PictureSelectionModel minVideoSelectNum(int minVideoSelectNum) {
        this.minVideoSelectNum = minVideoSelectNum;
        return this;
    }

    public PictureSelectionModel imageSpanCount(int spanCount) {
        return this;
    }

    public PictureSelectionModel isReturnEmpty(boolean returnEmpty) {
        return this;
    }

    public PictureSelectionModel setRequestedOrientation(int orientation) {
        return this;
    }

    public PictureSelectionModel isOriginalImageControl(boolean originalControl) {
        return this;
    }

    /** PictureConfig.SINGLE or MULTIPLE. */
    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel isSingleDirectReturn(boolean singleDirectReturn) {
        return this;
    }

    public PictureSelectionModel previewImage(boolean enable) {
        return this;
    }

    public PictureSelectionModel previewVideo(boolean enable) {
        return this;
    }

    public PictureSelectionModel enablePreviewAudio(boolean enable) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean camera) {
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean zoomAnim) {
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enable) {
        return this;
    }

    public PictureSelectionModel cropWH(int width, int height) {
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean enable) {
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean show) {
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        return this;
    }

    public PictureSelectionModel compressQuality(int quality) {
        return this;
    }

    public PictureSelectionModel synOrAsy(boolean async) {
        return this;
    }

    public PictureSelectionModel queryMaxFileSize(float megabytes) {
        return this;
    }

    /** A MIME type such as PictureMimeType.ofMP4() to narrow the picker to. */
    public PictureSelectionModel querySpecifiedFormatSuffix(String format) {
        specifiedFormat = format;
        return this;
    }

    public PictureSelectionModel isGif(boolean gif) {
        return this;
    }

    public PictureSelectionModel selectionMedia(List<LocalMedia> selected) {
        return this;
    }

    public PictureSelectionModel videoMaxSecond(int seconds) {
        return this;
    }

    public PictureSelectionModel videoMinSecond(int seconds) {
        return this;
    }

    public PictureSelectionModel previewEggs(boolean enable) {
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int kilobytes) {
        return this;
    }

    public PictureSelectionModel videoQuality(int quality) {
        return this;
    }

    public PictureSelectionModel recordVideoSecond(int seconds) {
        return this;
    }

    /** Most files the user may pick in this request. */
    int maxCount() {
        if (selectionMode == PictureConfig.SINGLE) {
            return 1;
        }
        if (mimeType == PictureMimeType.ofVideo() && maxVideoSelectNum > 0) {
            return maxVideoSelectNum;
        }
        return maxSelectNum;
    }

    /** Asks the system for a file; the result arrives in the activity's onActivityResult(requestCode, ..). */
    public void forResult(int requestCode) {
        Activity activity = selector.getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        boolean video = mimeType == PictureMimeType.ofVideo();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(video ? "video/*" : "image/*");
        if (specifiedFormat != null && specifiedFormat.contains("/")) {
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{specifiedFormat});
        }
        // Only the single-or-multiple switch reaches the system picker. EXTRA_ALLOW_MULTIPLE
        // carries no upper limit, so unlike the library, which stops selection at the count, more
        // files than maxCount() can come back. For example, with maxSelectNum(3) the user may
        // still pick ten.
        if (maxCount() > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        try {
            activity.startActivityForResult(intent, requestCode);
            // The library always overrides the transition, falling back to its own enter and fade
            // animations when no style or a zero enter animation is set. Here nothing is
            // overridden in those cases, and the exit animation is always 0.
            if (windowAnimationStyle != null && windowAnimationStyle.getEnterAnimation() != 0) {
                activity.overridePendingTransition(windowAnimationStyle.getEnterAnimation(), 0);
            }
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, video ? "No app can pick a video" : "No app can pick an image",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
