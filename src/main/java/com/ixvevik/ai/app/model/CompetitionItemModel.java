/*
 * A read-only holder of one competition row, filled by Gson from a CompetitionRecord and read
 * through getters only.
 */
package com.ixvevik.ai.app.model;

/**
 * 比拼记录: one row of the competition lists (bmobObject.CompetitionRecord read with Gson).
 */
public class CompetitionItemModel {
    /**
     * Gson builds this class through its no-argument constructor, so these initialisers run first.
     * A column absent from the JSON therefore leaves an empty string rather than null.
     */
    private String release_title = "";
    private String release_name = "";
    private String release_time = "";
    //颜值
    private String face_count = "";
    /**
     * The int columns fall back to 0 when absent.
     */
    private int age;
    private int current_month_rank;
    private String faceImageUrl = "";
    private String iconImageUrl = "";

    public String getRelease_title() {
        return release_title;
    }

    public String getRelease_name() {
        return release_name;
    }

    public String getRelease_time() {
        return release_time;
    }

    public String getFace_count() {
        return face_count;
    }

    public int getAge() {
        return age;
    }

    public int getCurrent_month_rank() {
        return current_month_rank;
    }

    public String getFaceImageUrl() {
        return faceImageUrl;
    }

    public String getIconImageUrl() {
        return iconImageUrl;
    }
}
