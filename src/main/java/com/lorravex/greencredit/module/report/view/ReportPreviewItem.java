/*
 * Displays one report as a preview card with its name, purchase volume and price followed by a
 * coin suffix. The card's background colour cycles blue, green and yellow by list position. When
 * the model is selected, the line view gets a shape drawable in the same colour; when it is not,
 * the line turns plain white.
 */
package com.lorravex.greencredit.module.report.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorravex.greencredit.R;
import com.lorravex.greencredit.model.ReportModel;

public class ReportPreviewItem extends RelativeLayout {
    private View line;
    private RelativeLayout wholeView;
    private RelativeLayout itemView;
    private TextView reportName;
    private TextView reportBuyNumber;
    private TextView price;

    public ReportPreviewItem(Context context) {
        super(context);
        initView();
    }

    public ReportPreviewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ReportPreviewItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View.inflate(getContext(), R.layout.report_preview_item, this);

        line = findViewById(R.id.line);

        wholeView = findViewById(R.id.whole_view);
        itemView = findViewById(R.id.item_view);
        reportName = findViewById(R.id.report_name);
        reportBuyNumber = findViewById(R.id.report_buy_number);
        price = findViewById(R.id.price);


    }

    /**
     * The caller passes the adapter position, which sets the colour used for both the card
     * background and the selection line.
     */
    public void setData(ReportModel model, int position) {
        if (model == null) {
            return;
        }

        reportName.setText(model.getReportName());
        reportBuyNumber.setText(model.getPurchaseVolume());
        price.setText(model.getAndroidPrice() + "金币");

        // For example, position 4 gives 1, which selects green. A negative position gives a
        // negative remainder and falls through to yellow.
        int tag = position % 3;
        if (tag == 0) {
            itemView.setBackgroundResource(R.mipmap.report_perview_blue);
        } else if (tag == 1) {
            itemView.setBackgroundResource(R.mipmap.report_perview_green);
        } else {
            itemView.setBackgroundResource(R.mipmap.report_perview_yellow);
        }

        // Both branches reset the line's background on every bind, so a recycled card never keeps
        // the previous model's selection colour.
        if (!model.isSelected()) {
            line.setBackgroundColor(Color.parseColor("#FFFFFF"));
        } else {
            if (tag == 0) {
                line.setBackgroundResource(R.drawable.report_perview_blue_bg_shape);
            } else if (tag == 1) {
                line.setBackgroundResource(R.drawable.report_perview_green_bg_shape);
            } else {
                line.setBackgroundResource(R.drawable.report_perview_yellow_bg_shape);
            }
        }

    }

}
