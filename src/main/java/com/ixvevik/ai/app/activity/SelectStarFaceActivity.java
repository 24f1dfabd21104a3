/*
 * Lets the user pick a star to compare with their own photo. onCreate reads the photo path, binds
 * mStarFaceLists to a StarFaceListAdapter and loads the StarFaceObject rows from Bmob into it. A
 * tap on a row opens SimilarResultActivity with both images.
 */
package com.ixvevik.ai.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvevik.ai.app.R;
import com.ixvevik.ai.app.adapter.StarFaceListAdapter;
import com.ixvevik.ai.app.bmobObject.StarFaceObject;

import java.util.ArrayList;
import java.util.List;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

/**
 * <p>说明：选择明星，再与自己的照片比对相似度</p>
 */
public class SelectStarFaceActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

    //自己的照片
    private String mImagePath = null;
    /**
     * Both the adapter and onItemClick read this list, so row positions map straight to its
     * indices.
     */
    private ArrayList<StarFaceObject> mStarFaceLists = new ArrayList<>();
    private StarFaceListAdapter mStarFaceListAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_select_star_face);
        findViewById(R.id.go_back_imageView).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_textView)).setText(R.string.title_select_star);

        mImagePath = getIntent().getStringExtra("PREFERENCES_GLOBAL_COMMON_RESULT_IMAGE");

        ListView listView = findViewById(R.id.star_listView);
        mStarFaceListAdapter = new StarFaceListAdapter(this, mStarFaceLists);
        listView.setAdapter(mStarFaceListAdapter);
        listView.setOnItemClickListener(this);

        // The query has no conditions, so it is not filtered.
        BmobQuery<StarFaceObject> bmobQuery = new BmobQuery<>();
        bmobQuery.findObjects(new FindListener<StarFaceObject>() {
            @Override
            public void done(List<StarFaceObject> list, BmobException e) {
                if (e == null) {
                    // Appended rather than replaced; the adapter shows the new rows after
                    // notifyDataSetChanged.
                    mStarFaceLists.addAll(list);
                    mStarFaceListAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(SelectStarFaceActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent similarActivity = new Intent(SelectStarFaceActivity.this, SimilarResultActivity.class);
        // The user's own photo goes as IMAGE0, a local path that ResultActivity loads as a File.
        similarActivity.putExtra("PREFERENCES_GLOBAL_SIMILAR_IMAGE0", mImagePath);
        similarActivity.putExtra("PREFERENCES_GLOBAL_SIMILAR_IMAGE1", mStarFaceLists.get(position).getImage_url());
        // Type 1 tells SimilarResultActivity that IMAGE1 is a web address, so it loads it as a URL
        // rather than as a File.
        similarActivity.putExtra("PREFERENCES_GLOBAL_SECOND_IMAGE_TYPE", 1);
        startActivity(similarActivity);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.go_back_imageView) {
            finish();
        }
    }
}
