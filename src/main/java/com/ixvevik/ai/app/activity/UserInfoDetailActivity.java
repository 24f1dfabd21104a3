/*
 * Shows a user's name and round head picture from the PREFERENCES_GLOBAL_USER_INFO_NAME and
 * PREFERENCES_GLOBAL_USER_INFO_HEAD_URL extras. Only the picture is fetched, and the back image
 * closes the screen.
 */
package com.ixvevik.ai.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevik.ai.app.R;
import com.ixvevik.ai.app.view.CircleImageView;
import com.squareup.picasso.Picasso;

/**
 * <p>说明：用户信息 (the name and head picture of a user, as handed over by the caller)</p>
 */
public class UserInfoDetailActivity extends Activity implements View.OnClickListener {

    private ImageView mBackImageView = null;
    private CircleImageView mHeadImageView = null;
    private TextView mNameTextView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_user_info_detail);

        mBackImageView = findViewById(R.id.go_back_imageView);
        mBackImageView.setOnClickListener(this);
        mHeadImageView = findViewById(R.id.user_head_imageView);
        mNameTextView = findViewById(R.id.user_name_textView);

        String name = getIntent().getStringExtra("PREFERENCES_GLOBAL_USER_INFO_NAME");
        String headUrl = getIntent().getStringExtra("PREFERENCES_GLOBAL_USER_INFO_HEAD_URL");
        // A missing name extra leaves the text empty.
        mNameTextView.setText(name);
        // A null or empty URL skips Picasso and shows head_icon directly.
        if (!TextUtils.isEmpty(headUrl)) {
            // head_icon serves as both the placeholder while loading and the error image, so a
            // failed download still shows the default head.
            Picasso.with(this).load(headUrl)
                    .placeholder(R.drawable.head_icon)
                    .error(R.drawable.head_icon)
                    .into(mHeadImageView);
        } else {
            mHeadImageView.setImageResource(R.drawable.head_icon);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.go_back_imageView)
            finish();
    }
}
