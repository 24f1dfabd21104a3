/*
 * Shows face detection results for the photo in PREFERENCES_GLOBAL_COMMON_RESULT_IMAGE. request()
 * runs on ResultActivity's background thread. showResult lists beauty, age and sex for up to three
 * faces and stores the first face's beauty score through GlobalInfo.
 */
package com.ixvevik.ai.app.activity;

import android.graphics.Bitmap;

import com.ixvevik.ai.app.R;
import com.ixvevik.ai.app.constants.GlobalInfo;
import com.ixvevik.ai.app.netWorkClass.AuthService;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>说明：颜值检测结果（每张人脸的颜值、年龄、性别，最多3张）</p>
 */
public class FaceResultActivity extends ResultActivity {

    public FaceResultActivity() {
        super(R.string.title_face_result, "PREFERENCES_GLOBAL_COMMON_RESULT_IMAGE");
    }

    @Override
    protected JSONObject request() {
        return AuthService.getDetectResult(this, mImagePath);
    }

    @Override
    protected void showResult(JSONObject result, Bitmap image) {
        JSONObject data = result.optJSONObject("result");
        JSONArray faces = data == null ? null : data.optJSONArray("face_list");
        if (faces == null) {
            mResultTextView.setText(R.string.result_failed);
            return;
        }
        // Caps the list at three: five detected faces give a count of 3, and face_num reports 3,
        // not 5.
        int count = Math.min(faces.length(), 3);
        StringBuilder text = new StringBuilder(getString(R.string.face_num, count));
        for (int i = 0; i < count; i++) {
            JSONObject face = faces.optJSONObject(i);
            double beauty = face.optDouble("beauty");
            JSONObject gender = face.optJSONObject("gender");
            // Any gender type other than male, including a missing gender object, is shown as
            // female.
            String sex = getString(gender != null && "male".equals(gender.optString("type")) ? R.string.face_male : R.string.face_female);
            text.append("\n").append(getString(R.string.face_item, i + 1, String.valueOf(beauty), face.optInt("age"), sex));
            // The int cast truncates, so a beauty of 78.9 is stored as 78.
            if (i == 0) {
                //存储颜值分数
                GlobalInfo.setCurrentBeauty(FaceResultActivity.this, (int) beauty);
            }
        }
        mResultTextView.setText(text);
    }
}
