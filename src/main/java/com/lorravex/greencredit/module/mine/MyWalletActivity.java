/*
 * Shows the user's wallet balance and a grid of recharge packages, and starts a recharge for the
 * package the user picked. The account balance comes from loadBaseData. loadData fills the grid
 * with one page of packages and then adds an "other" entry at the end. Tapping a package stores it
 * in model and rechargeId, and the recharge button sends that id to depositsAdd. On success the
 * screen opens payment-method selection with the stored model and the returned id. The balance
 * request runs in onCreate and again in every onResume, so it goes out twice when the screen first
 * opens.
 */
package com.lorravex.greencredit.module.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melmemex.common.base.BaseActivity;
import com.melmemex.common.utils.ToastUtils;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.dto.DTO;
import com.lorravex.greencredit.httptranslator.Translator;
import com.lorravex.greencredit.httptranslator.WalletRechargeTranslator;
import com.lorravex.greencredit.httptranslator.WalletTranslator;
import com.lorravex.greencredit.model.WalletListModel;
import com.lorravex.greencredit.model.WalletRechargeModel;
import com.lorravex.greencredit.module.mine.adapter.MyWalletRechargeAdapter;
import com.lorravex.greencredit.network.wallet.WalletApi;
import com.lorravex.greencredit.utils.NavigationUtils;
import com.lorravex.greencredit.utils.UserUtils;
import com.lorravex.greencredit.view.CommonHeaderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyWalletActivity extends BaseActivity {

    private CommonHeaderView commonHeader;
    private TextView account, totalAmount, recharge;
    private RecyclerView recyclerView;
    private MyWalletRechargeAdapter adapter;

    /**
     * Holds the server's packages plus one trailing "other" placeholder, and is rebuilt from
     * scratch on each successful loadData.
     */
    private List<WalletListModel> dataList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);

        initView();
        initHeader();
        initListener();

        loadBaseData();
        loadData();
    }

    private void initView() {
        commonHeader = findViewById(R.id.common_header);
        totalAmount = findViewById(R.id.total_amount);
        account = findViewById(R.id.account);
        recyclerView = findViewById(R.id.recycler_view);
        // Three columns: with the requested limit of 5 packages plus the appended "other" entry, a
        // full page gives 6 cells, that is two rows of 3.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new MyWalletRechargeAdapter(this);
        recyclerView.setAdapter(adapter);
        recharge = findViewById(R.id.recharge);
    }

    private void initHeader() {
        commonHeader.setBackgroundColor(getResources().getColor(R.color.transparent));
        commonHeader.setHeaderBg(getResources().getColor(R.color.transparent));
        commonHeader.getRightButton().setVisibility(View.VISIBLE);
        commonHeader.getRightButton().setText("明细");
        commonHeader.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationUtils.startMyWalletDetailActivity(MyWalletActivity.this);
            }
        });
        commonHeader.setTitle("我的钱包");
    }

    private void initListener() {
        adapter.setOnItemClickListener(new MyWalletRechargeAdapter.OnItemClickListener() {
            @Override
            public void onClick(WalletListModel p) {
                // The "other" placeholder is never stored as the selection, so tapping it opens
                // the recharge screen and leaves any earlier choice in model and rechargeId.
                if (p.isOther()) {
                    NavigationUtils.startRechargeActivity(MyWalletActivity.this);
                } else {
                    // model and rechargeId are always set together; rechargeId is what gets sent,
                    // and model is passed on to the payment screen after the deposit succeeds.
                    model = p;
                    rechargeId = p.getId();
                }
                adapter.notifyDataSetChanged();
            }
        });

        recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // rechargeId stays null until a regular package is tapped; TextUtils.isEmpty
                // treats both null and "" as empty, so either case shows the hint instead of
                // sending a request.
                if (!TextUtils.isEmpty(rechargeId)) {
                    recharge(rechargeId);
                } else {
                    ToastUtils.showToastMessage("请先选择你要充值的金币。");
                }
            }
        });
    }

    @Override
    public boolean translucentStatusBar() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the balance each time the screen comes back to the front, so changes made on the
        // recharge or payment screens show up.
        loadBaseData();
    }

    private void loadBaseData() {
        Map<String, String> map = new HashMap<>();
        // The platform code "MQ" is also sent with the deposit in recharge.
        map.put("transactionPlatform", "MQ");
        WalletApi.memberAccounts(map, new WalletRechargeTranslator() {

            @Override
            public void onRequestFinish() {
                super.onRequestFinish();
                dismissProgressLoading();
            }

            @Override
            public void onRequestSuccess(WalletRechargeModel data) {
                super.onRequestSuccess(data);
                String androidAccountBalance = data.getAndroidAccountBalance();
                data.getExpenditureTotal();
                data.getRechargeTotal();
                // The account label shows the stored user's phone number, not a value from the
                // response.
                account.setText(UserUtils.getUser().getCellphone());
                totalAmount.setText(androidAccountBalance);
            }
        });
    }

    private void loadData() {
        Map<String, String> map = new HashMap<>();
        map.put("page", "1");
        // Only the first page of up to 5 packages is requested; no further pages are loaded.
        map.put("limit", "5");
        WalletApi.walletRecharge(map, new WalletTranslator() {
            @Override
            public void onRequestFinish() {
                super.onRequestFinish();
                dismissProgressLoading();
            }

            @Override
            public void onRequestSuccess(List<WalletListModel> list) {
                super.onRequestSuccess(list);
                dataList.clear();
                dataList.addAll(list);
                // The placeholder has only its other flag set, with no id, and it always sits in
                // the last cell because it is added after the server list.
                WalletListModel model = new WalletListModel();
                model.setOther(true);
                dataList.add(model);
                adapter.setData(dataList);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Selection state, written by the grid click listener and read by the recharge button and by
     * the deposit success callback.
     */
    private String rechargeId;
    private WalletListModel model;

    /**
     * Creates a deposit for the chosen package; the callback reads model when the response
     * arrives, so it uses whatever package is selected at that moment.
     */
    private void recharge(String goldCoinId) {
        Map<String, String> map = new HashMap<>();
        map.put("goldCoinId", goldCoinId);
        map.put("transactionPlatform", "MQ");
        WalletApi.depositsAdd(map, new Translator() {
            @Override
            public void onRequestFinish() {
                super.onRequestFinish();
                dismissProgressLoading();
            }

            @Override
            public void onRequestSuccess(DTO dto) {
                super.onRequestSuccess(dto);
                // The screen only moves on when both dto and its data are non-null; otherwise it
                // stays here with no message.
                if (dto != null) {
                    DTO.Content data = dto.getData();
                    if (data != null) {
                        String id = data.getId();
                        NavigationUtils.startSelectPayMethodActivity(MyWalletActivity.this, model, id);
                    }
                }
            }
        });
    }

}
