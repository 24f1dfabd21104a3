package com.ixvevik.ai.app.activity;

import android.app.Activity;

/** placeholder until the main screen's branch is merged (replaced then) */
public class CompetitionDetailActivity extends Activity {
}
