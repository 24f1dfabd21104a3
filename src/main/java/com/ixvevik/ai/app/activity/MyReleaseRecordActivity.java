/*
 * Lists the competition records released under the stored user name. onCreate wires the back
 * button, an empty-view text and a ReleaseRecordListAdapter bound to mRecordLists. getRecordLists
 * then queries Bmob for records whose release_name matches GlobalInfo's user name, newest
 * release_time first. It copies each record into a CompetitionItemModel and refreshes the adapter.
 */
package com.ixvevik.ai.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.google.gson.Gson;
import com.ixvevik.ai.app.R;
import com.ixvevik.ai.app.adapter.ReleaseRecordListAdapter;
import com.ixvevik.ai.app.bmobObject.CompetitionRecord;
import com.ixvevik.ai.app.constants.GlobalInfo;
import com.ixvevik.ai.app.model.CompetitionItemModel;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>说明：我的发布 (the signed-in user's competition records, newest first)</p>
 */
public class MyReleaseRecordActivity extends Activity implements View.OnClickListener {

    private ImageView mBackImageView = null;
    private ListView mListView = null;
    private ReleaseRecordListAdapter mReleaseRecordListAdapter = null;
    /**
     * Shared with the adapter by reference, so it is changed in place and never reassigned; the
     * adapter shows changes after notifyDataSetChanged.
     */
    private ArrayList<CompetitionItemModel> mRecordLists = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_release_record);

        mBackImageView = findViewById(R.id.go_back_imageView);
        mBackImageView.setOnClickListener(this);
        mListView = findViewById(R.id.release_record_listView);
        // Until the query returns, or when it returns no records, the list is empty and the empty
        // text is shown.
        mListView.setEmptyView(findViewById(R.id.release_record_empty_textView));
        mReleaseRecordListAdapter = new ReleaseRecordListAdapter(this, mRecordLists);
        mListView.setAdapter(mReleaseRecordListAdapter);

        getRecordLists();
    }

    private void getRecordLists() {
        BmobQuery<CompetitionRecord> bmobQuery = new BmobQuery<>();
        bmobQuery.addWhereEqualTo("release_name", GlobalInfo.getUserName(this));
        // The leading minus sorts in descending order.
        bmobQuery.order("-release_time");
        bmobQuery.findObjects(new FindListener<CompetitionRecord>() {
            @Override
            public void done(List<CompetitionRecord> list, BmobException e) {
                if (e == null) {
                    Gson gson = new Gson();
                    // Cleared before filling, so the list holds only this answer's records.
                    mRecordLists.clear();
                    for (CompetitionRecord record : list) {
                        mRecordLists.add(gson.fromJson(gson.toJsonTree(record), CompetitionItemModel.class));
                    }
                    mReleaseRecordListAdapter.notifyDataSetChanged();
                } else {
                    // On failure the list keeps its previous contents, which are empty on the
                    // first load, and the error is toasted.
                    Toast.makeText(MyReleaseRecordActivity.this, getString(R.string.release_record_failed, e.getMessage()), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.go_back_imageView)
            finish();
    }
}
