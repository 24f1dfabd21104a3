package com.ixvevik.ai.app.activity;

import android.app.Activity;

public class FaceResultActivity extends Activity {}
