/*
 * Holds one reply entry with its id, linked face result id, name, message, time and avatar url,
 * all public strings with accessors.
 */
package com.ixvevik.ai.app.model;

public class ReplyItemModel {

    /**
     * Every field except the avatar url starts as an empty string.
     */
    public String reply_id = "";
    public String reply_face_result_id ="";
    public String reply_name = "";
    public String reply_message = "";
    public String reply_time = "";
    /**
     * No initial value, so it is null until set, unlike the other fields.
     */
    public String reply_head_url;

    public String getReply_id() {
        return reply_id;
    }

    public void setReply_id(String reply_id) {
        this.reply_id = reply_id;
    }

    public String getReply_name() {
        return reply_name;
    }

    public void setReply_name(String reply_name) {
        this.reply_name = reply_name;
    }

    public String getReply_message() {
        return reply_message;
    }

    public void setReply_message(String reply_message) {
        this.reply_message = reply_message;
    }

    public String getReply_time() {
        return reply_time;
    }

    public void setReply_time(String reply_time) {
        this.reply_time = reply_time;
    }

    public String getReply_head_url() {
        return reply_head_url;
    }

    public void setReply_head_url(String reply_head_url) {
        this.reply_head_url = reply_head_url;
    }

    /**
     * The face result id keeps the same empty default as the other ids until set.
     */
    public String getReply_face_result_id() {
        return reply_face_result_id;
    }

    public void setReply_face_result_id(String reply_face_result_id) {
        this.reply_face_result_id = reply_face_result_id;
    }

}
