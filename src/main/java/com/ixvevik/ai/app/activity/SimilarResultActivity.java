package com.ixvevik.ai.app.activity;

import android.app.Activity;

public class SimilarResultActivity extends Activity {}
