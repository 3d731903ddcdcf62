/*
 * Detects repeated clicks using static state shared by every caller: the time of the last recorded
 * click and the last button id. isDoubleClick and isFastDoubleClick read and write the same
 * lastClickTime, so mixing the two affects both. Their results have opposite senses: isDoubleClick
 * returns true for a repeat, while isFastDoubleClick returns true when the click should go ahead.
 */
package com.brileto.jc.utils;

/**
 * 防止多次点击，自定义间隔时间
 */

public class NoDoubleClickUtils {

    private static long lastClickTime;
    private static final int SPACE_TIME = 500;
    private static int lastButtonId = -1;

    /**
     * 判断是否是连续的双击（这里是固定的500ms的时间）
     *
     * @return
     */
    public synchronized static boolean isDoubleClick() {
        long currentTime = System.currentTimeMillis();
        boolean isClick2;
        if (currentTime - lastClickTime > SPACE_TIME) {
            isClick2 = false;
        } else {
            isClick2 = true;
        }
        // The time is recorded on every call, so taps 400 ms apart each return true after the
        // first.
        lastClickTime = currentTime;
        return isClick2;
    }

    /**
     * 判断是否是双击（可以指定500ms间隔）。
     *
     * @return
     */
    public synchronized static boolean isFastDoubleClick() {
        return isFastDoubleClick(-1, SPACE_TIME);
    }

    /**
     * 判断用户是否在同一个按钮上，如果用户点击了不同按钮是不是双击.
     *
     * @param buttonId 点击的按钮id
     * @return
     */
    public synchronized static boolean isFastDoubleClick(int buttonId) {
        return isFastDoubleClick(buttonId, SPACE_TIME);
    }

    /**
     * 判断用户是否在同一个按钮上，如果用户点击了不同按钮，则不认为是双击.
     *
     * @param buttonId 点击的按钮id
     * @param diff     两次点击的时间间隔，即多少ms点击无效
     * @return
     */
    public synchronized static boolean isFastDoubleClick(int buttonId, long diff) {
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - lastClickTime;
        // Returns false only for the same id, after an earlier recorded click, within diff. For id
        // 5 with diff 500, taps at t and t+300 give true then false. The rejected tap leaves the
        // time unchanged, so a tap at t+600 passes. A different id always passes and becomes the
        // new lastButtonId.
        if (lastButtonId == buttonId && lastClickTime > 0 && timeD < diff) {
            return false;
        }
        lastClickTime = currentTime;
        lastButtonId = buttonId;
        return true;
    }
}
