package com.ixvevik.ai.app.bmobObject;

import cn.bmob.v3.BmobObject;

/**
 * 评论表: a comment on a user's face record. targetName is the user commented on, faceDetailId
 * the objectId of the competition record that was commented.
 */
public class CommentLists extends BmobObject {
    private String targetName;
    //评论者
    private String username;
    private String commentContent;
    private String commenterHeadUrl;
    private String faceDetailId;

    public String getUsername() {
        return username;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public String getCommenterHeadUrl() {
        return commenterHeadUrl;
    }

    public String getFaceDetailId() {
        return faceDetailId;
    }
}
