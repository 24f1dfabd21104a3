// Stand-in for the sign-in service (the Bmob SDK's user sign-in, cn.bmob.v3.BmobUser): no accounts are
// kept here, so login accepts any non-empty user name and password and refuses the others. It answers
// on the main thread.
package cn.bmob.v3;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

public class BmobUser extends BmobObject {
    private String username;
    private String password;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public void login(final SaveListener<BmobUser> listener) {
        final boolean accepted = !TextUtils.isEmpty(username) && !TextUtils.isEmpty(password);
        new Handler(Looper.getMainLooper()).post(() -> listener.done(accepted ? this : null,
                accepted ? null : new BmobException(9018, "用户名和密码不能为空")));
    }
}
