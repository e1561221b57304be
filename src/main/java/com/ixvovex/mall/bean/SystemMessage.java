/*
 * One system message: a long id, a read status code, a title, the content and a creation time. It
 * is Serializable so a single message can be passed whole; status is a plain int, so any value
 * other than the read code is stored as it is.
 */
package com.ixvovex.mall.bean;

import java.io.Serializable;

/**
 * 系统消息；status 1 为已读
 */
public class SystemMessage implements Serializable {

    private long id;
    private int status;
    private String title;
    private String content;
    private long created;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }
}
