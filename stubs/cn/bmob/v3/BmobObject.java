// Stand-in for the Bmob SDK's BmobObject (cn.bmob.v3.BmobObject): the columns every row of a table
// has. A table's rows are read from its JSON file with Gson (see BmobQuery).
package cn.bmob.v3;

public class BmobObject {
    private String objectId;
    /** "yyyy-MM-dd HH:mm:ss" */
    private String createdAt;

    public String getObjectId() {
        return objectId;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}
