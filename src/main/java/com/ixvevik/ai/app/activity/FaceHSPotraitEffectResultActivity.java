package com.ixvevik.ai.app.activity;

/**
 * 人像特效结果: the type comes as a String in "PREFERENCES_GLOBAL_HS_POTRAITEFFECT_TYPE".
 */
public class FaceHSPotraitEffectResultActivity extends FaceHSResultActivity {
    @Override
    protected String getEffectType() {
        return getIntent().getStringExtra("PREFERENCES_GLOBAL_HS_POTRAITEFFECT_TYPE");
    }
}
