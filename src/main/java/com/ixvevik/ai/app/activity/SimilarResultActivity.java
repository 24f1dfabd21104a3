package com.ixvevik.ai.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevik.ai.app.R;
import com.ixvevik.ai.app.netWorkClass.AuthService;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

import java.io.File;

/**
 * <p>说明：相似度结果（两张图片及其相似度；第二张图片类型 0：本地文件，1：网络地址）</p>
 */
public class SimilarResultActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "SimilarResultActivity";

    private TextView mResultTextView = null;
    private String mImagePath0 = null;
    private String mImagePath1 = null;
    private int mSecondImageType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_face_result);
        findViewById(R.id.go_back_imageView).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_textView)).setText(R.string.title_similar_result);
        mResultTextView = (TextView) findViewById(R.id.result_textView);

        mImagePath0 = getIntent().getStringExtra("PREFERENCES_GLOBAL_SIMILAR_IMAGE0");
        mImagePath1 = getIntent().getStringExtra("PREFERENCES_GLOBAL_SIMILAR_IMAGE1");
        mSecondImageType = getIntent().getIntExtra("PREFERENCES_GLOBAL_SECOND_IMAGE_TYPE", 0);

        ImageView imageView1 = (ImageView) findViewById(R.id.result_image1);
        imageView1.setVisibility(View.VISIBLE);
        Picasso.with(this).load(new File(mImagePath0)).into((ImageView) findViewById(R.id.result_image0));
        if (mSecondImageType == 0) {
            Picasso.with(this).load(new File(mImagePath1)).into(imageView1);
        } else {
            Picasso.with(this).load(mImagePath1).into(imageView1);
        }

        // 网络请求，不在主线程
        new Thread(new Runnable() {
            @Override
            public void run() {
                final JSONObject result = AuthService.getMatchResult(SimilarResultActivity.this, mImagePath0, mImagePath1, mSecondImageType);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showResult(result);
                    }
                });
            }
        }).start();
    }

    private void showResult(JSONObject result) {
        if (result == null) {
            mResultTextView.setText(R.string.result_failed);
            return;
        }
        if (result.optInt("error_code") != 0) {
            mResultTextView.setText(result.optString("error_msg"));
            return;
        }
        JSONObject data = result.optJSONObject("result");
        if (data == null) {
            mResultTextView.setText(R.string.result_failed);
            return;
        }
        mResultTextView.setText(getString(R.string.similar_score, String.valueOf(data.optDouble("score"))));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.go_back_imageView) {
            finish();
        }
    }
}
