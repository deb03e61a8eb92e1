/*
 * Shows a course's video outline as a list that starts collapsed to its first three videos, with a
 * toggle that expands to the full list and collapses back. initView wires the adapter once.
 * setData picks the slice to show and installs a click listener that flips isOpen and swaps the
 * adapter's data between the three-item slice and the whole list.
 */
package com.lorravex.greencredit.module.course.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.melmemex.common.widget.MaxHeightRecyclerView;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.model.CourseModel;
import com.lorravex.greencredit.model.VideoModel;
import com.lorravex.greencredit.module.course.adapter.CourseListItemAdapter;

import java.util.List;

/**
 * Description : 根据视频信息展示课程目录列表布局
 */
public class CourseDetailListItemView extends LinearLayout {
    private MaxHeightRecyclerView courseInfo;
    private TextView openOrClose;
    private CourseListItemAdapter adapter;
    private boolean isOpen = false;//是否展开了所有，默认为不展开

    public CourseDetailListItemView(Context context) {
        super(context);
        initView();
    }

    public CourseDetailListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CourseDetailListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        inflate(getContext(), R.layout.course_detail_list_item_view, this);
        courseInfo = findViewById(R.id.course_info);
        openOrClose = findViewById(R.id.open_or_close);
        courseInfo.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CourseListItemAdapter(getContext());
        courseInfo.setAdapter(adapter);
    }

    public void setData(CourseModel model){
        if(model == null) return;
        List<VideoModel> videoList = model.getVideos();
        List<VideoModel> showList = null;
        //展示数量控制
        if(videoList != null && videoList.size() > 3){
            showList = videoList.subList(0, 3);
            openOrClose.setVisibility(VISIBLE);
            isOpen = false;
            openOrClose.setText("展开所有");
        }else{
            openOrClose.setVisibility(GONE);
            showList = videoList;
        }
        adapter.setData(showList);
        final List<VideoModel> finalShowList = showList;
        openOrClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // isOpen is flipped before the test, so the first click on a collapsed list takes
                // the else branch and shows all videos. The second click returns to the three-item
                // slice.
                isOpen = !isOpen;
                if(videoList != null && videoList.size() > 3 && !isOpen){
                    adapter.setData(finalShowList.subList(0, 3));
                    openOrClose.setText("展开所有");
                }else{
                    adapter.setData(videoList);
                    openOrClose.setText("收起");
                }
                adapter.notifyDataSetChanged();
            }
        });
    }
}
