/*
 * Shows a vertical block with a title and a flow of search-history keyword tags, and passes a
 * tapped keyword on to the caller. The caller sets the search type and tag background, then hands
 * over the keyword list through setSearchDataList, which rebuilds the tags in initData, as refresh
 * does. Tag views inside the flow layout are created once and reused by position across refreshes.
 * Spare tags are hidden rather than removed, and each tag reports clicks back here for forwarding
 * to the registered listener.
 */
package com.lorravex.greencredit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.melmemex.common.widget.FlowLayout;
import com.lorravex.greencredit.R;

import java.util.List;

public class HistorySearchRecordView extends LinearLayout implements View.OnClickListener, HistorySearchRecordTagView.HistorySearchRecordTagListener{

    private TextView title;
    private FlowLayout tagView;
    private View wholeView;
    private List<String> searchDataList;
    private OnHistorySearchRecordViewClickListener onHistorySearchRecordViewClickListener;
    private String searchType;
    private int drawable;


    public HistorySearchRecordView(Context context) {
        this(context,null);
    }

    public HistorySearchRecordView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public HistorySearchRecordView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // 设置View垂直排列
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundResource(R.color.bg_page);
        // Inflating with this view as root attaches the layout's children here and returns this
        // same view, so wholeView is this container.
        wholeView = inflate(getContext(), R.layout.history_search_record_view, this);
        title = findViewById(R.id.title);
        tagView = findViewById(R.id.tag_view);
    }


    private void initEvent() {

    }

    public void setData(String searchType) {
        this.searchType = searchType;
    }

    public void setSearchDataList(List<String> dataList) {
        this.searchDataList = dataList;
        initData();
    }

    public void refresh() {
        initData();
    }

    private void initData() {
        if(null != searchDataList && searchDataList.size() > 0) {
            tagView.setMaxLines(10);
            for (int i = 0; i < searchDataList.size(); i++) {
                // Every child of tag_view is cast to HistorySearchRecordTagView, so the layout
                // must hold no other kind of child; a missing child at index i comes back null and
                // a new tag is made.
                HistorySearchRecordTagView tag = (HistorySearchRecordTagView) tagView.getChildAt(i);
                if(null == tag) {
                    tag = new HistorySearchRecordTagView(getContext());
                    tag.setOnHistorySearchRecordTagListener(this);
                    // The search type reaches a tag only when the tag is created, so a later
                    // setData affects only tags added afterwards, for example after removeAllView.
                    tag.setSearchType(searchType);
                    tagView.addView(tag);
                }
                tag.setData(searchDataList.get(i));
                // The id from setTagBackground is applied on every pass; if it was never set it
                // stays 0, which clears the tag's background.
                tag.setBackgroundResource(drawable);
                tag.setVisibility(View.VISIBLE);
                tag.setOnHistorySearchRecordTagListener(this);
            }
            // 隐藏多余的标签
            for (int i = searchDataList.size(); i < tagView.getChildCount(); i++) {
                // With 3 keywords and 5 existing tags, tags 0 to 2 get new text and tags 3 and 4
                // become GONE, ready to be shown again by a longer list.
                tagView.getChildAt(i).setVisibility(View.GONE);
            }
            tagView.setVisibility(View.VISIBLE);
            setVisibility(View.VISIBLE);
        } else {
            // A null or empty list hides the whole view, title included, and leaves the existing
            // tags in place.
            setVisibility(View.GONE);
        }
    }

    public void setTagBackground(int drawable) {
        this.drawable = drawable;
    }

    public void removeAllView() {
        tagView.removeAllViews();
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * 点击历史搜索
     */
    @Override
    public void onHistorySearchRecordTagClick(String keyword, String title) {
        if (onHistorySearchRecordViewClickListener != null){
            onHistorySearchRecordViewClickListener.onHistorySearchRecordViewClick(keyword, title);
        }
    }

    public TextView getTitle() {
        return title;
    }

    public void setOnHistorySearchRecordViewClickListener(OnHistorySearchRecordViewClickListener listener) {
        onHistorySearchRecordViewClickListener = listener;
    }

    public interface OnHistorySearchRecordViewClickListener{
        void onHistorySearchRecordViewClick(String keyword, String title);
    }
}
