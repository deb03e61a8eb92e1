/*
 * Compares several reports passed as a JSON list in the "dataList" intent extra. Each report's
 * thumbnail appears in a banner, and its details appear in a list below. The banner and the list
 * stay in step: picking a title in the list scrolls the banner, and swiping the banner changes the
 * list's selection. Both paths go through changeData, which also keeps reportModel and the coin
 * price text current. The pay button passes the selected report, with the enterprise and repair
 * ids from the intent, on to the buy screen.
 */
package com.lorravex.greencredit.module.report;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melmemex.common.base.BaseActivity;
import com.melmemex.common.base.BaseModel;
import com.melmemex.common.widget.PageLoadingView;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.base.ActivityManager;
import com.lorravex.greencredit.httptranslator.OrderTranslator;
import com.lorravex.greencredit.httptranslator.Translator;
import com.lorravex.greencredit.model.BannerModel;
import com.lorravex.greencredit.model.OrderModel;
import com.lorravex.greencredit.model.RepairModel;
import com.lorravex.greencredit.model.ReportModel;
import com.lorravex.greencredit.module.report.adapter.ReportPreviewAdapter;
import com.lorravex.greencredit.module.report.view.BannerMarginView;
import com.lorravex.greencredit.network.order.OrderApi;
import com.lorravex.greencredit.sp.DataPref;
import com.lorravex.greencredit.utils.NavigationUtils;
import com.lorravex.greencredit.view.CommonHeaderView;
import com.lorravex.greencredit.view.QXYAlertWithIconDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportPreviewActivity extends BaseActivity {
    /**
     * The report currently selected. It is set to the first item on load and by changeData
     * afterwards, and read by the pay button, orderAdd and the pay dialog text.
     */
    private ReportModel reportModel;
    private CommonHeaderView commonHeader;
    private RecyclerView recyclerView;
    private ReportPreviewAdapter adapter;
    /**
     * Replaced by the parsed list in loadData and, on a title click, by the adapter's own list, so
     * changeData sets flags on the same objects the adapter draws.
     */
    private List<ReportModel> dataList = new ArrayList<ReportModel>();
    private TextView buyPrice;
    private TextView pay;
    private BannerMarginView bannerView;
    /**
     * Raw JSON from the launching screen, parsed once in loadData.
     */
    private String dataListJson;
    private String enterpriseId;
    private String enterpriseName;
    private String repairId;
    private PageLoadingView pageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers with ActivityManager so that finishAllActivity in the payment flow can close
        // this screen along with the others.
        ActivityManager.getManager().addActivity(this);
        setContentView(R.layout.activity_report_preview);
        commonHeader = findViewById(R.id.common_header);
        RelativeLayout content = findViewById(R.id.content);
        pageView = findViewById(R.id.page_view);
        buyPrice = findViewById(R.id.buy_price);
        pay = findViewById(R.id.pay);
        bannerView = findViewById(R.id.banner);
        recyclerView = findViewById(R.id.recycler_view);
        dataListJson = getIntent().getStringExtra("dataList");
        enterpriseId = this.getIntent().getStringExtra("enterpriseId");
        enterpriseName = this.getIntent().getStringExtra("enterpriseName");
        repairId = this.getIntent().getStringExtra("repairId");

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ReportPreviewAdapter(this);
        recyclerView.setAdapter(adapter);

        pageView.setContentView(content);
        // The data comes from the intent rather than the network, so loadData runs to its end at
        // once and switches to the content before onCreate returns.
        pageView.showLoading();
        initHeader();


        loadData();

    }

    private void initHeader() {
        commonHeader.setTitle("报告对比预览");
    }


    private void loadData() {
        // A null or empty extra yields a null or empty list. Then no banner data, list data or
        // title listener is set, but the pay and banner listeners are still attached and
        // reportModel stays null.
        dataList = new Gson().fromJson(dataListJson, new TypeToken<ArrayList<ReportModel>>() {
        }.getType());
        List<BannerModel> bannerDataList = new ArrayList<>();

        if (dataList != null && dataList.size() > 0) {
            for (int i = 0; i < dataList.size(); i++) {

                ReportModel item = dataList.get(i);
                String imageUrl = item.getServiceThumbnail();

                BannerModel bannerModel = new BannerModel();
                bannerModel.setId(item.getId());
                bannerModel.setImage(imageUrl);
                bannerModel.setUrl("//");
                bannerDataList.add(bannerModel);

                // The first report starts selected, so the price bar shows its price before any
                // interaction. For example, with three reports item 0 is selected and items 1 and
                // 2 are cleared, overriding any selected flag that came in the JSON.
                if (i == 0) {
                    item.setSelected(true);
                    this.reportModel = item;
                    buyPrice.setText(reportModel.getAndroidPrice() + "金币");
                } else {
                    item.setSelected(false);
                }
                dataList.set(i, item);
            }


            bannerView.setData(bannerDataList);
            adapter.setData(dataList);

            adapter.setOnClickTitleListener(new ReportPreviewAdapter.OnClickTitleListener() {
                @Override
                public void onSelectItemClick(int position) {
                    // Taking the adapter's list first means the flags written by changeData land
                    // on the items the adapter redraws after notifyDataSetChanged.
                    dataList = adapter.getDataList();
                    changeData(position);
                    // Animates the banner to the chosen page so it shows the same report as the
                    // list.
                    bannerView.setCurrentItem(position, true);

                    adapter.notifyDataSetChanged();
                }
            });
        }

        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // reportModel is whatever changeData last selected, or the first report if the
                // selection was never changed.
                NavigationUtils.startReportBuyActivity(ReportPreviewActivity.this, reportModel, enterpriseId, enterpriseName, repairId);
            }
        });

        bannerView.setOnItemClickListener(new BannerMarginView.OnItemClickListener() {
            @Override
            public void onClick(int position, String url) {
                ArrayList<String> photos = new ArrayList<>();
                photos.add(url);
                // Opens the full-screen viewer with the one url the banner reports for the tapped
                // page.
                NavigationUtils.startPreviewBlackImageActivity(ReportPreviewActivity.this, photos);
            }

            @Override
            public void onPageSelected(int position, String url) {
                // A swipe selects the list row at the same position, which works because banner
                // pages and list rows were built from dataList in one loop, in the same order.
                changeData(position);
                adapter.notifyDataSetChanged();
            }
        });

        pageView.showContent();
    }

    /**
     * Walks the whole list so that exactly one item ends up selected. For example, position 2 in a
     * list of four sets item 2 and clears items 0, 1 and 3. A position outside the list clears
     * every item and leaves reportModel and the price text unchanged.
     */
    private void changeData(int position) {
        for (int i = 0; i < dataList.size(); i++) {
            ReportModel item = dataList.get(i);
            if (i == position) {
                this.reportModel = item;
                item.setSelected(true);
                buyPrice.setText(reportModel.getAndroidPrice() + "金币");
            } else {
                item.setSelected(false);
            }
            dataList.set(i, item);
        }
    }

    /**
     * 生成订单
     */
    private void orderAdd() {
        // The progress dialog is dismissed only in the translator's onRequestFinish.
        showProgressLoading();
        RepairModel repairModel = DataPref.readRepairModel();

        if (repairModel != null) {
            repairModel.getId();

            repairModel.getEnterpiseId();
        }
        Map<String, String> data = new HashMap<>();
        // Sends the selected report's Android price and id, so reportModel must be non-null here.
        data.put("price", reportModel.getAndroidPrice());
        data.put("serviceId", reportModel.getId());
        data.put("enterpriseId", "MDQw");
        data.put("repairRecordId", "MTEw");

        OrderApi.serviceOrderAdd(data, new OrderTranslator() {
            @Override
            public void onRequestSuccess(OrderModel model) {
                super.onRequestSuccess(model);
                String paymentId = model.getPaymentId();
                // The payment id returned with the created order is what pay later sends to the
                // server.
                payDialog(paymentId);
            }

            @Override
            public void onRequestFinish() {
                dismissProgressLoading();
                super.onRequestFinish();
            }

        });


    }

    private SpannableString getDialogContent() {
        String strContent = reportModel.getAndroidPrice() + "金币";
        // start is the length of the price plus "金币". The colored span runs from index 9 (the ￥
        // sign) to 10+start. For price "30", strContent is "30金币" (length 4), so indices 9 to 14
        // color "￥30金币" and leave "元" uncolored.
        int start = strContent.length();
        SpannableString span = new SpannableString("您当前选择的课程共￥" + strContent + "元,确定支付吗？");
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#FB9842")), 9, 10 + start, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return span;
    }

    private void payDialog(final String id) {

        // setCancelable(false) means the dialog closes only through its two buttons.
        final QXYAlertWithIconDialog materialDialog = new QXYAlertWithIconDialog(this, "", "reportBuy")
                .setIcon(R.mipmap.pay_icon)
                .setTip(getDialogContent());
        materialDialog.setNegativeBtn("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                materialDialog.dismiss();
                // Declining finishes every activity registered with ActivityManager, this one
                // included, and then opens the order list.
                ActivityManager.getManager().finishAllActivity();
                NavigationUtils.startMyOrderActivity(ReportPreviewActivity.this);
            }
        }).setPositiveBtn("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                materialDialog.dismiss();

                // id is the paymentId of the order created in orderAdd.
                pay(id);

            }
        }).setCancelable(false).show();
    }

    private void pay(String id) {
        showProgressLoading();
        OrderApi.servicePay(id, new Translator() {
            @Override
            public void onRequestSuccess(BaseModel model) {
                super.onRequestSuccess(model);
                // Starts the training screen, then finishes every activity registered with
                // ActivityManager, including this one.
                NavigationUtils.startMyTrainingActivity(ReportPreviewActivity.this);
                ActivityManager.getManager().finishAllActivity();
            }

            @Override
            public void onRequestFinish() {
                dismissProgressLoading();
                super.onRequestFinish();
            }
        });
    }
}
