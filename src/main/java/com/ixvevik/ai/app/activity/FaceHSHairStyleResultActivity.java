package com.ixvevik.ai.app.activity;

/**
 * 换发型结果: the type comes as a String in "PREFERENCES_GLOBAL_HS_HAIR_TYPE".
 */
public class FaceHSHairStyleResultActivity extends FaceHSResultActivity {
    @Override
    protected String getEffectType() {
        return getIntent().getStringExtra("PREFERENCES_GLOBAL_HS_HAIR_TYPE");
    }
}
