package com.ixvevik.ai.app.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevik.ai.app.R;
import com.ixvevik.ai.app.constants.GlobalInfo;
import com.ixvevik.ai.app.netWorkClass.AuthService;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

import java.io.File;

/**
 * <p>说明：图像变脸结果（人像动漫化）；显示一次结果用掉一次变脸次数</p>
 */
public class FaceAnimationResultActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "FaceAnimationResultActivity";

    private TextView mResultTextView = null;
    private ImageView mResultImageView = null;
    private String mImagePath = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_face_result);
        findViewById(R.id.go_back_imageView).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_textView)).setText(R.string.title_face_animation_result);
        mResultTextView = (TextView) findViewById(R.id.result_textView);
        mResultImageView = (ImageView) findViewById(R.id.result_image1);

        mImagePath = getIntent().getStringExtra("PREFERENCES_GLOBAL_ANIMATION_IMAGE");
        Picasso.with(this).load(new File(mImagePath)).into((ImageView) findViewById(R.id.result_image0));

        // 网络请求和解码，不在主线程
        new Thread(new Runnable() {
            @Override
            public void run() {
                final JSONObject result = AuthService.getAnimationFaceResult(FaceAnimationResultActivity.this, mImagePath);
                Bitmap bitmap = null;
                if (result != null && result.has("image")) {
                    byte[] bytes = Base64.decode(result.optString("image"), Base64.DEFAULT);
                    bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                }
                final Bitmap cartoon = bitmap;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showResult(result, cartoon);
                    }
                });
            }
        }).start();
    }

    private void showResult(JSONObject result, Bitmap cartoon) {
        if (result != null && result.optInt("error_code") != 0) {
            mResultTextView.setText(result.optString("error_msg"));
            return;
        }
        if (cartoon == null) {
            mResultTextView.setText(R.string.result_failed);
            return;
        }
        mResultImageView.setImageBitmap(cartoon);
        mResultImageView.setVisibility(View.VISIBLE);
        //用掉一次变脸次数
        int mergeCount = GlobalInfo.getMergeCount(FaceAnimationResultActivity.this) - 1;
        GlobalInfo.setMergeCount(FaceAnimationResultActivity.this, mergeCount);
        mResultTextView.setText(getString(R.string.animation_done, mergeCount));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.go_back_imageView) {
            finish();
        }
    }
}
