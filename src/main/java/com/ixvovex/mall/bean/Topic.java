/*
 * Serializable forum post model. It holds links to an author and a channel, counters, flags,
 * timestamps, image content, user labels, attached products, an address and a Tonight subject.
 * Every field has a plain accessor pair with no checks and no derived state. favoriteTopic is the
 * only field that starts at true. Every other field starts at 0, false or null.
 */
package com.ixvovex.mall.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 发帖模型类
 *
 */
public class Topic implements Serializable{

    /**
     * Changing this value makes Topic instances serialized earlier fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    private int channelId;
    private int commentsCount;
    private long created;
    private int enableStatus;
    /**
     * Because this starts as true, a Topic built without setting it reads as a favorite. The same
     * is true when the object is filled through its no-argument constructor from data that omits
     * this field.
     */
    private boolean favoriteTopic = true;
    private int goodCount;//点赞数
    private int id;
    private int imgNum;
    private int joinCount;
    private long modified;
    private boolean praise;//是否赞
    private long replyDatetime;
    /**
     * sticky and top are ints, not booleans, so this class does not limit them to 0 and 1.
     */
    private int sticky;
    private boolean stop;
    private String title;
    private int top;
    private int userId;
    /**
     * Despite the name, the list holds TopicContent objects, not URL strings. It is null until
     * set.
     */
    private List<TopicContent> imgUrls;
    private User user;
    private int visitCount;
    private int hhot;
    private String channelName;
    private List<UserLable> userLables;
    /**
     * Shares ProductBean with ProductDetailBean, so the same product model shows up inside posts.
     */
    private List<ProductBean> itemList;

    /**
     * An int rather than a boolean, so its accessors are getIsAnonymous and setIsAnonymous and
     * bean-based serializers see a property named isAnonymous.
     */
    private int isAnonymous;

    private String topicAddress;

    private Tonight tonightSubject;


    public int getChannelId() {
        return channelId;
    }
    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }
    public int getCommentsCount() {
        return commentsCount;
    }
    public void setCommentsCount(int commentsCount) {
        this.commentsCount = commentsCount;
    }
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
    public boolean isFavoriteTopic() {
        return favoriteTopic;
    }
    public void setFavoriteTopic(boolean favoriteTopic) {
        this.favoriteTopic = favoriteTopic;
    }
    public int getGoodCount() {
        return goodCount;
    }
    public void setGoodCount(int goodCount) {
        this.goodCount = goodCount;
    }
    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }
    public int getImgNum() {
        return imgNum;
    }
    public void setImgNum(int imgNum) {
        this.imgNum = imgNum;
    }
    public int getJoinCount() {
        return joinCount;
    }
    public void setJoinCount(int joinCount) {
        this.joinCount = joinCount;
    }
    public long getModified() {
        return modified;
    }
    public void setModified(long modified) {
        this.modified = modified;
    }


    public boolean isPraise() {
        return praise;
    }
    public void setPraise(boolean praise) {
        this.praise = praise;
    }

    public long getReplyDatetime() {
        return replyDatetime;
    }
    public void setReplyDatetime(long replyDatetime) {
        this.replyDatetime = replyDatetime;
    }

    public int getSticky() {
        return sticky;
    }
    public void setSticky(int sticky) {
        this.sticky = sticky;
    }
    public boolean isStop() {
        return stop;
    }
    public void setStop(boolean stop) {
        this.stop = stop;
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public int getTop() {
        return top;
    }
    public void setTop(int top) {
        this.top = top;
    }
    public int getUserId() {
        return userId;
    }
    public void setUserId(int userId) {
        this.userId = userId;
    }
    /**
     * Returns the stored list itself, so callers that change it also change this Topic.
     */
    public List<TopicContent> getImgUrls() {
        return imgUrls;
    }
    public void setImgUrls(List<TopicContent> imgUrls) {
        this.imgUrls = imgUrls;
    }
    public User getUser() {
        return user;
    }
    public void setUser(User user) {
        this.user = user;
    }

    public int getVisitCount() {
        return visitCount;
    }

    public void setVisitCount(int visitCount) {
        this.visitCount = visitCount;
    }

    public int getHhot() {
        return hhot;
    }

    public void setHhot(int hhot) {
        this.hhot = hhot;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getTopicAddress() {
        return topicAddress;
    }

    public void setTopicAddress(String topicAddress) {
        this.topicAddress = topicAddress;
    }

    public List<UserLable> getUserLables() {
        return userLables;
    }

    public void setUserLables(List<UserLable> userLables) {
        this.userLables = userLables;
    }

    public List<ProductBean> getItemList() {
        return itemList;
    }

    public void setItemList(List<ProductBean> itemList) {
        this.itemList = itemList;
    }

    public int getIsAnonymous() {
        return isAnonymous;
    }

    public void setIsAnonymous(int isAnonymous) {
        this.isAnonymous = isAnonymous;
    }

    /**
     * Null until set; this class does not check or copy the Tonight value.
     */
    public Tonight getTonightSubject() {
        return tonightSubject;
    }

    public void setTonightSubject(Tonight tonightSubject) {
        this.tonightSubject = tonightSubject;
    }
}
