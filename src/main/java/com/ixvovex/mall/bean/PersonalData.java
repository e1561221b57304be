/*
 * Bundles what is shown for another user's profile: the User, a list of channels and a list of
 * labels. Both lists are kept as given and stay null until set.
 */
package com.ixvovex.mall.bean;

import java.util.List;

/**
 * 他人主页资料
 */
public class PersonalData {

    private User user;
    private List<Channel> channels;
    private List<UserLable> userLables;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public List<Channel> getChannels() {
        return channels;
    }

    public void setChannels(List<Channel> channels) {
        this.channels = channels;
    }

    public List<UserLable> getUserLables() {
        return userLables;
    }

    public void setUserLables(List<UserLable> userLables) {
        this.userLables = userLables;
    }
}
