/*
 * Lists the videos of a course handed over in the launching intent, marking the video at
 * videoIndex, and returns the one the user taps to the caller as an activity result. The close
 * button finishes with no result set, so the caller receives the default RESULT_CANCELED.
 */
package com.lorravex.greencredit.module.course;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melmemex.common.base.BaseActivity;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.model.CourseModel;
import com.lorravex.greencredit.model.VideoModel;
import com.lorravex.greencredit.module.course.adapter.CourseListAdapter;
import com.lorravex.greencredit.view.CommonHeaderView;

/**
 * 课程列表
 */
public class CourseListActivity extends BaseActivity {

    private CommonHeaderView commonHeader;
    private ImageView close;
    private RecyclerView recyclerView;
    private CourseListAdapter adapter;
    private CourseModel courseModel;
    private int videoIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_list);
        commonHeader = findViewById(R.id.common_header);
        close = findViewById(R.id.close);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CourseListAdapter(this);
        recyclerView.setAdapter(adapter);

        // The extra keys "courseModel" and "videoIndex" must match the ones the caller puts in;
        // videoIndex falls back to 0 when absent.
        courseModel = (CourseModel) getIntent().getSerializableExtra("courseModel");
        videoIndex = getIntent().getIntExtra("videoIndex",0);
        loadData();
    }

    @Override
    public boolean translucentStatusBar() {
        return true;
    }

    private void loadData() {
        // Two setData overloads: the first supplies the video rows, the second the index of the
        // current video.
        adapter.setData(courseModel.getVideos());
        adapter.setData(videoIndex);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter.setOnItemClickListener(new CourseListAdapter.OnItemClickListener() {
            @Override
            public void onClick(VideoModel videoModel, int position) {
                // Reuses the launching intent, so its original extras travel back together with
                // the chosen VideoModel and its position.
                Intent intent = getIntent();
                intent.putExtra("VideoModel", videoModel);
                intent.putExtra("position", position);
                // RESULT_OK is set only on this path, so a caller can tell a pick apart from a
                // plain close.
                setResult(Activity.RESULT_OK,intent);
                finish();
            }
        });
    }
}
