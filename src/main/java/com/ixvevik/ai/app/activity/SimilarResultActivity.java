/*
 * Compares two faces. The user's own photo from PREFERENCES_GLOBAL_SIMILAR_IMAGE0 appears on the
 * left through ResultActivity. The second image appears on the right, loaded as a local file for
 * type 0 or as a web address for any other type. The match request runs on the base class's
 * thread, and showResult prints the score.
 */
package com.ixvevik.ai.app.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.ixvevik.ai.app.R;
import com.ixvevik.ai.app.netWorkClass.AuthService;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

import java.io.File;

/**
 * <p>说明：相似度结果（两张图片及其相似度；第二张图片类型 0：本地文件，1：网络地址）</p>
 */
public class SimilarResultActivity extends ResultActivity {

    private String mImagePath1 = null;
    private int mSecondImageType = 0;

    public SimilarResultActivity() {
        super(R.string.title_similar_result, "PREFERENCES_GLOBAL_SIMILAR_IMAGE0");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate, which finishes before onPostCreate starts the request that uses it.
        mImagePath1 = getIntent().getStringExtra("PREFERENCES_GLOBAL_SIMILAR_IMAGE1");
        mSecondImageType = getIntent().getIntExtra("PREFERENCES_GLOBAL_SECOND_IMAGE_TYPE", 0);

        // Made visible here because the base class shows the right image only for a decoded answer
        // image, so the second image appears either way.
        mResultImageView.setVisibility(View.VISIBLE);
        if (mSecondImageType == 0) {
            Picasso.with(this).load(new File(mImagePath1)).into(mResultImageView);
        } else {
            Picasso.with(this).load(mImagePath1).into(mResultImageView);
        }
    }

    @Override
    protected JSONObject request() {
        return AuthService.getMatchResult(this, mImagePath, mImagePath1, mSecondImageType);
    }

    @Override
    protected void showResult(JSONObject result, Bitmap image) {
        JSONObject data = result.optJSONObject("result");
        if (data == null) {
            mResultTextView.setText(R.string.result_failed);
            return;
        }
        mResultTextView.setText(getString(R.string.similar_score, String.valueOf(data.optDouble("score"))));
    }
}
