/*
 * Normalises image addresses and loads them into ImageViews through Glide. Every String-based
 * loader first runs the address through getUrl. That method adds the image host to server-relative
 * paths that begin with /upload or /profile and leaves other values unchanged. The loader then
 * builds one Glide request with its own option set, such as a fixed size, placeholder and error
 * images, a cache policy, cropping or rounded corners. The split helpers turn one string of
 * addresses joined by "|" into its first item, an array or a list. The two clearing methods act on
 * the Glide instance for the given Context.
 */
package com.brileto.jc.utils;

import android.content.Context;
import android.widget.ImageView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.brileto.jc.widget.GlideRoundTransform;
import com.brileto.jc.widget.RoundedCornersTransform;

import java.util.ArrayList;

public class GlideUtil {
    public static String getUrl(String url) {
        String image_url;
        if (url == null || url.trim().equals("")) {
            image_url = "";
        } else {
            if (!url.startsWith("http") && !url.startsWith("/storage") && (url.startsWith("/upload") || url.startsWith("/profile"))) {
                image_url = "http://images.example" + url;
            } else {
                image_url = url;
            }
        }
        return image_url;
    }

    /**
     * 获取文件扩展名
     *
     * @param fileName fileName
     * @return String
     */
    private static String getFileExp(String fileName) {
        if (StringUtils.isTrimEmpty(fileName)) {
            return null;
        }
        //如果包含有“.”符号，就截取最后一个“.”到最后的字符，不包含“.”
        if (fileName.contains(".")) {
            // For "photo.v2.jpg" the last dot is at index 8, so substring(9) returns "jpg". A name
            // ending in a dot gives an empty string, not null.
            return fileName.substring(fileName.lastIndexOf(".") + 1);
        } else {
            return null;
        }
    }

    /**
     * True only for non-blank paths that start with /upload or /profile, which are the same paths
     * getUrl gives the host prefix.
     */
    public static boolean isServerImage(String url) {
        return !(url == null || url.trim().equals("")) && (url.startsWith("/upload") || url.startsWith("/profile"));
    }

    public static String getSplitFristUrl(String url) {
        String tempUrl;
        if (url == null || url.trim().equals("")) {
            tempUrl = "";
        } else {
            if (url.contains("|")) {
                // The pipe is escaped because split takes a regular expression, where a bare |
                // means alternation. "a|b" yields "a", and "|b" yields an empty first item.
                String[] res = url.split("\\|");
                tempUrl = res[0];
            } else {
                tempUrl = url;
            }
        }

        return tempUrl;
    }

    /**
     * Unlike getSplitUrlList, this keeps empty segments between separators. For example, "a||b"
     * gives {"a", "", "b"}. String.split still drops trailing empty segments.
     */
    public static String[] getSplitUrl(String url) {
        if (url == null || url.trim().equals("")) {
            return new String[]{};
        } else {
            if (url.contains("|")) {
                return url.split("\\|");
            } else {
                return new String[]{url};
            }
        }
    }

    /**
     * Always returns a non-null list, which is empty for null or blank input. Blank segments are
     * filtered out, so "a| |b" yields [a, b].
     */
    public static ArrayList<String> getSplitUrlList(String strUrls) {
        ArrayList<String> pic_urls = new ArrayList<>();
        if (strUrls == null || strUrls.trim().equals("")) {

        } else {
            String[] urls;
            if (strUrls.contains("|")) {
                urls = strUrls.split("\\|");
            } else {
                urls = new String[]{strUrls};
            }
            for (int i = 0; i < urls.length; i++) {
                if (urls[i] != null && !urls[i].trim().equals("")) {
                    pic_urls.add(urls[i]);
                }
            }
        }
        return pic_urls;
    }

    public static void loadImageView(Context mContext, String url, ImageView mImageView) {
        url = getUrl(url);
        Glide.with(mContext).load(url).into(mImageView);

    }

    /**
     * The int is passed straight to Glide as the model, where Glide treats it as an Android
     * resource id. No getUrl step applies here.
     */
    public static void loadImageView(Context mContext, int url, ImageView mImageView) {
        Glide.with(mContext).load(url).into(mImageView);
    }

    /**
     * override makes Glide decode at width by height pixels instead of the target view's measured
     * size.
     */
    public static void loadImageViewSize(Context mContext, String url, int width, int height, ImageView mImageView) {
        url = getUrl(url);
        Glide.with(mContext).load(url)
                .override(width, height)
                .into(mImageView);
    }

    /**
     * loadImg is shown while the request runs, and errorImg replaces it if loading fails.
     */
    public static void loadImageViewLoding(Context mContext, String url, ImageView mImageView, int loadImg, int errorImg) {
        url = getUrl(url);

        Glide.with(mContext).load(url).placeholder(loadImg).error(errorImg).into(mImageView);
    }

    public static void loadImageViewLodingSize(Context mContext, String url, int width, int height, ImageView mImageView, int loadImg, int errorImg) {
        url = getUrl(url);

        Glide.with(mContext).load(url)
                .override(width, height)
                .placeholder(loadImg).error(errorImg)
                .into(mImageView);
    }

    public static void loadImageViewCache(Context mContext, String url, ImageView mImageView) {
        url = getUrl(url);

        // skipMemoryCache(true) bypasses only the in-memory cache for this request. Disk caching
        // still follows the default strategy.
        Glide.with(mContext).load(url).skipMemoryCache(true)
                .into(mImageView);
    }

    public static void loadImageViewPriority(Context mContext, String url, ImageView mImageView) {
        url = getUrl(url);

        Glide.with(mContext).load(url).priority(Priority.NORMAL)
                .into(mImageView);
    }

    public static void loadImageViewDiskCache(Context mContext, String url, ImageView mImageView) {
        url = getUrl(url);

        // DiskCacheStrategy.ALL keeps both the source data and the transformed result on disk.
        Glide.with(mContext).load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(mImageView);
    }

    public static void loadImageViewThumbnail(Context mContext, String url, ImageView mImageView) {
        url = getUrl(url);

        // thumbnail(0.1f) first shows a copy at 10% of the target size, which is replaced once the
        // full image arrives.
        Glide.with(mContext).load(url).thumbnail(0.1f)
                .into(mImageView);
    }

    public static void loadImageViewCrop(Context mContext, String url, ImageView mImageView) {
        url = getUrl(url);

        // dontAnimate turns off the fade-in, and centerCrop fills the view and trims the
        // overflowing edges.
        Glide.with(mContext)
                .load(url)
                .dontAnimate()
                .centerCrop()
                .into(mImageView);
    }

    public static void loadImageViewCrop(Context mContext, String url, ImageView mImageView, int loadImg, int errorImg) {
        url = getUrl(url);

        Glide.with(mContext)
                .load(url)
                .dontAnimate()
                .centerCrop()
                .placeholder(loadImg)
                .error(errorImg)
                .into(mImageView);
    }

    public static void loadImageViewFitXY(Context mContext, String url, ImageView mImageView, int loadImg, int errorImg) {
        url = getUrl(url);
        // Uses fitCenter, which scales the whole image to fit inside the view while keeping its
        // aspect ratio, rather than stretching it.
        Glide.with(mContext)
                .load(url)
                .dontAnimate()
                .fitCenter()
                .placeholder(loadImg)
                .error(errorImg)
                .into(mImageView);
    }

    public static void loadImageViewCircleCrop(Context context, String url, ImageView imageView, int loadImg, int errorImg) {
        // Loads the same normalised address as the other loaders and adds circleCrop so the image
        // is drawn as a circle.
        Glide.with(context)
                .load(getUrl(url))
                .centerCrop()
                .placeholder(loadImg)
                .error(errorImg)
                .circleCrop()
                .dontAnimate()
                .into(imageView);
    }

    public static void loadImageViewRoundCrop(Context context, String url, int borderRadius, ImageView imageView, int loadImg, int errorImg) {
        RequestOptions requestoptions = new RequestOptions().transform(new GlideRoundTransform(context, borderRadius));
        // The image is shaped by a GlideRoundTransform built with borderRadius and applied through
        // the transform call in this chain.
        Glide.with(context)
                .load(getUrl(url))
                .dontAnimate()
                .centerCrop()
                .placeholder(loadImg)
                .error(errorImg)
                .transform(new GlideRoundTransform(context, borderRadius))
                .into(imageView);
    }

    public static void loadImageViewRoundFitXY(Context context, String url, int borderRadius, ImageView imageView, int loadImg, int errorImg) {
        RequestOptions requestoptions = new RequestOptions().transform(new GlideRoundTransform(context, borderRadius));
        Glide.with(context)
                .load(getUrl(url))
                .dontAnimate()
                .placeholder(loadImg)
                .error(errorImg)
                .transform(new GlideRoundTransform(context, borderRadius))
                .into(imageView);
    }

    public static void loadImageViewCustomerRoundCrop(Context context, String url, ImageView imageView, int loadImg, int errorImg,
                                                      boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight, int borderRadius) {
        // setNeedCorner picks which of the four corners get rounded with borderRadius.
        RoundedCornersTransform mTransformation = new RoundedCornersTransform(context, borderRadius);
        mTransformation.setNeedCorner(topLeft, topRight, bottomLeft, bottomRight);

        // transform(new CenterCrop(), mTransformation) chains the two, so the image is cropped to
        // fill before the chosen corners are cut.
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .placeholder(loadImg)
                .error(errorImg)
                .transform(new CenterCrop(), mTransformation);
        Glide.with(context)
                .load(getUrl(url))
                .centerCrop()
                .apply(requestOptions)
                .placeholder(loadImg)
                .error(errorImg)
                .into(imageView);
    }

    /**
     * 清除缓存
     */
    public static void GuideClearDiskCache(Context mContext) {
        //清理磁盘缓存 需要在子线程中执行
        Glide.get(mContext).clearDiskCache();
    }

    public static void GuideClearMemory(Context mContext) {
        //清理内存缓存  可以在UI主线程中进行
        Glide.get(mContext).clearMemory();
    }
}
