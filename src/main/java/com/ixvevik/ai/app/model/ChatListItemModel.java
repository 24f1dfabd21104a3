/*
 * Holds one chat list row: conversation id, avatar url, unread count, title and update time, with
 * accessors for each. Strings start empty and numbers start at zero; id, avatar and update time
 * are also public fields.
 */
package com.ixvevik.ai.app.model;

public class ChatListItemModel {

    /**
     * Public and capitalised; the setter writes it without this, as the parameter name differs in
     * case.
     */
    public  String ConversationId = "";
    public  String userHeadIVUrl = "";
    private long unRead = 0;
    private String conversationTitle = "";
    public long updateTime = 0;

    public String getConversationId() {
        return ConversationId;
    }

    public void setConversationId(String conversationId) {
        ConversationId = conversationId;
    }

    public String getUserHeadIVUrl() {
        return userHeadIVUrl;
    }

    public void setUserHeadIVUrl(String userHeadIVUrl) {
        this.userHeadIVUrl = userHeadIVUrl;
    }

    public long getUnRead() {
        return unRead;
    }

    public void setUnRead(long unRead) {
        this.unRead = unRead;
    }

    public String getConversationTitle() {
        return conversationTitle;
    }

    public void setConversationTitle(String conversationTitle) {
        this.conversationTitle = conversationTitle;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

}
