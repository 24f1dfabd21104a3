// Stand-in for the Bmob SDK's SaveListener (cn.bmob.v3.listener.SaveListener): the answer to
// BmobUser.login.
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

public abstract class SaveListener<T> {
    /** On the main thread: the signed-in user and null, or null and the error. */
    public abstract void done(T t, BmobException e);
}
