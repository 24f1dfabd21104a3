package com.ixvevik.ai.app.activity;

import android.app.Activity;

public class SelectStarFaceActivity extends Activity {}
