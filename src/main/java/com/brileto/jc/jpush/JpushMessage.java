/*
 * One received push message stored as a greenDAO row: the owning user id, title, body, extra json,
 * type and arrival time. The same object is posted on EventBus after it is saved, so subscribers
 * receive the stored record itself.
 */
package com.brileto.jc.jpush;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;

/**
 * 极光推送消息：数据库表 JPUSH_MESSAGE，同时作为 EventBus 事件（消息数变化时发送）
 */
@Entity
public class JpushMessage {

    /**
     * Leave id null on insert and SQLite assigns the next value; greenDAO then writes it back into
     * this field.
     */
    @Id(autoincrement = true)
    private Long id;
    //收到推送时的用户 PID
    @Property(nameInDb = "USER_ID")
    private String userId;
    /**
     * Title and content may be null when the push carried no such value.
     */
    private String title;
    private String content;
    //附加字段（json）
    private String extras;
    //消息类型
    private String type;
    //接收时间（毫秒）
    private long time;

    /**
     * Full constructor in field order; pass null for id to let the database pick it.
     */
    public JpushMessage(Long id, String userId, String title, String content, String extras,
                        String type, long time) {
        this.id = id;
        this.userId = userId;
        this.title = title;
        this.content = content;
        this.extras = extras;
        this.type = type;
        this.time = time;
    }

    public JpushMessage() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExtras() {
        return extras;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
