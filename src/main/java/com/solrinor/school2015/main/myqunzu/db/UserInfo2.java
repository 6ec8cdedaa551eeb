/*
 * Holds one user's id, name and portrait as UserInfoDao reads them from or writes them to the
 * USER_INFOS table; the constructor is the only place the fields are set, and there are getters
 * but no setters.
 */
package com.solrinor.school2015.main.myqunzu.db;

public class UserInfo2 {

    private String userId;
    private String userName;
    private String portrait;

    public UserInfo2() {
        super();
    }

    public UserInfo2(String userId, String userName, String portrait) {
        super();
        this.userId = userId;
        this.userName = userName;
        this.portrait = portrait;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getPortrait() {
        return portrait;
    }

    @Override
    public String toString() {
        return "好友编号:" + userId + "昵称:" + userName + "头像:" + portrait + "\n";
    }
}
