/*
 * Binds one notice to a list row: its time, category and title, an unread dot, and a click action
 * chosen from the notice's source map. setData must run before the row is clicked, because it
 * installs the click listener that uses the values it captured; calling setData again replaces
 * that listener. A click hides the dot on the row only and then calls the item listener. That
 * listener is read at click time, so it can be set before or after setData.
 */
package com.lorravex.greencredit.module.mine.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorravex.greencredit.R;
import com.lorravex.greencredit.model.NoticeModel;

import java.util.Map;

public class NoticeItemView extends LinearLayout {

    //1.定义变量
    private TextView time;
    private TextView category;
    private TextView title;
    private TextView redCircle;
    private OnItemClickListener onItemClickListener;

    public NoticeItemView(Context context) {
        super(context); initView();
    }

    public NoticeItemView(Context context, AttributeSet attrs) {
        super(context, attrs); initView();
    }

    public NoticeItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr); initView();
    }

    private void initView() {
        //2.加载布局
        inflate(getContext(), R.layout.notice_item_view, this);
        //3.初始化变量
        time = findViewById(R.id.time);
        category = findViewById(R.id.category);
        title = findViewById(R.id.title);
        redCircle = findViewById(R.id.red_circle);

    }

    //6.处理点击事件
    public void setData(final NoticeModel model) {
        if (model == null) {
            return;
        }
        time.setText(model.getCreateTime());
        category.setText(model.getCategory());
        title.setText(model.getTitle());

        // A status of "2" hides the dot; any other value, including null, shows it.
        if ("2".equals(model.getStatus())) {
            redCircle.setVisibility(GONE);
        } else {
            redCircle.setVisibility(VISIBLE);
        }

        // A null map leaves type as the empty string and applyStatus and id as null, so a click
        // takes the enterprise branch with position 3.
        final Map<String, String> source = model.getSource();
        String type = "";
        if (source != null && source.size() > 0) {
            type = source.get("type");
        }
        String applyStatus = source != null ? source.get("applyStatus") : null;
        String id = source != null ? source.get("id") : null;
        final int position;
        // Example: an applyStatus of "2" gives position 0, while "1", an empty value or a missing
        // key gives 3.
        if (!TextUtils.isEmpty(applyStatus) && "2".equals(applyStatus)) {
            position = 0;
        } else {
            position = 3;
        }
        final String finalType = type;
        final String finalId = id;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                redCircle.setVisibility(GONE);
                // Only a source type of exactly "repairRecords" takes the repair-records branch,
                // which passes the source id; every other type passes the computed position
                // instead.
                if ("repairRecords".equals(finalType)) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onRepairRecordsItemClick(model.getId(), finalId, model.getStatus());
                    }
                } else {
                    if (onItemClickListener != null) {
                        onItemClickListener.onEnterprisesItemClick(model.getId(), position, model.getStatus());
                    }
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    //7.定义接口
    public interface OnItemClickListener {
        void onEnterprisesItemClick(String msgId, int position, String status);
        void onRepairRecordsItemClick(String msgId, String id, String status);
    }
}
