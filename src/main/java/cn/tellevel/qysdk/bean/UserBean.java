/*
 * Holds three login strings, each defaulting to "". Logging out through DefIQYChannelAdapter sets
 * the config's bean to null, so "logged out" means there is no bean, not an empty one.
 */
package cn.tellevel.qysdk.bean;

/**
 * 登录用户
 */
public class UserBean {
    private String uID = "";
    private String token = "";
    private String userToken = "";

    public String getuID() {
        return uID;
    }

    public void setuID(String uID) {
        this.uID = uID;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }
}
