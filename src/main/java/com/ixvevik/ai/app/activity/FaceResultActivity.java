package com.ixvevik.ai.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevik.ai.app.R;
import com.ixvevik.ai.app.constants.GlobalInfo;
import com.ixvevik.ai.app.netWorkClass.AuthService;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;

/**
 * <p>说明：颜值检测结果（每张人脸的颜值、年龄、性别，最多3张）</p>
 */
public class FaceResultActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "FaceResultActivity";

    private TextView mResultTextView = null;
    //检测的图片
    private String mImagePath = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_face_result);
        findViewById(R.id.go_back_imageView).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_textView)).setText(R.string.title_face_result);
        mResultTextView = (TextView) findViewById(R.id.result_textView);

        mImagePath = getIntent().getStringExtra("PREFERENCES_GLOBAL_COMMON_RESULT_IMAGE");
        Picasso.with(this).load(new File(mImagePath)).into((ImageView) findViewById(R.id.result_image0));

        // 网络请求，不在主线程
        new Thread(new Runnable() {
            @Override
            public void run() {
                final JSONObject result = AuthService.getDetectResult(FaceResultActivity.this, mImagePath);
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
        JSONArray faces = data == null ? null : data.optJSONArray("face_list");
        if (faces == null) {
            mResultTextView.setText(R.string.result_failed);
            return;
        }
        int count = Math.min(faces.length(), 3);
        StringBuilder text = new StringBuilder(getString(R.string.face_num, count));
        for (int i = 0; i < count; i++) {
            JSONObject face = faces.optJSONObject(i);
            double beauty = face.optDouble("beauty");
            JSONObject gender = face.optJSONObject("gender");
            String sex = getString(gender != null && "male".equals(gender.optString("type")) ? R.string.face_male : R.string.face_female);
            text.append("\n").append(getString(R.string.face_item, i + 1, String.valueOf(beauty), face.optInt("age"), sex));
            if (i == 0) {
                //存储颜值分数
                GlobalInfo.setCurrentBeauty(FaceResultActivity.this, (int) beauty);
            }
        }
        mResultTextView.setText(text);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.go_back_imageView) {
            finish();
        }
    }
}
