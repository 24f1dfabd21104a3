/*
 * Base for the result screens: each subclass passes a title and the name of the extra that holds
 * the photo path. onCreate shows that photo on the left. onPostCreate starts a thread that calls
 * the subclass's request() and decodes any base64 "image" in the answer. Back on the UI thread it
 * either shows errorText, or puts the decoded image on the right and calls showResult.
 */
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
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

import java.io.File;

/**
 * <p>说明：结果页的共同部分：标题栏和返回，左边显示照片，后台线程请求服务；没有回答或有错误码时显示文字，
 * 回答中的 base64 图片（"image"）解码后显示在右边，再交给各页显示自己的结果</p>
 */
public abstract class ResultActivity extends Activity implements View.OnClickListener {
    /**
     * The title resource and photo extra name are fixed per subclass through the constructor,
     * because Android creates activities with their no-argument constructors.
     */
    private final int mTitleId;
    private final String mImageExtra;

    protected TextView mResultTextView = null;
    //右边的图片：返回的图片或第二张照片
    protected ImageView mResultImageView = null;
    //照片
    protected String mImagePath = null;

    protected ResultActivity(int titleId, String imageExtra) {
        mTitleId = titleId;
        mImageExtra = imageExtra;
    }

    /** 服务请求，在后台线程中调用 */
    protected abstract JSONObject request();

    /** 显示没有错误码的回答；image 为返回的图片，没有或无法解码时为 null */
    protected abstract void showResult(JSONObject result, Bitmap image);

    /** 没有回答（result 为 null）或有错误码时显示的文字 */
    protected String errorText(JSONObject result) {
        return result == null ? getString(R.string.result_failed) : result.optString("error_msg");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_face_result);
        findViewById(R.id.go_back_imageView).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_textView)).setText(mTitleId);
        mResultTextView = findViewById(R.id.result_textView);
        mResultImageView = findViewById(R.id.result_image1);

        mImagePath = getIntent().getStringExtra(mImageExtra);
        // The extra is loaded as a local File path.
        Picasso.with(this).load(new File(mImagePath)).into((ImageView) findViewById(R.id.result_image0));
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // 网络请求和解码，不在主线程；在各页的 onCreate 之后开始，请求用到的参数都已读好
        new Thread(new Runnable() {
            @Override
            public void run() {
                final JSONObject result = request();
                Bitmap bitmap = null;
                // Decoding also runs on the worker thread, keeping Base64 and bitmap work off the
                // main thread; decodeByteArray returns null for bytes that are not an image.
                if (result != null && result.has("image")) {
                    byte[] bytes = Base64.decode(result.optString("image"), Base64.DEFAULT);
                    bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                }
                final Bitmap image = bitmap;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A missing answer or any nonzero error_code goes to errorText; an absent
                        // error_code reads as 0 and counts as success.
                        if (result == null || result.optInt("error_code") != 0) {
                            mResultTextView.setText(errorText(result));
                            return;
                        }
                        // The right image is shown only when one was decoded; otherwise it keeps
                        // its layout visibility, which SimilarResultActivity sets itself.
                        if (image != null) {
                            mResultImageView.setImageBitmap(image);
                            mResultImageView.setVisibility(View.VISIBLE);
                        }
                        showResult(result, image);
                    }
                });
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.go_back_imageView) {
            finish();
        }
    }
}
