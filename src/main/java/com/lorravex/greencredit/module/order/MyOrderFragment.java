/*
 * Shows the user's orders as a paged, pull-to-refresh list and lets the user cancel, delete, pay
 * for or open each order. The category argument picks the backend: "1" uses the course-order
 * endpoints and any other value uses the service-order endpoints. The fields pageNum, noMoreData
 * and isRefresh are shared by the refresh, load-more and action callbacks. Every successful
 * cancel, delete or pay resets paging and reloads page 1. Paying first fetches the wallet balance
 * and opens the pay dialog only when the balance covers the price; otherwise it opens the wallet
 * screen.
 */
package com.lorravex.greencredit.module.order;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.melmemex.common.base.BaseFragment;
import com.melmemex.common.base.BaseModel;
import com.melmemex.common.widget.OnLoadMoreListener;
import com.melmemex.common.widget.PageLoadingView;
import com.melmemex.common.widget.ptr.PullToRefreshBase;
import com.melmemex.common.widget.ptr.PullToRefreshRecyclerView;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.httptranslator.PayTranslator;
import com.lorravex.greencredit.httptranslator.ServiceOrderListTranslator;
import com.lorravex.greencredit.httptranslator.TrainOrderListTranslator;
import com.lorravex.greencredit.httptranslator.Translator;
import com.lorravex.greencredit.httptranslator.WalletRechargeTranslator;
import com.lorravex.greencredit.model.OrderModel;
import com.lorravex.greencredit.model.PayModel;
import com.lorravex.greencredit.model.WalletRechargeModel;
import com.lorravex.greencredit.module.order.adapter.OrderAdapter;
import com.lorravex.greencredit.network.order.OrderApi;
import com.lorravex.greencredit.network.wallet.WalletApi;
import com.lorravex.greencredit.utils.NavigationUtils;
import com.lorravex.greencredit.utils.RequestMap;
import com.lorravex.greencredit.view.EmptyView;
import com.lorravex.greencredit.view.QXYAlertWithIconDialog;
import com.lorravex.greencredit.view.QXYDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的订单列表
 */

public class MyOrderFragment extends BaseFragment {

    private PageLoadingView pageView;
    private PullToRefreshRecyclerView mRecyclerView;
    private OrderAdapter adapter;

    /**
     * Next page to request. initRefresh and every successful action set it to 1. It is incremented
     * only after a non-empty page arrives, so an empty or null response leaves it unchanged.
     */
    private int pageNum;
    /**
     * Set when a page comes back null or empty, which stops onLoadMore from issuing further
     * requests. Only a reset back to page 1 clears it.
     */
    private boolean noMoreData;
    /**
     * True while a list request is in flight and cleared in onRequestFinish. Both loaders and
     * initRefresh return early while it is set, so a pull-to-refresh and a load-more never
     * overlap.
     */
    private boolean isRefresh;

    /**
     * Read from the arguments and compared with "1" throughout, so it must be non-null before any
     * listener or loader runs.
     */
    private String category;

    /**
     * Orders gathered across all loaded pages. It is only used to decide whether the empty view
     * shows; the adapter is handed each page separately.
     */
    private List<OrderModel> dataList = new ArrayList<>();

    @Override
    public int getContentLayout() {
        return R.layout.my_order_fragment;
    }

    /**
     * The category is stored in the argument bundle rather than in a field, so it is still
     * available after the fragment is recreated. findViews reads it back with getString.
     */
    public static MyOrderFragment getInstance(String category) {
        MyOrderFragment fragment = new MyOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("category", category);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void findViews(View view) {
        // The listeners and loaders below depend on category, so this assignment has to happen
        // before any of them fire.
        category = getArguments().getString("category");
        mRecyclerView = view.findViewById(R.id.recyclerView);
        RelativeLayout contentView = view.findViewById(R.id.content);
        pageView = view.findViewById(R.id.page_view);

        mRecyclerView.getRefreshableView().setLayoutManager((new LinearLayoutManager(getContext())));
        adapter = new OrderAdapter(getContext());
        mRecyclerView.setAdapter(adapter);

        EmptyView emptyView = new EmptyView(getContext());
        pageView.setEmptyView(emptyView);
        pageView.setContentView(contentView);
        // The loading state stays until the first page response switches the view to content or to
        // the empty view.
        pageView.showLoading();
    }

    @Override
    public void setListeners() {
        mRecyclerView.setPtrEnabled(true);

        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // pageNum already points at the next unloaded page, because a successful load
                // increments it. Load-more therefore just requests pageNum, unless the end was
                // reached or a request is still running.
                if (noMoreData) {
                    return;
                }
                if (isRefresh) {//加载更多和刷新互斥
                    return;
                }
                if (category.equals("1")) {
                    loadOrderData(pageNum);
                } else {
                    loadServiceOrderData(pageNum);
                }
            }
        });

        mRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase refreshView) {
                // Goes through initRefresh, which restarts at page 1 and is ignored while a
                // request is in flight.
                initRefresh();
            }
        });

        adapter.setOnOrderItemClickListener(new OrderAdapter.OnOrderItemClickListener() {
            @Override
            public void onCancelOrder(OrderModel item) {
                orderCancel(item.getId());
            }

            @Override
            public void onOrderPay(OrderModel item) {
                loadBaseData(item);
            }

            @Override
            public void onOrderDelete(OrderModel item) {
                orderDelete(item.getId());
            }

            @Override
            public void onClick(OrderModel item) {
                NavigationUtils.startMyOrderDetailActivity(getContext(), item.getId(), item.getProductType());
            }
        });
    }

    @Override
    public void process() {
    }

    /**
     * 加载课程订单数据
     *
     * @param pageNum 第几页
     */
    private void loadOrderData(int pageNum) {
        // initRefresh and onLoadMore check this flag too, but the action callbacks call this
        // method directly, so the guard is repeated here.
        if (isRefresh) {
            return;
        }

        // Set before the request is sent, so a second trigger is rejected until onRequestFinish
        // clears it.
        isRefresh = true;

        OrderApi.orders(RequestMap.getListBaseParams(pageNum), new TrainOrderListTranslator() {
            @Override
            public void onRequestSuccess(List<OrderModel> list) {
                super.onRequestSuccess(list);
                if (list != null && list.size() > 0) {
                    // On page 1, earlier results are dropped so a refresh replaces the list
                    // instead of appending to it. Example: after pages 1 and 2 load, pageNum is 3.
                    // A pull sets it to 1, this branch clears dataList, adds the new page and
                    // moves pageNum to 2.
                    if (MyOrderFragment.this.pageNum == 1) {
                        dataList.clear();
                    }

                    dataList.addAll(list);

                    // The adapter receives the page number that was requested, before it is
                    // incremented below.
                    adapter.setData(MyOrderFragment.this.pageNum, list);
                    MyOrderFragment.this.pageNum++;
                    // In this branch the page is non-empty, so content is shown and the empty view
                    // is hidden.
                    pageView.showContent(!list.isEmpty());
                    pageView.showEmpty(dataList.isEmpty());
                    mRecyclerView.refreshComplete();
                } else {
                    // A null or empty page marks the end of the list. On page 1 the adapter is
                    // emptied and the empty view is shown. On later pages the items already loaded
                    // stay on screen.
                    noMoreData = true;

                    if (MyOrderFragment.this.pageNum == 1) {
                        dataList.clear();
                        adapter.setData(MyOrderFragment.this.pageNum, new ArrayList<OrderModel>());
                        pageView.showEmpty(dataList.isEmpty());
                    }
                }
            }

            @Override
            public void onRequestFinish() {
                // refreshComplete is called here as well as in the success branch, so the pull
                // indicator stops whichever branch ran. isRefresh is released here so the next
                // load can start.
                mRecyclerView.refreshComplete();
                isRefresh = false;
                super.onRequestFinish();
            }
        });
    }

    /**
     * 加载服务订单数据
     *
     * @param pageNum 第几页
     */
    private void loadServiceOrderData(int pageNum) {
        // Same paging and guard logic as loadOrderData, but against the service-order list
        // endpoint.
        if (isRefresh) {
            return;
        }

        isRefresh = true;

        OrderApi.serviceOrders(RequestMap.getListBaseParams(pageNum), new ServiceOrderListTranslator() {
            @Override
            public void onRequestSuccess(List<OrderModel> list) {
                super.onRequestSuccess(list);
                if (list != null && list.size() > 0) {
                    if (MyOrderFragment.this.pageNum == 1) {
                        dataList.clear();
                    }

                    dataList.addAll(list);
                    adapter.setData(MyOrderFragment.this.pageNum, list);
                    MyOrderFragment.this.pageNum++;
                    pageView.showContent(!list.isEmpty());
                    pageView.showEmpty(dataList.isEmpty());
                    mRecyclerView.refreshComplete();
                } else {
                    noMoreData = true;
                    if (MyOrderFragment.this.pageNum == 1) {
                        dataList.clear();
                        adapter.setData(MyOrderFragment.this.pageNum, new ArrayList<OrderModel>());
                        pageView.showEmpty(dataList.isEmpty());
                    }
                }
            }

            @Override
            public void onRequestFinish() {
                mRecyclerView.refreshComplete();
                isRefresh = false;
                super.onRequestFinish();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 on every resume, so the list reflects changes made on the detail or
        // wallet screens.
        initRefresh();
    }

    /**
     * Resets paging and starts the loader chosen by category. If a request is already running it
     * returns without touching pageNum or noMoreData.
     */
    void initRefresh() {
        if (isRefresh) {
            return;
        }
        pageNum = 1;
        noMoreData = false;
        if (category.equals("1")) {
            loadOrderData(pageNum);
        } else {
            loadServiceOrderData(pageNum);
        }
    }

    /**
     * Asks for confirmation first. The dialog cannot be dismissed by back or outside taps, so only
     * its two buttons close it.
     */
    private void orderCancel(String orderId) {
        final QXYDialog materialDialog = new QXYDialog(getContext()).setIcon(R.mipmap.tip_icon)
                .setTitle("提示").setTip("是否确定取消订单?");
        materialDialog.setNegativeBtn("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                materialDialog.dismiss();
            }

        }).setPositiveBtn("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed right after the request starts. It does not wait for the
                // result, which is shown by the progress indicator instead.
                if (category.equals("1")) {
                    trainOrderCancel(orderId);
                } else {
                    serviceOrderCancel(orderId);
                }
                materialDialog.dismiss();
            }

        }).setCancelable(false).show();
    }

    /**
     * Same confirmation pattern as orderCancel, but the confirm button routes to the delete
     * endpoint chosen by category.
     */
    private void orderDelete(String orderId) {
        final QXYDialog materialDialog = new QXYDialog(getContext()).setIcon(R.mipmap.tip_icon)
                .setTitle("提示").setTip("确定删除订单? 删除后不可恢复");
        materialDialog.setNegativeBtn("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                materialDialog.dismiss();
            }

        }).setPositiveBtn("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (category.equals("1")) {
                    trainOrderDelete(orderId);
                } else {
                    serviceOrderDelete(orderId);
                }
                materialDialog.dismiss();
            }

        }).setCancelable(false).show();
    }

    /**
     * Cancels a service order behind a progress indicator. On success it restarts at page 1 of the
     * service list. If a list request is still running, that reload is skipped, but the paging
     * state has already been reset.
     */
    private void serviceOrderCancel(String id) {
        showProgressLoading();
        OrderApi.serviceOrderCancel(id, new Translator() {
            @Override
            public void onRequestSuccess(BaseModel model) {
                super.onRequestSuccess(model);
                pageNum = 1;
                noMoreData = false;
                loadServiceOrderData(pageNum);
            }

            @Override
            public void onRequestFinish() {
                super.onRequestFinish();
                dismissProgressLoading();
            }
        });
    }

    /**
     * Deletes a service order and then reloads page 1 of the service list, following the same flow
     * as serviceOrderCancel.
     */
    private void serviceOrderDelete(String id) {
        showProgressLoading();
        OrderApi.serviceOrderDelete(id, new Translator() {
            @Override
            public void onRequestSuccess(BaseModel model) {
                super.onRequestSuccess(model);
                pageNum = 1;
                noMoreData = false;
                loadServiceOrderData(pageNum);
            }

            @Override
            public void onRequestFinish() {
                super.onRequestFinish();
                dismissProgressLoading();
            }
        });
    }

    /**
     * Cancels a course order and then reloads page 1 of the course list.
     */
    private void trainOrderCancel(String id) {
        showProgressLoading();
        OrderApi.trainOrderCancel(id, new Translator() {
            @Override
            public void onRequestSuccess(BaseModel model) {
                super.onRequestSuccess(model);
                pageNum = 1;
                noMoreData = false;
                loadOrderData(pageNum);
            }

            @Override
            public void onRequestFinish() {
                super.onRequestFinish();
                dismissProgressLoading();
            }
        });
    }

    /**
     * Deletes a course order and then reloads page 1 of the course list.
     */
    private void trainOrderDelete(String id) {
        showProgressLoading();
        OrderApi.trainOrderDelete(id, new Translator() {
            @Override
            public void onRequestSuccess(BaseModel model) {
                super.onRequestSuccess(model);
                pageNum = 1;
                noMoreData = false;
                loadOrderData(pageNum);
            }

            @Override
            public void onRequestFinish() {
                super.onRequestFinish();
                dismissProgressLoading();
            }
        });
    }

    /**
     * Fetches the member's account with the platform parameter "MQ" and reads the balance from the
     * response. A balance that covers the order price opens the pay dialog; otherwise the user is
     * sent to the wallet screen to top up.
     */
    private void loadBaseData(OrderModel item) {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("transactionPlatform", "MQ");
        WalletApi.memberAccounts(parameters, new WalletRechargeTranslator() {
            @Override
            public void onRequestFinish() {
                super.onRequestFinish();
                dismissProgressLoading();
            }

            @Override
            public void onRequestSuccess(WalletRechargeModel model) {
                super.onRequestSuccess(model);
                //余额
                String balance = model.getAndroidAccountBalance();
                if (initBalanceView(balance, item.getPrice())) {
                    payDialog(item.getId(), category, item.getPrice(), balance);
                } else {
                    NavigationUtils.startMyWalletActivity(getContext());
                }
            }
        });
    }

    /**
     * Returns false for an empty or null balance without parsing it. Otherwise it compares the two
     * values as doubles: balance "50" with price "30" gives true, and balance "20" gives false. A
     * non-numeric balance or price throws NumberFormatException.
     */
    private boolean initBalanceView(String balance, String price) {
        return !TextUtils.isEmpty(balance) && Double.parseDouble(balance) >= Double.parseDouble(price);
    }

    /**
     * Appends the 金币 unit to both amounts, then colors each amount, unit included, inside the
     * message. The prefix before the balance is 5 characters long, so the balance spans 5 to
     * 5+length1. A newline plus a 9-character phrase follow, so the price starts at 15+length1.
     * Example: balance "100" becomes "100金币" (length 5) and spans 5–10; price "30" becomes "30金币"
     * (length 4) and spans 20–24. Both category texts have equal length, so the offsets hold for
     * either.
     */
    private SpannableString getDialogContent(String category, String price, String balance) {
        price = price + "金币";
        balance = balance + "金币";
        int length1 = balance.length();
        int length2 = price.length();
        String str;
        if (category.equals("1")) {
            str = "当前余额为" + balance + "\n" + "您当前选择的课程共" + price + "\n" + "确定支付吗？";
        } else {
            str = "当前余额为" + balance + "\n" + "您当前选择的报告共" + price + "\n" + "确定支付吗？";
        }

        SpannableString content = new SpannableString(str);
        content.setSpan(new ForegroundColorSpan(Color.parseColor("#FB9842")), 5, 5 + length1,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        content.setSpan(new ForegroundColorSpan(Color.parseColor("#FB9842")), 15 + length1, 15 + length1 + length2,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return content;
    }

    /**
     * The confirm button closes the dialog before sending the payment, then routes by category to
     * the course or report payment endpoint.
     */
    private void payDialog(String orderId, String category, String price, String balance) {
        final QXYAlertWithIconDialog materialDialog = new QXYAlertWithIconDialog(getContext(), "", "reportBuy")
                .setIcon(R.mipmap.pay_icon).setTip(getDialogContent(category, price, balance));
        materialDialog.setNegativeBtn("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                materialDialog.dismiss();
            }
        }).setPositiveBtn("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                materialDialog.dismiss();

                if (category.equals("1")) {
                    trainPay(orderId);
                } else {
                    reportPay(orderId);
                }
            }
        }).setCancelable(false).show();
    }

    /**
     * Pays a course order behind a progress indicator. On success it resets paging and reloads
     * page 1 of the course list.
     */
    private void trainPay(String orderId) {
        showProgressLoading();
        OrderApi.pay(orderId, new Translator() {
            @Override
            public void onRequestSuccess(BaseModel model) {
                super.onRequestSuccess(model);
                pageNum = 1;
                noMoreData = false;
                loadOrderData(pageNum);
            }

            @Override
            public void onRequestFinish() {
                dismissProgressLoading();
                super.onRequestFinish();
            }
        });
    }

    /**
     * Pays a service order. The returned PayModel is only passed to the parent handler, and the
     * service list is then reloaded from page 1.
     */
    private void reportPay(String orderId) {
        showProgressLoading();
        OrderApi.servicePay(orderId, new PayTranslator() {
            @Override
            public void onRequestSuccess(PayModel model) {
                super.onRequestSuccess(model);
                pageNum = 1;
                noMoreData = false;
                loadServiceOrderData(pageNum);
            }

            @Override
            public void onRequestFinish() {
                dismissProgressLoading();
                super.onRequestFinish();
            }
        });
    }
}
