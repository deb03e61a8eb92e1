/*
 * Lists recharge options for the user to choose from and turns the chosen one into a deposit
 * order. loadData fills dataList once from WalletApi.walletRecharge. Tapping a row records its id
 * and model. The recharge button sends that id, or the first option's id if none was tapped, to
 * WalletApi.depositsAdd. When the response carries an order id, it opens the payment-method screen
 * with the chosen model and that id.
 */
package com.lorravex.greencredit.module.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melmemex.common.base.BaseActivity;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.base.ActivityManager;
import com.lorravex.greencredit.dto.DTO;
import com.lorravex.greencredit.httptranslator.Translator;
import com.lorravex.greencredit.httptranslator.WalletTranslator;
import com.lorravex.greencredit.model.WalletListModel;
import com.lorravex.greencredit.module.mine.adapter.RechargeAdapter;
import com.lorravex.greencredit.network.wallet.WalletApi;
import com.lorravex.greencredit.utils.NavigationUtils;
import com.lorravex.greencredit.view.CommonHeaderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 充值页面
 */

public class RechargeActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private TextView recharge;
    private CommonHeaderView commonHeader;
    /**
     * rechargeId and model are always set together, from a tapped row or the default first row, so
     * the model passed to the payment screen matches the id that was ordered.
     */
    private String rechargeId;
    private RechargeAdapter adapter;
    /**
     * Holds the options from the last successful load; it stays empty until then.
     */
    private List<WalletListModel> dataList = new ArrayList<>();
    private WalletListModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        // Registers this screen with ActivityManager alongside its other managed activities.
        ActivityManager.getManager().addActivity(this);
        commonHeader = findViewById(R.id.common_header);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RechargeAdapter(this);
        recyclerView.setAdapter(adapter);
        recharge = findViewById(R.id.recharge);

        initHeader();
        loadData();
    }

    private void initHeader() {
        commonHeader.setTitle("充值");
        // Item clicks are wired here as well as the header title.
        adapter.setOnItemClickListener(new RechargeAdapter.OnItemClickListener() {
            @Override
            public void onClick(WalletListModel model) {
                rechargeId = model.getId();
                RechargeActivity.this.model = model;
                // Redraws every row after a pick.
                adapter.notifyDataSetChanged();
            }
        });
        recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(rechargeId)) {
                    recharge(rechargeId);
                } else {
                    // nothing to pick as default before the list is loaded
                    if (dataList.isEmpty()) {
                        return;
                    }
                    // With no pick, the first loaded option is used. For example, if three options
                    // loaded and none was tapped, the first one's id is ordered and it stays
                    // chosen for later taps.
                    rechargeId = dataList.get(0).getId();
                    model = dataList.get(0);
                    recharge(rechargeId);
                }
            }
        });
    }

    private void loadData() {
        Map<String, String> params = new HashMap<>();
        // One request with page 1 and limit 100, so options beyond the first hundred are never
        // fetched.
        params.put("page", "1");
        params.put("limit", "100");
        WalletApi.walletRecharge(params, new WalletTranslator() {
            @Override
            public void onRequestFinish() {
                super.onRequestFinish();
                dismissProgressLoading();
            }

            @Override
            public void onRequestSuccess(List<WalletListModel> list) {
                super.onRequestSuccess(list);
                // Replaces the list rather than appending, and the adapter is then handed dataList
                // itself.
                dataList.clear();
                dataList.addAll(list);
                adapter.setData(dataList);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Creates a deposit order for one option id; the order id in the response drives the next
     * screen.
     */
    private void recharge(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("goldCoinId", id);
        // A fixed platform value, sent unchanged with every order.
        params.put("transactionPlatform", "MQ");
        WalletApi.depositsAdd(params, new Translator() {
            @Override
            public void onRequestFinish() {
                super.onRequestFinish();
                dismissProgressLoading();
            }

            @Override
            public void onRequestSuccess(DTO dto) {
                super.onRequestSuccess(dto);
                // No navigation happens unless both the response and its data block are present.
                if (dto != null) {
                    DTO.Content content = dto.getData();
                    if (null != content) {
                        String orderId = content.getId();
                        // The order id comes from the server; the model is the option chosen on
                        // this screen.
                        NavigationUtils.startSelectPayMethodActivity(RechargeActivity.this, model, orderId);
                    }
                }
            }
        });
    }
}
