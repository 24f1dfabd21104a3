package com.ixvevik.ai.app.activity;

/**
 * 表情编辑结果: the type comes as an int (0 to 3) in "PREFERENCES_GLOBAL_HS_EMOTICONEDIT_TYPE".
 */
public class FaceHSEmoticonEditResultActivity extends FaceHSResultActivity {
    @Override
    protected String getEffectType() {
        return String.valueOf(getIntent().getIntExtra("PREFERENCES_GLOBAL_HS_EMOTICONEDIT_TYPE", 0));
    }
}
