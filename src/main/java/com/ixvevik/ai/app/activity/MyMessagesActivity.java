/*
 * Shows the messages addressed to the current user, fetched from the Bmob backend, and opens a
 * sender's detail page when a row is tapped. onCreate builds the views, then initData ties an
 * adapter to mMessageItemModelLists and starts the first query. Pulling to refresh posts arg1 1000
 * to MyHandler, which reruns the same query. The progress dialog is shown and hidden only through
 * MyHandler messages 1003 and 1004. When Tools.isShowAd allows it, a native express ad is placed
 * as a list header, and a successful query may also load an interstitial ad.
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
import com.ixvevik.ai.app.adapter.MessageListAdapter;
import com.ixvevik.ai.app.bmobObject.MessageLists;
import com.ixvevik.ai.app.constants.GlobalInfo;
import com.ixvevik.ai.app.model.MessageItemModel;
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
 * Serves as its own listener for the back button, pull-to-refresh, row taps and both ad types; the
 * overloads without a view parameter, such as onADClicked(), belong to the interstitial, while
 * those taking a NativeExpressADView belong to the header ad.
 */
public class MyMessagesActivity extends Activity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener, NativeExpressAD.NativeExpressADListener, UnifiedInterstitialADListener {
    private final static String TAG = "MyMessagesActivity";
    private ImageView mBackImageView = null;
    private SwipeRefreshView mSwipeRefreshView = null;
    private ListView mListView = null;
    private MessageListAdapter mMessageListAdapter = null;
    private ArrayList<MessageItemModel> mMessageItemModelLists = null;
    private MyHandler mMyHandler = null;
    private Dialog mLoadProgressDialog = null;
    private NativeExpressAD mNativeExpressAD = null;
    /**
     * Starts as an empty list rather than null, so the size() check in getAdView works before
     * onADLoaded replaces it with the SDK's batch.
     */
    private List<NativeExpressADView> mNativeExpressADViewLists = new ArrayList<>();
    /**
     * Becomes true after the single retry in onNoAD, so a second failure does not request ads
     * again.
     */
    private boolean mNativeReloaded = false;
    /**
     * The ad view currently shown as the list header; it stays null until getAdView picks one, and
     * onNoAD checks it to decide whether a retry is still needed.
     */
    private NativeExpressADView mNativeExpressADView = null;
    /**
     * Rebuilt by getIAD on each attempt and shown in onADReceive once the SDK reports it is ready.
     */
    private UnifiedInterstitialAD mUnifiedInterstitialAD = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_messages);
        initView();
        initData();
        // Ads are requested only after initView and initData, because onADLoaded adds the chosen
        // ad as a header of mListView.
        if (Tools.isShowAd(this)) {
            addAd();
        }
    }

    private void initView() {
        mBackImageView = findViewById(R.id.go_back_imageView);
        mBackImageView.setOnClickListener(this);
        // Created once here and reused for every query; MyHandler checks it for null before
        // showing or dismissing it.
        mLoadProgressDialog = LoadProgress.createDialog(this, getString(R.string.harding_loading));

        mSwipeRefreshView = findViewById(R.id.message_SwipeRefreshView);
        mSwipeRefreshView.setColorSchemeResources(R.color.color_theme, android.R.color.holo_blue_bright,
                R.color.colorPrimaryDark, android.R.color.holo_orange_dark, android.R.color.holo_red_dark,
                android.R.color.holo_purple);
        mSwipeRefreshView.setItemCount(100);
        mSwipeRefreshView.measure(0, 0);
        mSwipeRefreshView.setOnRefreshListener(this);

        mListView = findViewById(R.id.message_listView);
        // Row taps go to onItemClick, which subtracts any header views from the position before
        // indexing the data list.
        mListView.setOnItemClickListener(this);
    }

    private void initData() {
        mMyHandler = new MyHandler();
        // getMessageLists clears and refills this same instance in place, then calls
        // notifyDataSetChanged on the adapter built from it.
        mMessageItemModelLists = new ArrayList<>();
        mMessageListAdapter = new MessageListAdapter(this, mMessageItemModelLists);
        mListView.setAdapter(mMessageListAdapter);

        getMessageLists();
    }

    /**
     * Shows the progress dialog through the handler, clears the list and queries message records
     * whose targetName is the current user, newest first. The list is cleared, and the adapter
     * told, before the reply arrives, so it shows empty until done() adds the new rows.
     */
    private void getMessageLists() {
        Message message = new Message();
        // Code 1003 makes MyHandler show the loading dialog; 1004 later hides it on both the
        // success and the failure paths.
        message.arg1 = 1003;
        mMyHandler.sendMessage(message);

        mMessageItemModelLists.clear();
        mMessageListAdapter.notifyDataSetChanged();
        BmobQuery<MessageLists> query = new BmobQuery<MessageLists>();
        // Matches only records whose targetName equals the stored user name, so other users'
        // messages are never fetched.
        query.addWhereEqualTo("targetName", GlobalInfo.getUserName(this));
        query.order("-createdAt");
        query.findObjects(new FindListener<MessageLists>() {
            @Override
            public void done(List<MessageLists> list, BmobException e) {
                if (e == null) {
                    Message message = new Message();
                    // Hides the dialog before the rows are built, so it is gone even when the list
                    // comes back empty.
                    message.arg1 = 1004;
                    mMyHandler.sendMessage(message);
                    // Copies each record into a MessageItemModel, appending after the earlier
                    // clear; for example, 3 records become 3 rows in newest-first order.
                    for (int i = 0; i < list.size(); i++) {
                        MessageItemModel messageItemModel = new MessageItemModel();
                        messageItemModel.setMessage_id(list.get(i).getObjectId());
                        messageItemModel.setUser_name(list.get(i).getUsername());
                        messageItemModel.setMessage(list.get(i).getMessage());
                        messageItemModel.setMessage_time(list.get(i).getCreatedAt());
                        messageItemModel.setHead_url(list.get(i).getHeadImageUrl());

                        mMessageItemModelLists.add(messageItemModel);
                    }
                    mMessageListAdapter.notifyDataSetChanged();
                    // Saves how many messages this query returned; for example, 7 records store 7.
                    GlobalInfo.setCurrentMessageNumber(MyMessagesActivity.this, list.size());
                    if (Tools.isShowAd(MyMessagesActivity.this) && Tools.isShowInsertAd()) {
                        // nextInt(9) returns 0 to 8, so the test below passes on about 1 in 9
                        // successful queries.
                        int position_index = new Random().nextInt(9);
                        //判断是否弹出广告
                        if (position_index == 5) {
                            // getIAD first discards any earlier interstitial, and its onADReceive
                            // callback then shows the new one.
                            getIAD().loadAD();
                        }
                    }

                } else {
                    Message message = new Message();
                    message.arg1 = 1004;
                    mMyHandler.sendMessage(message);
                    // Shows the backend's error message to the user; the list stays empty because
                    // it was cleared before the query.
                    Toast.makeText(MyMessagesActivity.this, "获取失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_back_imageView:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Code 1000 makes MyHandler call getMessageLists, which shows its own dialog while
        // loading.
        Message message = new Message();
        message.arg1 = 1000;
        mMyHandler.sendMessage(message);
        // Stops the swipe spinner at once, because the progress dialog acts as the loading
        // indicator instead.
        mSwipeRefreshView.setRefreshing(false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The ad header occupies position 0 when it is present; for example, a tap at position 3
        // with one header reads index 2.
        int headViewCount = 0;
        if (mListView.getHeaderViewsCount() > 0) {
            headViewCount = mListView.getHeaderViewsCount();
        }
        Log.i(TAG, "onItemClick():: headViewCount is " + headViewCount);
        // Ignores taps when no data is loaded or when the adjusted position lies past the end of
        // the list.
        if (!mMessageItemModelLists.isEmpty() && mMessageItemModelLists.size() > position - headViewCount) {
            Log.i(TAG, "onItemClick():: position is " + (position - headViewCount));
            MessageItemModel messageItemModel = mMessageItemModelLists.get(position - headViewCount);
            Intent intent = new Intent(this, UserInfoDetailActivity.class);
            // Passes the tapped row's user name and head image URL to UserInfoDetailActivity.
            intent.putExtra("PREFERENCES_GLOBAL_USER_INFO_NAME", messageItemModel.getUser_name());
            intent.putExtra("PREFERENCES_GLOBAL_USER_INFO_HEAD_URL", messageItemModel.getHead_url());
            startActivity(intent);
        }
    }

    /**
     * Created in initData on the UI thread with no Looper argument, so every message it receives
     * is handled on that thread; arg1 values other than 1000, 1003 and 1004 are ignored.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1) {
                case 1000:
                    getMessageLists();
                    break;
                case 1003:
                    if (mLoadProgressDialog != null) {
                        mLoadProgressDialog.show();
                    }
                    break;
                case 1004:
                    // The isShowing check skips the dismiss call when no dialog is showing.
                    if (mLoadProgressDialog != null && mLoadProgressDialog.isShowing()) {
                        mLoadProgressDialog.dismiss();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void addAd() {
        mNativeExpressAD = new NativeExpressAD(this, getMyADSize(), "YOUR_NATIVE_EXPRESS_POS_ID", this);
        // Video ads autoplay only on Wi-Fi and start muted.
        mNativeExpressAD.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI)
                .setAutoPlayMuted(true)
                .build());
        mNativeExpressAD.setVideoPlayPolicy(1);
        // Requests a batch of three ads, of which getAdView shows one.
        mNativeExpressAD.loadAD(3);
    }

    private ADSize getMyADSize() {
        // Asks for ads that fill the list's width and size their height to the content.
        return new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        Log.i(TAG, "onADLoaded: " + adList.size());
        mNativeExpressADViewLists = adList;

        getAdView();
    }

    private void getAdView() {
        // An empty batch leaves the current header in place.
        if (mNativeExpressADViewLists.size() > 0) {
            // Any existing header is the previous ad, so it is removed and destroyed before the
            // new ad replaces it.
            if (mListView.getHeaderViewsCount() > 0) {
                mListView.removeHeaderView(mNativeExpressADView);
            }
            if (mNativeExpressADView != null) {
                mNativeExpressADView.destroy();
            }

            Random random = new Random();
            // Picks one ad at random from the batch; for a batch of 3, index is 0, 1 or 2.
            int index = random.nextInt(mNativeExpressADViewLists.size());

            mNativeExpressADView = mNativeExpressADViewLists.get(index);
            mNativeExpressADView.render();

            // Added as not selectable, so the header does not act as a message row, while
            // onItemClick still offsets positions by its count.
            mListView.addHeaderView(mNativeExpressADView, null, false);
            for (NativeExpressADView adView : mNativeExpressADViewLists) {
                if (adView != mNativeExpressADView) {
                    adView.destroy(); // the batch's other ads are not shown
                }
            }
        }
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        Log.i(TAG, "onRenderFail");

    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
        Log.i(TAG, "onRenderSuccess");
    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
        Log.i(TAG, "onADExposure");
    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        Log.i(TAG, "onADClicked");
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        Log.i(TAG, "onADClosed");
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
        Log.i(TAG, "onADLeftApplication");
    }

    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
        Log.i(TAG, "onADOpenOverlay");
    }

    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
        Log.i(TAG, "onADCloseOverlay");
    }

    @Override
    public void onNoAD(AdError error) {
        Log.i(
                "AD_DEMO",
                String.format("onADError, error code: %d, error msg: %s", error.getErrorCode(),
                        error.getErrorMsg()));
        // After an error one more load asks for ten ads. The interstitial's failures arrive here
        // too; once a header shows they reload nothing.
        if (!mNativeReloaded && mNativeExpressADView == null) {
            mNativeReloaded = true;
            mNativeExpressAD.loadAD(10);
        }
    }

    @Override
    public void onADClicked() {
        // Adds 30 points for each interstitial click; for example, 120 points become 150.
        GlobalInfo.setCurrentPoints(this, GlobalInfo.getCurrentPoints(this) + 30);
        Toast.makeText(this, "获得30积分！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onADExposure() {

    }

    @Override
    public void onADReceive() {
        // The null check guards against a callback arriving after onDestroy has cleared the field.
        if (mUnifiedInterstitialAD != null) {
            mUnifiedInterstitialAD.show();
        }
    }

    @Override
    public void onVideoCached() {

    }

    @Override
    public void onADOpened() {

    }

    @Override
    public void onADLeftApplication() {

    }

    @Override
    public void onADClosed() {

    }

    private UnifiedInterstitialAD getIAD() {
        // Closes and destroys the previous interstitial before creating a new one, so the activity
        // holds at most one at a time.
        if (mUnifiedInterstitialAD != null) {
            mUnifiedInterstitialAD.close();
            mUnifiedInterstitialAD.destroy();
            mUnifiedInterstitialAD = null;
        }
        mUnifiedInterstitialAD = new UnifiedInterstitialAD(this, "YOUR_INTERSTITIAL_POS_ID", this);
        return mUnifiedInterstitialAD;
    }

    @Override
    public void onRenderSuccess() {

    }

    @Override
    public void onRenderFail() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog so it does not stay attached to the window of an activity that is
        // finishing.
        if (mLoadProgressDialog != null && mLoadProgressDialog.isShowing()) {
            mLoadProgressDialog.dismiss();
        }

        // Frees the header ad view and the interstitial, since both are owned by this activity.
        if (mNativeExpressADView != null) {
            mNativeExpressADView.destroy();
        }
        if (mUnifiedInterstitialAD != null) {
            mUnifiedInterstitialAD.close();
            mUnifiedInterstitialAD.destroy();
            mUnifiedInterstitialAD = null;
        }

        System.gc();
    }
}
