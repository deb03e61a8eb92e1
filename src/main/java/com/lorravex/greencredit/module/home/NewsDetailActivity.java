/*
 * Shows one news article whose id is read from the "id" query parameter of the launching intent's
 * data Uri. The page view shows loading until the detail request answers. It then switches to the
 * content, or to the empty view when no article came. The article's content blocks become
 * DataModel rows for NewsDetailAdapter. Scrolling on the list is turned off, so the surrounding
 * ScrollView scrolls the whole page. isRefreshing stops a second request from starting while one
 * is in flight.
 */
package com.lorravex.greencredit.module.home;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melmemex.common.base.BaseActivity;
import com.melmemex.common.widget.MaxHeightRecyclerView;
import com.melmemex.common.widget.PageLoadingView;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.httptranslator.NewsDetailHttpTranslator;
import com.lorravex.greencredit.model.DataModel;
import com.lorravex.greencredit.model.NewsContentModel;
import com.lorravex.greencredit.model.NewsModel;
import com.lorravex.greencredit.module.home.adapter.NewsDetailAdapter;
import com.lorravex.greencredit.network.HomeApi.HomeApi;
import com.lorravex.greencredit.utils.RequestMap;
import com.lorravex.greencredit.view.CommonHeaderView;
import com.lorravex.greencredit.view.EmptyView;
import com.lorravex.greencredit.view.NoScrollRecyclerViewLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯详情
 */
public class NewsDetailActivity extends BaseActivity {

    private CommonHeaderView commonHeader;
    private PageLoadingView pageView;
    private ScrollView content;
    private TextView title;
    private TextView time;
    private ImageView newsType;
    private MaxHeightRecyclerView recyclerView;
    private NewsDetailAdapter adapter;

    /**
     * Holds the last article that loaded, so a later failure can tell whether something is already
     * on screen.
     */
    private NewsModel newsDetailModel;
    private boolean isRefreshing = false;

    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);

        commonHeader = findViewById(R.id.common_header);
        pageView = findViewById(R.id.page_view);
        content = findViewById(R.id.content);
        title = findViewById(R.id.title);
        time = findViewById(R.id.time);
        newsType = findViewById(R.id.type);
        recyclerView = findViewById(R.id.recycler_view);

        NoScrollRecyclerViewLayoutManager layoutManager = new NoScrollRecyclerViewLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new NewsDetailAdapter(this);
        // With list scrolling off, the ScrollView `content` scrolls title, time and body as one
        // page.
        layoutManager.setScrollEnabled(false);
        recyclerView.setAdapter(adapter);

        // The page view toggles between a loading state, `content` and an EmptyView.
        pageView.setContentView(content);
        pageView.setEmptyView(new EmptyView(this));
        pageView.showLoading();

        Uri uri = getIntent().getData();
        if (uri != null) {
            // Without a data Uri or an "id" parameter, id stays null and loadData still sends the
            // request with it.
            id = uri.getQueryParameter("id");
        }

        initHeader();
        loadData();
    }

    private void initHeader() {
        commonHeader.getRightButton2().setImageDrawable(getResources().getDrawable(R.mipmap.share));
        commonHeader.getRightButton2().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * 加载数据
     */
    private void loadData() {
        if (isRefreshing) {
            return;
        }

        isRefreshing = true;

        HomeApi.newsDetail(id, RequestMap.getBaseParams(), new NewsDetailHttpTranslator() {
            @Override
            public void onRequestSuccess(NewsModel newsDetail) {
                super.onRequestSuccess(newsDetail);
                if (newsDetail != null) {
                    newsDetailModel = newsDetail;
                    loadView(newsDetailModel);
                }
                // A null result hides the content and shows the empty view; a non-null one does
                // the reverse.
                pageView.showContent(newsDetail != null);
                pageView.showEmpty(newsDetail == null);
            }

            @Override
            public void onRequestFinish() {
                // Cleared in finish so a later loadData call is not blocked.
                isRefreshing = false;
                super.onRequestFinish();
            }

            @Override
            public void onRequestFailure(com.melmemex.common.base.Error error) {
                super.onRequestFailure(error);
                // On failure the empty view appears only when no article loaded earlier, so an
                // article already shown stays visible.
                pageView.showEmpty(newsDetailModel == null);
            }
        });
    }

    private void loadView(NewsModel model) {
        title.setText(model.getTitle());
        time.setText(model.getTime());
        // Source "MQ" and source "MA" each set their own header title and tag image. Any other
        // source hides the tag and leaves the header title unchanged.
        if ("MQ".equals(model.getSourceId())) {
            commonHeader.getTitleTextView().setText("信用资讯详情");
            newsType.setImageDrawable(getResources().getDrawable(R.mipmap.news_tag));
        } else if ("MA".equals(model.getSourceId())) {
            commonHeader.getTitleTextView().setText("政策新闻详情");
            newsType.setImageDrawable(getResources().getDrawable(R.mipmap.policy_news_tag));
        } else {
            newsType.setVisibility(View.GONE);
        }

        List<DataModel> newsDataList = new ArrayList<>();
        List<NewsContentModel> contentList = model.getContent();

        // Blocks of type 0 or 1 become rows carrying the same number; others are dropped. Types
        // [0, 1, 2, 0] give three rows.
        for (int i = 0; i < contentList.size(); i++) {
            NewsContentModel contentModel = contentList.get(i);
            if (contentModel.getType() == 0) {
                DataModel dataModel = new DataModel(0, contentModel);
                newsDataList.add(dataModel);
            } else if (contentModel.getType() == 1) {
                DataModel dataModel = new DataModel(1, contentModel);
                newsDataList.add(dataModel);
            }
        }
        adapter.addListData(newsDataList);
    }
}
