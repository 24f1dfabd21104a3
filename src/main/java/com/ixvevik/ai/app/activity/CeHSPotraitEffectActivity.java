/*
 * Lets the user pick a portrait effect style and then supply a photo from the camera or the
 * gallery through a drop-down chooser popup, after runtime permission dialogs that differ below
 * and above API 33. Whichever source returns an image, onActivityResult passes its Uri to
 * startProcessing, which shows a progress dialog and compresses the image to a cached JPEG on a
 * worker thread. The compressed path reaches ProcessHandler as message 1004, which runs
 * ApiClient.checkImageCompliance on another thread and opens FaceHSPotraitEffectResultActivity
 * only when the check's conclusionType is 1. effectType, imagePath and photoUri are fields because
 * each is written in one step and read in a later callback. onCreate also loads several kinds of
 * ads, chosen by device brand, VIP level, Tools.isShowAd and one-in-three random draws.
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

/**
 * Acts as its own click listener for the back button and the three popup options; onClick tells
 * them apart by view id.
 */
public class CeHSPotraitEffectActivity extends Activity implements OnClickListener {
    private ImageView backButton = null;

    /**
     * Created in initPopup from onCreate, so it is bound to the main looper; worker threads send
     * it messages to reach the UI thread.
     */
    private ProcessHandler handler = null;
    /**
     * Shown by message 1000 and dismissed by message 1004, by a failed compression or by
     * onDestroy; it is null until initPopup runs.
     */
    private Dialog progressDialog = null;
    /**
     * Style key sent to the result activity; each goto_pe_* handler overwrites it, so the style
     * tapped last before a photo is chosen is the one used.
     */
    private String effectType = "pixar";
    private boolean isAndroidQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    private View popupAnchor = null;
    private PopupWindow popupWindow = null;
    private RelativeLayout cameraOption = null;
    private RelativeLayout albumOption = null;
    private RelativeLayout closeOption = null;
    /**
     * Destination the camera writes into; the request-code 1001 branch reads this field rather
     * than the returned Intent, so it must be set before the camera is launched.
     */
    private Uri photoUri;
    /**
     * Empty until cacheImage stores the compressed file's path; the compliance thread in
     * ProcessHandler reads it and forwards it to the result activity.
     */
    private String imagePath = "";
    /**
     * One field shared by the rationale dialog and the denial dialog; each button dismisses
     * whichever dialog was stored last.
     */
    private Dialog permissionDialog = null;
    /**
     * Kept so the next loaded native ad can destroy the previous one before taking its place.
     */
    private NativeAd nativeAd;
    private RelativeLayout nativeAdContainer = null;
    private RelativeLayout huaweiAdContainer = null;
    private FrameLayout feedAdContainer;
    private FrameLayout pictureTextAdContainer = null;
    private InterstitialAd interstitialAd;
    /**
     * Read by its own listener callbacks, which show it once it is received and close it when
     * clicked.
     */
    UnifiedInterstitialAD unifiedInterstitialAd;
    private PictureTextExpressAd pictureTextAd;
    private InterstitialExpressAd interstitialExpressAd;
    /**
     * The express ad view currently rendered; a newer load destroys it before replacing it.
     */
    private NativeExpressADView expressAdView = null;

    /**
     * Gallery path for API 33 and above, where READ_MEDIA_IMAGES is the only permission checked.
     * If it is already granted the picker opens at once; otherwise a rationale dialog appears
     * first, and only its second button starts the runtime request through PermissionHelper.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void requestPickImagePermissionApi33() {
        // 创建一个mPermissionList，逐个判断哪些权限未授予，未授予的权限存储到mPerrrmissionList中
        List<String> mPermissionList = new ArrayList<>();
        // Missing permissions are collected in a list, so an empty list means every required
        // permission is held.
        if (checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
            mPermissionList.add(Manifest.permission.READ_MEDIA_IMAGES);
        }
        if (mPermissionList.size() == 0) {//未授予的权限为0，表示授予了所有权限
            // The picked image's Uri comes back through request code 1004, where onActivityResult
            // reads it from data.getData().
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, 1004);
            // Closes the chooser popup once the picker is launched, so it is not left showing when
            // the user returns.
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.setFocusable(false);
                popupWindow.dismiss();
            }
        } else {//请求未授予的权限
            // Argument order here is message, first listener with the business_cancle label, then
            // second listener with the business_to_setting label; the first button only closes the
            // dialog and requests nothing.
            permissionDialog = MessageDialog.show(CeHSPotraitEffectActivity.this,
                    "权限申请：\n使用该功能，需要您的媒体读取权限，使用您的相册功能用于获取图片进行处理。\n",
                    new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (permissionDialog != null) {
                                permissionDialog.dismiss();
                            }
                        }
                    }, R.string.business_cancle, new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The rationale dialog is dismissed before the system request starts,
                            // so the two do not overlap.
                            if (permissionDialog != null) {
                                permissionDialog.dismiss();
                            }

                            // PermissionHelper reports the outcome through onGranted or onDenied;
                            // both callbacks repeat the steps that the already-granted branch
                            // takes.
                            PermissionHelper.requestPermissions(CeHSPotraitEffectActivity.this, new String[]{
                                            Manifest.permission.READ_MEDIA_IMAGES
                                    },
                                    new PermissionHelper.PermissionCallback() {
                                        @Override
                                        public void onGranted() {
                                            // 调用系统相册
                                            Intent intent = new Intent(Intent.ACTION_PICK);
                                            intent.setType("image/*");
                                            startActivityForResult(intent, 1004);
                                            if (popupWindow != null && popupWindow.isShowing()) {
                                                popupWindow.setFocusable(false);
                                                popupWindow.dismiss();
                                            }
                                        }

                                        @Override
                                        public void onDenied() {
                                            Log.e("CeHSPotraitEffect", "没有授权，或者有一个权限没有授权");
                                            // Reassigning permissionDialog lets this denial
                                            // dialog's own buttons dismiss it.
                                            permissionDialog = MessageDialog.show(CeHSPotraitEffectActivity.this,
                                                    "很抱歉，使用拍照识别功能，需要您的媒体读取权限，使用您的相册功能用于获取图片进行处理。请到应用信息-权限，开启对应权限",
                                                    new OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            if (permissionDialog != null) {
                                                                permissionDialog.dismiss();
                                                            }
                                                        }
                                                    }, R.string.business_cancle, new OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            if (permissionDialog != null) {
                                                                permissionDialog.dismiss();
                                                            }
                                                            // The second button of the denial dialog sends the
                                                            // user to the app's settings screen through Tools,
                                                            // because the runtime request was refused.
                                                            Tools.getAppDetailSettingIntent(CeHSPotraitEffectActivity.this);
                                                        }
                                                    }, R.string.business_to_setting);
                                        }
                                    });
                        }
                    }, R.string.business_to_setting);
        }
    }

    /**
     * Camera path for API 33 and above, needing only CAMERA; apart from its dialog texts it
     * follows the same steps as requestCameraPermission.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void requestCameraPermissionApi33() {
        // 创建一个mPermissionList，逐个判断哪些权限未授予，未授予的权限存储到mPerrrmissionList中
        List<String> mPermissionList = new ArrayList<>();
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            mPermissionList.add(Manifest.permission.CAMERA);
        }
        if (mPermissionList.size() == 0) {//未授予的权限为0，表示授予了所有权限
            // The string is the value of MediaStore.ACTION_IMAGE_CAPTURE; the capture result
            // returns under request code 1001.
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            // Stored in the field because onActivityResult later needs the same Uri to find the
            // captured photo.
            photoUri = Tools.createImageUri(CeHSPotraitEffectActivity.this);
            // When Tools.createImageUri returns null the camera is not launched and nothing is
            // shown to the user, but the popup below is still closed.
            if (photoUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                // Grants the camera app write access to photoUri so it can store the full-size
                // capture there.
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(intent, 1001);
            }
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.setFocusable(false);
                popupWindow.dismiss();
            }
        } else {//请求未授予的权限
            permissionDialog = MessageDialog.show(CeHSPotraitEffectActivity.this,
                    "权限申请：\n【1】使用人脸识别、人脸比对、人脸融合功能，需要使用您的相机权限用于拍照检测人脸；\n",
                    new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (permissionDialog != null) {
                                permissionDialog.dismiss();
                            }
                        }
                    }, R.string.business_cancle, new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (permissionDialog != null) {
                                permissionDialog.dismiss();
                            }

                            PermissionHelper.requestPermissions(CeHSPotraitEffectActivity.this, new String[]{Manifest.permission.CAMERA},
                                    new PermissionHelper.PermissionCallback() {
                                        @Override
                                        public void onGranted() {
                                            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                                            // The destination Uri is created again after the
                                            // grant, since the earlier branch did not run.
                                            photoUri = Tools.createImageUri(CeHSPotraitEffectActivity.this);

                                            if (photoUri != null) {
                                                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                                                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                                startActivityForResult(intent, 1001);
                                            }
                                            if (popupWindow != null && popupWindow.isShowing()) {
                                                popupWindow.setFocusable(false);
                                                popupWindow.dismiss();
                                            }
                                        }

                                        @Override
                                        public void onDenied() {
                                            Log.e("CeHSPotraitEffect", "没有授权，或者有一个权限没有授权");
                                            // This denial dialog repeats the camera explanation
                                            // and offers the app settings screen as its second
                                            // button.
                                            permissionDialog = MessageDialog.show(CeHSPotraitEffectActivity.this,
                                                    "很抱歉，使用该功能需要您的相机权限，请到应用信息-权限，开启对应权限",
                                                    new OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            if (permissionDialog != null) {
                                                                permissionDialog.dismiss();
                                                            }
                                                        }
                                                    }, R.string.business_cancle, new OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            if (permissionDialog != null) {
                                                                permissionDialog.dismiss();
                                                            }
                                                            Tools.getAppDetailSettingIntent(CeHSPotraitEffectActivity.this);
                                                        }
                                                    }, R.string.business_to_setting);
                                        }
                                    });
                        }
                    }, R.string.business_to_setting);
        }
    }

    /**
     * Gallery path below API 33, checking both READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE;
     * either one missing sends the user through the rationale dialog.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void requestPickImagePermission() {
        // 创建一个mPermissionList，逐个判断哪些权限未授予，未授予的权限存储到mPerrrmissionList中
        List<String> mPermissionList = new ArrayList<>();
        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            mPermissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            mPermissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (mPermissionList.size() == 0) {//未授予的权限为0，表示授予了所有权限
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, 1004);
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.setFocusable(false);
                popupWindow.dismiss();
            }
        } else {//请求未授予的权限
            permissionDialog = MessageDialog.show(CeHSPotraitEffectActivity.this,
                    "权限申请：\n【1】使用该功能，需要您的媒体读取权限，使用您的相册功能用于获取图片进行处理。\n",
                    new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (permissionDialog != null) {
                                permissionDialog.dismiss();
                            }
                        }
                    }, R.string.business_cancle, new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (permissionDialog != null) {
                                permissionDialog.dismiss();
                            }

                            // The runtime request always names both storage permissions, even when
                            // only one of them was missing from the list.
                            PermissionHelper.requestPermissions(CeHSPotraitEffectActivity.this, new String[]{
                                            Manifest.permission.READ_EXTERNAL_STORAGE,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                                    },
                                    new PermissionHelper.PermissionCallback() {
                                        @Override
                                        public void onGranted() {
                                            // 调用系统相册
                                            Intent intent = new Intent(Intent.ACTION_PICK);
                                            intent.setType("image/*");
                                            startActivityForResult(intent, 1004);
                                            if (popupWindow != null && popupWindow.isShowing()) {
                                                popupWindow.setFocusable(false);
                                                popupWindow.dismiss();
                                            }
                                        }

                                        @Override
                                        public void onDenied() {
                                            Log.e("CeHSPotraitEffect", "没有授权，或者有一个权限没有授权");
                                            permissionDialog = MessageDialog.show(CeHSPotraitEffectActivity.this,
                                                    "很抱歉，使用图片翻译功能需要您的读写SD卡权限，用于获取图片进行处理。请到应用信息-权限，开启对应权限",
                                                    new OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            if (permissionDialog != null) {
                                                                permissionDialog.dismiss();
                                                            }
                                                        }
                                                    }, R.string.business_cancle, new OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            if (permissionDialog != null) {
                                                                permissionDialog.dismiss();
                                                            }
                                                            Tools.getAppDetailSettingIntent(CeHSPotraitEffectActivity.this);
                                                        }
                                                    }, R.string.business_to_setting);
                                        }
                                    });
                        }
                    }, R.string.business_to_setting);
        }
    }

    /**
     * Camera path below API 33; onClick picks this or requestCameraPermissionApi33 by SDK level,
     * and the two take the same steps.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void requestCameraPermission() {
        // 创建一个mPermissionList，逐个判断哪些权限未授予，未授予的权限存储到mPerrrmissionList中
        List<String> mPermissionList = new ArrayList<>();
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            mPermissionList.add(Manifest.permission.CAMERA);
        }

        if (mPermissionList.size() == 0) {//未授予的权限为0，表示授予了所有权限

            // Same capture flow as the API 33 variant: make a destination Uri, grant write access,
            // launch with request code 1001.
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            photoUri = Tools.createImageUri(CeHSPotraitEffectActivity.this);

            if (photoUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(intent, 1001);
            }

            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.setFocusable(false);
                popupWindow.dismiss();
            }
        } else {//请求未授予的权限
            // If the rationale is cancelled, no request is made and the popup stays open for
            // another choice.
            permissionDialog = MessageDialog.show(CeHSPotraitEffectActivity.this,
                    "权限申请：\n【1】使用人脸识别、人脸比对、人脸融合功能，需要使用您的相机权限用于拍照检测人脸；\n",
                    new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (permissionDialog != null) {
                                permissionDialog.dismiss();
                            }
                        }
                    }, R.string.business_cancle, new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (permissionDialog != null) {
                                permissionDialog.dismiss();
                            }

                            PermissionHelper.requestPermissions(CeHSPotraitEffectActivity.this, new String[]{Manifest.permission.CAMERA},
                                    new PermissionHelper.PermissionCallback() {
                                        @Override
                                        public void onGranted() {
                                            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                                            photoUri = Tools.createImageUri(CeHSPotraitEffectActivity.this);

                                            if (photoUri != null) {
                                                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                                                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                                startActivityForResult(intent, 1001);
                                            }

                                            if (popupWindow != null && popupWindow.isShowing()) {
                                                popupWindow.setFocusable(false);
                                                popupWindow.dismiss();
                                            }
                                        }

                                        @Override
                                        public void onDenied() {
                                            Log.e("CeHSPotraitEffect", "没有授权，或者有一个权限没有授权");
                                            permissionDialog = MessageDialog.show(CeHSPotraitEffectActivity.this,
                                                    "很抱歉，使用该功能需要您的相机权限，请到应用信息-权限，开启对应权限",
                                                    new OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            if (permissionDialog != null) {
                                                                permissionDialog.dismiss();
                                                            }
                                                        }
                                                    }, R.string.business_cancle, new OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            if (permissionDialog != null) {
                                                                permissionDialog.dismiss();
                                                            }
                                                            Tools.getAppDetailSettingIntent(CeHSPotraitEffectActivity.this);
                                                        }
                                                    }, R.string.business_to_setting);
                                        }
                                    });
                        }
                    }, R.string.business_to_setting);
        }
    }

    /**
     * Runs on the worker thread that startProcessing starts: it decodes the Uri into a bitmap
     * through Tools, compresses it with BitmapCompressUtils and records the resulting file path in
     * imagePath before signalling the handler.
     */
    private void cacheImage(Uri imageUri) {
        // Guards direct calls; a null Uri ends the work without any message, so the progress
        // dialog shown by message 1000 is left for onDestroy or a later dismiss.
        if (imageUri == null) {
            return;
        }
        // The file name carries System.currentTimeMillis(), so picks made in different
        // milliseconds get distinct cache files; 120 is passed to compressBitmap as given.
        imagePath = BitmapCompressUtils.compressBitmap(MyApplication.getContext(), Tools.getAndroidTenBitmapFromUri(MyApplication.getContext(), imageUri), 120, "ccyzbImage_" + System.currentTimeMillis() + ".jpg");
        // An empty path means compression or caching failed, and the method returns before message
        // 1004, so no compliance check runs.
        if (TextUtils.isEmpty(imagePath)) {
            // called from a worker thread, so the toast has to be posted to the UI thread
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog.dismiss();
                    Toast.makeText(CeHSPotraitEffectActivity.this, "图片压缩缓存失败，请反馈客服微信：13000000000", Toast.LENGTH_SHORT)
                            .show();
                }
            });
            return;
        }

        // ProcessHandler routes on arg1 rather than what, so the code goes in arg1; sending from
        // this worker thread queues the message on the main looper.
        Message msg = new Message();
        msg.arg1 = 1004;
        handler.sendMessage(msg);
    }

    /**
     * Shows the chooser below popupAnchor, shifted 40 pixels down, or closes it if it is already
     * showing; initPopup must have run first, because the else branch dereferences popupWindow
     * without a null check.
     */
    private void togglePopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.setFocusable(false);
            popupWindow.dismiss();
        } else {
            popupWindow.showAsDropDown(popupAnchor, 0, 40);
        }
    }

    /**
     * The public method with a single View parameter is the form that android:onClick layout
     * attributes require; each goto_pe_* method stores its style key and then toggles the chooser,
     * so tapping the angel entry and then picking a photo sends "angel" to the result activity.
     */
    public void goto_pe_pixar(View view) {
        effectType = "pixar";
        togglePopup();
    }

    public void goto_pe_3d_cartoon(View view) {
        effectType = "3d_cartoon";
        togglePopup();
    }

    public void goto_pe_amcartoon(View view) {
        effectType = "amcartoon";
        togglePopup();
    }

    public void goto_pe_bopu_cartoon(View view) {
        effectType = "bopu_cartoon";
        togglePopup();
    }

    public void goto_pe_ukiyoe_cartoon(View view) {
        effectType = "ukiyoe_cartoon";
        togglePopup();
    }

    public void goto_pe_demon(View view) {
        effectType = "demon";
        togglePopup();
    }

    public void goto_pe_angel(View view) {
        effectType = "angel";
        togglePopup();
    }

    /**
     * Builds the handler, the progress dialog and the chooser popup; every later step
     * (togglePopup, startProcessing, cacheImage, onDestroy) relies on these fields, so this runs
     * from onCreate before any user input.
     */
    private void initPopup() {
        handler = new ProcessHandler();
        progressDialog = LoadProgress.createDialog(CeHSPotraitEffectActivity.this, getString(R.string.business_loading));
        // view the image chooser popup drops down from
        popupAnchor = LayoutInflater.from(CeHSPotraitEffectActivity.this).inflate(2131427399, null, false);
        // The chooser's content view; its three options all use the activity as their click
        // listener, so onClick handles them by id.
        View rootView = LayoutInflater.from(CeHSPotraitEffectActivity.this)
                .inflate(R.layout.popup_chooseimage, null, false);
        // A popup that fills the screen and closes on an outside touch, so the user can dismiss it
        // without choosing an option.
        popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        cameraOption = rootView.findViewById(R.id.popup_chooseimage_cameraRl);
        cameraOption.setOnClickListener(this);
        albumOption = rootView.findViewById(R.id.popup_chooseimage_albumRl);
        albumOption.setOnClickListener(this);
        closeOption = rootView.findViewById(R.id.popup_chooseimage_closeRl);
        closeOption.setOnClickListener(this);
    }

    /**
     * Looks up the back button and the four ad containers; the ad loaders later add views to these
     * containers, so this must run before any ad is requested.
     */
    private void initViews() {
        backButton = findViewById(R.id.actionbar_back);
        backButton.setOnClickListener(this);
        feedAdContainer = findViewById(R.id.ce_h_s_potrait_effect_feed_ad_container);
        nativeAdContainer = findViewById(R.id.choose_kind_native_ad_container);
        huaweiAdContainer = findViewById(R.id.ce_h_s_potrait_effect_huawei_ad_container);
        pictureTextAdContainer = findViewById(R.id.business_main_native_txt_ad_root_view);
    }

    /**
     * Starts processing one chosen image: the progress message is queued first on the main thread,
     * then compression runs on a new thread so decoding and writing the bitmap happen off the UI
     * thread.
     */
    private void startProcessing(Uri imageUri) {
        Message msg = new Message();
        // Code 1000 shows the progress dialog before the worker starts. Code 1004, sent by
        // cacheImage, hides it again; a failed compression hides it with its toast.
        msg.arg1 = 1000;
        handler.sendMessage(msg);

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Every caller in this class already checks for null, so this guard only matters
                // for a future caller passing a null Uri.
                if (imageUri == null) {
                    return;
                }
                cacheImage(imageUri);
            }
        }).start();
    }

    /**
     * Handles three request codes, all only when resultCode is RESULT_OK: 1000 takes file paths
     * from the "selectItems" string list, 1001 uses the camera's photoUri field, and 1004 uses the
     * gallery's data Uri. A cancelled result does nothing, so no progress dialog appears.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == 1000) {
            // For request code 1000 only the first path in the list is used; an empty list is
            // ignored without a message.
            List<String> list = data.getStringArrayListExtra("selectItems");
            if (list.size() > 0) {
                // An empty first path shows a toast instead of processing, while a non-empty one
                // is turned into a file Uri.
                if (!TextUtils.isEmpty(list.get(0))) {
                    Uri uri = Uri.fromFile(new File(list.get(0)));
                    if (uri != null) {
                        startProcessing(uri);
                    }
                } else {
                    Toast.makeText(CeHSPotraitEffectActivity.this, "选择照片不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == 1001) {
            // The capture Intent does not carry the image; the camera wrote it to photoUri, which
            // was set just before the launch.
            if (photoUri != null) {
                startProcessing(photoUri);
            }
        } else if (resultCode == RESULT_OK && requestCode == 1004) {
            // The gallery result carries the picked image's content Uri in the Intent's data.
            Uri uri = data.getData();
            if (uri != null) {
                startProcessing(uri);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id: back finishes the activity, close hides the popup,
        // and camera and album go to the permission flows.
        switch (v.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.popup_chooseimage_closeRl:
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.setFocusable(false);
                    popupWindow.dismiss();
                }
                break;
            case R.id.popup_chooseimage_cameraRl:
                // TIRAMISU is API 33, where media read access is asked for with READ_MEDIA_IMAGES
                // instead of the external-storage permissions, so each source has two variants.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    requestCameraPermissionApi33();
                } else {
                    requestCameraPermission();
                }
                break;
            case R.id.popup_chooseimage_albumRl:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    requestPickImagePermissionApi33();
                } else {
                    requestPickImagePermission();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sets up the screen and then requests ads; the views and popup must exist first, because ad
     * callbacks add into containers found in initViews.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, since Android rejects window feature requests after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_ce_h_s_potrait_effect);
        initViews();
        initPopup();

        // Upper-casing the brand makes the match case-insensitive, so a brand reported as "huawei"
        // or "Huawei" matches "HUAWEI"; any other brand skips both branches.
        String manufacturer = DeviceUtils.getDeviceBrand().toUpperCase();
        if (manufacturer.contains("HUAWEI")) {
            loadHuaweiNativeAd();
            loadExpressNativeAd();
            // Interstitials are only considered for VIP level 0; nextInt(3) yields 0, 1 or 2, so
            // matching 1 gives a one-in-three chance, and the ad is requested 3200 ms later
            // through a main-thread Handler.
            if (0 == AppPrefs.getVipLevel(MyApplication.getContext())) {
                if (new Random().nextInt(3) == 1) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadHuaweiInterstitial();
                        }
                    }, 3200);
                }
            }
        } else if (manufacturer.contains("HONOR")) {
            // The HONOR branch loads a picture-text ad, a feed ad and an express native ad, plus
            // the same delayed one-in-three interstitial draw.
            loadHonorPictureTextAd();
            loadKuaishouFeedAd();
            loadExpressNativeAd();
            if (0 == AppPrefs.getVipLevel(MyApplication.getContext())) {
                if (new Random().nextInt(3) == 1) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadHonorInterstitial();
                        }
                    }, 3200);
                }
            }
        }

        // Runs after the brand branch whatever its outcome: when Tools.isShowAd is true, a
        // separate one-in-three draw loads an interstitial at once, and the feed and express
        // native ads are requested.
        if (Tools.isShowAd(CeHSPotraitEffectActivity.this)) {
            if (new Random().nextInt(3) == 1) {
                loadUnifiedInterstitial();
            }
            loadKuaishouFeedAd();
            loadExpressNativeAd();
        }
    }

    /**
     * Closes the popup and the progress dialog so that no window stays attached to an activity
     * that has been destroyed, which Android reports as a leaked window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.setFocusable(false);
            popupWindow.dismiss();
        }

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // Only a hint to the runtime to collect garbage; nothing here depends on it running.
        System.gc();
    }

    /**
     * Runs on the main looper and routes on msg.arg1: 1000 shows the progress dialog, 1001 hides
     * it, and 1004 hides it and starts the compliance check for imagePath.
     */
    private class ProcessHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1) {
                case 1000:
                    // Skips showing the dialog while the activity is finishing, since a dialog
                    // needs a live activity window.
                    if (!isFinishing()) {
                        if (progressDialog != null) {
                            progressDialog.show();
                        }
                    }
                    break;

                case 1001:
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    break;

                case 1004:
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    // The compliance check runs on a new thread so that the call made by ApiClient
                    // stays off the main thread; the result is handled on that same thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            JSONObject hgjsonobj = ApiClient.checkImageCompliance(MyApplication.getContext(), imagePath);

                            Log.i("CeHSPotraitEffect", "hegui is " + hgjsonobj.toString());
                            // optInt defaults to 0, so a reply without conclusionType counts as
                            // non-compliant; only exactly 1 opens the result screen.
                            if (1 == hgjsonobj.optInt("conclusionType", 0)) {
                                Intent intent = new Intent(CeHSPotraitEffectActivity.this,
                                        FaceHSPotraitEffectResultActivity.class);
                                // The result screen receives the cached image path and the chosen
                                // style key under these two extra names.
                                intent.putExtra("PREFERENCES_GLOBAL_ANIMATION_IMAGE", imagePath);
                                intent.putExtra("PREFERENCES_GLOBAL_HS_POTRAITEFFECT_TYPE", effectType);
                                startActivity(intent);
                            } else {
                                // The server's conclusion text, or an empty string if absent, is
                                // appended to the failure toast, which is posted to the UI thread
                                // because this is a worker thread.
                                final String hegui = hgjsonobj.optString("conclusion", "");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(MyApplication.getContext(), "图片不合规，请重试！" + hegui,
                                                        Toast.LENGTH_SHORT)
                                                .show();
                                    }
                                });
                            }
                        }
                    }).start();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Requests an interstitial from the HMS ads library and shows it as soon as onAdLoaded fires;
     * a failure is only logged, with no fallback.
     */
    private void loadHuaweiInterstitial() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdId("k9n5hfknyi");
        AdParam adParam = new AdParam.Builder().build();
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Checks isLoaded again before showing, so a loaded callback without a ready ad
                // only logs.
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show(CeHSPotraitEffectActivity.this);
                } else {
                    Log.e("CeHSPotraitEffect", "Ad did not load");
                }
            }

            @Override
            public void onAdFailed(int errorCode) {
                Log.e("CeHSPotraitEffect", "Ad onAdFailed," + errorCode);
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdLeave() {
            }
        });
        interstitialAd.loadAd(adParam);
    }

    /**
     * Loads an interstitial through the hihonor ad SDK; on success it stores the ad, attaches a
     * listener and shows it, and on failure it falls back to loadUnifiedInterstitial.
     */
    private void loadHonorInterstitial() {
        AdSlot adSlot = new AdSlot.Builder()
                .setSlotId("1788043655493320704")
                .build();
        InterstitialAdLoad interstitialAdLoad = new InterstitialAdLoad.Builder()
                .setInterstitialAdLoadListener(new InterstitialAdLoadListener() {
                    @Override
                    public void onAdLoaded(InterstitialExpressAd interstitialExpressAd) {
                        Log.i("CeHSPotraitEffect", "onAdLoaded, ad load success");
                        // The callback parameter has the same name as the field, so the
                        // activity-qualified name is needed to store it in the field.
                        CeHSPotraitEffectActivity.this.interstitialExpressAd = interstitialExpressAd;

                        CeHSPotraitEffectActivity.this.interstitialExpressAd.setAdListener(new com.hihonor.adsdk.base.callback.AdListener() {
                            @Override
                            public void onAdClicked() {
                                super.onAdClicked();
                                Log.i("CeHSPotraitEffect", "onAdClicked...");
                            }

                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                Log.i("CeHSPotraitEffect", "onAdClosed...");
                                // The ad is released when it is closed, freeing its resources once
                                // the user has dismissed it.
                                if (null != CeHSPotraitEffectActivity.this.interstitialExpressAd) {
                                    Log.i("CeHSPotraitEffect", "releaseAd...");
                                    CeHSPotraitEffectActivity.this.interstitialExpressAd.release();
                                }
                            }

                            @Override
                            public void onAdImpression() {
                                super.onAdImpression();
                                Log.i("CeHSPotraitEffect", "onAdImpression...");
                            }
                        });
                        CeHSPotraitEffectActivity.this.interstitialExpressAd.show(CeHSPotraitEffectActivity.this);
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        Log.e("CeHSPotraitEffect", "onFailed: code: " + errorCode + ", errorMsg: " + errorMsg);
                        // A failed load is followed at once by the other interstitial SDK, so at
                        // most one extra attempt is made.
                        loadUnifiedInterstitial();
                    }
                })
                .setAdSlot(adSlot).build();
        interstitialAdLoad.loadAd();
    }

    /**
     * Loads an interstitial through the com.qq.e SDK and shows it as soon as it is received, if it
     * reports itself valid; the remaining callbacks are empty because the listener interfaces
     * require them.
     */
    private void loadUnifiedInterstitial() {
        unifiedInterstitialAd = new UnifiedInterstitialAD(this, "9072054386281135",
                new UnifiedInterstitialADListener() {
                    @Override
                    public void onADReceive() {
                        if (null != unifiedInterstitialAd && unifiedInterstitialAd.isValid()) {
                            unifiedInterstitialAd.show();
                        }
                    }

                    @Override
                    public void onVideoCached() {

                    }

                    @Override
                    public void onNoAD(AdError adError) {
                        Log.e("CeHSPotraitEffect", String.format("onNoAD, error code: %d, error msg: %s",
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
                        // A click on the ad closes it straight away.
                        if (null != unifiedInterstitialAd) {
                            unifiedInterstitialAd.close();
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
        // Every media callback is empty; the listener is attached so the SDK has one to call.
        unifiedInterstitialAd.setMediaListener(new UnifiedInterstitialMediaListener() {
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

            @Override
            public void onVideoInit() {

            }
        });

        // Starts the load; display happens in onADReceive.
        unifiedInterstitialAd.loadAD();
    }

    /**
     * Requests one full-width, auto-height express native ad; once it renders, it goes into
     * nativeAdContainer and the ad label becomes visible.
     */
    private void loadExpressNativeAd() {
        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);

        NativeExpressAD nativeExpressAD = new NativeExpressAD(this, adSize, "4092671713769540",
                new NativeExpressAD.NativeExpressADListener() {
                    @Override
                    public void onNoAD(AdError error) {
                        Log.e("CeHSPotraitEffect",
                                "onNoAD，error code: " + error.getErrorCode() + "，error msg: " + error.getErrorMsg());
                    }

                    @Override
                    public void onADLoaded(List<NativeExpressADView> adList) {
                        // Destroys the previous view before taking a new one; with loadAD(1) the
                        // list usually has one entry, and nextInt(1) always returns 0, so that
                        // entry is chosen.
                        if (adList != null && adList.size() > 0) {
                            if (expressAdView != null) {
                                expressAdView.destroy();
                            }

                            int r = new Random().nextInt(adList.size());
                            expressAdView = adList.get(r);
                            // The view is attached only in onRenderSuccess, after rendering has
                            // finished.
                            expressAdView.render();
                        }
                    }

                    @Override
                    public void onADExposure(NativeExpressADView adView) {

                    }

                    @Override
                    public void onRenderSuccess(NativeExpressADView adView) {
                        // The container is cleared before adding, so a later render replaces the
                        // earlier ad instead of stacking below it.
                        if (null != nativeAdContainer) {
                            nativeAdContainer.removeAllViews();
                            if (null != expressAdView) {
                                nativeAdContainer.addView(expressAdView);
                                findViewById(R.id.choose_face_kind_native_ad_name_tv).setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onRenderFail(NativeExpressADView nativeExpressADView) {

                    }

                    @Override
                    public void onADClicked(NativeExpressADView adView) {

                    }

                    @Override
                    public void onADClosed(NativeExpressADView adView) {
                        // Closing hides the ad label; the view itself stays in nativeAdContainer.
                        findViewById(R.id.choose_face_kind_native_ad_name_tv).setVisibility(View.GONE);
                    }

                    @Override
                    public void onADLeftApplication(NativeExpressADView adView) {

                    }
                });

        // Video ads autoplay only on Wi-Fi and start muted.
        nativeExpressAD.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI).setAutoPlayMuted(true).build());
        // The argument is the number of ads requested.
        nativeExpressAD.loadAD(1);
    }

    /**
     * Requests one native ad through the HMS ads library and builds its view with
     * Tools.createNativeAdView; the new ad replaces and destroys any earlier one, and a close
     * label lets the user remove it.
     */
    private void loadHuaweiNativeAd() {
        NativeAdLoader.Builder builder = new NativeAdLoader.Builder(this, "p6rha1swk6");
        builder.setNativeAdLoadedListener(new NativeAd.NativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        // Call this method when an ad is successfully loaded.
                        if (null != CeHSPotraitEffectActivity.this.nativeAd) {
                            CeHSPotraitEffectActivity.this.nativeAd.destroy();
                        }
                        CeHSPotraitEffectActivity.this.nativeAd = nativeAd;
                        View nativeAdView = Tools.createNativeAdView(CeHSPotraitEffectActivity.this.nativeAd,
                                huaweiAdContainer);
                        // When no view can be built, the method returns after the new ad is
                        // already kept in the field, so nothing is displayed.
                        if (null == nativeAdView) {
                            return;
                        }

                        // Disliking the ad empties the container, in the same way as the close
                        // label below.
                        CeHSPotraitEffectActivity.this.nativeAd.setDislikeAdListener(new DislikeAdListener() {
                            @Override
                            public void onAdDisliked() {
                                if (null != huaweiAdContainer) {
                                    huaweiAdContainer.removeAllViews();
                                }
                            }
                        });
                        if (null != huaweiAdContainer) {
                            huaweiAdContainer.removeAllViews();
                            huaweiAdContainer.addView(nativeAdView);

                            // The close label is shown only once an ad is in the container;
                            // tapping it clears the container and hides the label again.
                            TextView closeTv = findViewById(R.id.ce_h_s_potrait_effect_huawei_ad_close_tv);
                            closeTv.setVisibility(View.VISIBLE);
                            closeTv.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    huaweiAdContainer.removeAllViews();
                                    closeTv.setVisibility(View.GONE);
                                }
                            });
                        }
                    }
                })
                .setAdListener(new com.huawei.hms.ads.AdListener() {
                    @Override
                    public void onAdFailed(int errorCode) {
                        Log.e("CeHSPotraitEffect", "onAdFailed:" + errorCode);
                    }
                });

        // Video ads start muted; 2 is passed to setChoicesPosition as given, and multiple images
        // are requested.
        VideoConfiguration videoConfiguration =
                new VideoConfiguration.Builder().setStartMuted(true).build();
        // Configure ad options.
        NativeAdConfiguration adConfiguration =
                new NativeAdConfiguration.Builder()
                        .setChoicesPosition(2)
                        .setVideoConfiguration(videoConfiguration)
                        .setRequestMultiImages(true)
                        .build();

        NativeAdLoader nativeAdLoader = builder.setNativeAdOptions(adConfiguration).build();
        nativeAdLoader.loadAd(new AdParam.Builder().build());
    }

    /**
     * Loads picture-text ads through the hihonor ad SDK and shows only the first one in
     * pictureTextAdContainer, with a close label; either a dislike choice or the close label
     * removes it.
     */
    private void loadHonorPictureTextAd() {
        AdSlot adSlot = new AdSlot.Builder()
                .setSlotId("1788751546630144000")
                .build();
        PictureTextAdLoad pictureTextAdLoad = new PictureTextAdLoad.Builder()
                .setPictureTextAdLoadListener(new PictureTextAdLoadListener() {
                    @Override
                    public void onAdLoaded(List<PictureTextExpressAd> adList) {
                        Log.i("CeHSPotraitEffect", "onAdLoaded, ad load success");
                        // A null or empty list ends the callback without showing anything.
                        if (null == adList || adList.size() <= 0) {
                            return;
                        }
                        pictureTextAd = adList.get(0);
                        pictureTextAd.setAdListener(new com.hihonor.adsdk.base.callback.AdListener() {
                            @Override
                            public void onAdClicked() {
                                super.onAdClicked();
                                Log.i("CeHSPotraitEffect", "onAdClicked...");
                            }

                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                Log.i("CeHSPotraitEffect", "onAdClosed...");
                            }

                            @Override
                            public void onAdImpression() {
                                super.onAdImpression();
                                Log.i("CeHSPotraitEffect", "onAdImpression...");
                            }
                        });

                        // Looked up before the container null check because both the dislike
                        // listener and the close button use it.
                        final TextView closeTv = findViewById(R.id.business_create_native_txt_ad_close_tv);
                        pictureTextAd.setDislikeClickListener(new DislikeItemClickListener() {
                            @Override
                            public void onFeedItemClick(int i, @Nullable DislikeInfo dislikeInfo,
                                                        @Nullable View view) {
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
                        if (null != pictureTextAdContainer) {
                            pictureTextAdContainer.removeAllViews();
                            // The ad's express view is added after the container is cleared, so a
                            // second load replaces rather than stacks.
                            pictureTextAdContainer.addView(pictureTextAd.getExpressAdView());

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

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        Log.e("CeHSPotraitEffect", "onFailed: code: " + errorCode + ", errorMsg: " + errorMsg);
                    }
                })
                .setAdSlot(adSlot).build();
        pictureTextAdLoad.loadAd();
    }

    /**
     * Loads one feed ad from the com.kwad.sdk library into feedAdContainer; the container is
     * cleared at request time, and the new view is added once the ad arrives.
     */
    private void loadKuaishouFeedAd() {
        feedAdContainer.removeAllViews();
        // adNum(1) asks for a single ad; the numeric argument is the scene id as given.
        KsScene scene = new KsScene.Builder(6361000014L)
                .adNum(1)
                .build();
        KsAdSDK.getLoadManager().loadConfigFeedAd(scene, new KsLoadManager.FeedAdListener() {

            @Override
            public void onError(int i, String s) {
                Log.e("CeHSPotraitEffect", "onError：" + i + "，" + s);
            }

            @Override
            public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {
                // A null or empty list leaves the container empty; onError only logs.
                if (null == list || list.isEmpty()) {
                    return;
                }
                KsFeedAd feedAd = list.get(0);
                feedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                    @Override
                    public void onDownloadTipsDialogDismiss() {
                    }

                    @Override
                    public void onDownloadTipsDialogShow() {
                    }

                    @Override
                    public void onAdShow() {
                        // The ad label appears only once the ad is actually shown, not when it
                        // loads.
                        findViewById(R.id.ce_h_s_potrait_effect_feed_ad_name_tv).setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onDislikeClicked() {
                        // Disliking removes the ad and hides its label together.
                        feedAdContainer.removeAllViews();
                        findViewById(R.id.ce_h_s_potrait_effect_feed_ad_name_tv).setVisibility(View.GONE);
                    }
                });
                // getFeedView is passed the activity as context, and the returned view is added to
                // the container.
                feedAdContainer.addView(feedAd.getFeedView(CeHSPotraitEffectActivity.this));
            }
        });
    }
}
