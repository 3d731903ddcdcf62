/* Stand-in for AndroidAutoSize (me.jessyan.autosize), which no registry serves; it does not rewrite density. */
package me.jessyan.autosize;

/**
 * Adaptation settings (kept as values).
 */
public final class AutoSizeConfig {

    private static volatile AutoSizeConfig sInstance;

    private boolean mCustomFragment;
    private boolean mLog;
    private int mScreenWidth;
    private int mScreenHeight;
    private onAdaptListener mOnAdaptListener;

    private AutoSizeConfig() {
    }

    public static AutoSizeConfig getInstance() {
        if (sInstance == null) {
            synchronized (AutoSizeConfig.class) {
                if (sInstance == null) {
                    sInstance = new AutoSizeConfig();
                }
            }
        }
        return sInstance;
    }

    /**
     * These setters only store their values and nothing in this stub reads them, whereas the
     * library uses them when it adapts screens.
     */
    public AutoSizeConfig setCustomFragment(boolean customFragment) {
        mCustomFragment = customFragment;
        return this;
    }

    public AutoSizeConfig setOnAdaptListener(onAdaptListener onAdaptListener) {
        mOnAdaptListener = onAdaptListener;
        return this;
    }

    public AutoSizeConfig setLog(boolean log) {
        mLog = log;
        return this;
    }

    public AutoSizeConfig setScreenWidth(int screenWidth) {
        mScreenWidth = screenWidth;
        return this;
    }

    public AutoSizeConfig setScreenHeight(int screenHeight) {
        mScreenHeight = screenHeight;
        return this;
    }

    onAdaptListener getOnAdaptListener() {
        return mOnAdaptListener;
    }
}
