package com.ixvevik.ai.app.bmobObject;

import cn.bmob.v3.BmobObject;

/**
 * 私信表: a message to a user. targetName is the receiver, username and headImageUrl the sender.
 */
public class MessageLists extends BmobObject {
    private String targetName;
    //发送者
    private String username;
    private String message;
    private String headImageUrl;

    public String getUsername() {
        return username;
    }

    public String getMessage() {
        return message;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }
}
