/*
 * Lets the user choose one of four edit types, take or pick a photo, and, after compression and a
 * compliance check through ApiClient, opens FaceHSEmoticonEditResultActivity with the saved image
 * path and the chosen type; on create it also loads several feed, express and interstitial ads. A
 * gotoEeType_ method stores the type and toggles a popup whose camera, album and cancel rows reach
 * onClick, which picks a permission routine by API level and then launches the camera or the
 * gallery. onActivityResult passes the returned Uri to processPickedImage, which posts a
 * show-dialog message to MessageHandler and compresses on a worker thread; success posts a second
 * message that closes the dialog and runs the compliance request on another thread. The fields
 * imagePath, emoticonType and cameraImageUri carry state across these steps, and onCreate must run
 * initViews and initPopup before any ad load or image step, because those set up the containers,
 * the handler and the dialog used later.
 */
package com.ixvevik.ai.app.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.api.feed.PictureTextAdLoadListener;
import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;
import com.hihonor.adsdk.base.api.interstitial.InterstitialAdLoadListener;
import com.hihonor.adsdk.base.api.interstitial.InterstitialExpressAd;
import com.hihonor.adsdk.base.bean.DislikeInfo;
import com.hihonor.adsdk.base.callback.DislikeItemClickListener;
import com.hihonor.adsdk.interstitial.InterstitialAdLoad;
import com.hihonor.adsdk.picturetextad.PictureTextAdLoad;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.InterstitialAd;
import com.huawei.hms.ads.VideoConfiguration;
import com.huawei.hms.ads.nativead.DislikeAdListener;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeAdConfiguration;
import com.huawei.hms.ads.nativead.NativeAdLoader;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.ixvevik.ai.app.MyApplication;
import com.ixvevik.ai.app.R;
import com.ixvevik.ai.app.config.AppPrefs;
import com.ixvevik.ai.app.dialog.MessageDialog;
import com.ixvevik.ai.app.api.ApiClient;
import com.ixvevik.ai.app.tools.BitmapCompressUtils;
import com.ixvevik.ai.app.tools.Tools;
import com.ixvevik.ai.app.utils.DeviceUtils;
import com.ixvevik.ai.app.tools.LoadProgress;
import com.ixvevik.ai.app.utils.PermissionHelper;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

@SuppressLint("SetTextI18n, NonConstantResourceId")
public class CeHSEmoticonEditActivity extends Activity implements OnClickListener {

    // 请求码
    private static final int REQUEST_MULTI_SELECT_IMAGE = 1000;
    /**
     * Request code for the camera capture, matched in onActivityResult; MessageHandler also has a
     * case for this value, but in this class only REQUEST_PICK_IMAGE_PROCESSING and
     * REQUEST_PICK_IMAGE_PIC are ever put into Message.arg1.
     */
    private static final int REQUEST_CAPTURE_IMAGE_CAMERA = 1001;
    /**
     * Serves two roles: the request code for the gallery pick in onActivityResult, and the
     * Message.arg1 value that compressImage sends to MessageHandler to mean compression succeeded,
     * so changing it affects both paths.
     */
    private static final int REQUEST_PICK_IMAGE_PIC = 1004;
    // 显示加载框的消息
    private static final int REQUEST_PICK_IMAGE_PROCESSING = 1000;

    /**
     * Intent extra key under which the compressed file path is passed to the result activity; the
     * receiving side has to read the same key string.
     */
    private static final String PREFERENCES_GLOBAL_ANIMATION_IMAGE = "PREFERENCES_GLOBAL_ANIMATION_IMAGE";
    /**
     * Intent extra key for emoticonType, whose value is 0 to 3 as set by the gotoEeType_ methods.
     */
    private static final String PREFERENCES_GLOBAL_HS_EMOTICONEDIT_TYPE = "PREFERENCES_GLOBAL_HS_EMOTICONEDIT_TYPE";

    private ImageView closeButton = null;

    /**
     * Built in initPopup on the main thread, so the no-argument Handler binds to the main Looper
     * and handleMessage runs there; processPickedImage and compressImage send to it, so it must
     * exist before any image is handled.
     */
    private MessageHandler messageHandler = null;
    /**
     * Created in initPopup; shown when REQUEST_PICK_IMAGE_PROCESSING arrives and dismissed either
     * by the REQUEST_PICK_IMAGE_PIC message or, on compression failure, by compressImage through
     * runOnUiThread.
     */
    private Dialog progressDialog = null;
    /**
     * Written by the gotoEeType_ methods before the popup opens and read on the compliance thread
     * when the result Intent is built, so the type picked last before the photo wins.
     */
    private int emoticonType = 0;

    private boolean useScopedStorage = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    /**
     * Anchor passed to showAsDropDown in togglePopup; initPopup inflates it from
     * R.layout.activity_content_common.
     */
    private View popupView = null;
    /**
     * Full-screen popup holding the camera, album and cancel rows; each launch path and onDestroy
     * clear its focus and then dismiss it.
     */
    private PopupWindow popupWindow = null;
    // 相机
    private RelativeLayout cameraItem = null;
    private RelativeLayout albumItem = null;
    private RelativeLayout cancelItem = null;
    /**
     * Set from Tools.createImageUri just before the camera starts and passed as EXTRA_OUTPUT; on a
     * RESULT_OK capture, onActivityResult reads this field rather than the returned Intent.
     */
    private Uri cameraImageUri;
    /**
     * Written by compressImage on its worker thread and read by the compliance thread that
     * MessageHandler starts; an empty value after compression is treated as failure.
     */
    private String imagePath = "";

    // 权限申请提示
    private Dialog permissionDialog = null;

    // 华为插页式广告
    private InterstitialAd interstitialAd;
    // 荣耀插页式广告
    private InterstitialExpressAd interstitialExpressAd;
    // 腾讯优量汇插页式广告
    UnifiedInterstitialAD gdtInterstitialAd;

    // 横幅广告
    private RelativeLayout adContainer = null;

    // 优量汇 信息流广告view
    private NativeExpressADView expressAdView = null;

    // 华为 信息流广告 view
    private RelativeLayout nativeAdContainer = null;
    /**
     * Kept so that the next onNativeAdLoaded can destroy the previous ad before the new one
     * replaces it.
     */
    private NativeAd nativeAd;

    // 荣耀 信息流图文广告 view
    private FrameLayout pictureTextAdContainer = null;
    /**
     * First ad from the last successful picture-text load; its express view is what goes into
     * pictureTextAdContainer.
     */
    private PictureTextExpressAd pictureTextAd;

    /**
     * Cleared at the start of every loadKuaishouFeedAd call before a new feed view is added.
     */
    private FrameLayout feedAdContainer;

    /**
     * 相机权限
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void takePhotoWithCameraPermission() {
        // Used from API 33 upward. With CAMERA already granted it launches the capture at once;
        // otherwise it first shows an explanation dialog, and only that dialog's confirm button
        // asks the system through PermissionHelper.
        final String[] needPermissions = new String[]{
                Manifest.permission.CAMERA
        };
        // Missing permissions are gathered into a list, so an empty list means everything needed
        // is already granted.
        List<String> cameraPermissionList = new ArrayList<>();
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            cameraPermissionList.add(Manifest.permission.CAMERA);
        }
        if (cameraPermissionList.size() == 0) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // When createImageUri returns null the camera is not started, but the popup below is
            // still closed, so the tap ends without a visible result.
            cameraImageUri = Tools.createImageUri(this);
            if (cameraImageUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                // Gives the camera app write access to the Uri it must fill with the picture.
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(intent, REQUEST_CAPTURE_IMAGE_CAMERA);
            }
            // Closes the popup whether or not the capture started; focus is cleared before
            // dismiss, the same order used everywhere in this class.
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.setFocusable(false);
                popupWindow.dismiss();
            }
        } else {
            // The listener passed with R.string.cancel only closes the dialog; the one passed with
            // R.string.authority_settup closes it and then requests CAMERA.
            permissionDialog = MessageDialog.show(CeHSEmoticonEditActivity.this, "权限申请：\n【1】使用人脸识别、人脸比对、人脸融合功能，需要使用您的相机权限用于拍照检测人脸；\n", v -> {
                if (permissionDialog != null) {
                    permissionDialog.dismiss();
                }
            }, R.string.cancel, v -> {
                if (permissionDialog != null) {
                    permissionDialog.dismiss();
                }
                PermissionHelper.requestPermissions(CeHSEmoticonEditActivity.this, needPermissions, new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        // Repeats the granted-path steps, creating a new Uri that replaces any
                        // earlier cameraImageUri.
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        cameraImageUri = Tools.createImageUri(CeHSEmoticonEditActivity.this);
                        if (cameraImageUri != null) {
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            startActivityForResult(intent, REQUEST_CAPTURE_IMAGE_CAMERA);
                        }
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.setFocusable(false);
                            popupWindow.dismiss();
                        }
                    }

                    @Override
                    public void onDenied() {
                        Log.e("CeHSEmoticonEdit", "没有授权，或者有一个权限没有授权");
                        // On denial a second dialog offers the app details settings screen through
                        // Tools.getAppDetailSettingIntent; this method does not retry the capture
                        // when the user comes back.
                        permissionDialog = MessageDialog.show(CeHSEmoticonEditActivity.this, "很抱歉，使用该功能需要您的相机权限，请到应用信息-权限，开启对应权限", v -> {
                            if (permissionDialog != null) {
                                permissionDialog.dismiss();
                            }
                        }, R.string.cancel, v -> {
                            if (permissionDialog != null) {
                                permissionDialog.dismiss();
                            }
                            Tools.getAppDetailSettingIntent(CeHSEmoticonEditActivity.this);
                        }, R.string.authority_settup);
                    }
                });
            }, R.string.authority_settup);
        }
    }

    /**
     * 相机权限
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void takePhotoLegacy() {
        // Same steps and dialogs as takePhotoWithCameraPermission; onClick calls this one below
        // API 33 and the other from API 33 up.
        final String[] needPermissions = new String[]{
                Manifest.permission.CAMERA
        };
        List<String> cameraPermissionList = new ArrayList<>();
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            cameraPermissionList.add(Manifest.permission.CAMERA);
        }
        if (cameraPermissionList.size() == 0) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraImageUri = Tools.createImageUri(this);
            if (cameraImageUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(intent, REQUEST_CAPTURE_IMAGE_CAMERA);
            }
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.setFocusable(false);
                popupWindow.dismiss();
            }
        } else {
            permissionDialog = MessageDialog.show(CeHSEmoticonEditActivity.this, "权限申请：\n【1】使用人脸识别、人脸比对、人脸融合功能，需要使用您的相机权限用于拍照检测人脸；\n", v -> {
                if (permissionDialog != null) {
                    permissionDialog.dismiss();
                }
            }, R.string.cancel, v -> {
                if (permissionDialog != null) {
                    permissionDialog.dismiss();
                }
                PermissionHelper.requestPermissions(CeHSEmoticonEditActivity.this, needPermissions, new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        cameraImageUri = Tools.createImageUri(CeHSEmoticonEditActivity.this);
                        if (cameraImageUri != null) {
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            startActivityForResult(intent, REQUEST_CAPTURE_IMAGE_CAMERA);
                        }
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.setFocusable(false);
                            popupWindow.dismiss();
                        }
                    }

                    @Override
                    public void onDenied() {
                        Log.e("CeHSEmoticonEdit", "没有授权，或者有一个权限没有授权");
                        permissionDialog = MessageDialog.show(CeHSEmoticonEditActivity.this, "很抱歉，使用该功能需要您的相机权限，请到应用信息-权限，开启对应权限", v -> {
                            if (permissionDialog != null) {
                                permissionDialog.dismiss();
                            }
                        }, R.string.cancel, v -> {
                            if (permissionDialog != null) {
                                permissionDialog.dismiss();
                            }
                            Tools.getAppDetailSettingIntent(CeHSEmoticonEditActivity.this);
                        }, R.string.authority_settup);
                    }
                });
            }, R.string.authority_settup);
        }
    }

    /**
     * 图册读写权限
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void pickImageWithStoragePermission() {
        // Below API 33 the gallery path needs both READ_EXTERNAL_STORAGE and
        // WRITE_EXTERNAL_STORAGE; if either is missing, the whole array goes to PermissionHelper.
        final String[] needPermissions = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        List<String> readExternalStorageList = new ArrayList<>();
        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            readExternalStorageList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            readExternalStorageList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (readExternalStorageList.size() == 0) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_PICK_IMAGE_PIC);
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.setFocusable(false);
                popupWindow.dismiss();
            }
        } else {
            permissionDialog = MessageDialog.show(CeHSEmoticonEditActivity.this, "权限申请：\n【1】使用该功能，需要您的媒体读取权限，使用您的相册功能用于获取图片进行处理。\n", v -> {
                if (permissionDialog != null) {
                    permissionDialog.dismiss();
                }
            }, R.string.cancel, v -> {
                if (permissionDialog != null) {
                    permissionDialog.dismiss();
                }
                PermissionHelper.requestPermissions(CeHSEmoticonEditActivity.this, needPermissions, new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setType("image/*");
                        startActivityForResult(intent, REQUEST_PICK_IMAGE_PIC);
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.setFocusable(false);
                            popupWindow.dismiss();
                        }
                    }

                    @Override
                    public void onDenied() {
                        Log.e("CeHSEmoticonEdit", "没有授权，或者有一个权限没有授权");
                        // On denial it shows the settings prompt; as on the camera path, nothing
                        // reopens the gallery afterward.
                        permissionDialog = MessageDialog.show(CeHSEmoticonEditActivity.this, "很抱歉，使用图片翻译功能需要您的读写SD卡权限，用于获取图片进行处理。请到应用信息-权限，开启对应权限", v -> {
                            if (permissionDialog != null) {
                                permissionDialog.dismiss();
                            }
                        }, R.string.cancel, v -> {
                            if (permissionDialog != null) {
                                permissionDialog.dismiss();
                            }
                            Tools.getAppDetailSettingIntent(CeHSEmoticonEditActivity.this);
                        }, R.string.authority_settup);

                    }
                });
            }, R.string.authority_settup);
        }
    }

    /**
     * 图册读写权限
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void pickImageWithMediaPermission() {
        // From API 33 up only READ_MEDIA_IMAGES is checked and requested; the rest mirrors
        // pickImageWithStoragePermission.
        final String[] needPermissions = new String[]{
                Manifest.permission.READ_MEDIA_IMAGES
        };
        List<String> readExternalStorageList = new ArrayList<>();
        if (checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
            readExternalStorageList.add(Manifest.permission.READ_MEDIA_IMAGES);
        }
        if (readExternalStorageList.size() == 0) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_PICK_IMAGE_PIC);
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.setFocusable(false);
                popupWindow.dismiss();
            }
        } else {
            permissionDialog = MessageDialog.show(CeHSEmoticonEditActivity.this, "权限申请：\n使用该功能，需要您的媒体读取权限，使用您的相册功能用于获取图片进行处理。\n", v -> {
                if (permissionDialog != null) {
                    permissionDialog.dismiss();
                }
            }, R.string.cancel, v -> {
                if (permissionDialog != null) {
                    permissionDialog.dismiss();
                }
                PermissionHelper.requestPermissions(CeHSEmoticonEditActivity.this, needPermissions, new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setType("image/*");
                        startActivityForResult(intent, REQUEST_PICK_IMAGE_PIC);
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.setFocusable(false);
                            popupWindow.dismiss();
                        }
                    }

                    @Override
                    public void onDenied() {
                        Log.e("CeHSEmoticonEdit", "没有授权，或者有一个权限没有授权");
                        permissionDialog = MessageDialog.show(CeHSEmoticonEditActivity.this, "很抱歉，使用拍照识别功能，需要您的媒体读取权限，使用您的相册功能用于获取图片进行处理。请到应用信息-权限，开启对应权限", v -> {
                            if (permissionDialog != null) {
                                permissionDialog.dismiss();
                            }
                        }, R.string.cancel, v -> {
                            if (permissionDialog != null) {
                                permissionDialog.dismiss();
                            }
                            Tools.getAppDetailSettingIntent(CeHSEmoticonEditActivity.this);
                        }, R.string.authority_settup);

                    }
                });
            }, R.string.authority_settup);
        }
    }

    /**
     * Runs on the worker thread started by processPickedImage, and a null URI does nothing. An
     * empty path from the compression counts as failure: the loading dialog is closed and a toast shown. On success,
     * MessageHandler gets arg1 REQUEST_PICK_IMAGE_PIC and goes on to the compliance check.
     * imagePath is the field later passed to the result screen.
     */
    private void compressImage(Uri uri) {
        if (uri != null) {
            // Decodes the Uri through Tools.getAndroidTenBitmapFromUri and passes the bitmap, 120
            // and a file name made of ccyzbImage_, the current millisecond count and .jpg to
            // compressBitmap; this runs on the worker thread so decoding and writing stay off the
            // main thread.
            imagePath = BitmapCompressUtils.compressBitmap(MyApplication.getContext(), Tools.getAndroidTenBitmapFromUri(MyApplication.getContext(), uri), 120, "ccyzbImage_" + System.currentTimeMillis() + ".jpg");
            if (TextUtils.isEmpty(imagePath)) {
                // 在子线程中调用，需切回主线程提示
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // progressDialog belongs to the main thread, hence the runOnUiThread hop
                        // before dismissing it and showing the toast.
                        progressDialog.dismiss();
                        Toast.makeText(CeHSEmoticonEditActivity.this, "图片压缩缓存失败，请反馈客服微信：13000000000", Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                // Only arg1 is filled; MessageHandler switches on arg1, not on what, and sending
                // from here moves the next step onto the main thread.
                Message msg = new Message();
                msg.arg1 = REQUEST_PICK_IMAGE_PIC;
                messageHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Closes the popup if it is showing, otherwise shows it below popupView, shifted 40 pixels
     * down; it relies on initPopup having created popupWindow.
     */
    private void togglePopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.setFocusable(false);
            popupWindow.dismiss();
        } else {
            popupWindow.showAsDropDown(popupView, 0, 40);
        }
    }

    /**
     * Creates the handler and loading dialog used by the image path, then builds the popup and
     * routes its three rows to onClick.
     */
    private void initPopup() {
        messageHandler = new MessageHandler();
        progressDialog = LoadProgress.createDialog(this, getString(R.string.loading_tip_title));

        popupView = LayoutInflater.from(this).inflate(R.layout.activity_content_common, null, false);
        View moreContentView = LayoutInflater.from(this).inflate(R.layout.activity_ceitems_pop, null, false);
        // MATCH_PARENT in both directions makes the popup cover the screen; setOutsideTouchable
        // lets touches outside its content dismiss it.
        popupWindow = new PopupWindow(moreContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        cameraItem = moreContentView.findViewById(R.id.cameraItem);
        cameraItem.setOnClickListener(this);
        albumItem = moreContentView.findViewById(R.id.albumItem);
        albumItem.setOnClickListener(this);
        cancelItem = moreContentView.findViewById(R.id.cancelItem);
        cancelItem.setOnClickListener(this);
    }

    /**
     * Must run after setContentView, because findViewById searches the content view; the ad
     * loaders later add their views into the containers bound here.
     */
    private void initViews() {
        closeButton = findViewById(R.id.closeButton);
        closeButton.setOnClickListener(this);

        feedAdContainer = findViewById(R.id.feedAdContainer);

        adContainer = findViewById(R.id.adContainer);
        nativeAdContainer = findViewById(R.id.nativeAdContainer);
        pictureTextAdContainer = findViewById(R.id.pictureTextAdContainer);
    }

    /**
     * Dispatches on arg1: REQUEST_PICK_IMAGE_PROCESSING shows the loading dialog,
     * REQUEST_PICK_IMAGE_PIC closes it and starts the compliance check,
     * REQUEST_CAPTURE_IMAGE_CAMERA only closes it, and any other value is ignored.
     */
    private class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1) {
                case REQUEST_PICK_IMAGE_PIC:
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    // The compliance request goes out on its own thread, so handleMessage returns
                    // at once and the main thread stays free.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            JSONObject picJSON = ApiClient.checkImageCompliance(MyApplication.getContext(), imagePath);
                            Log.i("CeHSEmoticonEdit", "hegui is " + picJSON.toString());
                            // Only conclusionType 1 moves on to the result screen; a missing key
                            // falls back to 0. For example, a reply with conclusionType 2 and
                            // conclusion "x" shows the toast with "x" appended.
                            int conclusionType = picJSON.optInt("conclusionType", 0);
                            if (1 == conclusionType) {
                                // The Intent carries imagePath and emoticonType under the two
                                // extra keys defined at the top of the class.
                                Intent intent = new Intent(CeHSEmoticonEditActivity.this, FaceHSEmoticonEditResultActivity.class);
                                intent.putExtra(PREFERENCES_GLOBAL_ANIMATION_IMAGE, imagePath);
                                intent.putExtra(PREFERENCES_GLOBAL_HS_EMOTICONEDIT_TYPE, emoticonType);
                                startActivity(intent);
                            } else {
                                String conclusion = picJSON.optString("conclusion", "");
                                // Toasts have to be shown from the main thread, so the rejection
                                // message is posted back with runOnUiThread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(MyApplication.getContext(), "图片不合规，请重试！" + conclusion, Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    }).start();
                    break;
                case REQUEST_CAPTURE_IMAGE_CAMERA:
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    break;
                case REQUEST_PICK_IMAGE_PROCESSING:
                    // Skipped while the activity is finishing, because showing a dialog for a
                    // window that is going away can fail with a bad window token.
                    if (!CeHSEmoticonEditActivity.this.isFinishing() && progressDialog != null) {
                        progressDialog.show();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 快手信息流
     */
    private void loadKuaishouFeedAd() {
        // Clears the container first, then requests a single ad (adNum(1)) for the fixed scene id;
        // only the first ad in the returned list is used.
        feedAdContainer.removeAllViews();
        KsScene scene = new KsScene.Builder(6361000014L).adNum(1).build();
        KsAdSDK.getLoadManager().loadConfigFeedAd(scene, new KsLoadManager.FeedAdListener() {
            @Override
            public void onError(int code, String msg) {
                Log.e("CeHSEmoticonEdit", "onError：" + code + "，" + msg);
            }

            @Override
            public void onFeedAdLoad(@Nullable List<KsFeedAd> feedAdList) {
                // A null or empty list leaves the container empty and feedAdLayout unchanged.
                if (feedAdList == null || feedAdList.isEmpty()) {
                    return;
                }

                KsFeedAd ksFeedAd = feedAdList.get(0);
                ksFeedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        // 视频播放期间点击回调
                    }

                    // The wrapping feedAdLayout becomes visible only once the ad reports it has
                    // been shown, so the space stays hidden until then.
                    @Override
                    public void onAdShow() {
                        // 广告展示
                        findViewById(R.id.feedAdLayout).setVisibility(View.VISIBLE);
                    }

                    // Dislike removes the ad view and hides the wrapper again.
                    @Override
                    public void onDislikeClicked() {
                        // 点击不喜欢
                        feedAdContainer.removeAllViews();
                        findViewById(R.id.feedAdLayout).setVisibility(View.GONE);
                    }

                    @Override
                    public void onDownloadTipsDialogShow() {
                        // 下载提示框展示
                    }

                    @Override
                    public void onDownloadTipsDialogDismiss() {
                        // 下载提示框关闭
                    }
                });
                // The view is added only after the interaction listener is set, so the show and
                // dislike callbacks are wired before the ad can appear.
                View feedView = ksFeedAd.getFeedView(CeHSEmoticonEditActivity.this);
                feedAdContainer.addView(feedView);
            }
        });
    }

    /**
     * 腾讯优量汇 信息流
     */
    private void loadGdtNativeExpress() {
        // Requests full-width, auto-height express ads for the fixed position id; a loaded view is
        // rendered first and joins adContainer only in onRenderSuccess.
        NativeExpressAD expressAD = new NativeExpressAD(this, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), "4092671713769540", new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                // Closing hides the guanzhu view that onRenderSuccess made visible.
                findViewById(R.id.guanzhu).setVisibility(View.GONE);
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> adList) {
                if (adList != null && adList.size() > 0) {
                    // The previous view is destroyed before it is replaced; onCreate can call this
                    // method more than once, for example from the brand branch and again from the
                    // Tools.isShowAd branch.
                    if (expressAdView != null) {
                        expressAdView.destroy();
                    }
                    //展示一条广告，如果round，变化一下索引
                    Random random = new Random();
                    // Chooses a random entry among the returned ads; with one ad returned,
                    // nextInt(1) is 0, so the only ad is used.
                    int round = random.nextInt(adList.size());
                    expressAdView = adList.get(round);
                    expressAdView.render();
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                Log.e("CeHSEmoticonEdit", "onNoAD，error code: " + adError.getErrorCode() + "，error msg: " + adError.getErrorMsg());
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                // Adds the stored expressAdView rather than the callback parameter, after clearing
                // the container so only one express view stays in it.
                if (adContainer != null) {
                    adContainer.removeAllViews();
                    if (expressAdView != null) {
                        adContainer.addView(expressAdView);
                        findViewById(R.id.guanzhu).setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {

            }
        });

        // Video ads autoplay only on Wi-Fi, and always muted.
        expressAD.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI)
                .setAutoPlayMuted(true)
                .build());
        // Asks for one ad, matching the single view shown.
        expressAD.loadAD(1);
    }

    /**
     * 荣耀信息流图文
     */
    private void loadHonorPictureTextAd() {
        // Loads picture-text ads for the fixed slot id; the first ad gets logging listeners and a
        // dislike handler, then its express view is placed in pictureTextAdContainer with closeTv
        // shown.
        AdSlot adSlot = new AdSlot.Builder().setSlotId("1788751546630144000").build();
        PictureTextAdLoad.Builder builder = new PictureTextAdLoad.Builder();
        builder.setPictureTextAdLoadListener(new PictureTextAdLoadListener() {
            @Override
            public void onAdLoaded(List<PictureTextExpressAd> ads) {
                Log.i("CeHSEmoticonEdit", "onAdLoaded, ad load success");
                if (ads != null && ads.size() > 0) {
                    pictureTextAd = ads.get(0);
                    pictureTextAd.setAdListener(new com.hihonor.adsdk.base.callback.AdListener() {
                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                            Log.i("CeHSEmoticonEdit", "onAdClicked...");
                        }

                        @Override
                        public void onAdImpression() {
                            super.onAdImpression();
                            Log.i("CeHSEmoticonEdit", "onAdImpression...");
                        }

                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            Log.i("CeHSEmoticonEdit", "onAdClosed...");
                        }
                    });

                    // closeTv is looked up once here and captured by both the dislike handler and
                    // the close click listener below.
                    TextView closeTv = findViewById(R.id.closeTv);
                    pictureTextAd.setDislikeClickListener(new DislikeItemClickListener() {
                        @Override
                        public void onFeedItemClick(int i, @Nullable DislikeInfo dislikeInfo, @Nullable View view) {
                            // A dislike choice and a tap on closeTv have the same effect: the
                            // container is emptied and closeTv hidden.
                            pictureTextAdContainer.removeAllViews();
                            closeTv.setVisibility(View.GONE);
                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onShow() {

                        }
                    });

                    // When the container is null, the ad is still kept in pictureTextAd but never
                    // shown.
                    if (pictureTextAdContainer != null) {
                        pictureTextAdContainer.removeAllViews();
                        // 广告的动态视图。
                        View adView = pictureTextAd.getExpressAdView();
                        pictureTextAdContainer.addView(adView);
                        closeTv.setVisibility(View.VISIBLE);
                        closeTv.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pictureTextAdContainer.removeAllViews();
                                closeTv.setVisibility(View.GONE);
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                Log.e("CeHSEmoticonEdit", "onFailed: code: " + errorCode + ", errorMsg: " + errorMsg);
            }
        });
        PictureTextAdLoad pictureTextAdLoad = builder.setAdSlot(adSlot).build();
        pictureTextAdLoad.loadAd();
    }

    /**
     * 华为 信息流广告
     */
    private void loadHuaweiNativeAd() {
        // Loads a native ad for the fixed ad id; each newly loaded ad destroys the previous one,
        // and its view goes into nativeAdContainer together with a close label.
        String huawei_ad_id = "p6rha1swk6";
        NativeAdLoader.Builder builder = new NativeAdLoader.Builder(this, huawei_ad_id);
        // 请求普通数据流广告。
        NativeAd.NativeAdLoadedListener nativeAdLoadedListener = new NativeAd.NativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd ad) {
                // 展示广告。
                if (nativeAd != null) {
                    // 如果已加载新的广告，则销毁已加载的旧广告，以避免发生内存泄露。
                    nativeAd.destroy();
                }
                // Stored before the view is built so that the next load can destroy it.
                nativeAd = ad;
                // Tools.createNativeAdView builds the view; when it returns null the ad is kept
                // but not shown, and no dislike listener is set.
                View adView = Tools.createNativeAdView(ad, nativeAdContainer);
                if (adView != null) {
                    nativeAd.setDislikeAdListener(new DislikeAdListener() {
                        @Override
                        public void onAdDisliked() {
                            // 广告不感兴趣回调。
                            if (nativeAdContainer != null) {
                                nativeAdContainer.removeAllViews();
                            }
                        }
                    });
                    // Both the dislike callback and nativeAdCloseTv clear the container, but only
                    // the close tap also hides the label.
                    if (nativeAdContainer != null) {
                        nativeAdContainer.removeAllViews();
                        nativeAdContainer.addView(adView);

                        TextView closeTv = findViewById(R.id.nativeAdCloseTv);
                        closeTv.setVisibility(View.VISIBLE);
                        closeTv.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                nativeAdContainer.removeAllViews();
                                closeTv.setVisibility(View.GONE);
                            }
                        });
                    }
                }
            }
        };
        builder.setNativeAdLoadedListener(nativeAdLoadedListener);
        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailed(int errorCode) {
                // 请求失败时的错误回调。
                Log.e("CeHSEmoticonEdit", "onAdFailed:" + errorCode);
            }
        };
        builder.setAdListener(adListener);

        VideoConfiguration videoConfiguration = new VideoConfiguration.Builder()
                .setStartMuted(true)
                .build();
        // Places the choices icon at position 2, starts video muted and allows multi-image ads.
        NativeAdConfiguration adConfiguration = new NativeAdConfiguration.Builder()
                .setChoicesPosition(2)
                // 设置视频播放策略。
                .setVideoConfiguration(videoConfiguration)
                // 请求多图广告。
                .setRequestMultiImages(true)
                .build();
        // The loader is built and started in one chain and not kept; results arrive only through
        // the two listeners set above.
        builder.setNativeAdOptions(adConfiguration).build().loadAd(new AdParam.Builder().build());
    }

    /**
     * 腾讯优量汇插页式广告
     */
    private void loadGdtInterstitial() {
        // Shows the interstitial as soon as it is received, and only if the SDK reports it still
        // valid; failure just logs.
        String gdtAdId = "9072054386281135";
        gdtInterstitialAd = new UnifiedInterstitialAD(this, gdtAdId, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                if (gdtInterstitialAd != null && gdtInterstitialAd.isValid()) {
                    gdtInterstitialAd.show();
                }
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onNoAD(AdError adError) {
                Log.e("CeHSEmoticonEdit", String.format("onNoAD, error code: %d, error msg: %s", adError.getErrorCode(), adError.getErrorMsg()));
            }

            @Override
            public void onADOpened() {

            }

            @Override
            public void onADExposure() {

            }

            // A click closes the interstitial right away.
            @Override
            public void onADClicked() {
                if (gdtInterstitialAd != null) {
                    gdtInterstitialAd.close();
                }
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADClosed() {

            }

            @Override
            public void onRenderSuccess() {

            }

            @Override
            public void onRenderFail() {

            }
        });

        gdtInterstitialAd.setMediaListener(new UnifiedInterstitialMediaListener() {
            @Override
            public void onVideoInit() {

            }

            @Override
            public void onVideoLoading() {

            }

            @Override
            public void onVideoReady(long l) {

            }

            @Override
            public void onVideoStart() {

            }

            @Override
            public void onVideoPause() {

            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onVideoError(AdError adError) {

            }

            @Override
            public void onVideoPageOpen() {

            }

            @Override
            public void onVideoPageClose() {

            }

        });

        gdtInterstitialAd.loadAD();
    }

    /**
     * 荣耀插页式广告
     */
    private void loadHonorInterstitial() {
        // Loads an interstitial for the fixed slot id and shows it on load; it is released when
        // closed, and a failed load falls back to loadGdtInterstitial.
        AdSlot adSlot = new AdSlot.Builder().setSlotId("1788043655493320704").build();
        InterstitialAdLoadListener adLoadListener = new InterstitialAdLoadListener() {
            @Override
            public void onAdLoaded(InterstitialExpressAd ad) {
                Log.i("CeHSEmoticonEdit", "onAdLoaded, ad load success");
                interstitialExpressAd = ad;
                interstitialExpressAd.setAdListener(new com.hihonor.adsdk.base.callback.AdListener() {
                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        Log.i("CeHSEmoticonEdit", "onAdClicked...");
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                        Log.i("CeHSEmoticonEdit", "onAdImpression...");
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        Log.i("CeHSEmoticonEdit", "onAdClosed...");
                        if (interstitialExpressAd != null) {
                            Log.i("CeHSEmoticonEdit", "releaseAd...");
                            interstitialExpressAd.release();
                        }
                    }
                });
                interstitialExpressAd.show(CeHSEmoticonEditActivity.this);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                Log.e("CeHSEmoticonEdit", "onFailed: code: " + errorCode + ", errorMsg: " + errorMsg);
                // This is the only path that chains one interstitial source to another; the other
                // interstitial loaders only log on failure.
                loadGdtInterstitial();
            }
        };
        InterstitialAdLoad.Builder builder = new InterstitialAdLoad.Builder();
        builder.setInterstitialAdLoadListener(adLoadListener);
        builder.setAdSlot(adSlot).build().loadAd();
    }

    /**
     * 华为插页式广告
     */
    private void loadHuaweiInterstitial() {
        // Sets the fixed ad id and shows the ad from onAdLoaded after isLoaded confirms it;
        // onAdFailed only logs, with no fallback.
        interstitialAd = new InterstitialAd(this);
        String huawei_ad_id = "k9n5hfknyi";
        interstitialAd.setAdId(huawei_ad_id);
        AdParam adParam = new AdParam.Builder().build();

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show(CeHSEmoticonEditActivity.this);
                } else {
                    Log.e("CeHSEmoticonEdit", "Ad did not load");
                }
            }

            @Override
            public void onAdFailed(int errorCode) {
                Log.e("CeHSEmoticonEdit", "Ad onAdFailed," + errorCode);
            }

            @Override
            public void onAdOpened() {
                // Called when an ad is opened.
            }

            @Override
            public void onAdClicked() {
                // Called when an ad is clicked.
            }

            @Override
            public void onAdLeave() {
                // Called when an ad leaves an app.
            }

            @Override
            public void onAdClosed() {
                // Called when an ad is closed.
            }
        });
        // Loads an interstitial ad.
        interstitialAd.loadAd(adParam);
    }

    /**
     * Public and taking a View, as a layout onClick handler needs; stores type 0, then opens or
     * closes the photo-source popup.
     */
    public void gotoEeType_0(View v) {
        emoticonType = 0;
        togglePopup();
    }

    /**
     * Same as gotoEeType_0 but stores type 1.
     */
    public void gotoEeType_1(View v) {
        emoticonType = 1;
        togglePopup();
    }

    /**
     * Same as gotoEeType_0 but stores type 2.
     */
    public void gotoEeType_2(View v) {
        emoticonType = 2;
        togglePopup();
    }

    /**
     * Same as gotoEeType_0 but stores type 3.
     */
    public void gotoEeType_3(View v) {
        emoticonType = 3;
        togglePopup();
    }

    /**
     * Sends every successful result to processPickedImage; any result other than RESULT_OK is
     * ignored, so a cancelled camera or gallery leaves the screen as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @androidx.annotation.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_MULTI_SELECT_IMAGE) {
            // Multi-select result: only the first path from the selectItems list is used; an empty
            // list does nothing, and an empty first path shows a toast.
            ArrayList<String> selectedPaths = data.getStringArrayListExtra("selectItems");
            if (selectedPaths.size() > 0) {
                String picturePath = selectedPaths.get(0);
                if (!TextUtils.isEmpty(picturePath)) {
                    // Wraps the local file path as a file Uri so it goes through the same
                    // processPickedImage path as the camera and gallery Uris.
                    Uri pickImageUri = Uri.fromFile(new File(picturePath));
                    if (pickImageUri != null) {
                        processPickedImage(pickImageUri);
                    }
                } else {
                    Toast.makeText(this, "选择照片不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CAPTURE_IMAGE_CAMERA) {
            // The camera result is read from the Uri stored before launch, not from the returned
            // Intent.
            if (cameraImageUri != null) {
                processPickedImage(cameraImageUri);
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_PICK_IMAGE_PIC) {
            // Gallery result: the picked image's content Uri comes from data.getData.
            Uri pickImageUri = data.getData();
            if (pickImageUri != null) {
                processPickedImage(pickImageUri);
            }
        }
    }

    /**
     * Posts the show-dialog message first and then starts compression; both messages go to the
     * same main-thread handler in the order sent, so even a very fast compression cannot close the
     * dialog before it is shown.
     */
    private void processPickedImage(Uri pickImageUri) {
        Message msg = new Message();
        msg.arg1 = REQUEST_PICK_IMAGE_PROCESSING;
        messageHandler.sendMessage(msg);
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (pickImageUri != null) {
                    compressImage(pickImageUri);
                }
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        // Routes the close button and the three popup rows; TIRAMISU is API 33, which splits both
        // camera and album into their newer and older permission routines.
        switch (v.getId()) {
            case R.id.closeButton:
                CeHSEmoticonEditActivity.this.finish();
                break;
            case R.id.cameraItem:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    takePhotoWithCameraPermission();
                } else {
                    takePhotoLegacy();
                }
                break;
            case R.id.albumItem:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    pickImageWithMediaPermission();
                } else {
                    pickImageWithStoragePermission();
                }
                break;
            // Cancel only closes the popup; emoticonType keeps the value chosen last.
            case R.id.cancelItem:
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.setFocusable(false);
                    popupWindow.dismiss();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or the framework rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_cehs_emoticon_edit);

        // initViews runs first so that the containers exist, and initPopup before the ad loads so
        // that the handler and dialog exist before any callback could need them.
        initViews();
        initPopup();

        // Upper-cased so the contains checks below match however the device reports its brand.
        String phoneBrand = DeviceUtils.getDeviceBrand().toUpperCase();
        // The first brand branch loads a native ad and the express feed; for users whose VIP level
        // is 0, nextInt(3) == 1 hits one value out of 0, 1 and 2, so an interstitial follows after
        // 3200 ms about one time in three.
        if (phoneBrand.contains("HUAWEI")) {
            // 华为 信息流广告
            loadHuaweiNativeAd();
            // 腾讯 信息流广告
            loadGdtNativeExpress();
            // 华为插页式广告
            if (AppPrefs.getVipLevel(MyApplication.getContext()) == 0 && new Random().nextInt(3) == 1) {
                // 华为插页式广告
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadHuaweiInterstitial();
                    }
                }, 3200);
            }
        } else if (phoneBrand.contains("HONOR")) {
            // 荣耀信息流广告
            loadHonorPictureTextAd();
            // 快手信息流广告
            loadKuaishouFeedAd();
            // 腾讯信息流广告
            loadGdtNativeExpress();
            // 荣耀插页式广告
            if (AppPrefs.getVipLevel(MyApplication.getContext()) == 0 && new Random().nextInt(3) == 1) {
                // 荣耀插页式广告
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadHonorInterstitial();
                    }
                }, 3200);
            }
        }
        // Independent of the brand check, so on a matching device the feed and express loaders can
        // run a second time; each clears or destroys its previous view as it loads.
        if (Tools.isShowAd(this)) {
            // One chance in three of loading the interstitial here, separate from any delayed
            // interstitial above.
            if (new Random().nextInt(3) == 1) {
                // 腾讯优量汇插页式广告
                loadGdtInterstitial();
            }
            // 快手信息流广告
            loadKuaishouFeedAd();
            loadGdtNativeExpress();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses the popup and loading dialog so that neither window stays attached to the
        // destroyed activity.
        super.onDestroy();

        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.setFocusable(false);
            popupWindow.dismiss();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        System.gc();
    }
}
