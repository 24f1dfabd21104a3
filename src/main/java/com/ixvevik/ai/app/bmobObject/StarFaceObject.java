/*
 * Cloud database row holding a star's name and picture address, read back through two getters.
 */
package com.ixvevik.ai.app.bmobObject;

import cn.bmob.v3.BmobObject;

/**
 * 明星脸（云数据库表 StarFaceObject）
 */
public class StarFaceObject extends BmobObject {
    //明星名字
    private String name;
    //明星图片地址
    private String image_url;

    public String getName() {
        return name;
    }

    public String getImage_url() {
        return image_url;
    }
}
