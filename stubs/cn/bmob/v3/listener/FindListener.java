// Stand-in for the Bmob SDK's FindListener (cn.bmob.v3.listener.FindListener): the answer to
// BmobQuery.findObjects. Its type argument names the table that is queried.
package cn.bmob.v3.listener;

import java.util.List;

import cn.bmob.v3.exception.BmobException;

public abstract class FindListener<T> {
    /** On the main thread: the rows found (never null) and null, or null and the error. */
    public abstract void done(List<T> list, BmobException e);
}
