/*
 * Signs a user in with Bmob. onClick sends the back image to finish and the login button to
 * gotoLogin. gotoLogin checks the trimmed name and sends the name and password through
 * BmobUser.login. On success it stores the user name and login status 0 in GlobalInfo and closes;
 * on failure it toasts the error and stays open.
 */
package com.ixvevik.ai.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import com.ixvevik.ai.app.R;
import com.ixvevik.ai.app.constants.GlobalInfo;

/**
 * <p>说明：登录</p>
 */
public class LoginActivity extends Activity implements View.OnClickListener {

    private ImageView mBackImageView = null;
    private EditText mNameEditText = null;
    private EditText mPasswordEditText = null;
    private Button mLoginButton = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, otherwise Android throws when the
        // feature is requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_login);

        mBackImageView = findViewById(R.id.go_back_imageView);
        mBackImageView.setOnClickListener(this);
        mNameEditText = findViewById(R.id.login_name_editText);
        mPasswordEditText = findViewById(R.id.login_password_editText);
        mLoginButton = findViewById(R.id.login_button);
        mLoginButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_back_imageView:
                finish();
                break;
            case R.id.login_button:
                gotoLogin();
                break;
            default:
                break;
        }
    }

    private void gotoLogin() {
        // The name is trimmed, so a name of only spaces counts as empty and no request is sent.
        String userName = mNameEditText.getText().toString().trim();
        if (TextUtils.isEmpty(userName)) {
            Toast.makeText(this, R.string.login_name_empty, Toast.LENGTH_SHORT).show();
            return;
        }

        BmobUser user = new BmobUser();
        user.setUsername(userName);
        // The password is neither trimmed nor checked here; whatever was typed, empty included,
        // goes to the server.
        user.setPassword(mPasswordEditText.getText().toString());
        user.login(new SaveListener<BmobUser>() {
            @Override
            public void done(BmobUser bmobUser, BmobException e) {
                if (e == null) {
                    // 与注册完成时一样：保存用户名，登录状态为0
                    GlobalInfo.setUserName(LoginActivity.this, bmobUser.getUsername());
                    GlobalInfo.setLoginStatus(LoginActivity.this, 0);
                    Toast.makeText(LoginActivity.this, R.string.login_success, Toast.LENGTH_SHORT).show();
                    // Closes only on success, so a failed attempt keeps the entered name for
                    // another try.
                    finish();
                } else {
                    Toast.makeText(LoginActivity.this, getString(R.string.login_failed, e.getMessage()), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
