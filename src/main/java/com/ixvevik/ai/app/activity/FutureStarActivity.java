/*
 * Shows the future-star page: the shared title-and-back layout with its own title, closing when
 * the back image is tapped.
 */
package com.ixvevik.ai.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ixvevik.ai.app.R;

/**
 * <p>说明：未来之星</p>
 */
public class FutureStarActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Reuses activity_title_back, so only the title text and the back listener are set here.
        setContentView(R.layout.activity_title_back);

        ((TextView) findViewById(R.id.title_bar_textView)).setText(R.string.title_future_star);
        findViewById(R.id.go_back_imageView).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.go_back_imageView)
            finish();
    }
}
