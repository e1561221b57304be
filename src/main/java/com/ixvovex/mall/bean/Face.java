/*
 * Serializable data holder that pairs a from id and a to id, each with its own status, and adds an
 * enable status, two timestamps and a User. Every field has a plain getter and setter with no
 * checks. All fields start at 0 or null.
 */
package com.ixvovex.mall.bean;

import java.io.Serializable;

public class Face implements Serializable{

    private long created;
    private int enableStatus;
    private long fromId;
    /**
     * Setting this to 0 matches the int default, so it has no effect at construction.
     */
    private int fromStatus = 0;
    private int id;
    private long modified;
    private long toId;
    private int toStatus;
    /**
     * Stays null until setUser is called; getUser returns the stored reference itself.
     */
    private User user;

    public long getCreated() {
        return created;
    }
    public void setCreated(long created) {
        this.created = created;
    }
    public int getEnableStatus() {
        return enableStatus;
    }
    public void setEnableStatus(int enableStatus) {
        this.enableStatus = enableStatus;
    }
    public long getFromId() {
        return fromId;
    }
    public void setFromId(long fromId) {
        this.fromId = fromId;
    }
    public int getFromStatus() {
        return fromStatus;
    }
    public void setFromStatus(int fromStatus) {
        this.fromStatus = fromStatus;
    }

    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }
    public long getModified() {
        return modified;
    }
    public void setModified(long modified) {
        this.modified = modified;
    }

    public long getToId() {
        return toId;
    }
    public void setToId(long toId) {
        this.toId = toId;
    }
    public int getToStatus() {
        return toStatus;
    }
    public void setToStatus(int toStatus) {
        this.toStatus = toStatus;
    }

    public User getUser() {
        return user;
    }
    public void setUser(User user) {
        this.user = user;
    }

}
