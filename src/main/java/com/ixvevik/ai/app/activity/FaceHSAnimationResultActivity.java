package com.ixvevik.ai.app.activity;

/**
 * 人像动漫化结果: the type comes as a String in "PREFERENCES_GLOBAL_HS_ANIMATION_TYPE".
 */
public class FaceHSAnimationResultActivity extends FaceHSResultActivity {
    @Override
    protected String getEffectType() {
        return getIntent().getStringExtra("PREFERENCES_GLOBAL_HS_ANIMATION_TYPE");
    }
}
