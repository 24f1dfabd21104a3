package com.ixvevik.ai.app.bmobObject;

import cn.bmob.v3.BmobObject;

/**
 * 比拼记录表: a released face photo with its score. The columns are those of
 * model.CompetitionItemModel, so a row maps onto it with Gson; objectId identifies the record.
 */
public class CompetitionRecord extends BmobObject {
    private String release_title;
    //发布者的用户名
    private String release_name;
    private String release_time;
    private String face_count;
    private int age;
    private int current_month_rank;
    private String faceImageUrl;
    private String iconImageUrl;
}
