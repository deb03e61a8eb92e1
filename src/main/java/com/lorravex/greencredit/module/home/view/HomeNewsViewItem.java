/*
 * Binds one NewsModel into a row showing an image, title, time and a type tag, and makes the whole
 * row open the item's URL when tapped. The divider line keeps the visibility set by its layout
 * until showLine turns it on.
 */
package com.lorravex.greencredit.module.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.model.NewsModel;
import com.lorravex.greencredit.utils.NavigationUtils;

/**
 * 首页新闻列表Item
 */
public class HomeNewsViewItem extends LinearLayout {
    private SimpleDraweeView image;
    private TextView title;
    private ImageView newsType;
    private TextView time;
    private View line;

    public HomeNewsViewItem(Context context) {
        super(context);
        initView();
    }

    public HomeNewsViewItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomeNewsViewItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.home_news_view_item, this);
        line = findViewById(R.id.line);
        image = findViewById(R.id.image);
        title = findViewById(R.id.title);
        newsType = findViewById(R.id.news_type);
        time = findViewById(R.id.time);
    }

    public void setData(final NewsModel model) {
        // A null model returns before anything is touched, so the row keeps its previous contents
        // and click listener.
        if (model == null) return;
        image.setImageURI(model.getImage());
        title.setText(model.getTitle());
        time.setText(model.getTime());
        // The comparison is exact and case-sensitive. "MQ" gets news_tag, while "mq", a null
        // source id or any other value gets policy_news_tag.
        if ("MQ".equals(model.getSourceId())){
            newsType.setImageDrawable(getResources().getDrawable(R.mipmap.news_tag));
        }else {
            newsType.setImageDrawable(getResources().getDrawable(R.mipmap.policy_news_tag));
        }
        // The listener sits on the row itself, so every part of the row is clickable. A rebind
        // replaces the earlier listener, so taps follow the latest model.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationUtils.startActivityWithUri(getContext(),model.getUrl());
            }
        });
    }

    /**
     * Only turns the divider on; nothing in this class hides it again.
     */
    public void showLine(){
        line.setVisibility(VISIBLE);
    }
}
