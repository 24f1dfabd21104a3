/*
 * Lets the user pick one of five cartoon styles, get a photo from the camera or the gallery,
 * compress it, and open FaceHSAnimationResultActivity with the compressed image path and the
 * chosen style. Each gotoAniType_ method stores a style key and calls pickImage. pickImage chooses
 * a permission path by API level, then shows the camera/album popup, an external image picker or
 * the system gallery. Results arrive in onActivityResult under request codes 1000, 1001 or 1004. A
 * background thread compresses the image and posts arg1 commands to ResultHandler, which shows the
 * loading dialog and later hides it and starts the result screen. Separately, onCreate may load up
 * to four ads into their own containers, depending on the device brand, VIP level, Tools.isShowAd
 * and a random draw.
 */
package com.ixvevik.ai.app.activity;

import android.Manifest;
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
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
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
import com.ixvevik.ai.app.adapter.AndroidTenGlideImageLoader;
import com.ixvevik.ai.app.tools.Tools;
import com.ixvevik.ai.app.utils.DeviceUtils;
import com.ixvevik.ai.app.tools.BitmapCompressUtils;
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

/**
 * Acts as its own click listener, so one onClick serves the close button and the three popup rows.
 * The gotoAniType_ methods take an unused View, the signature Android requires for handlers named
 * in a layout's onClick attribute.
 */
public class CeHSAnimationActivity extends Activity implements View.OnClickListener {

    private ImageView closeButton = null;
    /**
     * Created in initPopupAndDialogs on the main thread, so its messages are handled there. The
     * compression thread posts to it to touch the dialog and start the next activity.
     */
    private CeHSAnimationActivity.ResultHandler messageHandler = null;
    /**
     * Shown on arg1 1000 and dismissed on 1001, on 1004 and in onDestroy.
     */
    private Dialog loadingDialog = null;
    /**
     * Empty until a gotoAniType_ method sets it. It is sent unchanged as the style extra when the
     * result screen starts, so it must be set before pickImage runs.
     */
    private String animationType = "";

    /**
     * Computed once per instance. On API 29 to 32 it makes the legacy path show the camera/album
     * popup instead of the external picker. API 33 and up never reach that path.
     */
    private boolean isAndroidQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    /**
     * Holds whichever message dialog is shown now. Each dialog's buttons dismiss it through this
     * field, and the denial dialog replaces the explanation dialog here.
     */
    private android.app.Dialog permissionDialog = null;

    // Picker
    private View popupAnchor = null;
    /**
     * Popup with camera, album and cancel rows. Each show path dismisses it if it is already
     * showing, so the same call toggles it.
     */
    private PopupWindow pickerPopup = null;
    private RelativeLayout cameraOption = null;
    private RelativeLayout albumOption = null;
    private RelativeLayout cancelOption = null;

    /**
     * Set just before the camera launches with EXTRA_OUTPUT. The camera writes the photo to this
     * Uri, and request 1001 reads the field rather than the result intent.
     */
    private Uri cameraImageUri;

    /**
     * Written by the compression thread and read by ResultHandler on message 1004. That message is
     * sent after the assignment, so the handler sees the new path.
     */
    private String resultImagePath = "";

    /**
     * Assigned right after construction so that onADReceive can reach this instance to check
     * isValid and show it.
     */
    UnifiedInterstitialAD interstitialAd;
    private FrameLayout feedAdContainer;

    // 模板广告
    private RelativeLayout expressAdContainer = null;
    /**
     * The current template ad. It is destroyed when a newer load arrives and is added to
     * expressAdContainer only on render success.
     */
    private NativeExpressADView expressAdView = null;

    // 信息流
    private RelativeLayout nativeAdContainer = null;
    /**
     * The most recent native ad, destroyed when a newer one is loaded.
     */
    private NativeAd nativeAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, because Android throws if a window feature is requested
        // after content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_cehs_animation);

        // Views, the handler and the dialogs must exist before any ad load below, because the ad
        // callbacks add views into these containers.
        initViews();
        initPopupAndDialogs();

        // Reads the device brand through DeviceUtils for the brand check below.
        String brand = DeviceUtils.getDeviceBrand().toUpperCase();

        // The brand is upper-cased so the check does not depend on letter case. VIP level 0 (a
        // non-member) is the only level that loads this native ad.
        if ((brand.contains("HUAWEI") || brand.contains("HONOR"))
                && AppPrefs.getVipLevel(MyApplication.getContext()) == 0) {
            // 华为加载原生广告
            loadNativeAd();
        }

        // The interstitial, feed and template ads all share this single gate.
        if (Tools.isShowAd(this)) {
            // 三分之一的概率加载插屏广告
            if (new Random().nextInt(3) == 1) {
                // nextInt(3) yields 0, 1 or 2, and only 1 loads the interstitial.
                loadInterstitialAd();
            }

            // 快手信息流广告
            loadFeedAd();
            // Runs alongside loadFeedAd; each ad fills its own container, so both can appear at
            // once.
            loadExpressAd();
        }
    }

    /**
     * Binds the close button and the three ad containers. The ad callbacks assume these fields are
     * already set.
     */
    private void initViews() {
        closeButton = findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);

        // 快手
        feedAdContainer = findViewById(R.id.fl_ad_container1);
        // 优量汇模板广告
        expressAdContainer = findViewById(R.id.rl_openscreen_template);
        // 信息流
        nativeAdContainer = findViewById(R.id.rl_native_ad_container);
    }

    /**
     * Builds the objects the picking flow reuses: the handler, the loading dialog, and the picker
     * popup, whose three rows send their clicks to this activity's onClick.
     */
    private void initPopupAndDialogs() {
        messageHandler = new CeHSAnimationActivity.ResultHandler();

        loadingDialog = LoadProgress.createDialog(this, getString(R.string.loading));

        // Inflated from another layout and attached nowhere; it exists only as the drop-down
        // anchor.
        popupAnchor = LayoutInflater.from(this).inflate(R.layout.activity_ccyzb, null, false);
        View popupView = LayoutInflater.from(this).inflate(R.layout.layout_picker, null, false);

        // MATCH_PARENT in both directions sizes the popup to cover the window.
        pickerPopup = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Outside touches are passed to the popup, which allows it to close when tapped outside
        // its content.
        pickerPopup.setOutsideTouchable(true);

        cameraOption = popupView.findViewById(R.id.camera_option);
        cameraOption.setOnClickListener(this);
        albumOption = popupView.findViewById(R.id.album_option);
        albumOption.setOnClickListener(this);
        cancelOption = popupView.findViewById(R.id.cancel_option);
        cancelOption.setOnClickListener(this);
    }

    /**
     * Each of the five style entry points only stores its key and starts picking. The key travels
     * as-is to the result screen.
     */
    public void gotoAniType_classic_cartoon(View view) {
        animationType = "classic_cartoon";
        pickImage();
    }

    public void gotoAniType_hkcartoon(View view) {
        animationType = "hkcartoon";
        pickImage();
    }

    public void gotoAniType_jpcartoon(View view) {
        animationType = "jpcartoon";
        pickImage();
    }

    public void gotoAniType_jpcartoon_head(View view) {
        animationType = "jpcartoon_head";
        pickImage();
    }

    public void gotoAniType_tccartoon(View view) {
        animationType = "tccartoon";
        pickImage();
    }

    /**
     * Branches by API level. API 33 and up asks for camera and media-image permissions. API 23 to
     * 32 asks for camera and both storage permissions. Below 23, permissions are granted at
     * install, so the external picker starts at once with request code 1000, limited to one image
     * and no video.
     */
    private void pickImage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13 (API 33)
            requestMediaPermissionsAndPick();

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Covers API 23 through 32; the API 33 branch above catches everything newer.
            requestLegacyPermissionsAndPick();

        } else {
            // 低版本不用动态申请权限
            com.lcw.library.imagepicker.ImagePicker
                    .getInstance()
                    .setTitle("图片选择")
                    .showCamera(true)
                    .showImage(true)
                    .showVideo(false)
                    .setSingleType(true)
                    .setMaxCount(1)
                    .setImageLoader(new AndroidTenGlideImageLoader())
                    .start(this, 1000);
        }
    }

    /**
     * Collects only the missing permissions among camera, read storage and write storage. With
     * none missing, it toggles the popup on API 29 and up or starts the external picker below
     * that. Otherwise it first shows an explanation dialog and requests the permissions only after
     * the user taps the go button.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void requestLegacyPermissionsAndPick() {
        List<String> permissionList = new ArrayList<>();
        if (checkSelfPermission(Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.CAMERA);
        }
        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        // An empty list means all three permissions are already granted.
        if (permissionList.size() == 0) {
            if (isAndroidQ) {
                // Shows the popup if hidden and dismisses it if shown, so a repeated call closes
                // it.
                if (pickerPopup != null && pickerPopup.isShowing()) {
                    pickerPopup.setFocusable(false);
                    pickerPopup.dismiss();
                } else {
                    // Offsets the popup 0 pixels sideways and 40 pixels down from the anchor.
                    pickerPopup.showAsDropDown(popupAnchor, 0, 40);
                }
            } else {
                com.lcw.library.imagepicker.ImagePicker
                        .getInstance()
                        .setTitle("图片选择")
                        .showCamera(true)
                        .showImage(true)
                        .showVideo(false)
                        .setSingleType(true)
                        .setMaxCount(1)
                        .setImageLoader(new AndroidTenGlideImageLoader())
                        .start(this, 1000);
            }
        } else {
            // The first listener only dismisses the dialog. The second dismisses it and then
            // starts the system permission request.
            permissionDialog = MessageDialog.show(this
                    , "权限申请：\n" +
                            "【1】使用人脸识别、人脸比对、人脸融合功能，需要使用您的相机权限用于拍照检测人脸；\n" +
                            "【2】使用人脸识别、人脸比对、人脸融合功能，需要使用您的相册功能用于获取人脸图片进行识别；\n" +
                            "【3】使用人脸识别、人脸比对、人脸融合功能，需要您的读写SD卡权限，用于图像处理的文件读写。\n"
                    , new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (permissionDialog != null) {
                                permissionDialog.dismiss();
                            }
                        }
                    }, R.string.cancel
                    , new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (permissionDialog != null) {
                                permissionDialog.dismiss();
                            }

                            // All three permissions are passed; the system is asked only for those
                            // not yet granted, and the callback reports on the full set.
                            PermissionHelper.requestPermissions(CeHSAnimationActivity.this
                                    , new String[]{
                                            Manifest.permission.CAMERA,
                                            Manifest.permission.READ_EXTERNAL_STORAGE,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                                    }
                                    , new PermissionHelper.PermissionCallback() {
                                        @Override
                                        public void onGranted() {
                                            // Applies the same branch as the already-granted case:
                                            // the popup on API 29 and up, the external picker with
                                            // request 1000 below that.
                                            if (isAndroidQ) {
                                                if (pickerPopup != null && pickerPopup.isShowing()) {
                                                    pickerPopup.setFocusable(false);
                                                    pickerPopup.dismiss();
                                                } else {
                                                    pickerPopup.showAsDropDown(popupAnchor, 0, 40);
                                                }
                                            } else {
                                                com.lcw.library.imagepicker.ImagePicker
                                                        .getInstance()
                                                        .setTitle("图片选择")
                                                        .showCamera(true)
                                                        .showImage(true)
                                                        .showVideo(false)
                                                        .setSingleType(true)
                                                        .setMaxCount(1)
                                                        .setImageLoader(new AndroidTenGlideImageLoader())
                                                        .start(CeHSAnimationActivity.this, 1000);
                                            }
                                        }

                                        @Override
                                        public void onDenied() {
                                            // Reached when the requested set is not fully granted.
                                            // The second dialog's go button passes this activity
                                            // to Tools.getAppDetailSettingIntent, so the user can
                                            // grant the permissions by hand.
                                            Log.e("CeHSAnimationActivity", "没有授权，或者有一个权限没有授权");

                                            // Replaces the explanation dialog in permissionDialog,
                                            // so the listeners below dismiss this new dialog.
                                            permissionDialog = MessageDialog.show(CeHSAnimationActivity.this
                                                    , "很抱歉，使用该功能需要您的相机和读写SD卡权限，请到应用信息-权限，开启对应权限"
                                                    , new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            if (permissionDialog != null) {
                                                                permissionDialog.dismiss();
                                                            }
                                                        }
                                                    }, R.string.cancel
                                                    , new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            if (permissionDialog != null) {
                                                                permissionDialog.dismiss();
                                                            }
                                                            Tools.getAppDetailSettingIntent(CeHSAnimationActivity.this);
                                                        }
                                                    }, R.string.go_apply);
                                        }
                                    });
                        }
                    }, R.string.go_apply);
        }
    }

    /**
     * Handles API 33 and up, where reading the gallery needs READ_MEDIA_IMAGES. With both
     * permissions granted, it toggles the popup. With only the image permission granted, it opens
     * the gallery directly, so the camera row, which needs the missing camera permission, is never
     * offered. Otherwise it explains and then requests both.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void requestMediaPermissionsAndPick() {
        List<String> permissionList = new ArrayList<>();
        // Only camera and image permissions are checked here; the existing note covers write
        // storage.
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.CAMERA);
        }
        if (checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES)
                != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.READ_MEDIA_IMAGES);
        }
        // WRITE_EXTERNAL_STORAGE is not asked for: from API 33 it is never granted.

        if (permissionList.size() == 0) {
            // Both permissions are present, so both popup rows can work.
            if (pickerPopup != null && pickerPopup.isShowing()) {
                pickerPopup.setFocusable(false);
                pickerPopup.dismiss();
            } else {
                pickerPopup.showAsDropDown(popupAnchor, 0, 40);
            }
        } else if (checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES)
                == PackageManager.PERMISSION_GRANTED) {
            // 已有相册权限，直接打开相册
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*"); // 设置数据类型为图片
            // Request 1004 comes back to onActivityResult with a content Uri in the result data.
            startActivityForResult(intent, 1004);
        } else {
            permissionDialog = MessageDialog.show(this
                    , "权限申请：\n" +
                            "【1】使用人脸识别、人脸比对、人脸融合功能，需要使用您的相机权限用于拍照检测人脸；\n" +
                            "【2】使用人脸识别、人脸比对、人脸融合功能，需要使用您的相册功能用于获取人脸图片进行识别；\n" +
                            "【3】使用人脸识别、人脸比对、人脸融合功能，需要您的读写SD卡权限，用于图像处理的文件读写。\n"
                    , new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (permissionDialog != null) {
                                permissionDialog.dismiss();
                            }
                        }
                    }, R.string.cancel
                    , new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (permissionDialog != null) {
                                permissionDialog.dismiss();
                            }

                            // Asks for both, even if one was granted already; onDenied then checks
                            // which one is still missing.
                            PermissionHelper.requestPermissions(CeHSAnimationActivity.this
                                    , new String[]{
                                            Manifest.permission.CAMERA,
                                            Manifest.permission.READ_MEDIA_IMAGES
                                    }
                                    , new PermissionHelper.PermissionCallback() {
                                        @Override
                                        public void onGranted() {
                                            // Same toggle as the already-granted case.
                                            if (pickerPopup != null && pickerPopup.isShowing()) {
                                                pickerPopup.setFocusable(false);
                                                pickerPopup.dismiss();
                                            } else {
                                                pickerPopup.showAsDropDown(popupAnchor, 0, 40);
                                            }
                                        }

                                        @Override
                                        public void onDenied() {
                                            Log.e("CeHSAnimationActivity", "没有授权，或者有一个权限没有授权");

                                            // Partial grant: the image permission was allowed but
                                            // the camera was refused. Instead of the settings
                                            // dialog, this falls back to the plain gallery.
                                            if (checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES)
                                                    == PackageManager.PERMISSION_GRANTED) {
                                                Intent intent = new Intent(Intent.ACTION_PICK);
                                                intent.setType("image/*"); // 设置数据类型为图片
                                                startActivityForResult(intent, 1004);

                                            } else {
                                                // Neither path is usable, so the user is directed to
                                                // the app's permission settings.
                                                permissionDialog = MessageDialog.show(CeHSAnimationActivity.this
                                                        , "很抱歉，使用该功能需要您的相机和读写SD卡权限，请到应用信息-权限，开启对应权限"
                                                        , new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                if (permissionDialog != null) {
                                                                    permissionDialog.dismiss();
                                                                }
                                                            }
                                                        }, R.string.cancel
                                                        , new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                if (permissionDialog != null) {
                                                                    permissionDialog.dismiss();
                                                                }
                                                                Tools.getAppDetailSettingIntent(CeHSAnimationActivity.this);
                                                            }
                                                        }, R.string.go_apply);
                                            }
                                        }
                                    });
                        }
                    }, R.string.go_apply);
        }
    }

    /**
     * Three request codes all lead to processImageInBackground. 1000 from the external picker
     * returns file paths. 1001 from the camera uses the Uri stored before launch. 1004 from
     * ACTION_PICK returns a content Uri. Other codes and non-OK results, including a cancelled
     * pick, are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == 1000) {
            // With RESULT_OK from request 1000, data is expected to carry the "selectItems" list.
            // Only the first entry is used, because the picker is set up with setMaxCount(1).
            List<String> selectItems =
                    data.getStringArrayListExtra("selectItems");
            if (selectItems.size() > 0) {
                if (!TextUtils.isEmpty(selectItems.get(0))) {
                    // The picker returns a filesystem path, so it is wrapped as a file Uri and
                    // goes through the same processing as content Uris.
                    Uri fileUri = Uri.fromFile(new File(selectItems.get(0)));
                    if (fileUri != null) {
                        processImageInBackground(fileUri);
                    }
                } else {
                    // An empty path shows a toast; an empty list falls through silently.
                    Toast.makeText(this, "选择照片不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == 1001) {
            // 拍照结果处理
            if (cameraImageUri != null) {
                // 拍照图片压缩
                processImageInBackground(cameraImageUri);
            }
        } else if (resultCode == RESULT_OK && requestCode == 1004) {
            // ACTION_PICK puts the chosen image's Uri in the result intent's data.
            Uri selectedImageUri = data.getData();
            if (selectedImageUri != null) {
                processImageInBackground(selectedImageUri);
            }
        }
    }

    /**
     * Runs decoding and compression on a new thread so the UI thread is not blocked. The thread's
     * dialog and navigation work goes through messageHandler.
     */
    private void processImageInBackground(Uri imageUri) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (imageUri != null) {
                    saveCompressedImage(imageUri);
                }
            }
        }).start();
    }

    /**
     * Sends arg1 1000 to show the loading dialog. It then resolves the Uri to a path with
     * Tools.getAndroidTenBitmapFromUri and compresses that image with
     * BitmapCompressUtils.compressBitmap into a file named after the current time. Finally it
     * sends arg1 1004 so the handler hides the dialog and opens the result screen.
     */
    private void saveCompressedImage(Uri imageUri) {
        // 保存图片耗时动作
        if (imageUri != null) {
            // 显示加载
            Message message = new Message();
            // Only arg1 carries the command; ResultHandler switches on it and ignores what and
            // obj.
            message.arg1 = 1000;
            messageHandler.sendMessage(message);

            // 保存图片耗时动作
            String bitmapPath = Tools.getAndroidTenBitmapFromUri(CeHSAnimationActivity.this, imageUri);
            // A millisecond timestamp keeps names apart between runs, giving
            // ccyzbImage_<millis>.jpg.
            String saveFilePath = "ccyzbImage_" + System.currentTimeMillis() + ".jpg";
            // The path returned here is exactly what the result screen receives as its image
            // extra.
            resultImagePath = BitmapCompressUtils.compressBitmap(CeHSAnimationActivity.this, bitmapPath
                    , 120, saveFilePath);

            // 关闭加载
            Message message1 = new Message();
            // 1004 rather than 1001, so hiding the dialog is followed by navigation.
            message1.arg1 = 1004;
            messageHandler.sendMessage(message1);
        }
    }

    /**
     * Dispatches by view id for the close button and the three popup rows. The camera and album
     * rows launch their intent first and then dismiss the popup.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.camera_option: {
                // 使用相机
                // 创建拍照 Intent
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // If Tools.createImageUri returns null, the camera is not launched, but the popup
                // still closes below.
                cameraImageUri = Tools.createImageUri(this);
                if (cameraImageUri != null) {
                    // The camera writes the full image to this Uri, and the write-grant flag lets
                    // the camera app write to it.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    startActivityForResult(intent, 1001);
                }

                if (pickerPopup != null) {
                    if (pickerPopup.isShowing()) {
                        pickerPopup.setFocusable(false);
                        pickerPopup.dismiss();
                    }
                }
            }
            break;
            case R.id.album_option: {
                // 使用相册
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*"); // 设置数据类型为图片
                // Uses the same request code as the direct gallery path, so both are handled by
                // one branch.
                startActivityForResult(intent, 1004);

                if (pickerPopup != null) {
                    if (pickerPopup.isShowing()) {
                        pickerPopup.setFocusable(false);
                        pickerPopup.dismiss();
                    }
                }
            }
            break;
            case R.id.cancel_option: {
                // 取消
                if (pickerPopup != null) {
                    if (pickerPopup.isShowing()) {
                        pickerPopup.setFocusable(false);
                        pickerPopup.dismiss();
                    }
                }
            }
            break;
            // Closes this screen without touching any ad or popup first; onDestroy does that
            // cleanup.
            case R.id.iv_close: finish();break;

            default:
                break;
        }
    }

    /**
     * Runs on the main thread, where initPopupAndDialogs created it. 1000 shows the loading
     * dialog, 1001 only hides it, and 1004 hides it and starts FaceHSAnimationResultActivity. Any
     * other arg1 is ignored.
     */
    private class ResultHandler extends Handler {
        ResultHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.arg1) {
                case 1000: {
                    // 显示加载框
                    if (!isFinishing()) {
                        if (loadingDialog != null) {
                            loadingDialog.show();
                        }
                    }
                }
                break;
                case 1001: {
                    // 隐藏加载框
                    if (loadingDialog != null) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                }
                break;
                case 1004: {
                    // 隐藏加载框
                    if (loadingDialog != null) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    // 界面跳转
                    Intent intent = new Intent(CeHSAnimationActivity.this
                            , FaceHSAnimationResultActivity.class);
                    // The result screen reads the compressed image path and the style key under
                    // these two keys.
                    intent.putExtra("PREFERENCES_GLOBAL_ANIMATION_IMAGE"
                            , resultImagePath);
                    intent.putExtra("PREFERENCES_GLOBAL_HS_ANIMATION_TYPE"
                            , animationType);
                    // finish is not called, so this activity stays on the back stack and back
                    // returns to the style list.
                    startActivity(intent);
                }
                break;

                default:
                    break;
            }
        }
    }

    /**
     * Dismisses the popup and the loading dialog so their windows do not outlive the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (pickerPopup != null) {
            if (pickerPopup.isShowing()) {
                pickerPopup.setFocusable(false);
                pickerPopup.dismiss();
            }
        }
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
        // Only asks the VM to collect; the VM may ignore the request.
        System.gc();
    }

    /**
     * Creates the interstitial, stores it in interstitialAd, attaches empty video callbacks and
     * requests an ad. The ad shows itself from onADReceive once it is valid. Only onADReceive and
     * onNoAD do anything; the other callbacks are empty.
     */
    private void loadInterstitialAd() {
        UnifiedInterstitialAD iad = new UnifiedInterstitialAD(this, "9072054386281135", new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                // Shows only after a valid load; a received but invalid ad is simply not
                // displayed.
                if (null != interstitialAd && interstitialAd.isValid()) {
                    interstitialAd.show();
                }
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onNoAD(AdError adError) {
                // A failed load is only logged, and the screen works without the ad.
                Log.e("CeHSAnimationActivity", String.format("onNoAD, error code: %d, error msg: %s",
                        adError.getErrorCode(), adError.getErrorMsg()));
            }

            @Override
            public void onADOpened() {
            }

            @Override
            public void onADExposure() {

            }

            @Override
            public void onADClicked() {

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
        // Assigned before loadAD below, so the receive callback finds the field set.
        interstitialAd = iad;
        iad.setMediaListener(new UnifiedInterstitialMediaListener() {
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
        // Starts the asynchronous request; results arrive through the listener above.
        iad.loadAD();
    }

    /**
     * Clears the container, requests one feed ad for the scene and adds its view. R.id.amb is
     * shown when the ad is displayed and hidden, together with the ad, when the user dislikes it.
     */
    private void loadFeedAd() {
        feedAdContainer.removeAllViews();

        // adNum(1) asks for one ad, and only the first list entry is used.
        KsScene scene = new KsScene.Builder(6361000014L)
                .adNum(1)
                .build();
        KsAdSDK.getLoadManager().loadConfigFeedAd(scene,
                new KsLoadManager.FeedAdListener() {

                    @Override
                    public void onError(int code, String msg) {
                        Log.e("CeHSAnimationActivity", "onError：" + code + "，" + msg);
                    }

                    @Override
                    public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {
                        // A null or empty list leaves the container empty and R.id.amb untouched.
                        if (list == null || list.isEmpty()) {
                            return;
                        }
                        KsFeedAd mFeedAd = list.get(0);
                        mFeedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {

                            @Override
                            public void onAdClicked() {
                            }

                            @Override
                            public void onAdShow() {
                                // Reveals R.id.amb only once the ad actually shows, not when it
                                // loads.
                                findViewById(R.id.amb).setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onDislikeClicked() {
                                feedAdContainer.removeAllViews();
                                findViewById(R.id.amb).setVisibility(View.GONE);
                            }

                            @Override
                            public void onDownloadTipsDialogShow() {
                            }

                            @Override
                            public void onDownloadTipsDialogDismiss() {
                            }
                        });

                        // getFeedView builds the ad's view for this activity; adding it to the
                        // container triggers nothing else here.
                        feedAdContainer.addView(mFeedAd.getFeedView(CeHSAnimationActivity.this));
                    }
                });
    }

    /**
     * Requests one template ad. onADLoaded picks one, destroys the previous view and starts
     * rendering. The view is attached only in onRenderSuccess, and its outer layout is shown then
     * and hidden when the ad is closed.
     */
    private void loadExpressAd() {
        // ADSize(FULL_WIDTH, AUTO_HEIGHT) asks for full width with height fitted to the content.
        NativeExpressAD mAdManager = new NativeExpressAD(this, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), "4092671713769540", new NativeExpressAD.NativeExpressADListener() {

            @Override
            public void onNoAD(AdError adError) {
                Log.e("CeHSAnimationActivity", "onNoAD，error code: " + adError.getErrorCode() + "，error msg: " + adError.getErrorMsg());
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                // Nothing loaded, so the previous view, if any, is kept.
                if (null == list || list.size() <= 0) {
                    return;
                }

                // 释放前一个expressADView的资源
                if (expressAdView != null) {
                    // Frees the old view before the field is overwritten, since that field was its
                    // only reference here.
                    expressAdView.destroy();
                }

                // 随机选择列表中的广告
                int nextIndex = new Random().nextInt(list.size());
                expressAdView = list.get(nextIndex);

                // Rendering is asynchronous; the outcome comes back through onRenderSuccess or
                // onRenderFail.
                expressAdView.render();
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                // Attaches the field rather than the callback argument; both refer to the view
                // rendered above.
                if (null != expressAdContainer) {
                    expressAdContainer.removeAllViews();
                    if (expressAdView != null) {
                        expressAdContainer.addView(expressAdView);
                        findViewById(R.id.rl_openscreen_layout).setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) { }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) { }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                // Hides the whole template layout, not just the ad view.
                findViewById(R.id.rl_openscreen_layout).setVisibility(View.GONE);
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) { }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) { }

        });

        // Video template ads autoplay only on Wi-Fi and start muted.
        mAdManager.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI)
                .setAutoPlayMuted(true)
                .build());

        // Requests one ad, matching the single view kept in expressAdView.
        mAdManager.loadAD(1);
    }

    /**
     * Builds a native ad loader with load and failure listeners plus muted-video options, then
     * requests an ad. A loaded ad is turned into a view by Tools.createNativeAdView and shown with
     * a separate close text.
     */
    private void loadNativeAd() {
        NativeAdLoader.Builder builder = new NativeAdLoader.Builder(this, "p6rha1swk6");

        builder.setNativeAdLoadedListener(new NativeAd.NativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd ad) {

                // Destroys the previous native ad before the field is replaced.
                if (CeHSAnimationActivity.this.nativeAd != null) {
                    CeHSAnimationActivity.this.nativeAd.destroy();
                }

                CeHSAnimationActivity.this.nativeAd = ad;
                // A null view means nothing is attached and no dislike listener is set.
                View adView = Tools.createNativeAdView(CeHSAnimationActivity.this.nativeAd, nativeAdContainer);
                if (adView != null) {
                    CeHSAnimationActivity.this.nativeAd.setDislikeAdListener(new DislikeAdListener() {
                        @Override
                        public void onAdDisliked() {
                            // Dislike clears the ad but leaves the close text visible.
                            if (nativeAdContainer != null) {
                                nativeAdContainer.removeAllViews();
                            }
                        }
                    });

                    if (nativeAdContainer != null) {
                        // Clearing first keeps at most one ad view in the container.
                        nativeAdContainer.removeAllViews();
                        nativeAdContainer.addView(adView);

                        TextView close = findViewById(R.id.tv_close);
                        close.setVisibility(View.VISIBLE);
                        // Tapping close removes the ad and hides the close text itself.
                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                nativeAdContainer.removeAllViews();
                                close.setVisibility(View.GONE);
                            }
                        });
                    }
                }
            }
        });

        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailed(int errorCode) {
                // 调用onAdFailed()说明广告请求失败，errorCode为错误码
                Log.e("CeHSAnimationActivity", "onAdFailed:" + errorCode);
            }
        };

        builder.setAdListener(adListener);

        // Configure the video playback parameter.
        VideoConfiguration videoConfiguration = new VideoConfiguration.Builder()
                .setStartMuted(true)  // Video ads start muted
                .build();

        // Requests multiple images where the ad has them and applies the muted video settings.
        NativeAdConfiguration adConfiguration = new NativeAdConfiguration.Builder()
                .setChoicesPosition(2)
                .setVideoConfiguration(videoConfiguration)
                .setRequestMultiImages(true)
                .build();
        builder.setNativeAdOptions(adConfiguration);

        NativeAdLoader loader = builder.build();
        // The request uses a default AdParam; the listeners set above receive the result.
        loader.loadAd(new AdParam.Builder().build());
    }
}
