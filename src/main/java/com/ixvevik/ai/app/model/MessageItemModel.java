/*
 * A mutable holder of one message row; callers fill it through setters and then read it back for
 * display.
 */
package com.ixvevik.ai.app.model;

/**
 * Message row holder, filled from a MessageLists row.
 */
public class MessageItemModel {

    private String message_id = "";
    private String user_name = "";
    private String message = "";
    private String message_time = "";
    /**
     * Unlike the other strings, head_url has no default and reads as null until setHead_url is
     * called, so display code must allow for a missing picture.
     */
    private String head_url;

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage_time() {
        return message_time;
    }

    public void setMessage_time(String message_time) {
        this.message_time = message_time;
    }

    public String getHead_url() {
        return head_url;
    }

    public void setHead_url(String head_url) {
        this.head_url = head_url;
    }
}
