package com.ixvevik.ai.app.activity;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.ixvevik.ai.app.MyApplication;
import com.ixvevik.ai.app.R;
import com.ixvevik.ai.app.api.ApiClient;

import org.json.JSONObject;

/**
 * The result screen of the four effect screens: sends the photo (extra
 * "PREFERENCES_GLOBAL_ANIMATION_IMAGE") and the effect type that each screen passes in its own extra
 * to the image-effect service and shows the image that comes back beside the photo, or the
 * service's error as a message.
 */
public abstract class FaceHSResultActivity extends ResultActivity {

    protected FaceHSResultActivity() {
        super(R.string.effect_result_title, "PREFERENCES_GLOBAL_ANIMATION_IMAGE");
    }

    /** The effect type as the caller put it in its extra (the emoticon screen puts an int). */
    protected abstract String getEffectType();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mResultTextView.setText(R.string.effect_processing);
    }

    @Override
    protected JSONObject request() {
        return ApiClient.getImageEffectResult(MyApplication.getContext(), mImagePath, getEffectType());
    }

    @Override
    protected String errorText(JSONObject result) {
        return result == null ? getString(R.string.effect_network_failed)
                : getString(R.string.effect_failed, result.optString("error_msg"));
    }

    @Override
    protected void showResult(JSONObject result, Bitmap image) {
        mResultTextView.setText(image == null ? R.string.effect_bad_image : R.string.effect_done);
    }
}
