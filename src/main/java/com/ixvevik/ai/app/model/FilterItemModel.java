/*
 * Pairs a filter's display name with an image resource id; the name starts empty and the id starts
 * at zero.
 */
package com.ixvevik.ai.app.model;

public class FilterItemModel {

    private String filterName = "";
    private int filterResImage = 0;

    public String getFilterName() {
        return filterName;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    public int getFilterResImage() {
        return filterResImage;
    }

    public void setFilterResImage(int filterResImage) {
        this.filterResImage = filterResImage;
    }

}
