/*
 * Registration screen where the user picks a gender and a head photo, then finishes registering.
 * The name, password and phone arrive as launch extras and are read in initData. A tap on the
 * round image toggles a popup that chooses between the photo album and the camera, and
 * onActivityResult shows the returned picture. gotoRegister stores the name and phone through
 * GlobalInfo on a worker thread; MyHandler shows and hides the progress dialog around that work on
 * the main thread. A banner ad is rebuilt on each resume when Tools.isShowAd allows it.
 */
package com.ixvevik.ai.app.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ixvevik.ai.app.R;
import com.ixvevik.ai.app.constants.GlobalInfo;
import com.ixvevik.ai.app.tools.LoadProgress;
import com.ixvevik.ai.app.tools.Tools;
import com.ixvevik.ai.app.view.CircleImageView;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * @Description: 设置头像
 */
public class SetHeadIconActivity extends Activity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener, UnifiedBannerADListener{
	private static final String TAG = "SetHeadIconActivity";
	/**
	 * Request codes passed to startActivityForResult, so onActivityResult can tell a camera result
	 * from an album result.
	 */
	private static final int TAKE_PICTURE = 100;
	private static final int FROM_ALBUM = 200;

	private String mUserName = "";
	private String mUserPsw = "";
	private String mUserPhone = "";

	private CheckBox mRegisterBoyCheckBox = null;
	private CheckBox mRegisterGirlCheckBox = null;
	/**
	 * Stays -1 until either box is checked.
	 */
	private int mRegisterSex = -1;	//0 == 男	1 == 女

	private CircleImageView mCircleImageView = null;
	private PopupWindow mSelectPopWindow = null;
	private View mParentView = null;
	private RelativeLayout mSelectAlbumLayout = null;	//从相册选择
	private RelativeLayout mSelectCameraLayout = null;	//拍照
	private RelativeLayout mSelectCancelLayout = null;	//取消

	private Button mRegisterButton = null;
	private Button mBacktoLoginButton = null;

	/**
	 * Last photo shown in the round image; it stays null while the default icon is displayed.
	 */
	private Bitmap mHeadPhotoBitmap = null;

	private MyHandler mMyHandler = null;
	private Dialog mLoadProgressDialog = null;

	private ViewGroup mBannerContainer = null;
	private UnifiedBannerView mUnifiedBannerView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_set_headicon);
		// initView must run first, because initData draws the default icon into mCircleImageView.
		initView();
		initData();
	}

	private void initView() {
		// A second, detached inflation of the same layout, used only as the anchor for
		// showAsDropDown.
		mParentView = LayoutInflater.from(this).inflate(R.layout.activity_set_headicon, null, false);

		mRegisterBoyCheckBox = findViewById(R.id.register_boy_checkBox);
		mRegisterBoyCheckBox.setOnCheckedChangeListener(this);
		mRegisterGirlCheckBox = findViewById(R.id.register_girl_checkBox);
		mRegisterGirlCheckBox.setOnCheckedChangeListener(this);

		mCircleImageView = findViewById(R.id.headcircle_ImageView);
		mCircleImageView.setOnClickListener(this);
		// The popup fills the screen, and its three rows report clicks back to onClick.
		View popviewView = LayoutInflater.from(this).inflate(R.layout.select_image_way_layout, null, false);
		mSelectPopWindow = new PopupWindow(popviewView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		mSelectPopWindow.setOutsideTouchable(true);
		mSelectAlbumLayout = popviewView.findViewById(R.id.select_from_album_layout);
		mSelectAlbumLayout.setOnClickListener(this);
		mSelectCameraLayout = popviewView.findViewById(R.id.select_from_camera_layout);
		mSelectCameraLayout.setOnClickListener(this);
		mSelectCancelLayout = popviewView.findViewById(R.id.cancel_layout);
		mSelectCancelLayout.setOnClickListener(this);

		mRegisterButton = findViewById(R.id.register_button);
		mRegisterButton.setOnClickListener(this);
		mBacktoLoginButton = findViewById(R.id.backto_login_button);
		mBacktoLoginButton.setOnClickListener(this);

		mBannerContainer = this.findViewById(R.id.adcontent);
	}

	private void initData() {
		// The no-argument Handler is created here on the main thread, so messages sent from the
		// registration thread run on the UI thread.
		mMyHandler = new MyHandler();
		mLoadProgressDialog = LoadProgress.createDialog(this,getString(R.string.harding_registering));

		Bitmap defaultHeadBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.head_icon);
		mCircleImageView.setImageBitmap(defaultHeadBitmap);

		// Missing extras leave the three fields as empty strings.
		if(null != getIntent( )&& null != getIntent( ).getExtras( )) {
			mUserName = getIntent().getExtras().getString("REGISTER_NAME","");
			Log.i(TAG, "mUserName is " + mUserName);
			mUserPsw = getIntent().getExtras().getString("REGISTER_PASSWORD","");
			Log.i(TAG, "mUserPsw is " + (mUserPsw.isEmpty() ? "empty" : "set"));
			mUserPhone = getIntent().getExtras().getString("REGISTER_PHONE","");
			Log.i(TAG, "mUserPhone is " + mUserPhone);
		}
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
			// Each tap on the photo toggles the popup between shown and hidden.
			case R.id.headcircle_ImageView:
				if(null != mSelectPopWindow){
					if (mSelectPopWindow.isShowing()) {
						mSelectPopWindow.setFocusable(false);
						mSelectPopWindow.dismiss();
					}else{
						mSelectPopWindow.showAsDropDown(mParentView, 0, 0);
					}
				}
				break;
			case R.id.select_from_album_layout:
				// Each popup row dismisses the popup before acting, so it does not stay over the
				// picker or camera screen.
				if (null != mSelectPopWindow && mSelectPopWindow.isShowing()) {
					mSelectPopWindow.setFocusable(false);
					mSelectPopWindow.dismiss();
				}
				gotoQueryPictureFromAlbum();
				break;
			case R.id.select_from_camera_layout:
				if (null != mSelectPopWindow && mSelectPopWindow.isShowing()) {
					mSelectPopWindow.setFocusable(false);
					mSelectPopWindow.dismiss();
				}
				gotoTakePicture();
				break;
			case R.id.cancel_layout:
				if (null != mSelectPopWindow && mSelectPopWindow.isShowing()) {
					mSelectPopWindow.setFocusable(false);
					mSelectPopWindow.dismiss();
				}
				break;
			case R.id.register_button:
				gotoRegister();
				break;
			case R.id.backto_login_button:
				startActivity(new Intent(SetHeadIconActivity.this, LoginActivity.class));
				finish();
				break;
			default:
				break;
		}
	}

	private void gotoQueryPictureFromAlbum() {
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(intent, FROM_ALBUM);
	}

	private void gotoTakePicture() {
		// If the back camera cannot be opened, the user gets a toast and the app's settings screen
		// instead of the camera.
		if (isCameraCanUse()) {
			// No output file is given, so the camera app returns only a small bitmap in the "data"
			// extra.
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			startActivityForResult(intent, TAKE_PICTURE);
		} else {
			Toast.makeText( this, "没相机权限，请到应用程序权限管理开启权限", Toast.LENGTH_SHORT).show();
			getAppDetailSettingIntent();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker or camera, or a result without an intent, changes nothing.
		if (resultCode != RESULT_OK) {
			return;
		}
		if(null == data){
			return;
		}
		switch (requestCode) {
			case TAKE_PICTURE:
				Bundle extras = data.getExtras();
				if (extras != null) {
					mHeadPhotoBitmap =  (Bitmap) extras.get("data");
					if(null != mHeadPhotoBitmap){
						mCircleImageView.setImageBitmap(mHeadPhotoBitmap);
					}
				}
				break;
			case FROM_ALBUM:
				Log.i(TAG, "onActivityResult:相册 " + data.getData().toString());

				ContentResolver resolver = getContentResolver();
				try {
					// The size is read first, so that a large photo is sampled down to less than twice
					// the screen's width.
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					// The first stream is read only for the size, so a new stream is opened for
					// the real decode.
					InputStream inputStream = resolver.openInputStream(data.getData());
					BitmapFactory.decodeStream(inputStream, null, options);
					inputStream.close();
					options.inJustDecodeBounds = false;
					options.inSampleSize = 1;
					// Example: a 4000x3000 photo on a 1080-pixel-wide screen. At 1, 4000/2 = 2000
					// >= 1080, so the sample doubles to 2. Then 4000/4 = 1000 < 1080 stops the
					// loop, and the photo decodes at 2000x1500. If the bounds pass fails, outWidth
					// is -1, the loop never runs and the sample stays 1.
					while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= getResources().getDisplayMetrics().widthPixels) {
						options.inSampleSize *= 2;
					}
					inputStream = resolver.openInputStream(data.getData());
					mHeadPhotoBitmap = BitmapFactory.decodeStream(inputStream, null, options);
					inputStream.close();
					if(null != mHeadPhotoBitmap){
						mCircleImageView.setImageBitmap(mHeadPhotoBitmap);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
		}
	}

	private void gotoRegister() {
		// Message 1000 makes MyHandler show the progress dialog before the worker starts.
		Message message = new Message();
		message.arg1 = 1000;
		mMyHandler.sendMessage(message);
		// Only the name, the phone and a login status of 0 are written. The gender and the photo
		// stay in this activity's fields.
		new Thread(new Runnable() {
			@Override
			public void run() {
				GlobalInfo.setUserName(SetHeadIconActivity.this,mUserName);
				GlobalInfo.setUserPhone(SetHeadIconActivity.this,mUserPhone);
				GlobalInfo.setLoginStatus(SetHeadIconActivity.this,0);
				Message message = new Message();
				// Message 1001 makes MyHandler dismiss the dialog before the activity finishes.
				message.arg1 = 1001;
				mMyHandler.sendMessage(message);
				finish();
			}
		}).start();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checking one box unchecks the other, which calls back with isChecked false and leaves
		// mRegisterSex alone. Example: boy gives 0, then girl gives 1. If a box is simply
		// unchecked, the last value remains.
		if(isChecked){
			int id = buttonView.getId( );
			switch (id) {
				case R.id.register_boy_checkBox:
					mRegisterSex = 0;
					mRegisterGirlCheckBox.setChecked(false);
					break;
				case R.id.register_girl_checkBox:
					mRegisterSex = 1;
					mRegisterBoyCheckBox.setChecked(false);
					break;
			}
		}
		Log.i(TAG, "onCheckedChanged():: mRegisterSex is " + mRegisterSex);
	}

	/**
	 * Maps arg1 1000 to showing the dialog and 1001 to dismissing it. Any other value is ignored.
	 */
	private class MyHandler extends Handler {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int num = msg.arg1;
			switch (num) {
				case 1000:
					if(null != mLoadProgressDialog){
						mLoadProgressDialog.show();
					}
					break;
				case 1001:
					if(null != mLoadProgressDialog && mLoadProgressDialog.isShowing()){
						mLoadProgressDialog.dismiss();
					}
					break;
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the popup is open, Back only closes it and the key is consumed. Otherwise the
		// default handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
			if(null != mSelectPopWindow && mSelectPopWindow.isShowing()){
				mSelectPopWindow.setFocusable(false);
				mSelectPopWindow.dismiss();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Checks the camera by opening the back camera and releasing it right away. Any exception,
	 * including one from a null camera, counts as unusable.
	 */
	private boolean isCameraCanUse() {
		boolean canUse = true;
		Camera mCamera = null;
		try {
			mCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
			mCamera.setDisplayOrientation(90);
		} catch (Exception E){
			canUse = false;
		}
		if (canUse){
			if(null != mCamera){
				mCamera.release();
			}
			mCamera = null;
		}
		return canUse;
	}

	private void getAppDetailSettingIntent() {
		Intent localIntent = new Intent();
		// GINGERBREAD is 9 and FROYO is 8, so exactly one branch applies. Each opens this app's
		// details page in system settings.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
			localIntent.setData(Uri.fromParts("package", getPackageName(), null));
		} else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
			localIntent.setAction(Intent.ACTION_VIEW);
			localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
			localIntent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
		}
		startActivity(localIntent);
	}

	@Override
	public void onPointerCaptureChanged(boolean hasCapture) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new banner is built on every resume when ads are allowed.
		if(Tools.isShowAd(this)){
			UnifiedBannerView bv = this.getBanner();
			bv.loadAD();
		}
	}

	private UnifiedBannerView getBanner() {
		// The previous banner is removed and destroyed first, so the container holds at most one.
		if (this.mUnifiedBannerView != null) {
			this.mBannerContainer.removeView(this.mUnifiedBannerView);
			this.mUnifiedBannerView.destroy();
		}
		this.mUnifiedBannerView = new UnifiedBannerView(this, "YOUR_BANNER_POS_ID", this);
		this.mBannerContainer.addView(this.mUnifiedBannerView, getUnifiedBannerLayoutParams());
		return this.mUnifiedBannerView;
	}

	private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
		@SuppressWarnings("deprecation")
		Point screenSize = new Point();
		getWindowManager().getDefaultDisplay().getSize(screenSize);
		// Width is the screen width and height is width / 6.4, rounded. For example, 1080 gives
		// 168.75, which rounds to 169.
		return new FrameLayout.LayoutParams(screenSize.x,
				Math.round(screenSize.x / 6.4F));
	}

	@Override
	public void onNoAD(AdError adError) {
		// Shows the ad error code and message to the user as a long toast.
		Toast.makeText(this, String.format(Locale.getDefault(),"onNoAD, error code: %d, error msg: %s",
				adError.getErrorCode(), adError.getErrorMsg()), Toast.LENGTH_LONG).show();
	}

	@Override
	public void onADReceive() {
		Log.i(TAG, "onADReceive");
	}

	@Override
	public void onADExposure() {
		Log.i(TAG, "onADExposure");
	}

	@Override
	public void onADClosed() {
		Log.i(TAG, "onADClosed");
	}

	@Override
	public void onADClicked() {
		Log.i(TAG, "onADClicked");
	}

	@Override
	public void onADLeftApplication() {
		Log.i(TAG, "onADLeftApplication");
	}

	@Override
	public void onADOpenOverlay() {
		Log.i(TAG, "onADOpenOverlay");
	}

	@Override
	public void onADCloseOverlay() {
		Log.i(TAG, "onADCloseOverlay");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The popup and the dialog are closed here, so neither window outlives the activity.
		if(null != mSelectPopWindow && mSelectPopWindow.isShowing()){
			mSelectPopWindow.setFocusable(false);
			mSelectPopWindow.dismiss();
		}
		if (null != mLoadProgressDialog && mLoadProgressDialog.isShowing()) {
			mLoadProgressDialog.dismiss();
		}
		// Clears the container and destroys the banner, so a later call finds no stale view.
		if(null != this.mBannerContainer) {
			this.mBannerContainer.removeAllViews();
			if (this.mUnifiedBannerView != null) {
				this.mUnifiedBannerView.destroy();
				this.mUnifiedBannerView = null;
			}
		}
	}
}
