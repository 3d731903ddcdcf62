/*
 * Stores one file download as a greenDAO row in its own table: the source url, the target folder
 * and file name, how many bytes are done out of the total, the task state and when it was created.
 * Progress is kept as raw byte counts, so any percentage is derived by the caller.
 */
package com.brileto.jc.download;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

import java.util.Date;

/**
 * 下载器自己的任务表 DOWNLOAD_INFO，url 为主键
 * state 与 FileDownInfo 相同: 0 新建, 6 开始, 7 暂停, 9 等待, 16 下载中, 17 完成, 18 错误
 */
@Entity
public class DownloadInfo {

    /**
     * The url is the primary key, so the table holds at most one task per url, and lookups,
     * updates and deletes all go by url.
     */
    @Id
    private String url;
    //保存目录
    private String savePath;
    //文件名
    private String fileName;
    //已下载字节数
    private long currentSize;
    //总字节数，未知时为 -1
    private long totalSize;
    //任务状态
    private int state;
    /**
     * greenDAO stores a Date column as its millisecond value; it stays null when only the empty
     * constructor is used.
     */
    private Date createTime;

    /**
     * Takes every persisted field in declaration order; greenDAO uses this form when it rebuilds
     * an entity from a row.
     */
    public DownloadInfo(String url, String savePath, String fileName, long currentSize,
                        long totalSize, int state, Date createTime) {
        this.url = url;
        this.savePath = savePath;
        this.fileName = fileName;
        this.currentSize = currentSize;
        this.totalSize = totalSize;
        this.state = state;
        this.createTime = createTime;
    }

    public DownloadInfo() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getCurrentSize() {
        return currentSize;
    }

    public void setCurrentSize(long currentSize) {
        this.currentSize = currentSize;
    }

    /**
     * Because -1 marks an unknown size, check for a value above 0 before dividing currentSize by
     * it.
     */
    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    @Override
    public String toString() {
        return "DownloadInfo{" +
                "url='" + url + '\'' +
                ", savePath='" + savePath + '\'' +
                ", fileName='" + fileName + '\'' +
                ", currentSize=" + currentSize +
                ", totalSize=" + totalSize +
                ", state=" + state +
                ", createTime=" + createTime +
                '}';
    }
}
