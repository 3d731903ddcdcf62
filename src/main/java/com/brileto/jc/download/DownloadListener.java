package com.brileto.jc.download;

import java.io.File;

/**
 * 下载监听，DownloadHelper 在主线程回调；url 为任务的下载地址（FileDownInfo.ossPath）
 */
public interface DownloadListener {

    /**
     * 开始下载
     */
    void start(String url);

    /**
     * 暂停
     */
    void pause(String url);

    /**
     * 下载进度
     *
     * @param curProgress      已下载字节数
     * @param totalProgress    总字节数（大于 0 时才回调）
     * @param isResumeDownload 是否为断点续传
     * @param url              下载地址
     * @param speed            下载速度 字节/秒
     */
    void progress(long curProgress, long totalProgress, boolean isResumeDownload, String url, long speed);

    /**
     * 等待（超过同时下载数）
     */
    void wait(String url);

    /**
     * 下载完成
     */
    void complete(String url, File file);

    /**
     * 下载出错
     */
    void error(String url, String msg);

    /**
     * 任务已删除
     */
    void delete(String url);
}
