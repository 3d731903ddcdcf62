/* Stand-in for GSYVideoPlayer 6.x (com.shuyu.gsyvideoplayer), which no registry serves; plain: it does not play video. */
package com.shuyu.gsyvideoplayer.player;

/**
 * Marker type of a player engine (the stand-in has no engine).
 */
public interface IPlayerManager {
}
