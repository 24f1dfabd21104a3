/*
 * Lets the user pick a hair style type, then supply a photo from the camera or the gallery, and
 * hands the photo on to FaceHSHairStyleResultActivity once a compliance check passes; it also
 * loads ads from several SDKs depending on device brand. A hair-type handler opens the source
 * popup, and onClick routes the camera and album rows through permission helpers chosen by SDK
 * level. Those helpers launch pickers with request codes 1001 (camera) or 1004 (gallery).
 * onActivityResult then calls processImage, which posts message 1000 to show the progress dialog
 * and compresses the image on a worker thread. Compression posts message 1004, whose handler
 * closes the dialog and runs ApiClient.checkImageCompliance on another thread. selectedImagePath,
 * hairType and cameraImageUri are shared fields written and read along this chain, and onCreate
 * must run bindViews and initPopupViews before any ad load or image processing.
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
import com.ixvevik.ai.app.tools.LoadProgress;
import com.ixvevik.ai.app.tools.Tools;
import com.ixvevik.ai.app.utils.DeviceUtils;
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
 * 换发型
 */
public class CeHSHairStyleActivity extends Activity implements OnClickListener {
    /**
     * Back arrow from the activity layout; bindViews routes its click to onClick, which finishes
     * the activity.
     */
    private ImageView backButton = null;
    /**
     * Created in initPopupViews on the main thread with the no-arg Handler constructor, so
     * messages sent from worker threads are handled on the main thread.
     */
    private MessageHandler messageHandler = null;
    /**
     * Loading dialog: shown by message 1000, closed by messages 1001 and 1004, and also closed
     * directly when compression returns an empty path.
     */
    private Dialog progressDialog = null;
    /**
     * Style code "0" to "3" set by the gotoHairType_N methods and passed to the result screen; it
     * stays "0" if the user never picks one.
     */
    private String hairType = "0";

    //android q以上
    private boolean isAndroidQOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;

    /**
     * Inflated but never attached to the window; its only use is as the anchor for showAsDropDown
     * in toggleHairTypePopup.
     */
    private View popupContentView = null;
    /**
     * Full-screen popup holding the camera, album and cancel rows; every path that launches a
     * picker, and onDestroy, closes it when it is showing.
     */
    private PopupWindow hairTypePopup = null;
    private RelativeLayout cameraOption = null;
    private RelativeLayout albumOption = null;
    private RelativeLayout closeOption = null;
    /**
     * Path of the compressed JPEG; written on the compression thread and later read by the
     * compliance thread and put into the result intent.
     */
    private String selectedImagePath = "";
    /**
     * Kept as a field because ACTION_IMAGE_CAPTURE with EXTRA_OUTPUT writes the photo into this
     * URI rather than into the result intent, so onActivityResult reads it from here for code
     * 1001.
     */
    private Uri cameraImageUri;
    /**
     * Holds whichever permission dialog is currently shown; each dialog's buttons dismiss the
     * instance stored here, so a later dialog replaces the reference.
     */
    private Dialog permissionDialog = null;
    /**
     * Container for the kwad feed view; loadKsFeedAd clears it before each request.
     */
    private FrameLayout adContainer;
    /**
     * Current HMS native ad, destroyed before a newly loaded one replaces it.
     */
    private NativeAd nativeAd;
    /**
     * Container for the qq.e express view; filled in onRenderSuccess.
     */
    private RelativeLayout nativeAdContainer = null;
    /**
     * Express view currently shown; destroyed before the next loaded list replaces it.
     */
    private NativeExpressADView nativeExpressAdView = null;
    /**
     * Container for the HMS native ad view and the target of its dislike and close actions.
     */
    private RelativeLayout nativeAdSlot = null;
    /**
     * Kept as a field so the load listener can check isLoaded and show the same instance.
     */
    private InterstitialAd huaweiInterstitialAd;
    /**
     * Set in the load callback so the close callback can release it.
     */
    private InterstitialExpressAd honorInterstitialAd;
    /**
     * Container for the hihonor picture-text view, cleared by both its dislike and close actions.
     */
    private FrameLayout pictureTextAdContainer = null;
    /**
     * First ad of the last picture-text load; its express view is what the container shows.
     */
    private PictureTextExpressAd pictureTextAd;
    /**
     * Assigned from the constructor call, while its listener reads this field, so onADReceive
     * checks it for null before showing.
     */
    UnifiedInterstitialAD qqInterstitialAd;

    /**
     * Dispatches on msg.arg1 rather than msg.what: 1000 shows the loading dialog, 1001 hides it,
     * and 1004 hides it and starts the compliance check for selectedImagePath.
     */
    private class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.arg1) {
                case 1000:
                    // Skipped while the activity is finishing, because showing a dialog on a
                    // finishing activity can throw a bad-token error.
                    if (!isFinishing() && progressDialog != null)
                        progressDialog.show();
                    break;
                case 1001:
                    if (null != progressDialog && progressDialog.isShowing())
                        progressDialog.dismiss();
                    break;
                case 1004:
                    if (null != progressDialog && progressDialog.isShowing())
                        progressDialog.dismiss();

                    // The compliance call runs on its own thread so it does not block the main
                    // thread that handles this message.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            JSONObject hegui = ApiClient.checkImageCompliance(MyApplication.getContext(), selectedImagePath);
                            Log.i("CeHSHairStyleActivity", "hegui is " + hegui.toString());
                            // Defaults to 0 when the key is missing, so only an explicit
                            // conclusionType of 1 opens the result screen; for example a reply
                            // with conclusionType 2 and a conclusion text shows the toast with
                            // that text appended.
                            int conclusionType = hegui.optInt("conclusionType", 0);
                            if (1 == conclusionType) {
                                Intent intent = new Intent(CeHSHairStyleActivity.this, FaceHSHairStyleResultActivity.class);
                                // The result screen receives the compressed image path and the
                                // chosen style under these two keys.
                                intent.putExtra("PREFERENCES_GLOBAL_ANIMATION_IMAGE", selectedImagePath);
                                intent.putExtra("PREFERENCES_GLOBAL_HS_HAIR_TYPE", hairType);
                                startActivity(intent);
                            } else {
                                String conclusion = hegui.optString("conclusion", "");
                                // This code runs on the worker thread, so the toast is posted back
                                // to the UI thread.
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
            }
        }
    }

    //android sdk33以上权限控制
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void requestCameraPermissionApi33() {
        // Collects the permissions not yet granted; an empty list means the camera can launch at
        // once, otherwise an explanation dialog comes first and only its confirm button triggers
        // the system request.
        List<String> promptList = new ArrayList<>();
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            promptList.add(Manifest.permission.CAMERA);
        }
        if (promptList.size() == 0) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Tools.createImageUri supplies the file the camera writes to; when it returns null no
            // camera is started, but the popup below is still closed.
            cameraImageUri = Tools.createImageUri(CeHSHairStyleActivity.this);
            if (cameraImageUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                // Lets the camera app write into the content URI it was handed.
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // Request code 1001 routes the result to the camera branch of onActivityResult.
                startActivityForResult(intent, 1001);
            }
            if (hairTypePopup != null && hairTypePopup.isShowing()) {
                hairTypePopup.setFocusable(false);
                hairTypePopup.dismiss();
            }
        } else {
            //区分提示
            permissionDialog = MessageDialog.show(CeHSHairStyleActivity.this,
                    "权限申请：\n" +
                            "【1】使用人脸识别、人脸比对、人脸融合功能，需要使用您的相机权限用于拍照检测人脸；\n",
                    new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (permissionDialog != null) {
                                permissionDialog.dismiss();
                            }
                        }
                    }, R.string.cancel,
                    new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (permissionDialog != null) {
                                permissionDialog.dismiss();
                            }
                            // On grant the same launch steps as the already-granted branch run; on
                            // denial a second dialog offers a button that calls
                            // Tools.getAppDetailSettingIntent.
                            PermissionHelper.requestPermissions(CeHSHairStyleActivity.this, new String[]{Manifest.permission.CAMERA}, new PermissionHelper.PermissionCallback() {
                                @Override
                                public void onGranted() {
                                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    cameraImageUri = Tools.createImageUri(CeHSHairStyleActivity.this);
                                    if (cameraImageUri != null) {
                                        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                        startActivityForResult(intent, 1001);
                                    }
                                    if (hairTypePopup != null && hairTypePopup.isShowing()) {
                                        hairTypePopup.setFocusable(false);
                                        hairTypePopup.dismiss();
                                    }
                                }

                                @Override
                                public void onDenied() {
                                    Log.e("CeHSHairStyleActivity", "没有授权，或者有一个权限没有授权");
                                    // Replaces the stored permissionDialog, so its buttons dismiss
                                    // this second dialog rather than the first.
                                    permissionDialog = MessageDialog.show(CeHSHairStyleActivity.this, "很抱歉，使用该功能需要您的相机权限，请到应用信息-权限，开启对应权限",
                                            new OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    if (permissionDialog != null) {
                                                        permissionDialog.dismiss();
                                                    }
                                                }
                                            }, R.string.cancel,
                                            new OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    if (permissionDialog != null) {
                                                        permissionDialog.dismiss();
                                                    }
                                                    Tools.getAppDetailSettingIntent(CeHSHairStyleActivity.this);
                                                }
                                            }, R.string.confirm);
                                }
                            });
                        }
                    }, R.string.confirm);
        }
    }

    //android sdk33以上权限控制
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void requestAlbumPermissionApi33() {
        // On API 33 and above image reading is covered by READ_MEDIA_IMAGES, so that is the only
        // permission checked here.
        List<String> promptList = new ArrayList<>();

        if (checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
            promptList.add(Manifest.permission.READ_MEDIA_IMAGES);
        }

        if (promptList.size() == 0) {
            // Gallery pick for any image type; the selected item's URI comes back as the result
            // data under request code 1004, which is separate from handler message 1004.
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, 1004);
            if (hairTypePopup != null && hairTypePopup.isShowing()) {
                hairTypePopup.setFocusable(false);
                hairTypePopup.dismiss();
            }
        } else {
            //区分提示
            permissionDialog = MessageDialog.show(CeHSHairStyleActivity.this,
                    "权限申请：\n" +
                            "使用该功能，需要您的媒体读取权限，使用您的相册功能用于获取图片进行处理。\n",
                    new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (permissionDialog != null) {
                                permissionDialog.dismiss();
                            }
                        }
                    }, R.string.cancel,
                    new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (permissionDialog != null) {
                                permissionDialog.dismiss();
                            }
                            // Same two-stage flow as the camera variant: explanation, system
                            // request, and on denial a dialog offering the settings call.
                            PermissionHelper.requestPermissions(CeHSHairStyleActivity.this, new String[]{Manifest.permission.READ_MEDIA_IMAGES}, new PermissionHelper.PermissionCallback() {
                                @Override
                                public void onGranted() {
                                    Intent intent = new Intent(Intent.ACTION_PICK);
                                    intent.setType("image/*");
                                    startActivityForResult(intent, 1004);
                                    if (hairTypePopup != null && hairTypePopup.isShowing()) {
                                        hairTypePopup.setFocusable(false);
                                        hairTypePopup.dismiss();
                                    }
                                }

                                @Override
                                public void onDenied() {
                                    Log.e("CeHSHairStyleActivity", "没有授权，或者有一个权限没有授权");

                                    permissionDialog = MessageDialog.show(CeHSHairStyleActivity.this, "很抱歉，使用拍照识别功能，需要您的媒体读取权限，使用您的相册功能用于获取图片进行处理。请到应用信息-权限，开启对应权限", new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (permissionDialog != null) {
                                                permissionDialog.dismiss();
                                            }
                                        }
                                    }, R.string.cancel,
                                            new OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    if (permissionDialog != null) {
                                                        permissionDialog.dismiss();
                                                    }
                                                    Tools.getAppDetailSettingIntent(CeHSHairStyleActivity.this);
                                                }
                                            }, R.string.confirm);
                                }
                            });
                        }
                    }, R.string.confirm);
        }
    }


    //android sdk<33权限控制
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void requestCameraPermission() {
        // Variant for API levels below 33; its steps match requestCameraPermissionApi33 exactly,
        // since CAMERA is requested the same way on every level.
        List<String> promptList = new ArrayList<>();
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            promptList.add(Manifest.permission.CAMERA);
        }
        if (promptList.size() == 0) {
            // Same launch sequence as the API 33 variant, ending with request code 1001.
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraImageUri = Tools.createImageUri(CeHSHairStyleActivity.this);
            if (cameraImageUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(intent, 1001);
            }
            if (hairTypePopup != null && hairTypePopup.isShowing()) {
                hairTypePopup.setFocusable(false);
                hairTypePopup.dismiss();
            }
        } else {
            //区分提示
            permissionDialog = MessageDialog.show(CeHSHairStyleActivity.this,
                    "权限申请：\n" +
                            "【1】使用人脸识别、人脸比对、人脸融合功能，需要使用您的相机权限用于拍照检测人脸；\n",
                    new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (permissionDialog != null) {
                                permissionDialog.dismiss();
                            }
                        }
                    }, R.string.cancel,
                    new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (permissionDialog != null) {
                                permissionDialog.dismiss();
                            }
                            // The grant callback repeats the direct camera launch, and the deny
                            // callback replaces permissionDialog with the settings prompt.
                            PermissionHelper.requestPermissions(CeHSHairStyleActivity.this, new String[]{Manifest.permission.CAMERA}, new PermissionHelper.PermissionCallback() {
                                @Override
                                public void onGranted() {
                                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    cameraImageUri = Tools.createImageUri(CeHSHairStyleActivity.this);
                                    if (cameraImageUri != null) {
                                        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                        startActivityForResult(intent, 1001);
                                    }
                                    if (hairTypePopup != null && hairTypePopup.isShowing()) {
                                        hairTypePopup.setFocusable(false);
                                        hairTypePopup.dismiss();
                                    }
                                }

                                @Override
                                public void onDenied() {
                                    Log.e("CeHSHairStyleActivity", "没有授权，或者有一个权限没有授权");
                                    permissionDialog = MessageDialog.show(CeHSHairStyleActivity.this, "很抱歉，使用该功能需要您的相机权限，请到应用信息-权限，开启对应权限",
                                            new OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    if (permissionDialog != null) {
                                                        permissionDialog.dismiss();
                                                    }
                                                }
                                            }, R.string.cancel,
                                            new OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    if (permissionDialog != null) {
                                                        permissionDialog.dismiss();
                                                    }
                                                    Tools.getAppDetailSettingIntent(CeHSHairStyleActivity.this);
                                                }
                                            }, R.string.confirm);
                                }
                            });
                        }
                    }, R.string.confirm);
        }
    }

    //android sdk<33权限控制
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void requestAlbumPermission() {
        // Below API 33 both external-storage permissions are checked, so the picker launches
        // directly only when READ and WRITE are both granted.
        List<String> promptList = new ArrayList<>();

        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            promptList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            promptList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (promptList.size() == 0) {
            // Same image picker as the API 33 path, ending in request code 1004.
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, 1004);
            if (hairTypePopup != null && hairTypePopup.isShowing()) {
                hairTypePopup.setFocusable(false);
                hairTypePopup.dismiss();
            }
        } else {
            //区分提示
            permissionDialog = MessageDialog.show(CeHSHairStyleActivity.this,
                    "权限申请：\n" +
                            "【1】使用该功能，需要您的媒体读取权限，使用您的相册功能用于获取图片进行处理。\n",
                    new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (permissionDialog != null) {
                                permissionDialog.dismiss();
                            }
                        }
                    }, R.string.cancel,
                    new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (permissionDialog != null) {
                                permissionDialog.dismiss();
                            }
                            // Both storage permissions are requested together in a single
                            // PermissionHelper call.
                            PermissionHelper.requestPermissions(CeHSHairStyleActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionHelper.PermissionCallback() {
                                @Override
                                public void onGranted() {
                                    Intent intent = new Intent(Intent.ACTION_PICK);
                                    intent.setType("image/*");
                                    startActivityForResult(intent, 1004);
                                    if (hairTypePopup != null && hairTypePopup.isShowing()) {
                                        hairTypePopup.setFocusable(false);
                                        hairTypePopup.dismiss();
                                    }
                                }

                                @Override
                                public void onDenied() {
                                    Log.e("CeHSHairStyleActivity", "没有授权，或者有一个权限没有授权");

                                    permissionDialog = MessageDialog.show(CeHSHairStyleActivity.this, "很抱歉，使用图片翻译功能需要您的读写SD卡权限，用于获取图片进行处理。请到应用信息-权限，开启对应权限", new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (permissionDialog != null) {
                                                permissionDialog.dismiss();
                                            }
                                        }
                                    }, R.string.cancel,
                                            new OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    if (permissionDialog != null) {
                                                        permissionDialog.dismiss();
                                                    }
                                                    Tools.getAppDetailSettingIntent(CeHSHairStyleActivity.this);
                                                }
                                            }, R.string.confirm);
                                }
                            });
                        }
                    }, R.string.confirm);
        }
    }


    //压缩照片
    private void compressSelectedImage(Uri uri) {
        // Runs on the worker thread started by processImage, turning the URI into a bitmap through
        // Tools.getAndroidTenBitmapFromUri and compressing it with BitmapCompressUtils.
        if (uri != null) {
            // The file name embeds System.currentTimeMillis, so two images compressed in different
            // milliseconds get different cache files.
            selectedImagePath = BitmapCompressUtils.compressBitmap(MyApplication.getContext(), Tools.getAndroidTenBitmapFromUri(MyApplication.getContext(), uri), 120, "ccyzbImage_" + System.currentTimeMillis() + ".jpg");
            // On an empty path the loading dialog shown by processImage is closed with the toast,
            // since the 1004 message that hides it is not sent.
            if (TextUtils.isEmpty(selectedImagePath)) {
                // 在后台线程中调用，Toast 需切回主线程
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        Toast.makeText(CeHSHairStyleActivity.this, "图片压缩缓存失败，请反馈客服微信：service_example", Toast.LENGTH_SHORT).show();
                    }
                });
                return;
            }
            // On success arg1 1004 is sent to the main-thread handler, which closes the dialog and
            // starts the compliance check using the path just stored.
            Message msg = new Message();
            msg.arg1 = 1004;
            messageHandler.sendMessage(msg);
        }
    }

    //显示隐藏编辑方式选项
    private void toggleHairTypePopup() {
        // Acts as a toggle: an open popup is closed, otherwise it is shown below popupContentView
        // with a 40-pixel vertical offset.
        if (hairTypePopup != null && hairTypePopup.isShowing()) {
            hairTypePopup.setFocusable(false);
            hairTypePopup.dismiss();
        } else {
            hairTypePopup.showAsDropDown(popupContentView, 0, 40);
        }
    }

    /**
     * Public with a single View parameter, the signature android:onClick needs in a layout; each
     * of the four variants records its style code and then toggles the source popup.
     */
    public void gotoHairType_0(View v) {
        hairType = "0";
        toggleHairTypePopup();
    }

    /**
     * Same as gotoHairType_0 with style code "1".
     */
    public void gotoHairType_1(View v) {
        hairType = "1";
        toggleHairTypePopup();
    }

    /**
     * Same as gotoHairType_0 with style code "2".
     */
    public void gotoHairType_2(View v) {
        hairType = "2";
        toggleHairTypePopup();
    }

    /**
     * Same as gotoHairType_0 with style code "3".
     */
    public void gotoHairType_3(View v) {
        hairType = "3";
        toggleHairTypePopup();
    }

    /**
     * Handles the back arrow plus the three popup rows wired in initPopupViews.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navigation_back:
                finish();
                break;
            case R.id.l_camera:
                // TIRAMISU is API 33, where image reading moved to READ_MEDIA_IMAGES; the camera
                // check is the same on both sides of this branch.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    requestCameraPermissionApi33();
                } else {
                    requestCameraPermission();
                }
                break;
            case R.id.l_album:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    requestAlbumPermissionApi33();
                } else {
                    requestAlbumPermission();
                }
                break;
            // Cancel only closes the popup and leaves hairType as already set.
            case R.id.l_cancel:
                if (hairTypePopup != null && hairTypePopup.isShowing()) {
                    hairTypePopup.setFocusable(false);
                    hairTypePopup.dismiss();
                }
                break;
        }
    }


    //处理选择的图片或者拍摄的图片
    private void processImage(Uri uri) {
        // Queues message 1000 before starting compression; when this is called from
        // onActivityResult on the main thread, the dialog is shown once this method returns.
        Message msg = new Message();
        msg.arg1 = 1000;
        messageHandler.sendMessage(msg);

        new Thread(new Runnable() {
            @Override
            public void run() {
                // A null URI starts a thread that does nothing, so the loading dialog stays open
                // in that case.
                if (uri != null) {
                    compressSelectedImage(uri);
                }
            }
        }).start();
    }

    //华为插页广告
    private void loadHuaweiInterstitialAd() {
        // Builds, loads and, from onAdLoaded, immediately shows an HMS interstitial; failures are
        // only logged, with no fallback to another source.
        huaweiInterstitialAd = new InterstitialAd(this);
        huaweiInterstitialAd.setAdId("YOUR_HUAWEI_INTERSTITIAL_AD_ID");

        AdParam adParam = new AdParam.Builder().build();

        huaweiInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The ad is shown only if it reports itself loaded when the callback arrives.
                if (huaweiInterstitialAd != null && huaweiInterstitialAd.isLoaded()) {
                    huaweiInterstitialAd.show(CeHSHairStyleActivity.this);
                } else {
                    Log.e("CeHSHairStyleActivity", "Ad did not load");
                }
            }

            @Override
            public void onAdFailed(int errorCode) {
                Log.e("CeHSHairStyleActivity", "Ad onAdFailed," + errorCode);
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

            @Override
            public void onAdClosed() {
            }
        });
        huaweiInterstitialAd.loadAd(adParam);
    }

    //荣耀插页广告
    private void loadHonorInterstitialAd() {
        // Loads a hihonor interstitial and shows it as soon as it loads; this is the one shown ad
        // path with a fallback, moving to loadQqInterstitialAd when loading fails.
        AdSlot adSlot = new AdSlot.Builder()
                .setSlotId("YOUR_HONOR_INTERSTITIAL_SLOT_ID")
                .build();

        new InterstitialAdLoad.Builder()
                .setInterstitialAdLoadListener(new InterstitialAdLoadListener() {
                    @Override
                    public void onAdLoaded(InterstitialExpressAd ad) {
                        Log.i("CeHSHairStyleActivity", "onAdLoaded, ad load success");
                        // Stored in a field so that onAdClosed can release this instance.
                        honorInterstitialAd = ad;
                        honorInterstitialAd.setAdListener(new com.hihonor.adsdk.base.callback.AdListener() {
                            @Override
                            public void onAdClicked() {
                                super.onAdClicked();
                                Log.i("CeHSHairStyleActivity", "onAdClicked...");
                            }

                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                Log.i("CeHSHairStyleActivity", "onAdClosed...");
                                if (honorInterstitialAd != null) {
                                    Log.i("CeHSHairStyleActivity", "releaseAd...");
                                    // The ad is released once it has been closed.
                                    honorInterstitialAd.release();
                                }
                            }

                            @Override
                            public void onAdImpression() {
                                super.onAdImpression();
                                Log.i("CeHSHairStyleActivity", "onAdImpression...");
                            }
                        });

                        // Shown straight from the load callback, so with the 3200 ms delay in
                        // onCreate it appears a little after the screen opens.
                        honorInterstitialAd.show(CeHSHairStyleActivity.this);
                    }

                    @Override
                    public void onFailed(String code, String errorMsg) {
                        //广告加载失败，可根据原因码及失败原因排查
                        Log.e("CeHSHairStyleActivity", "onFailed: code: " + code + ", errorMsg: " + errorMsg);
                        // Load failure falls back to the qq.e interstitial.
                        loadQqInterstitialAd();
                    }
                })
                .setAdSlot(adSlot)
                .build()
                .loadAd();
    }

    //加载腾讯插页广告
    private void loadQqInterstitialAd() {
        // Loads a qq.e unified interstitial and shows it in onADReceive; every other callback
        // except onNoAD and onADClicked is left empty.
        qqInterstitialAd = new UnifiedInterstitialAD(this, "YOUR_GDT_INTERSTITIAL_POS_ID", new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                //广告加载成功
                // The ad is shown only if still valid when received.
                if (null != qqInterstitialAd && qqInterstitialAd.isValid()) {
                    qqInterstitialAd.show();
                }
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onNoAD(AdError error) {
                //广告加载失败
                Log.e("CeHSHairStyleActivity", String.format("onNoAD, error code: %d, error msg: %s", error.getErrorCode(), error.getErrorMsg()));
            }

            @Override
            public void onADOpened() {
            }

            @Override
            public void onADExposure() {
            }

            @Override
            public void onADClicked() {
                // A click on the ad closes the interstitial.
                if (qqInterstitialAd != null) {
                    qqInterstitialAd.close();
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

        // Video playback callbacks are all registered empty.
        qqInterstitialAd.setMediaListener(new UnifiedInterstitialMediaListener() {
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
        // Starts the request; the ad is shown later from onADReceive.
        qqInterstitialAd.loadAD();
    }

    //渲染广告
    private void loadExpressNativeAd() {
        // Video in the express ad auto-plays only on Wi-Fi and starts muted.
        VideoOption videoOption = new VideoOption.Builder()
                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI)
                .setAutoPlayMuted(true)
                .build();

        // Requests full-width, auto-height qq.e express ads; onADLoaded picks one, calls render,
        // and onRenderSuccess places it in nativeAdContainer.
        NativeExpressAD nativeExpressAD = new NativeExpressAD(this,
                new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT),
                "YOUR_GDT_NATIVE_POS_ID",
                new NativeExpressAD.NativeExpressADListener() {
                    @Override
                    public void onADLoaded(List<NativeExpressADView> list) {
                        if (list != null && list.size() > 0) {
                            // The previous view is destroyed before replacement, since onCreate
                            // can call this method twice.
                            if (nativeExpressAdView != null) {
                                nativeExpressAdView.destroy();
                            }

                            Random random = new Random();
                            // Picks a random entry; with loadAD(1) a one-item list gives
                            // nextInt(1), which is always 0, while a three-item list would give
                            // index 0, 1 or 2.
                            int randomIndex = random.nextInt(list.size());
                            nativeExpressAdView = list.get(randomIndex);


                            nativeExpressAdView.render();
                        }
                    }

                    @Override
                    public void onRenderFail(NativeExpressADView adView) {
                    }

                    @Override
                    public void onRenderSuccess(NativeExpressADView adView) {
                        // Clears the container first so only the current express view is attached,
                        // then shows the close label.
                        if (nativeAdContainer != null) {
                            nativeAdContainer.removeAllViews();
                            if (nativeExpressAdView != null) {
                                nativeAdContainer.addView(nativeExpressAdView);
                                findViewById(R.id.nativeAdCloseTV).setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onADExposure(NativeExpressADView adView) {
                    }

                    @Override
                    public void onADClicked(NativeExpressADView adView) {
                    }

                    @Override
                    public void onADClosed(NativeExpressADView adView) {
                        // Only the close label is hidden here; the express view stays in the
                        // container.
                        findViewById(R.id.nativeAdCloseTV).setVisibility(View.GONE);
                    }

                    @Override
                    public void onADLeftApplication(NativeExpressADView adView) {
                    }

                    @Override
                    public void onNoAD(AdError error) {
                        Log.e("CeHSHairStyleActivity", "onNoAD，error code: " + error.getErrorCode() + "，error msg: " + error.getErrorMsg());
                    }
                });

        nativeExpressAD.setVideoOption(videoOption);
        nativeExpressAD.loadAD(1);
    }

    //加载原生广告
    private void loadHuaweiNativeAd() {
        // Loads an HMS native ad, builds its view through Tools.createNativeAdView, and puts it in
        // nativeAdSlot with a close button.
        NativeAdLoader.Builder builder = new NativeAdLoader.Builder(this, "YOUR_HUAWEI_NATIVE_AD_ID");

        builder.setNativeAdLoadedListener(new NativeAd.NativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd ad) {
                // The previous native ad is destroyed before the field is overwritten, even if the
                // new view cannot be built.
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
                nativeAd = ad;
                View view = Tools.createNativeAdView(ad, nativeAdSlot);
                // When no view can be built, nothing is shown, although nativeAd already holds the
                // new ad.
                if (null != view) {
                    nativeAd.setDislikeAdListener(new DislikeAdListener() {
                        @Override
                        public void onAdDisliked() {
                            // Disliking the ad empties the slot.
                            if (nativeAdSlot != null) {
                                nativeAdSlot.removeAllViews();
                            }
                        }
                    });

                    if (nativeAdSlot != null) {
                        nativeAdSlot.removeAllViews();
                        nativeAdSlot.addView(view);
                        TextView closeView = findViewById(R.id.nativeAdCloseButton);
                        closeView.setVisibility(View.VISIBLE);
                        // The close button empties the slot and hides itself.
                        closeView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                nativeAdSlot.removeAllViews();
                                closeView.setVisibility(View.GONE);
                            }
                        });
                    }
                }
            }
        }).setAdListener(new AdListener() {
            @Override
            public void onAdFailed(int errorCode) {
                Log.e("CeHSHairStyleActivity", "onAdFailed:" + errorCode);
            }
        });

        // Ad video starts muted.
        VideoConfiguration videoConfiguration = new VideoConfiguration.Builder()
                .setStartMuted(true) // 静音模式
                .build();

        // Configures the ad's choices icon position, the muted video setting and a request for
        // multiple images.
        NativeAdConfiguration adConfiguration = new NativeAdConfiguration.Builder()
                .setChoicesPosition(2) // 选择图标显示位置
                .setVideoConfiguration(videoConfiguration) // 视频配置
                .setRequestMultiImages(true)
                .build();

        builder.setNativeAdOptions(adConfiguration)
                .build()
                .loadAd(new AdParam.Builder().build());
    }

    //加载荣耀图文广告
    private void loadHonorPictureTextAd() {
        // Loads a hihonor picture-text ad, shows the first one in pictureTextAdContainer, and
        // gives it a close button; the listeners only log events.
        AdSlot adSlot = new AdSlot.Builder()
                .setSlotId("YOUR_HONOR_PICTURE_TEXT_SLOT_ID")
                .build();

        new PictureTextAdLoad.Builder()
                .setPictureTextAdLoadListener(new PictureTextAdLoadListener() {
                    @Override
                    public void onAdLoaded(List<PictureTextExpressAd> list) {
                        Log.i("CeHSHairStyleActivity", "onAdLoaded, ad load success");
                        // A null or empty list leaves the container untouched.
                        if (list != null && list.size() > 0) {
                            //注册广告生命周期监听
                            pictureTextAd = list.get(0);
                            pictureTextAd.setAdListener(new com.hihonor.adsdk.base.callback.AdListener() {
                                @Override
                                public void onAdClicked() {
                                    super.onAdClicked();
                                    Log.i("CeHSHairStyleActivity", "onAdClicked...");
                                }

                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    Log.i("CeHSHairStyleActivity", "onAdClosed...");
                                }

                                @Override
                                public void onAdImpression() {
                                    super.onAdImpression();
                                    Log.i("CeHSHairStyleActivity", "onAdImpression...");
                                }
                            });

                            // The same close view is used by the dislike callback and the click
                            // listener, so both hide it together with the ad.
                            TextView closeView = findViewById(R.id.nativeAdCloseButtonGraphic);
                            //注册Dislike回调
                            pictureTextAd.setDislikeClickListener(new DislikeItemClickListener() {
                                @Override
                                public void onFeedItemClick(int reason, @Nullable DislikeInfo dislikeInfo, @Nullable View view) {
                                    // A dislike choice empties the container and hides the close
                                    // button.
                                    pictureTextAdContainer.removeAllViews();
                                    closeView.setVisibility(View.GONE);
                                }

                                @Override
                                public void onCancel() {
                                }

                                @Override
                                public void onShow() {
                                }
                            });

                            // The container is cleared before the express view is added, so
                            // repeated loads do not stack views.
                            if (pictureTextAdContainer != null) {
                                pictureTextAdContainer.removeAllViews();
                                pictureTextAdContainer.addView(pictureTextAd.getExpressAdView());
                                closeView.setVisibility(View.VISIBLE);
                                closeView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        pictureTextAdContainer.removeAllViews();
                                        closeView.setVisibility(View.GONE);
                                    }
                                });
                            }
                        }
                    }

                    // Failure is only logged; there is no fallback for this slot.
                    @Override
                    public void onFailed(String code, String errorMsg) {
                        //广告加载失败，可根据原因码及失败原因排查
                        Log.e("CeHSHairStyleActivity", "onFailed: code: " + code + ", errorMsg: " + errorMsg);
                    }
                })
                .setAdSlot(adSlot)
                .build()
                .loadAd();
    }

    /**
     * 加载快手信息流广告
     */
    private void loadKsFeedAd() {
        // Clears the container before requesting, because onCreate can call this twice on one
        // device and each success adds a view.
        adContainer.removeAllViews();

        long positionID = 6361000014L;
        // Requests a single feed ad for the fixed position ID.
        KsScene scene = new KsScene.Builder(positionID).adNum(1).build();
        KsAdSDK.getLoadManager().loadConfigFeedAd(scene, new KsLoadManager.FeedAdListener() {
            @Override
            public void onError(int code, String msg) {
                Log.e("CeHSHairStyleActivity", "onError" + "：" + code + "，" + msg);
            }

            @Override
            public void onFeedAdLoad(@Nullable List<KsFeedAd> adList) {
                //广告填充成功后，才能去Get渲染广告View并且展示
                if (adList != null && !adList.isEmpty()) {
                    //单次请求一条信息流广告
                    KsFeedAd ksFeedAd = adList.get(0);
                    // Interaction callbacks control the close button: shown on display and hidden,
                    // with the ad removed, on dislike.
                    ksFeedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                        }

                        //广告show回调
                        @Override
                        public void onAdShow() {
                            // The close button appears only once the ad is actually displayed.
                            findViewById(R.id.ksAdCloseButton).setVisibility(View.VISIBLE);
                        }

                        //点击对话框回调，调用者判断后自行移除广告
                        @Override
                        public void onDislikeClicked() {
                            // On dislike the ad view is removed and the close button is hidden.
                            adContainer.removeAllViews();
                            findViewById(R.id.ksAdCloseButton).setVisibility(View.GONE);
                        }

                        @Override
                        public void onDownloadTipsDialogShow() {
                        }

                        @Override
                        public void onDownloadTipsDialogDismiss() {
                        }
                    });

                    //将广告view添加至您的渲染容器内
                    adContainer.addView(ksFeedAd.getFeedView(CeHSHairStyleActivity.this));
                }
            }
        });
    }


    /**
     * Routes finished pickers to processImage: code 1000 reads a "selectItems" path list, 1001
     * uses cameraImageUri, and 1004 uses the returned data URI; results other than RESULT_OK are
     * ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == 1000) {
            // Only the first path is used; an empty list does nothing, while an empty first entry
            // shows a toast.
            List<String> result = data.getStringArrayListExtra("selectItems");
            if (result.size() > 0) {
                if (!TextUtils.isEmpty(result.get(0))) {
                    // A plain file path is wrapped in a file URI so it follows the same
                    // processImage path as content URIs.
                    Uri uri = Uri.fromFile(new File(result.get(0)));
                    if (uri != null)
                        processImage(uri);
                } else {
                    Toast.makeText(CeHSHairStyleActivity.this, "选择照片不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == 1001) {
            // The camera returns no data here because it wrote to the URI passed as EXTRA_OUTPUT.
            if (cameraImageUri != null)
                processImage(cameraImageUri);
        } else if (resultCode == RESULT_OK && requestCode == 1004) {
            // The gallery picker returns the chosen image's URI as the intent data.
            Uri uri = data.getData();
            if (uri != null)
                processImage(uri);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets up views, popup and handler, then starts ad loads according to device brand, VIP
        // level and Tools.isShowAd.
        super.onCreate(savedInstanceState);

        // 隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Must come after requestWindowFeature, which the framework accepts only before content is
        // set.
        setContentView(R.layout.activity_ce_hsg_hair_style);

        // Runs before any ad load, since loadKsFeedAd clears adContainer immediately and the
        // callbacks write into the other containers.
        bindViews();

        // Creates messageHandler and progressDialog, which processImage and compressSelectedImage
        // depend on.
        initPopupViews();

        // Ad sources are chosen by brand name in upper case; "HUAWEI" and "HONOR" each get
        // their own set of ads.
        String manufacturer = DeviceUtils.getDeviceBrand().toUpperCase();
        // Uses contains on the upper-cased brand, so a brand reported as "honor" becomes "HONOR"
        // and takes the second branch; the HUAWEI test runs first.
        if (manufacturer.contains("HUAWEI")) {
            loadHuaweiNativeAd();
            loadExpressNativeAd();
            // The interstitial is considered only for VIP level 0 (a non-member), and then with
            // chance 1 in 3, since nextInt(3) returns 0, 1 or 2.
            if (AppPrefs.getVipLevel(MyApplication.getContext()) == 0) {
                if (new Random().nextInt(3) == 1) {
                    // Posted on a main-thread Handler with a 3200 ms delay, so the interstitial
                    // loads after the screen appears.
                    new android.os.Handler().postDelayed(new Runnable() {
                        public void run() {
                            loadHuaweiInterstitialAd();
                        }
                    }, 3200);
                }
            }
        } else if (manufacturer.contains("HONOR")) {
            loadHonorPictureTextAd();
            loadKsFeedAd();
            loadExpressNativeAd();
            // Same VIP-level and 1-in-3 rule as the HUAWEI branch, here for the hihonor
            // interstitial.
            if (AppPrefs.getVipLevel(MyApplication.getContext()) == 0) {
                if (new Random().nextInt(3) == 1) {
                    new android.os.Handler().postDelayed(new Runnable() {
                        public void run() {
                            loadHonorInterstitialAd();
                        }
                    }, 3200);
                }
            }
        }

        // Checked independently of the brand branches; on a HONOR device with ads enabled,
        // loadKsFeedAd and loadExpressNativeAd run twice, and each later load replaces the earlier
        // view.
        if (Tools.isShowAd(this)) {
            // The qq.e interstitial here has a 1-in-3 chance with no VIP check and no delay.
            if (new Random().nextInt(3) == 1) {
                loadQqInterstitialAd();
            }
            loadKsFeedAd();
            loadExpressNativeAd();
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the popup and the loading dialog so neither window stays attached to the
        // destroyed activity.
        super.onDestroy();

        if (hairTypePopup != null && hairTypePopup.isShowing()) {
            hairTypePopup.setFocusable(false);
            hairTypePopup.dismiss();
        }

        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Only a request to the runtime to collect garbage; it does not guarantee a collection
        // runs.
        System.gc();
    }

    /**
     * Looks up the back arrow and the four ad containers from the activity layout; these lookups
     * need setContentView to have run first.
     */
    private void bindViews() {
        backButton = findViewById(R.id.navigation_back);
        backButton.setOnClickListener(this);

        adContainer = findViewById(R.id.ks_container);
        nativeAdContainer = findViewById(R.id.nativeAdContainer);
        nativeAdSlot = findViewById(R.id.ad_slot);
        pictureTextAdContainer = findViewById(R.id.nativeAdContainerGraphic);
    }

    private void initPopupViews() {
        // Created here, on the main thread during onCreate, so it processes messages on the main
        // looper.
        messageHandler = new MessageHandler();

        // A single dialog instance is created up front and reused for every image processed.
        progressDialog = LoadProgress.createDialog(CeHSHairStyleActivity.this, getString(R.string.loading));

        // Anchor view only; it is inflated without a parent and never added to the layout.
        popupContentView = LayoutInflater.from(this).inflate(R.layout.activity_clip_image, null, false);
        View view = LayoutInflater.from(this).inflate(R.layout.popup_actionbar_camera, null, false);
        // Full-screen popup; setOutsideTouchable lets touches outside its content reach the
        // popup's outside-touch handling.
        hairTypePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        hairTypePopup.setOutsideTouchable(true);
        // All three rows send clicks to this activity's onClick, which tells them apart by ID.
        cameraOption = view.findViewById(R.id.l_camera);
        cameraOption.setOnClickListener(this);
        albumOption = view.findViewById(R.id.l_album);
        albumOption.setOnClickListener(this);
        closeOption = view.findViewById(R.id.l_cancel);
        closeOption.setOnClickListener(this);
    }
}
