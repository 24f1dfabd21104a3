/*
 * Hosts a home screen whose tiles lead to face scoring, two-face comparison, lookalike matching,
 * face animation and ranking screens, plus store links and a paid top-up of the animation count. A
 * single-image feature records its kind in mCurrentType, gets a photo from the camera or a picker,
 * and hands the Uri to a worker thread. That thread copies and compresses the photo into
 * mImagePath, then MyHandler closes the loading dialog and opens the result screen chosen by
 * mCurrentType. Two-image comparison bypasses that path and passes both paths straight from
 * onActivityResult. When Tools.isShowAd allows, ad banners load on worker threads, and onDestroy
 * tears them down along with the popups and the dialog.
 */
package com.ixvevik.ai.app.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.alipay.sdk.app.PayTask;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lcw.library.imagepicker.ImagePicker;
import com.ixvevik.ai.app.MyApplication;
import com.ixvevik.ai.app.R;
import com.ixvevik.ai.app.adapter.AndroidTenGlideImageLoader;
import com.ixvevik.ai.app.adapter.PicassoImageLoader;
import com.ixvevik.ai.app.constants.GlobalInfo;
import com.ixvevik.ai.app.dialog.MessageDialog;
import com.ixvevik.ai.app.model.AliPayInfo;
import com.ixvevik.ai.app.utils.PermissionHelper;
import com.ixvevik.ai.app.tools.BitmapCompressUtils;
import com.ixvevik.ai.app.tools.LoadProgress;
import com.ixvevik.ai.app.tools.OrderInfoUtil2_0;
import com.ixvevik.ai.app.tools.PayResult;
import com.ixvevik.ai.app.utils.DeviceUtils;
import com.ixvevik.ai.app.tools.Tools;
import com.ixvevik.ai.app.tools.toutiaoAD.TTAdManagerHolder;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * The activity itself is the click listener for every tile, popup row and store icon, and the
 * listener of the GDT banner built in getBanner. One onClick switch and the on* ad callbacks below
 * therefore handle all of these events.
 */
public class ImageRecognitionActivity extends Activity implements View.OnClickListener, UnifiedBannerADListener {
    private static final String TAG = "ImageRecognActivity";

    /**
     * Request codes for startActivityForResult, matched in onActivityResult to decide how the
     * returned path list or camera photo becomes a Uri. PICK_SINGLE_IMAGE_CODE is also reused as
     * the arg1 of the handler message that shows the loading dialog.
     */
    private static final int PICK_SINGLE_IMAGE_CODE = 1000;
    private static final int REQUEST_TAKE_PHOTO_CODE = 1001;
    private static final int PICK_IMAGE_CODE = 1002;

    /**
     * These values are never passed to another activity here. They are stored in mCurrentType and
     * read back by MyHandler to choose the screen opened once the compressed image is ready.
     */
    private static final int REQUEST_CODE_FACE = 123;
    private static final int REQUEST_CODE_STAR_SIMILAR = 124;
    private static final int REQUEST_CODE_ANIMATION_FACE = 127;

    /**
     * Codes for the two-image comparison picker. With the Android 10 variant, onActivityResult
     * converts each picked path through a content Uri before passing it on, while the plain
     * variant passes the paths unchanged.
     */
    private static final int REQUEST_MANY_PICTURE_CODE = 1006;
    private static final int REQUEST_MANY_PICTURE_ANDROID10_CODE = 1007;

    private LinearLayout mCheckFaceLayout = null;
    private LinearLayout mSimilarLayout = null;
    private LinearLayout mStarSimilarLayout = null;
    private LinearLayout mBeAnimationFaceLayout = null;
    private LinearLayout mFaxingLayout = null;
    private LinearLayout mReleaseRecordLayout = null;
    private LinearLayout mFutureStarLayout = null;
    private LinearLayout mPushFriendsLayout = null;
    private LinearLayout mMonthRankFirst20Layout = null;
    /**
     * Holds the single-image feature chosen last. onClick sets it just before gotoQueryMedia, and
     * it is read only when message 1004 arrives. It starts at 0, which matches no case in
     * MyHandler, so a compressed image with no feature chosen opens nothing.
     */
    private int mCurrentType = 0;

    private ImageView mAppsPZFYIv = null;
    private ImageView mAppsSFZGLIv = null;
    private ImageView mAppsPZSWIv = null;

    /**
     * Created in initData on the main thread, so its messages are handled there. Worker threads
     * post to it to show and hide the loading dialog and to trigger navigation, which keeps all
     * view work on the main thread.
     */
    private MyHandler mMyHandler = null;

    private Dialog mLoadProgressDialog = null;

    /**
     * Evaluated once when the activity object is built. API 29 and above take the
     * permission-then-popup route in gotoQueryMedia and the content-Uri conversions in
     * onActivityResult; lower levels use the picker with its own camera tile.
     */
    private boolean isAndroidQ = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q);

    /**
     * 相机相关
     */
    private View mParentView = null;
    /**
     * Popup offering camera, album or cancel. The permission callback shows or toggles it, and its
     * own rows, the Back key and onDestroy dismiss it.
     */
    private PopupWindow mCameraPopWindow = null;
    private RelativeLayout mCameraLayout = null;
    private RelativeLayout mPickLayout = null;
    private RelativeLayout mCancelLayout = null;
    /**
     * Path of the compressed copy. dealSelectImage writes it on a worker thread and MyHandler
     * reads it when message 1004 arrives. Each pick overwrites it, so the result screen always
     * gets the most recent compression.
     */
    private String mImagePath = "";
    /**
     * Target Uri handed to the camera app. onActivityResult reads it back for
     * REQUEST_TAKE_PHOTO_CODE because that branch ignores the returned Intent and relies only on
     * this field.
     */
    private Uri mImageUri;

    /**
     * 支付相关
     */
    private PopupWindow mSelectPayPopWindow = null;
    /**
     * Rows of the pay popup. The first dismisses the popup and starts the Alipay flow; the second
     * only dismisses it.
     */
    private RelativeLayout mPayLayout = null;
    private RelativeLayout mCancelPayLayout = null;

    /**
     * 首页Banner
     */
    private Banner mMainBanner = null;

    /**
     * 显示提示对话框
     */
    private Dialog mTipsDialog = null;

    /**
     * 广告
     */
    private ViewGroup mBannerContainer = null;
    /**
     * Holds at most one GDT banner view. onCreate clears the container before adding, and
     * onDestroy checks only child 0 for the banner to destroy.
     */
    private ViewGroup mGDTBannerContainer = null;
    private FrameLayout mTTBannerContainer;
    private FrameLayout mTTNativeContainer;
    private FrameLayout mTTNativeMiddleContainer;
    /**
     * Each field holds the ad picked from its load result, kept so that onDestroy can destroy it.
     */
    private TTNativeExpressAd mTTBannerAd;
    private TTNativeExpressAd mTTNativeAd;
    private TTNativeExpressAd mTTNativeMiddleAd;
    private TTAdNative mTTAdNative;                             //穿山甲广告请求封装类

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_image_recogn);

        // Views must be bound before initData, which starts the top banner and wires the popups
        // through fields set in initView.
        initView();

        initData();

        // Ads load only when Tools.isShowAd allows. The TT requests and GDT initialization run on
        // this worker thread, and only the banner view's creation and loading are posted back to
        // the main thread.
        if (Tools.isShowAd(ImageRecognitionActivity.this)){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    /**
                     * 添加广告
                     */
                    addTTBannerAd();
                    // addTTBannerAd starts a thread of its own and returns at once. The middle and
                    // lower native requests are issued directly from this worker thread, one after
                    // the other.
                    addTTNativeMiddleAd();
                    addTTNativeAd();

                    // Runs before the runOnUiThread post below, so GDT initialization has returned
                    // by the time getBanner builds the banner view.
                    GDTADManager.getInstance().initWith(MyApplication.getContext(), "YOUR_GDT_APP_ID");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // the banner is a view: it is built on the main thread
                            final UnifiedBannerView gdtBannerView = getBanner("YOUR_GDT_BANNER_POS_ID");
                            if (gdtBannerView != null){
                                gdtBannerView.loadAD();

                                // Clearing first keeps a single banner in the container, which
                                // onDestroy relies on when it looks only at child 0.
                                mGDTBannerContainer.removeAllViews();
                                mGDTBannerContainer.addView(gdtBannerView, getUnifiedBannerLayoutParams());
                            }
                        }
                    });
                }
            }).start();
        }
    }

    /**
     * Binds every view, creates the TT ad loader and configures the top banner. It must run before
     * initData and before the ad thread, because both read the fields set here.
     */
    private void initView() {
        mBannerContainer = this.findViewById(R.id.adcontent);
        mTTBannerContainer = this.findViewById(R.id.tt_banner_container);
        mGDTBannerContainer = this.findViewById(R.id.gdt_banner_adcontent);
        mTTNativeContainer = this.findViewById(R.id.tt_native_container);
        mTTNativeMiddleContainer = this.findViewById(R.id.tt_native_middle_container);
        // One ad loader is shared by all three TT requests. It is created here so it exists before
        // onCreate's ad thread uses it.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);

        mMainBanner = findViewById(R.id.main_banner);
        // Circle indicator with titles, centered, advancing every 5000 ms. onStart and onStop
        // start and stop that autoplay to match the activity's visibility.
        mMainBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR_TITLE);
        mMainBanner.setIndicatorGravity(BannerConfig.CENTER);
        mMainBanner.isAutoPlay(true);
        mMainBanner.setDelayTime(5000);

        // Every tile and store icon reports to the shared onClick switch, which tells them apart
        // by view id.
        mCheckFaceLayout = findViewById(R.id.face_check_layout);
        mCheckFaceLayout.setOnClickListener(this);
        mSimilarLayout = findViewById(R.id.similar_layout);
        mSimilarLayout.setOnClickListener(this);
        mStarSimilarLayout = findViewById(R.id.star_similar_layout);
        mStarSimilarLayout.setOnClickListener(this);
        mBeAnimationFaceLayout = findViewById(R.id.face_animation_layout);
        mBeAnimationFaceLayout.setOnClickListener(this);
        mFaxingLayout = findViewById(R.id.faxing_layout);
        mFaxingLayout.setOnClickListener(this);
        mReleaseRecordLayout = findViewById(R.id.release_record_layout);
        mReleaseRecordLayout.setOnClickListener(this);
        mFutureStarLayout = findViewById(R.id.future_star_layout);
        mFutureStarLayout.setOnClickListener(this);
        mPushFriendsLayout = findViewById(R.id.push_friends_layout);
        mPushFriendsLayout.setOnClickListener(this);
        mMonthRankFirst20Layout = findViewById(R.id.month_rank_layout);
        mMonthRankFirst20Layout.setOnClickListener(this);

        mAppsPZFYIv = findViewById(R.id.apps_pzfy_iv);
        mAppsPZFYIv.setOnClickListener(this);
        mAppsSFZGLIv = findViewById(R.id.apps_sfzgl_iv);
        mAppsSFZGLIv.setOnClickListener(this);
        mAppsPZSWIv = findViewById(R.id.apps_pzsw_iv);
        mAppsPZSWIv.setOnClickListener(this);
    }

    /**
     * Creates the handler and loading dialog, starts the top banner and builds both popups from
     * their own layouts. The popups are anchored later to mParentView, a separately inflated copy
     * of the activity layout.
     */
    private void initData(){
        // Must exist before any picked image reaches dealSelectImage, which posts its messages to
        // it.
        mMyHandler = new MyHandler();

        // Created once and reused. MyHandler shows it for message PICK_SINGLE_IMAGE_CODE and hides
        // it for messages 1001 and 1004.
        mLoadProgressDialog = LoadProgress.createDialog(this, getString(R.string.harding_loading));

        /**
         * 顶部轮播图
         */
        getADLists();

        /**
         * Camera
         */
        mParentView = LayoutInflater.from(this).inflate(R.layout.activity_image_recogn, null, false);
        View cameraView = LayoutInflater.from(this).inflate(R.layout.select_image_way_layout, null, false);
        // The popup fills its parent and closes on outside touches. Its three rows report to
        // onClick by view id.
        mCameraPopWindow = new PopupWindow(cameraView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mCameraPopWindow.setOutsideTouchable(true);
        mCameraLayout = cameraView.findViewById(R.id.select_from_camera_layout);
        mCameraLayout.setOnClickListener(this);
        mPickLayout = cameraView.findViewById(R.id.select_from_album_layout);
        mPickLayout.setOnClickListener(this);
        mCancelLayout = cameraView.findViewById(R.id.cancel_layout);
        mCancelLayout.setOnClickListener(this);

        View payView = LayoutInflater.from(this).inflate(R.layout.select_pay_way_layout, null, false);
        // The pay popup is built the same way. isEnoughCount shows it when the stored count is
        // below 1.
        mSelectPayPopWindow = new PopupWindow(payView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mSelectPayPopWindow.setOutsideTouchable(true);
        mPayLayout = payView.findViewById(R.id.select_pay_money_layout);
        mPayLayout.setOnClickListener(this);
        mCancelPayLayout = payView.findViewById(R.id.cancel_pay_layout);
        mCancelPayLayout.setOnClickListener(this);
    }

    /**
     * 顶部轮播图
     */
    private void getADLists(){
        // Images and titles are paired by index, so both lists must stay the same length and in
        // the same order.
        List<String> images = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        images.add("https://images.example/20210126-01.png");
        titles.add("你的颜值多少呢？");
        images.add("https://images.example/20210126-02.jpeg");
        titles.add("和闺蜜好友比拼颜值吧！");
        images.add("https://images.example/20210126-03.jpg");
        titles.add("颜高颜低都是娱乐哦！");
        images.add("https://images.example/20210126-04.jpeg");
        titles.add("你们有多像？");

        mMainBanner.setImages(images);
        mMainBanner.setBannerTitles(titles);
        // Picasso loads each remote image. start() begins display with the style and timing set in
        // initView.
        mMainBanner.setImageLoader(new PicassoImageLoader());
        mMainBanner.start();
    }

    @Override
    public void onClick(View view) {
        // A single switch over view ids serves the tiles, the store icons and the rows of both
        // popups. Ids not listed fall to default and do nothing.
        switch (view.getId()){
            case R.id.apps_pzfy_iv:
                Intent pzfyIntent = new Intent();
                pzfyIntent.setAction("android.intent.action.VIEW");
                // The brand string is upper-cased so the contains checks ignore case. A brand
                // matching none of the four checks falls to the else branch, which opens the same
                // store page as the second check.
                String pzfyBrand = DeviceUtils.getDeviceBrand().toUpperCase();
                if (pzfyBrand.contains("HUAWEI") || pzfyBrand.contains("HONOR")){
                    pzfyIntent.setData(Uri.parse("http://appstore.huawei.com/app/C100343273"));
                }else if (pzfyBrand.contains("XIAOMI") || pzfyBrand.contains("REDMI")){
                    pzfyIntent.setData(Uri.parse("https://app.mi.com/details?id=com.ixvevik.ai.smarttranslate"));
                }else if (pzfyBrand.contains("VIVO")){
                    pzfyIntent.setData(Uri.parse("http://info.appstore.vivo.com.cn/detail/2225142"));
                }else if (pzfyBrand.contains("MEIZU")){
                    pzfyIntent.setData(Uri.parse("http://app.meizu.com/apps/public/detail?package_name=com.ixvevik.ai.smarttranslate"));
                }else{
                    pzfyIntent.setData(Uri.parse("https://app.mi.com/details?id=com.ixvevik.ai.smarttranslate"));
                }
                // startActivity throws ActivityNotFoundException if no installed app handles the
                // VIEW intent for this link.
                startActivity(pzfyIntent);
                break;
            case R.id.apps_sfzgl_iv:
                Intent sfzglIntent = new Intent();
                sfzglIntent.setAction("android.intent.action.VIEW");
                // Uses the same brand routing as the first icon, pointing at a different app's
                // store pages.
                String sfzglBrand = DeviceUtils.getDeviceBrand().toUpperCase();
                if (sfzglBrand.contains("HUAWEI") || sfzglBrand.contains("HONOR")){
                    sfzglIntent.setData(Uri.parse("https://appgallery.huawei.com/#/app/C100397257"));
                }else if (sfzglBrand.contains("XIAOMI") || sfzglBrand.contains("REDMI")){
                    sfzglIntent.setData(Uri.parse("https://app.mi.com/details?id=com.ixvevik.ai.idcardrecognition"));
                }else if (sfzglBrand.contains("VIVO")){
                    sfzglIntent.setData(Uri.parse("http://info.appstore.vivo.com.cn/detail/2039248"));
                }else if (sfzglBrand.contains("MEIZU")){
                    sfzglIntent.setData(Uri.parse("http://app.meizu.com/apps/public/detail?package_name=com.ixvevik.ai.idcardrecognition"));
                }else{
                    sfzglIntent.setData(Uri.parse("https://app.mi.com/details?id=com.ixvevik.ai.idcardrecognition"));
                }
                startActivity(sfzglIntent);
                break;
            case R.id.apps_pzsw_iv:
                Intent pzswIntent = new Intent();
                pzswIntent.setAction("android.intent.action.VIEW");
                // Uses the same brand routing again, for a third app's store pages.
                String pzswBrand = DeviceUtils.getDeviceBrand().toUpperCase();
                if (pzswBrand.contains("HUAWEI") || pzswBrand.contains("HONOR")){
                    pzswIntent.setData(Uri.parse("https://appgallery.huawei.com/#/app/C100343269"));
                }else if (pzswBrand.contains("XIAOMI") || pzswBrand.contains("REDMI")){
                    pzswIntent.setData(Uri.parse("https://app.mi.com/details?id=com.ixvevik.recognThings.app"));
                }else if (pzswBrand.contains("VIVO")){
                    pzswIntent.setData(Uri.parse("http://info.appstore.vivo.com.cn/detail/2044825"));
                }else if (pzswBrand.contains("MEIZU")){
                    pzswIntent.setData(Uri.parse("http://app.meizu.com/apps/public/detail?package_name=com.ixvevik.recognThings.app"));
                }else{
                    pzswIntent.setData(Uri.parse("https://app.mi.com/details?id=com.ixvevik.recognThings.app"));
                }
                startActivity(pzswIntent);
                break;
            case R.id.cancel_layout:
                /**
                 * 取消
                 */
                if (mCameraPopWindow != null && mCameraPopWindow.isShowing()){
                    mCameraPopWindow.setFocusable(false);
                    mCameraPopWindow.dismiss();
                }
                break;
            case R.id.select_from_camera_layout:
                /**
                 * 从相机获取图片
                 */
                mImageUri = Tools.createImageUri(ImageRecognitionActivity.this);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(intent, REQUEST_TAKE_PHOTO_CODE);
                // The popup is dismissed after the launch, so it is already gone when this
                // activity returns.
                if (mCameraPopWindow != null && mCameraPopWindow.isShowing()){
                    mCameraPopWindow.setFocusable(false);
                    mCameraPopWindow.dismiss();
                }
                break;
            case R.id.select_from_album_layout:
                /**
                 * 从相册获取图片
                 */
                ImagePicker.getInstance()
                        .setTitle("图片选择")
                        .showCamera(false)
                        .showImage(true)
                        .showVideo(false)
                        .setSingleType(true)
                        .setMaxCount(1)
                        .setImageLoader(new AndroidTenGlideImageLoader())
                        .start(ImageRecognitionActivity.this, PICK_IMAGE_CODE);
                if (mCameraPopWindow != null && mCameraPopWindow.isShowing()){
                    mCameraPopWindow.setFocusable(false);
                    mCameraPopWindow.dismiss();
                }
                break;
            case R.id.face_check_layout:
                /**
                 * 颜值检测
                 */
                mCurrentType = REQUEST_CODE_FACE;
                gotoQueryMedia();
                break;
            case R.id.face_animation_layout:
                /**
                 * 图像动画
                 */
                if (isEnoughCount()) {
                    mCurrentType = REQUEST_CODE_ANIMATION_FACE;
                    gotoQueryMedia();
                }
                break;
            case R.id.future_star_layout:
                Intent starIntent = new Intent(this, FutureStarActivity.class);
                startActivity(starIntent);
                break;
            case R.id.star_similar_layout:
                /**
                 * 明星相似度
                 */
                Toast.makeText(ImageRecognitionActivity.this, "请先选择一张您的照片",
                        Toast.LENGTH_SHORT).show();

                // The toast asks for the user's own photo; then the same single-image path as face
                // scoring runs, with a different mCurrentType.
                mCurrentType = REQUEST_CODE_STAR_SIMILAR;
                gotoQueryMedia();
                break;
            case R.id.similar_layout:
                /**
                 * 人脸比对
                 */
                Toast.makeText(ImageRecognitionActivity.this, "请先选择二张需要对比的图片",
                        Toast.LENGTH_SHORT).show();
                // Allows up to two images. The request code records the API level so
                // onActivityResult knows whether to convert the paths. mCurrentType is left alone
                // because this result skips the compression path.
                if (isAndroidQ) {
                    ImagePicker.getInstance()
                            .setTitle("人脸比对")
                            .showCamera(false)
                            .showImage(true)
                            .showVideo(false)
                            .setSingleType(true)
                            .setMaxCount(2)
                            .setImageLoader(new AndroidTenGlideImageLoader())
                            .start(ImageRecognitionActivity.this, REQUEST_MANY_PICTURE_ANDROID10_CODE);
                }else {
                    ImagePicker.getInstance()
                            .setTitle("人脸比对")
                            .showCamera(false)
                            .showImage(true)
                            .showVideo(false)
                            .setSingleType(true)
                            .setMaxCount(2)
                            .setImageLoader(new AndroidTenGlideImageLoader())
                            .start(ImageRecognitionActivity.this, REQUEST_MANY_PICTURE_CODE);
                }
                break;
            case R.id.faxing_layout:
                Intent FAXIntent = new Intent();
                FAXIntent.setAction("android.intent.action.VIEW");
                // Opens a fixed web page through whatever app handles VIEW.
                FAXIntent.setData(Uri.parse("https://app.fxwapp.com/html/index/home.html?secret=YOUR_SECRET"));
                startActivity(FAXIntent);
                break;
            case R.id.push_friends_layout:
                /**
                 * 好友达人榜
                 */
                Intent pushFriendsIntent = new Intent(this, FaceRankActivity.class);
                // FaceRankActivity is launched with rank type 4 here and 1 for the monthly entry;
                // the type is the only difference between the two launches.
                int friendsType = 4;
                pushFriendsIntent.putExtra("PREFERENCES_GLOBAL_FACE_RANK_TYPE", friendsType);
                startActivity(pushFriendsIntent);
                break;
            case R.id.release_record_layout:
                /**
                 * 我的发布
                 */
                if (GlobalInfo.getLoginStatus(this) == 1){
                    Intent loginIntent = new Intent(this, LoginActivity.class);
                    startActivity(loginIntent);
                }else {
                    Intent myReleaseIntent = new Intent(this, MyReleaseRecordActivity.class);
                    startActivity(myReleaseIntent);
                }
                break;
            case R.id.month_rank_layout:
                /**
                 * 本月颜值达人榜TOP20
                 */
                Intent monthRankIntent = new Intent(this, FaceRankActivity.class);
                int monthType = 1;
                monthRankIntent.putExtra("PREFERENCES_GLOBAL_FACE_RANK_TYPE", monthType);
                startActivity(monthRankIntent);
                break;
            case R.id.select_pay_money_layout:
                /**
                 * 立即支付
                 */
                if (mSelectPayPopWindow != null && mSelectPayPopWindow.isShowing()){
                    mSelectPayPopWindow.setFocusable(false);
                    mSelectPayPopWindow.dismiss();
                }
                gotoPayByAliPay();
                break;
            case R.id.cancel_pay_layout:
                if (mSelectPayPopWindow != null && mSelectPayPopWindow.isShowing()) {
                mSelectPayPopWindow.setFocusable(false);
                mSelectPayPopWindow.dismiss();
            }
                break;
            default:
                break;
        }
    }

    /**
     * Below API 29 the picker opens at once with its own camera tile and returns under
     * PICK_SINGLE_IMAGE_CODE. From API 29, permissions are requested first, and the
     * camera-or-album popup appears only when they are granted.
     */
    private void gotoQueryMedia(){
        // 拍照和从相册选择
        if (isAndroidQ) {
            checkAndRequestPermission();
        }else {
            ImagePicker.getInstance().setTitle("图片选择")
                    .showCamera(true)
                    .showImage(true)
                    .showVideo(false)
                    .setSingleType(true)
                    .setMaxCount(1)
                    .setImageLoader(new AndroidTenGlideImageLoader())
                    .start(ImageRecognitionActivity.this, PICK_SINGLE_IMAGE_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch requires RESULT_OK, so a cancelled picker or camera does nothing. The
        // single-image branches differ only in how they get a Uri: a file Uri from a path, the
        // stored camera Uri, or a content Uri built by Tools.
        if (resultCode == RESULT_OK && requestCode == PICK_SINGLE_IMAGE_CODE){
            List<String> mImageItems = data.getStringArrayListExtra(ImagePicker.EXTRA_SELECT_IMAGES);
            // An empty list does nothing. A non-empty list whose first entry is empty shows a
            // toast instead of routing.
            if (mImageItems.size() > 0) {
                if (!TextUtils.isEmpty(mImageItems.get(0))) {
                    Uri uri = Uri.fromFile(new File(mImageItems.get(0)));
                    if (uri != null) {
                        routeToCrop(uri);
                    }
                }else {
                    Toast toast = Toast.makeText(ImageRecognitionActivity.this, "选择照片不能为空", Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
        }else if (resultCode == RESULT_OK && requestCode == REQUEST_TAKE_PHOTO_CODE){
            // Relies on mImageUri, set in onClick just before the camera launched. If it is null,
            // nothing happens.
            Uri imageUri = mImageUri;
            if (imageUri != null) {
                routeToCrop(imageUri);
            }
        }else if (resultCode == RESULT_OK && requestCode == PICK_IMAGE_CODE){
            List<String> mImageLists= data.getStringArrayListExtra(ImagePicker.EXTRA_SELECT_IMAGES);
            if (mImageLists.size() > 0) {
                // Only the first path is used; a null content Uri from Tools ends the branch
                // silently.
                Uri uri = Tools.getAndroidTenImageContentUri(ImageRecognitionActivity.this, mImageLists.get(0));
                if (uri != null) {
                    routeToCrop(uri);
                }
            }
        }else if (resultCode == RESULT_OK && requestCode == REQUEST_MANY_PICTURE_CODE){
            List<String> selectItems = data.getStringArrayListExtra(ImagePicker.EXTRA_SELECT_IMAGES);
            // Exactly two picks are required; picking only one, for example, just shows the toast.
            // The first pick becomes IMAGE0 and the second IMAGE1, with second-image type 0.
            if (selectItems.size() == 2){
                Intent similarActivity = new Intent(ImageRecognitionActivity.this, SimilarResultActivity.class);
                similarActivity.putExtra("PREFERENCES_GLOBAL_SIMILAR_IMAGE0", selectItems.get(0));
                similarActivity.putExtra("PREFERENCES_GLOBAL_SIMILAR_IMAGE1", selectItems.get(1));
                similarActivity.putExtra("PREFERENCES_GLOBAL_SECOND_IMAGE_TYPE", 0);
                startActivity(similarActivity);
            }else {
                Toast.makeText(ImageRecognitionActivity.this, "请选择二张需要对比的图片", Toast.LENGTH_SHORT).show();
            }
        }else if (resultCode == RESULT_OK && requestCode == REQUEST_MANY_PICTURE_ANDROID10_CODE){
            List<String> selectItems = data.getStringArrayListExtra(ImagePicker.EXTRA_SELECT_IMAGES);
            if (selectItems.size() == 2){
                // Each picked path is mapped to a content Uri and then to a readable path by Tools
                // before being logged and passed on. SimilarResultActivity therefore gets extras
                // of the same kind as in the branch above.
                String image0path = Tools.getAndroidTenBitmapFromUri(ImageRecognitionActivity.this, (Tools.getAndroidTenImageContentUri(ImageRecognitionActivity.this, selectItems.get(0))));
                Log.i(TAG, image0path);
                String image1path = Tools.getAndroidTenBitmapFromUri(ImageRecognitionActivity.this, (Tools.getAndroidTenImageContentUri(ImageRecognitionActivity.this, selectItems.get(1))));
                Log.i(TAG, image1path);

                Intent similarActivity = new Intent(ImageRecognitionActivity.this, SimilarResultActivity.class);
                similarActivity.putExtra("PREFERENCES_GLOBAL_SIMILAR_IMAGE0", image0path);
                similarActivity.putExtra("PREFERENCES_GLOBAL_SIMILAR_IMAGE1", image1path);
                similarActivity.putExtra("PREFERENCES_GLOBAL_SECOND_IMAGE_TYPE", 0);
                startActivity(similarActivity);
            }else {
                Toast.makeText(ImageRecognitionActivity.this, "请选择二张需要对比的图片", Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Moves dealSelectImage off the main thread, because it copies and compresses the image before
     * any result screen opens.
     */
    private void routeToCrop(Uri uri){
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (uri != null){
                    dealSelectImage(uri);
                }
            }
        }).start();
    }
    private void dealSelectImage(Uri uri){
        if (uri != null){
            // Sent first so the loading dialog appears on the main thread while the copy and
            // compression run on this thread.
            Message message = new Message();
            message.arg1 = PICK_SINGLE_IMAGE_CODE;
            mMyHandler.sendMessage(message);

            // Resolves the Uri to a source path through Tools. compressBitmap then writes a new
            // file named ccyzbImage_ plus the current time in milliseconds plus .jpg, and its
            // returned path becomes mImagePath.
            String srcImagePath = Tools.getAndroidTenBitmapFromUri(ImageRecognitionActivity.this, uri);

            String imageName = "ccyzbImage_" + System.currentTimeMillis() + ".jpg";
            mImagePath = BitmapCompressUtils.compressBitmap(ImageRecognitionActivity.this, srcImagePath, 120, imageName);

            // 关闭加载框并跳转到对应的结果页
            Message msg = new Message();
            // Message 1004 both hides the dialog and opens the screen for mCurrentType, so it must
            // be sent only after mImagePath is assigned.
            msg.arg1 = 1004;
            mMyHandler.sendMessage(msg);
        }
    }

    /**
     * 判断剩余次数是否足够
     */
    private boolean isEnoughCount(){
        // Returns true only when the stored count is 1 or more. With 0 or a negative count it
        // shows the pay popup 40 pixels below the anchor and returns false. The count itself is
        // not changed here.
        boolean isEnoughCount = false;
        int mergeCount = GlobalInfo.getMergeCount(ImageRecognitionActivity.this);
        if (mergeCount < 1){
            mSelectPayPopWindow.showAsDropDown(mParentView, 0, 40);
        }else {
            isEnoughCount = true;
        }

        return isEnoughCount;
    }

    /**
     * 支付宝支付
     */
    private void gotoPayByAliPay(){
        // The query has no filter, and the first returned AliPayInfo record's key signs the order.
        // An empty result does nothing, and a query error is only logged.
        BmobQuery<AliPayInfo> PayLists = new BmobQuery<>();
        PayLists.findObjects(new FindListener<AliPayInfo>() {
            @Override
            public void done(List<AliPayInfo> object, BmobException e) {
                if (e == null){
                    if (object.size() > 0){
                        //调用OrderInfoUtil2_0这个工具类里面的buildOrderParam方法得到订单信息
                        String appId = "YOUR_ALIPAY_APP_ID";
                        Map<String, String> map = OrderInfoUtil2_0.buildOrderOfChangeFace(appId, true);
                        //再调用getSign方法去获取签名结果
                        String sign = OrderInfoUtil2_0.getSign(map, object.get(0).getRSA_PRIVATE(), true);
                        // The order string sent to payV2 is the built parameters joined to the
                        // signature with an ampersand.
                        final String orderInfo = OrderInfoUtil2_0.buildOrderParam(map) + "&" + sign;

                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // payV2 is called on this separate thread and its result map is
                                // read directly. Toasts are posted back through runOnUiThread
                                // because they must be shown on the main thread.
                                PayTask alipay = new PayTask(ImageRecognitionActivity.this);
                                Map<String, String> result = alipay.payV2(orderInfo, true);
                                Log.i(TAG, result.toString());
                                PayResult payResult = new PayResult(result);
                                String resultInfo = payResult.getResultStatus();
                                // Only status 9000 adds credits. The stored count is read, raised
                                // by 10 and written back, so a count of 0 becomes 10 and 3 becomes
                                // 13. Any other status shows the failure toast.
                                if (TextUtils.equals(resultInfo, "9000")){
                                    int mergeCount = GlobalInfo.getMergeCount(ImageRecognitionActivity.this);
                                    mergeCount = mergeCount + 10;
                                    GlobalInfo.setMergeCount(ImageRecognitionActivity.this, mergeCount);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(ImageRecognitionActivity.this, "恭喜您，获得10次变脸额度！", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(ImageRecognitionActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }
                        }).start();
                    }
                }else {
                    Log.e(TAG, "失败：" + e.getMessage() + "," + e.getErrorCode());
                }
            }
        });
    }

    /**
     * 获取权限
     */
    private void checkAndRequestPermission() {
        // From API 33 the storage permissions are never granted; the album needs READ_MEDIA_IMAGES.
        String permissions[] = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES}
                : new String[]{Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };

        // The callback decides what the user sees. On grant the camera-or-album popup toggles; on
        // denial a dialog explains the need and can open the app's settings page.
        PermissionHelper.requestPermissions(ImageRecognitionActivity.this, permissions, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                Log.i(TAG, "已全部授权");
                //弹出相机
                if (mCameraPopWindow != null && mCameraPopWindow.isShowing()){
                    mCameraPopWindow.setFocusable(false);
                    mCameraPopWindow.dismiss();
                }else {
                    mCameraPopWindow.showAsDropDown(mParentView, 0, 40);
                }
            }

            @Override
            public void onDenied() {
                Log.e(TAG, "没有授权，或者有一个权限没有授权");
                //显示无权限对话框
                mTipsDialog = MessageDialog.show(ImageRecognitionActivity.this, "很抱歉，使用该功能需要您的相机和读取SD卡权限，请到应用信息-权限，开启对应权限",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (mTipsDialog != null) {
                                    mTipsDialog.dismiss();
                                }
                            }
                        }, R.string.button_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (mTipsDialog != null) {
                                    mTipsDialog.dismiss();
                                }
                                Tools.getAppDetailSettingIntent(ImageRecognitionActivity.this);
                            }
                        }, R.string.button_sure);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home first close the camera popup if it is showing. Otherwise, two presses
        // within 2000 ms finish the activity. Presses at 0 ms and 1500 ms finish it, while presses
        // at 0 ms and 2500 ms show the toast twice. exitTime starts at 0, so the first press
        // always toasts. Returning true consumes the key in every case.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME){
            if (mCameraPopWindow != null && mCameraPopWindow.isShowing()){
                mCameraPopWindow.setFocusable(false);
                mCameraPopWindow.dismiss();
            }else {
                if ((System.currentTimeMillis() - exitTime) > 2000) {
                    Toast.makeText(getApplicationContext(), "再按一次退出程序",
                            Toast.LENGTH_SHORT).show();
                    exitTime = System.currentTimeMillis();
                } else {
                    finish();
                }
            }

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Autoplay is started here and stopped in onStop, so the banner advances only while the
        // activity is visible.
        mMainBanner.startAutoPlay();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mMainBanner.stopAutoPlay();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Open popups and the loading dialog are closed so no window outlives the activity. The
        // ads are then destroyed and their containers emptied.
        if (mCameraPopWindow != null && mCameraPopWindow.isShowing()){
            mCameraPopWindow.setFocusable(false);
            mCameraPopWindow.dismiss();
        }
        if (mLoadProgressDialog != null && mLoadProgressDialog.isShowing()){
            mLoadProgressDialog.dismiss();
        }

        if (mTTBannerAd != null) {
            //销毁广告
            mTTBannerAd.destroy();
        }
        if (mBannerContainer != null){
            mBannerContainer.removeAllViews();
        }
        if (mGDTBannerContainer != null){
            // the banner refreshes itself until it is destroyed
            if (mGDTBannerContainer.getChildAt(0) instanceof UnifiedBannerView) {
                ((UnifiedBannerView) mGDTBannerContainer.getChildAt(0)).destroy();
            }
            mGDTBannerContainer.removeAllViews();
        }
        if (mTTNativeAd != null){
            mTTNativeAd.destroy();
        }
        if (mTTNativeMiddleAd != null){
            mTTNativeMiddleAd.destroy();
        }
        if (mMainBanner != null){
            mMainBanner.releaseBanner();
        }
        // Only a request to the runtime; a collection may or may not run.
        System.gc();
    }

    /**
     * 返回按钮监听
     */
    private long exitTime = 0;

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    // 自身Handler
    private class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            // Dispatches on arg1 rather than what. PICK_SINGLE_IMAGE_CODE shows the loading
            // dialog, 1001 hides it, and 1004 hides it and routes. Any other value is ignored.
            super.handleMessage(msg);
            switch (msg.arg1) {
                case PICK_SINGLE_IMAGE_CODE:
                    // isFinishing keeps the dialog from being shown on an activity that is already
                    // closing.
                    if (!isFinishing() && mLoadProgressDialog != null){
                        mLoadProgressDialog.show();
                    }
                    break;
                case 1001:
                    if (mLoadProgressDialog != null && mLoadProgressDialog.isShowing()){
                        mLoadProgressDialog.dismiss();
                    }
                    break;
                case 1004:
                    if (mLoadProgressDialog != null && mLoadProgressDialog.isShowing()){
                        mLoadProgressDialog.dismiss();
                    }

                    // Each case opens its screen with mImagePath as an extra, and the star case
                    // adds select type 0. mCurrentType is not reset, so a later compression routes
                    // to the same feature unless a click changes it.
                    switch (mCurrentType){
                        case REQUEST_CODE_FACE:
                            /**
                             * 颜值检测
                             */
                            Intent faceCheckIntent = new Intent(ImageRecognitionActivity.this, FaceResultActivity.class);
                            faceCheckIntent.putExtra("PREFERENCES_GLOBAL_COMMON_RESULT_IMAGE", mImagePath);
                            startActivity(faceCheckIntent);

                            break;
                        case REQUEST_CODE_ANIMATION_FACE:
                            /**
                             * 图像变脸
                             */
                            Intent intent = new Intent(ImageRecognitionActivity.this, FaceAnimationResultActivity.class);
                            intent.putExtra("PREFERENCES_GLOBAL_ANIMATION_IMAGE", mImagePath);
                            startActivity(intent);

                            break;
                        case REQUEST_CODE_STAR_SIMILAR:
                            /**
                             * 明星相似度
                             */
                            Intent starIntent = new Intent(ImageRecognitionActivity.this, SelectStarFaceActivity.class);
                            starIntent.putExtra("PREFERENCES_GLOBAL_COMMON_RESULT_IMAGE", mImagePath);
                            int selectStarType = 0;
                            starIntent.putExtra("PREFERENCES_GLOBAL_SELECT_STAR_TYPE", selectStarType);
                            startActivity(starIntent);

                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 腾讯优量汇 -- banner条广告
     */
    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams(){
        // Width is the display width in pixels, and height is that width divided by 6.4 and
        // rounded. A 1080-pixel-wide display gives 1080 / 6.4 = 168.75, rounded to 169.
        Point screenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(screenSize);
        return new FrameLayout.LayoutParams(screenSize.x, Math.round(screenSize.x / 6.4f));
    }
    private UnifiedBannerView getBanner(String posId){
        // Passes the activity as listener, so the on* callbacks below receive this banner's
        // events. Refresh is set to 60 seconds.
        UnifiedBannerView banner = new UnifiedBannerView(this, posId, this);
        banner.setRefresh(60);      // 设置广告轮播时间，单位为s
        return banner;
    }

    @Override
    public void onNoAD(AdError adError) {
        // Formats the error code and message for the log using the default locale.
        Log.e(TAG, String.format(Locale.getDefault(), "无广告, 代码: %d, 原因: %s", adError.getErrorCode(), adError.getErrorMsg()));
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

    /**
     * 穿山甲广告请求
     */
    private void addTTBannerAd(){
        // Runs on yet another thread. The code id is chosen with nextInt(3): a value of 1 (one
        // chance in three) selects the first id, and 0 or 2 (two chances in three) select the
        // second.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String taoTiaoAdId = "";
                Random random = new Random();
                int choice = random.nextInt(3);
                if (choice == 1){
                    taoTiaoAdId = "YOUR_TT_BANNER_CODE_ID_1";
                }else {
                    taoTiaoAdId = "YOUR_TT_BANNER_CODE_ID_2";
                }

                //创建广告请求参数AdSlot
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(taoTiaoAdId) //广告位id
                        .setSupportDeepLink(true)
                        .setAdCount(2)
                        .setExpressViewAcceptedSize(640, 0) //期望模板广告view的size,单位dp
                        .setImageAcceptedSize(640, 320)
                        .build();
                //请求广告，对请求回调的广告作渲染处理
                mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        Log.e(TAG, "load error : " + code + ", " + message);
                        // The error callback posts the removal to the main thread, because the
                        // container is a view.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mTTBannerContainer.removeAllViews();
                            }
                        });

                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        // A null or empty result leaves whatever is showing. Otherwise
                        // nextInt(size) picks an index from 0 to size minus 1, so with two ads
                        // each has an even chance.
                        if (ads == null || ads.size() == 0) {
                            return;
                        }
                        Random random = new Random();
                        int choice = random.nextInt(ads.size());
                        mTTBannerAd = ads.get(choice);
                        bindBannerAdListener(mTTBannerAd);
                        // The rendered view reaches the screen only through onRenderSuccess in
                        // bindBannerAdListener.
                        mTTBannerAd.render(); //调用render方法进行渲染
                    }
                });
            }
        }).start();
    }
    //绑定ad与动作
    private void bindBannerAdListener(TTNativeExpressAd ad) {
        // Wires render, dislike and, for download-type ads, download logging for the chosen
        // banner. Click, show and render failure are only logged.
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Log.i(TAG, "广告被点击");
            }

            @Override
            public void onAdShow(View view, int type) {
                Log.i(TAG, "广告展示");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e("ExpressView", "render fail ");
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.i("ExpressView", "render suc ");
                //成功渲染
                Log.i(TAG, "渲染成功");
                // Clears both the TT container and mBannerContainer before adding, so only the new
                // render is shown.
                mTTBannerContainer.removeAllViews();
                mBannerContainer.removeAllViews();
                mTTBannerContainer.addView(view);
            }
        });
        //dislike设置
        bindDislikeBannerAd(ad, false);
        //判断是否是下载类型广告
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        // The download listener is attached only to download-type ads, and its callbacks only log.
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                Log.i(TAG, "点击开始下载");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                Log.i(TAG, "下载暂停，点击继续");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                Log.i(TAG, "下载失败，点击重新下载");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                Log.i(TAG, "安装完成，点击图片打开");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                Log.i(TAG, "点击安装");
            }
        });
    }
    private void bindDislikeBannerAd(TTNativeExpressAd ad, boolean customStyle) {
        // Choosing a dislike reason removes the banner from its container; cancel only logs.
        // customStyle is not read.
        ad.setDislikeCallback(ImageRecognitionActivity.this, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                mTTBannerContainer.removeAllViews();
            }

            @Override
            public void onCancel() {
                Log.i(TAG, "点击取消");
            }

            @Override
            public void onShow() {

            }
        });
    }

    private void addTTNativeMiddleAd(){
        // Called from onCreate's worker thread, so the clear is posted to the main thread before
        // the request is sent.
        runOnUiThread(() -> mTTNativeMiddleContainer.removeAllViews());
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_TT_NATIVE_MIDDLE_CODE_ID")
                .setSupportDeepLink(true)
                .setAdCount(2)
                .setExpressViewAcceptedSize(640, 0) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(640, 320)
                .build();

        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "load error : " + code + ", " + message);
                mTTNativeMiddleContainer.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0){
                    return;
                }

                // Same random pick as the banner: an index from 0 to size minus 1, with an empty
                // or null result leaving the container as it was.
                Random random = new Random();
                int choice = random.nextInt(ads.size());
                mTTNativeMiddleAd = ads.get(choice);
                bindMiddleAdListener(mTTNativeMiddleAd);
                mTTNativeMiddleAd.render();
            }
        });
    }
    private void bindMiddleAdListener(TTNativeExpressAd ad){
        // Same wiring as the banner listener, but a successful render replaces only the middle
        // container's content.
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Log.i(TAG, "广告被点击");
            }

            @Override
            public void onAdShow(View view, int type) {
                Log.i(TAG, "广告展示");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e("ExpressView", "render fail ");
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.i("ExpressView", "render suc ");
                //成功渲染
                Log.i(TAG, "渲染成功");
                mTTNativeMiddleContainer.removeAllViews();
                mTTNativeMiddleContainer.addView(view);
            }
        });
        //dislike设置
        bindMiddleDislike(ad, false);
        //判断是否是下载类型广告
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                Log.i(TAG, "点击开始下载");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                Log.i(TAG, "下载中，点击暂停");
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                Log.i(TAG, "下载暂停，点击继续");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                Log.i(TAG, "下载失败，点击重新下载");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                Log.i(TAG, "安装完成，点击图片打开");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                Log.i(TAG, "点击安装");
            }
        });
    }
    private void bindMiddleDislike(TTNativeExpressAd ad, boolean customStyle){
        // Choosing a dislike reason empties the middle container; customStyle is not read.
        ad.setDislikeCallback(ImageRecognitionActivity.this, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                mTTNativeMiddleContainer.removeAllViews();
            }

            @Override
            public void onCancel() {
                Log.i(TAG, "点击取消");
            }

            @Override
            public void onShow() {

            }
        });
    }

    private void addTTNativeAd(){
        // Same flow as the middle slot, for the lower native slot: clear, request two, pick one at
        // random, render, and show it in mTTNativeContainer.
        runOnUiThread(() -> mTTNativeContainer.removeAllViews());
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_TT_NATIVE_CODE_ID")
                .setSupportDeepLink(true)
                .setAdCount(2)
                .setExpressViewAcceptedSize(640, 0) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(640, 320)
                .build();

        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "load error : " + code + ", " + message);
                mTTNativeContainer.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0){
                    return;
                }

                Random random = new Random();
                int choice = random.nextInt(ads.size());
                mTTNativeAd = ads.get(choice);
                bindAdListener(mTTNativeAd);
                mTTNativeAd.render();
            }
        });
    }
    private void bindAdListener(TTNativeExpressAd ad){
        // Binds render, dislike and, for download-type ads, download logging. The rendered view
        // replaces mTTNativeContainer's content.
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Log.i(TAG, "广告被点击");
            }

            @Override
            public void onAdShow(View view, int type) {
                Log.i(TAG, "广告展示");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e("ExpressView", "render fail ");
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.i("ExpressView", "render suc ");
                //成功渲染
                Log.i(TAG, "渲染成功");
                mTTNativeContainer.removeAllViews();
                mTTNativeContainer.addView(view);
            }
        });
        //dislike设置
        bindDislike(ad, false);
        //判断是否是下载类型广告
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                Log.i(TAG, "点击开始下载");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                Log.i(TAG, "下载中，点击暂停");
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                Log.i(TAG, "下载暂停，点击继续");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                Log.i(TAG, "下载失败，点击重新下载");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                Log.i(TAG, "安装完成，点击图片打开");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                Log.i(TAG, "点击安装");
            }
        });
    }
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle){
        // Choosing a dislike reason empties the lower native container; customStyle is not read.
        ad.setDislikeCallback(ImageRecognitionActivity.this, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                mTTNativeContainer.removeAllViews();
            }

            @Override
            public void onCancel() {
                Log.i(TAG, "点击取消");
            }

            @Override
            public void onShow() {

            }
        });
    }

}
