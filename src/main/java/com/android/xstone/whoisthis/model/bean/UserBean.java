/*
 * Holds a user's id, image string, name and an int localimg. The String getters turn null into "",
 * and only setUsername and setLocalimg return this for chaining.
 */
package com.android.xstone.whoisthis.model.bean;

public class UserBean {
    public String getId() {
        return null == id ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    private String id;

    public String getUserimg() {
        return null == userimg ? "" : userimg;
    }

    public void setUserimg(String userimg) {
        this.userimg = userimg;
    }

    private String userimg;//用户头像

    public String getUsername() {
        return null == username ? "" : username;
    }

    public UserBean setUsername(String username) {
        this.username = username;
        return this;
    }

    private String username;

    public int getLocalimg() {
        return localimg;
    }

    public UserBean setLocalimg(int localimg) {
        this.localimg = localimg;
        return this;
    }

    /**
     * This is a primitive int, so it reads 0 when it has never been set.
     */
    private int localimg;
}
