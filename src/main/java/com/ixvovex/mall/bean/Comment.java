/*
 * Holds one comment: the author as a User, the comment time as a long and the text. Accessors
 * only; the time is stored as received, with no conversion.
 */
package com.ixvovex.mall.bean;

/**
 * 商品评论
 */
public class Comment {

    private User user;
    private long commentTime;
    private String commentContent;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public long getCommentTime() {
        return commentTime;
    }

    public void setCommentTime(long commentTime) {
        this.commentTime = commentTime;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }
}
