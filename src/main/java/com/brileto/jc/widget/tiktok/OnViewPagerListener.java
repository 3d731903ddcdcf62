package com.brileto.jc.widget.tiktok;

/**
 * Callbacks for paged scrolling: after init, when a page is released, and when one is selected.
 */
public interface OnViewPagerListener {

    /**
     * 初始完成
     */
    void onInitComplete();

    /**
     * 释放时处理
     *
     * @param isNext   是否是下一页
     * @param position 位置
     */
    void onPageRelease(boolean isNext, int position);

    /**
     * 选中时处理
     *
     * @param position 位置
     * @param isBottom 是否到底部
     */
    void onPageSelected(int position, boolean isBottom);
}
