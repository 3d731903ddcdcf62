/* Stand-in for GSYVideoPlayer 6.x (com.shuyu.gsyvideoplayer), which no registry serves; plain: it does not play video. */
package com.shuyu.gsyvideoplayer.player;

/**
 * The ijk engine choice; only its log level is kept.
 */
public class IjkPlayerManager implements IPlayerManager {

    private static int sLogLevel;

    public static void setLogLevel(int logLevel) {
        sLogLevel = logLevel;
    }
}
