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

import com.ixvevik.ai.app.MyApplication;
import com.ixvevik.ai.app.R;
import com.ixvevik.ai.app.api.ApiClient;

import org.json.JSONObject;

/**
 * The result screen of the four effect screens: sends the photo (extra
 * "PREFERENCES_GLOBAL_ANIMATION_IMAGE") and the effect type that each screen passes in its own extra
 * to the image-effect service, off the main thread, and shows the image that comes back, or the
 * service's error as a message.
 */
public abstract class FaceHSResultActivity extends Activity {
    private ImageView resultImage = null;
    private TextView statusText = null;

    /** The effect type as the caller put it in its extra (the emoticon screen puts an int). */
    protected abstract String getEffectType();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_face_hs_result);

        findViewById(R.id.result_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        resultImage = findViewById(R.id.result_image);
        statusText = findViewById(R.id.result_status_tv);
        statusText.setText(R.string.effect_processing);

        final String imagePath = getIntent().getStringExtra("PREFERENCES_GLOBAL_ANIMATION_IMAGE");
        final String effectType = getEffectType();
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject result = ApiClient.getImageEffectResult(MyApplication.getContext(), imagePath, effectType);
                Bitmap bitmap = null;
                String message;
                if (result == null) {
                    message = getString(R.string.effect_network_failed);
                } else if (result.has("image")) {
                    byte[] bytes = Base64.decode(result.optString("image"), Base64.DEFAULT);
                    bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    message = getString(bitmap == null ? R.string.effect_bad_image : R.string.effect_done);
                } else {
                    message = getString(R.string.effect_failed, result.optString("error_msg"));
                }
                final Bitmap shown = bitmap;
                final String status = message;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (shown != null) {
                            resultImage.setImageBitmap(shown);
                        }
                        statusText.setText(status);
                    }
                });
            }
        }).start();
    }
}
