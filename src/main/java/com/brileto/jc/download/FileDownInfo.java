/*
 * Describes one cached lesson video as shown in the cache list, stored as a greenDAO row keyed by
 * id. It ties the lesson (title, course name, play url, storage key) to the user who cached it and
 * to its download. ossPath is the key that download callbacks report as url, state and percent
 * follow that task, and localPath points at the finished file. kbSpeed exists only for the screen
 * and is never written to the table.
 */
package com.brileto.jc.download;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

import java.util.Date;

/**
 * 视频缓存记录：数据库表 FILE_DOWN_INFO（缓存列表页展示用）
 * state: 0 新建, 6 开始, 7 暂停, 9 等待, 16 下载中, 17 完成, 18 错误, 19 删除
 */
@Entity
public class FileDownInfo {

    /**
     * The id is the primary key, so saving a second record with the same id targets the existing
     * row.
     */
    @Id
    private String id;
    //课时标题
    private String title;
    //课程名称
    private String desc;
    //用户 PID
    private String uid;
    //课时视频地址（在线播放、截图）
    private String playUrl;
    //课时 shortVideoUrl（oss key）
    private String keyPath;
    /**
     * Creation time, stored by greenDAO as a millisecond value.
     */
    private Date createTime;
    //下载状态
    private int state;
    //文件名
    private String name;
    //签名后的下载地址，下载任务的 key
    private String ossPath;
    //下载完成后的本地路径
    private String localPath;
    //进度 0-100
    private int percent;
    //下载速度，仅界面显示
    @Transient
    private String kbSpeed;

    /**
     * Covers every persisted field; kbSpeed is left out because it is transient, so a record
     * loaded from the table starts with a null speed.
     */
    public FileDownInfo(String id, String title, String desc, String uid, String playUrl,
                        String keyPath, Date createTime, int state, String name, String ossPath,
                        String localPath, int percent) {
        this.id = id;
        this.title = title;
        this.desc = desc;
        this.uid = uid;
        this.playUrl = playUrl;
        this.keyPath = keyPath;
        this.createTime = createTime;
        this.state = state;
        this.name = name;
        this.ossPath = ossPath;
        this.localPath = localPath;
        this.percent = percent;
    }

    /**
     * All strings start null and state and percent start at 0, which is the new state.
     */
    public FileDownInfo() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getKeyPath() {
        return keyPath;
    }

    public void setKeyPath(String keyPath) {
        this.keyPath = keyPath;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOssPath() {
        return ossPath;
    }

    public void setOssPath(String ossPath) {
        this.ossPath = ossPath;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    /**
     * Returns an empty string instead of null, so a freshly loaded record can be bound to a text
     * view without a check.
     */
    public String getKbSpeed() {
        return kbSpeed == null ? "" : kbSpeed;
    }

    public void setKbSpeed(String kbSpeed) {
        this.kbSpeed = kbSpeed;
    }

    @Override
    public String toString() {
        // Includes the transient speed too, so the log shows what the screen would display.
        return "FileDownInfo{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", uid='" + uid + '\'' +
                ", playUrl='" + playUrl + '\'' +
                ", keyPath='" + keyPath + '\'' +
                ", createTime=" + createTime +
                ", state=" + state +
                ", name='" + name + '\'' +
                ", ossPath='" + ossPath + '\'' +
                ", localPath='" + localPath + '\'' +
                ", percent=" + percent +
                ", kbSpeed='" + kbSpeed + '\'' +
                '}';
    }
}
