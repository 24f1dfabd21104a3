/*
 * Shows one competition record. onCreate reads the record's objectId from the ITEM_DETAIL_ID extra
 * and getRecord queries Bmob for it asynchronously. The listener either toasts a failure or
 * no-match message, or converts the first hit into a CompetitionItemModel and hands it to
 * showRecord. showRecord fills the text fields and loads the face and head pictures with Picasso.
 * The back image is the only click target and closes the screen.
 */
package com.ixvevik.ai.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.google.gson.Gson;
import com.ixvevik.ai.app.R;
import com.ixvevik.ai.app.bmobObject.CompetitionRecord;
import com.ixvevik.ai.app.model.CompetitionItemModel;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * <p>说明：比拼详情 (the competition record whose objectId is the ITEM_DETAIL_ID extra)</p>
 */
public class CompetitionDetailActivity extends Activity implements View.OnClickListener {

    private ImageView mBackImageView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_competition_detail);

        mBackImageView = findViewById(R.id.go_back_imageView);
        mBackImageView.setOnClickListener(this);

        // The query starts only after setContentView and the view lookups, because showRecord
        // finds its views by id when the answer arrives.
        getRecord(getIntent().getStringExtra("ITEM_DETAIL_ID"));
    }

    private void getRecord(String id) {
        BmobQuery<CompetitionRecord> bmobQuery = new BmobQuery<>();
        // Filters on objectId; the listener uses only the first record of the answer.
        bmobQuery.addWhereEqualTo("objectId", id);
        bmobQuery.findObjects(new FindListener<CompetitionRecord>() {
            @Override
            public void done(List<CompetitionRecord> list, BmobException e) {
                // The error is checked first, so the list is read only when e is null.
                if (e != null) {
                    Toast.makeText(CompetitionDetailActivity.this, getString(R.string.competition_detail_failed, e.getMessage()), Toast.LENGTH_SHORT).show();
                } else if (list.isEmpty()) {
                    Toast.makeText(CompetitionDetailActivity.this, R.string.competition_detail_none, Toast.LENGTH_SHORT).show();
                } else {
                    Gson gson = new Gson();
                    // Round-trips through a Gson JSON tree to copy the Bmob object's fields into
                    // the model wherever the field names match, such as release_title.
                    showRecord(gson.fromJson(gson.toJsonTree(list.get(0)), CompetitionItemModel.class));
                }
            }
        });
    }

    private void showRecord(CompetitionItemModel item) {
        ((TextView) findViewById(R.id.title_textView)).setText(item.getRelease_title());
        ((TextView) findViewById(R.id.release_name_textView)).setText(item.getRelease_name());
        ((TextView) findViewById(R.id.release_time_textView)).setText(item.getRelease_time());
        ((TextView) findViewById(R.id.face_count_textView)).setText(getString(R.string.competition_detail_face_count, item.getFace_count()));
        ((TextView) findViewById(R.id.rec_age_textView)).setText(getString(R.string.competition_detail_age, item.getAge()));
        ((TextView) findViewById(R.id.rank_textView)).setText(getString(R.string.competition_detail_rank, item.getCurrent_month_rank()));
        ImageView faceImageView = findViewById(R.id.face_image_view);
        // A null or empty face URL leaves the layout's own image in place.
        if (!TextUtils.isEmpty(item.getFaceImageUrl())) {
            Picasso.with(this).load(item.getFaceImageUrl()).placeholder(R.drawable.main_image_bg).into(faceImageView);
        }
        ImageView headImageView = findViewById(R.id.head_imageView);
        // Unlike the face picture, a missing head URL falls back to head_icon explicitly.
        if (!TextUtils.isEmpty(item.getIconImageUrl())) {
            Picasso.with(this).load(item.getIconImageUrl()).placeholder(R.drawable.head_icon).into(headImageView);
        } else {
            headImageView.setImageResource(R.drawable.head_icon);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.go_back_imageView)
            finish();
    }
}
