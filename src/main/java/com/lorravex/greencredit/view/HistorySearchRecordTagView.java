/*
 * A white, vertical tag for one search-history entry. setData stores and shows the entry text, and
 * setSearchType records which search it belongs to. Tapping the tag passes both to the registered
 * listener.
 */
package com.lorravex.greencredit.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lorravex.greencredit.R;

public class HistorySearchRecordTagView extends LinearLayout implements View.OnClickListener {
    private View wholeView;
    private TextView searchTag;
    private HistorySearchRecordTagListener searchHistoryItemListener;
    private int fromPage;
    private String searchType;
    private String tagText;

    public HistorySearchRecordTagView(Context context) {
        this(context, null);
    }

    public HistorySearchRecordTagView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HistorySearchRecordTagView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // View setup runs before the listener is attached, because initListener needs searchTag
        // from the inflated layout.
        super(context, attrs, defStyleAttr);
        initView();
        initListener();
    }

    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundResource(R.color.white);

        // With this as root, the layout is attached here, and the returned view is this view
        // itself.
        wholeView = View.inflate(getContext(), R.layout.history_search_record_tag_view, this);
        searchTag = findViewById(R.id.search_tag);
    }

    public void setSearchType(String inputType) {
        this.searchType = inputType;
    }

    public void setData(String data) {
        // Null or empty text is ignored, keeping any previous text and tagText.
        if (TextUtils.isEmpty(data)) {
            return;
        }
        tagText = data;
        searchTag.setText(data);
    }

    private void initListener() {
        searchTag.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only clicks on the tag are handled, and with no listener they do nothing. searchType
        // stays null until setSearchType is called.
        switch (v.getId()) {
            case R.id.search_tag:
                if (searchHistoryItemListener != null) {
                    searchHistoryItemListener.onHistorySearchRecordTagClick(searchType, tagText);
                }
                break;
        }
    }

    public interface HistorySearchRecordTagListener {
        void onHistorySearchRecordTagClick(String searchType, String tagText);
    }

    public void setOnHistorySearchRecordTagListener(HistorySearchRecordTagListener listener) {
        this.searchHistoryItemListener = listener;
    }
}
