/*
 * Lists home-screen news items in a vertical RecyclerView backed by a NewsAdapter, with a "more"
 * link that opens the news search screen. initView creates and attaches the adapter once; setData
 * replaces its contents and attaches the link's listener.
 */
package com.lorravex.greencredit.module.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorravex.greencredit.R;
import com.lorravex.greencredit.model.NewsModel;
import com.lorravex.greencredit.module.home.adapter.NewsAdapter;
import com.lorravex.greencredit.utils.NavigationUtils;

import java.util.List;

/**
 * 首页新闻
 */
public class HomeNewsView extends LinearLayout {
    private RecyclerView recyclerView;
    private NewsAdapter adapter;
    private TextView newsMore;

    public HomeNewsView(Context context) {
        super(context);
        initView();
    }

    public HomeNewsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomeNewsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The RecyclerView gets its layout manager and adapter here, so setData can be called at any
     * time after construction.
     */
    private void initView() {
        setOrientation(VERTICAL);
        inflate(getContext(), R.layout.home_news_view, this);
        newsMore = findViewById(R.id.news_more);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new NewsAdapter(getContext());
        recyclerView.setAdapter(adapter);
    }

    public void setData(List<NewsModel> list) {
        // Null or empty input keeps whatever the adapter held before, and the more link gets no
        // listener until a non-empty list arrives.
        if (list == null || list.size() == 0) return;
        adapter.setData(list);
        // Each call installs a new listener that replaces the previous one.
        newsMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationUtils.startSearchNewsActivity(getContext(),"MQ");
            }
        });
    }
}
