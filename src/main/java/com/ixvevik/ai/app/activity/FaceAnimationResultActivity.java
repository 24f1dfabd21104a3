/*
 * Turns the photo from the PREFERENCES_GLOBAL_ANIMATION_IMAGE extra into a cartoon. ResultActivity
 * calls request() on its background thread, then decodes and shows the returned image. showResult
 * then reports the outcome and takes one off the stored merge count.
 */
package com.ixvevik.ai.app.activity;

import android.graphics.Bitmap;

import com.ixvevik.ai.app.R;
import com.ixvevik.ai.app.constants.GlobalInfo;
import com.ixvevik.ai.app.netWorkClass.AuthService;

import org.json.JSONObject;

/**
 * <p>说明：图像变脸结果（人像动漫化）；显示一次结果用掉一次变脸次数</p>
 */
public class FaceAnimationResultActivity extends ResultActivity {

    public FaceAnimationResultActivity() {
        super(R.string.title_face_animation_result, "PREFERENCES_GLOBAL_ANIMATION_IMAGE");
    }

    @Override
    protected JSONObject request() {
        return AuthService.getAnimationFaceResult(this, mImagePath);
    }

    @Override
    protected void showResult(JSONObject result, Bitmap cartoon) {
        // With no decoded image, no use is counted and the count stays as it was.
        if (cartoon == null) {
            mResultTextView.setText(R.string.result_failed);
            return;
        }
        //用掉一次变脸次数
        int mergeCount = GlobalInfo.getMergeCount(FaceAnimationResultActivity.this) - 1;
        GlobalInfo.setMergeCount(FaceAnimationResultActivity.this, mergeCount);
        mResultTextView.setText(getString(R.string.animation_done, mergeCount));
    }
}
