/*
 * Shows the face-value ranking page with a back button that closes it; the title depends on the
 * PREFERENCES_GLOBAL_FACE_RANK_TYPE extra.
 */
package com.ixvevik.ai.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ixvevik.ai.app.R;

/**
 * <p>说明：颜值达人榜 (PREFERENCES_GLOBAL_FACE_RANK_TYPE: 1 本月TOP20, 4 好友)</p>
 */
public class FaceRankActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_title_back);

        // A missing extra defaults to 1. Only 4 picks the friends title, so any other value, such
        // as 2 or 3, shows the month title.
        int rankType = getIntent().getIntExtra("PREFERENCES_GLOBAL_FACE_RANK_TYPE", 1);
        ((TextView) findViewById(R.id.title_bar_textView)).setText(rankType == 4
                ? R.string.title_face_rank_friends : R.string.title_face_rank_month);
        findViewById(R.id.go_back_imageView).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.go_back_imageView)
            finish();
    }
}
