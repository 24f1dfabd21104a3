/*
 * Lists the comments whose target is the current user, fetched from Bmob, and opens a detail
 * screen for a tapped entry. onCreate builds the views, then initData ties the adapter to a shared
 * list and runs the first query. A pull-to-refresh posts message 1000 to MyHandler, which runs the
 * query again. Each query shows the loading dialog through message 1003 and hides it through 1004
 * when the result comes back. When Tools.isShowAd allows, a native express ad is placed as the
 * list header, and a successful query may also load a full-screen interstitial whose click awards
 * points.
 */
package com.ixvevik.ai.app.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.ixvevik.ai.app.R;
import com.ixvevik.ai.app.adapter.ReplyListAdapter;
import com.ixvevik.ai.app.bmobObject.CommentLists;
import com.ixvevik.ai.app.constants.GlobalInfo;
import com.ixvevik.ai.app.model.ReplyItemModel;
import com.ixvevik.ai.app.tools.LoadProgress;
import com.ixvevik.ai.app.tools.Tools;
import com.ixvevik.ai.app.view.SwipeRefreshView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * <p>说明：我的消息</p>
 */
public class MyCommentsActivity extends Activity
        implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener, com.qq.e.ads.nativ.NativeExpressAD.NativeExpressADListener, UnifiedInterstitialADListener {
    private static final String TAG = "MyCommentsActivity";

    //返回
    private ImageView mBackImageView = null;
    //刷新
    private SwipeRefreshView mSwipeRefreshView = null;
    //消息列表
    private ListView mListView = null;
    /**
     * Adapter that renders mReplyItemModelLists; it is given that same list, so changing the list
     * and then calling notifyDataSetChanged updates the screen.
     */
    private ReplyListAdapter mReplyListAdapter = null;
    private ArrayList<ReplyItemModel> mReplyItemModelLists = null;
    /**
     * Receives the arg1 codes 1000 (refresh), 1003 (show dialog) and 1004 (hide dialog) sent by
     * this activity.
     */
    private MyHandler mMyHandler = null;
    //加载框
    private Dialog mLoadProgressDialog = null;
    /**
     * Loader for the native header ads; addAd creates it, and onNoAD reuses it for a single retry.
     */
    private NativeExpressAD mNativeExpressAD = null;

    /**
     * Most recent batch from onADLoaded; getAdView shows one ad from it and destroys the rest.
     */
    private List<NativeExpressADView> mNativeExpressADViewLists = new ArrayList<>();
    /**
     * Set by the first retry in onNoAD, so a second failure does not trigger another request.
     */
    private boolean mNativeReloaded = false;
    /**
     * Ad currently added as the list header, or null before any has loaded.
     */
    private NativeExpressADView mNativeExpressADView = null;
    /**
     * Interstitial currently held; getIAD replaces it, onADReceive shows it, and onDestroy
     * releases it.
     */
    private UnifiedInterstitialAD mUnifiedInterstitialAD = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_comments);
        initView();
        initData();
        // Ads are requested only after initView, because getAdView adds the ad to mListView as a
        // header.
        if (Tools.isShowAd(this))
            addAd();
    }

    private void initView() {
        mBackImageView = findViewById(R.id.go_back_imageView);
        mBackImageView.setOnClickListener(this);
        mLoadProgressDialog = LoadProgress.createDialog(this, getString(R.string.harding_loading));
        mSwipeRefreshView = findViewById(R.id.message_SwipeRefreshView);
        mSwipeRefreshView.setColorSchemeResources(R.color.color_theme, android.R.color.holo_blue_bright, R.color.colorPrimaryDark,
                android.R.color.holo_orange_dark, android.R.color.holo_red_dark, android.R.color.holo_purple);
        mSwipeRefreshView.setItemCount(100);
        mSwipeRefreshView.measure(0, 0);
        mSwipeRefreshView.setOnRefreshListener(this);
        mListView = findViewById(R.id.message_listView);
        mListView.setOnItemClickListener(this);
    }

    private void initData(){
        // Created before the adapter and the first query, because getReplyLists posts to this
        // handler straight away.
        mMyHandler = new MyHandler();
        mReplyItemModelLists = new ArrayList<>();
        mReplyListAdapter = new ReplyListAdapter(this,mReplyItemModelLists);
        mListView.setAdapter(mReplyListAdapter);
        getReplyLists();
    }

    private void getReplyLists(){
        // Code 1003 shows the loading dialog; the matching 1004 is sent from both branches of the
        // callback.
        Message msg = new Message();
        msg.arg1 = 1003;
        mMyHandler.sendMessage(msg);

        // The list is emptied, and the adapter told, before the query is sent, so it stays empty
        // until the results arrive. If the query fails, it stays empty.
        mReplyItemModelLists.clear();
        mReplyListAdapter.notifyDataSetChanged();
        //评论对象为当前用户的评论
        BmobQuery<CommentLists> bmobQuery = new BmobQuery<>();
        // Matches comments whose targetName is the stored user name; a leading minus in order
        // sorts by createdAt with the newest first.
        bmobQuery.addWhereEqualTo("targetName", GlobalInfo.getUserName(MyCommentsActivity.this));
        bmobQuery.order("-createdAt");
        bmobQuery.findObjects(new FindListener<CommentLists>() {
            @Override
            public void done(List<CommentLists> list, BmobException e) {
                if (e == null) {
                    Message message = new Message();
                    message.arg1 = 1004;
                    mMyHandler.sendMessage(message);
                    for (int i = 0; i < list.size(); i++) {
                        ReplyItemModel replyItemModel = new ReplyItemModel();
                        replyItemModel.setReply_id(list.get(i).getObjectId());
                        replyItemModel.setReply_name(list.get(i).getUsername());
                        replyItemModel.setReply_message(list.get(i).getCommentContent());
                        replyItemModel.setReply_time(list.get(i).getCreatedAt());
                        replyItemModel.setReply_head_url(list.get(i).getCommenterHeadUrl());
                        replyItemModel.setReply_face_result_id(list.get(i).getFaceDetailId());
                        mReplyItemModelLists.add(replyItemModel);
                    }
                    mReplyListAdapter.notifyDataSetChanged();
                    // Stores the number of results this query returned.
                    GlobalInfo.setCurrentCommentNumber(MyCommentsActivity.this, list.size());
                    if (Tools.isShowAd(MyCommentsActivity.this) && Tools.isShowInsertAd()) {
                        // nextInt(5) returns 0 to 4, so an interstitial is loaded on about one
                        // query in five.
                        if (new Random().nextInt(5) == 3) {
                            getIAD().loadAD();
                        }
                    }
                } else {
                    Message message = new Message();
                    message.arg1 = 1004;
                    mMyHandler.sendMessage(message);
                    Toast.makeText(MyCommentsActivity.this, "获取失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.go_back_imageView)
            finish();
    }

    //刷新
    @Override
    public void onRefresh() {
        Message msg = new Message();
        msg.arg1 = 1000;
        mMyHandler.sendMessage(msg);
        // The swipe spinner is stopped at once; the loading dialog from message 1003 shows
        // progress in its place.
        mSwipeRefreshView.setRefreshing(false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int headViewCount = mListView.getHeaderViewsCount();
        Log.i(TAG, "onItemClick():: headViewCount is " + headViewCount);
        // The ad header is counted in position, so the header count is subtracted first. With one
        // header, tapping the first reply gives position 1, which maps to index 0.
        if (!mReplyItemModelLists.isEmpty() && mReplyItemModelLists.size() > position - headViewCount) {
            position -= headViewCount;
            Log.i(TAG, "onItemClick():: position is " + position);
            ReplyItemModel replyItemModel = mReplyItemModelLists.get(position);
            Intent intent = new Intent(this, CompetitionDetailActivity.class);
            // The detail screen receives the comment's face detail id, not the comment's own id.
            intent.putExtra("ITEM_DETAIL_ID", replyItemModel.getReply_face_result_id());
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Closes and destroys any previous interstitial before making a new one, so only one is held
     * at a time. onADReceive shows the new one once it has loaded.
     */
    private  UnifiedInterstitialAD getIAD() {
        if(mUnifiedInterstitialAD != null){
            mUnifiedInterstitialAD.close();
            mUnifiedInterstitialAD.destroy();
            mUnifiedInterstitialAD= null;
        }

        mUnifiedInterstitialAD = new UnifiedInterstitialAD(this, "YOUR_INTERSTITIAL_POS_ID", this);
        return mUnifiedInterstitialAD;
    }

    private void addAd() {
        // Full-width, auto-height express ads; this activity also acts as their listener.
        mNativeExpressAD = new NativeExpressAD(this, getMyADSize(), "YOUR_NATIVE_EXPRESS_POS_ID", this);
        mNativeExpressAD.setVideoOption(new VideoOption.Builder().setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI)
                .setAutoPlayMuted(true) // 自动播放时为静音
                .build());
        mNativeExpressAD.setVideoPlayPolicy(1);
        // Asks for three ads; onADLoaded gets the batch, and getAdView picks one of them at
        // random.
        mNativeExpressAD.loadAD(3);
    }

    private ADSize getMyADSize() {
        return new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
    }

    /**
     * Interstitial callback: the ad is shown only after it reports that it was received.
     */
    @Override
    public void onADReceive() {
        if (mUnifiedInterstitialAD != null) {
            mUnifiedInterstitialAD.show();
        }
    }

    @Override
    public void onRenderSuccess() {

    }

    @Override
    public void onRenderFail() {
    }

    @Override
    public void onADExposure() {
    }

    @Override
    public void onADClosed() {
    }

    /**
     * The no-argument click callback belongs to the interstitial. Each click reads the stored
     * points, adds 30 and writes the total back.
     */
    @Override
    public void onADClicked() {
        int cur = GlobalInfo.getCurrentPoints(this);
        cur += 30;
        GlobalInfo.setCurrentPoints(this, cur);
        Toast.makeText(this, "获得30积分！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onADLeftApplication() {
    }

    @Override
    public void onADOpened() {
    }

    @Override
    public void onNoAD(AdError adError) {
        Log.i("AD_DEMO", String.format("onADError, error code: %d, error msg: %s", adError.getErrorCode(), adError.getErrorMsg()));
        // When no native ad is returned, the request is sent again once, this time asking for ten
        // ads. The interstitial's failures arrive here too; once a header shows they reload nothing.
        if (!mNativeReloaded && mNativeExpressADView == null) {
            mNativeReloaded = true;
            mNativeExpressAD.loadAD(10);
        }
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        Log.i(TAG, "onADLoaded: " + list.size());
        // Replaces the previous batch reference before a header is chosen from the new one.
        mNativeExpressADViewLists = list;
        getAdView();
    }

    @Override
    public void onVideoCached() {
    }

    private void getAdView() {
        if (mNativeExpressADViewLists.size() > 0) {
            if (mListView.getHeaderViewsCount() > 0) {
                // The old header is taken off the list before it is destroyed, so the list never
                // holds a destroyed view.
                mListView.removeHeaderView(mNativeExpressADView);
            }
            if (mNativeExpressADView != null) {
                mNativeExpressADView.destroy();
            }
            // A random index between 0 and size-1; for a batch of three this is 0, 1 or 2.
            int index = new Random().nextInt(mNativeExpressADViewLists.size());
            mNativeExpressADView = mNativeExpressADViewLists.get(index);
            mNativeExpressADView.render();
            // Added with isSelectable false, so the header is not meant to produce item clicks;
            // onItemClick still subtracts the header count.
            mListView.addHeaderView(mNativeExpressADView, null, false);
            for (NativeExpressADView adView : mNativeExpressADViewLists) {
                if (adView != mNativeExpressADView) {
                    adView.destroy(); // the batch's other ads are not shown
                }
            }
        }
    }

    @Override
    public void onRenderFail(com.qq.e.ads.nativ.NativeExpressADView adView) {
        Log.i(TAG, "onRenderFail");
    }

    @Override
    public void onRenderSuccess(com.qq.e.ads.nativ.NativeExpressADView adView) {
        Log.i(TAG, "onRenderSuccess");
    }

    @Override
    public void onADExposure(com.qq.e.ads.nativ.NativeExpressADView adView) {
        Log.i(TAG, "onADExposure");
    }

    @Override
    public void onADClicked(com.qq.e.ads.nativ.NativeExpressADView adView) {
        Log.i(TAG, "onADClicked");
    }

    @Override
    public void onADClosed(com.qq.e.ads.nativ.NativeExpressADView adView) {
        Log.i(TAG, "onADClosed");
    }

    @Override
    public void onADLeftApplication(com.qq.e.ads.nativ.NativeExpressADView adView) {
        Log.i(TAG, "onADLeftApplication");
    }

    @Override
    public void onADOpenOverlay(com.qq.e.ads.nativ.NativeExpressADView adView) {
        Log.i(TAG, "onADOpenOverlay");
    }

    @Override
    public void onADCloseOverlay(com.qq.e.ads.nativ.NativeExpressADView adView) {
        Log.i(TAG, "onADCloseOverlay");
    }

    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Dispatch uses arg1 rather than what, so each sender sets arg1 only.
            super.handleMessage(msg);
            switch (msg.arg1) {
                case 1000: //刷新
                    // The query runs on the handler's thread, which is the main thread where the
                    // handler was created in initData.
                    getReplyLists();
                    break;
                case 1003: //开始加载列表框
                    if(mLoadProgressDialog != null){
                        mLoadProgressDialog.show();
                    }
                    break;
                case 1004: //加载列表框完成
                    if(mLoadProgressDialog != null && mLoadProgressDialog.isShowing()){
                        mLoadProgressDialog.dismiss();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog that is still open so its window is not leaked when the activity goes
        // away.
        if(mLoadProgressDialog != null && mLoadProgressDialog.isShowing())
            mLoadProgressDialog.dismiss();
        // Releases the header ad that is showing; the other ads in its batch were already
        // destroyed in getAdView.
        if (mNativeExpressADView != null) {
            mNativeExpressADView.destroy();
        }
        if(mUnifiedInterstitialAD != null){
            mUnifiedInterstitialAD.close();
            mUnifiedInterstitialAD.destroy();
            mUnifiedInterstitialAD = null;
        }
        System.gc();
    }
}
