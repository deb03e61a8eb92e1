/*
 * Robolectric tests for the wallet, report purchase, my-reports and order screens, reached from
 * the main screen's "mine" tab or by building ReportIndexActivity straight from an intent. Each
 * test signs in with a phone number that no other test in the class uses, so the balances, orders
 * and reports of one test never show up in another. buyFreeReport walks the whole purchase from
 * the index list through preview, agreement and confirmation dialog, and three tests start from
 * the screen it returns. Rows are found by the text they contain and tapped, and settled state is
 * read through `Screens.settle` and `Screens.await` before asserting.
 */
package com.lorravex.greencredit.module.report;

import static com.lorravex.greencredit.Screens.click;
import static com.lorravex.greencredit.Screens.show;
import static com.lorravex.greencredit.Screens.showNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorravex.greencredit.MainActivity;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.Screens;
import com.lorravex.greencredit.module.fix.FixActivity;
import com.lorravex.greencredit.module.fix.ReportSelectMethodActivity;
import com.lorravex.greencredit.module.mine.FixProgressActivity;
import com.lorravex.greencredit.module.mine.MyWalletActivity;
import com.lorravex.greencredit.module.mine.MyWalletDetailActivity;
import com.lorravex.greencredit.module.mine.RechargeActivity;
import com.lorravex.greencredit.module.pay.SelectPayMethodActivity;
import com.lorravex.greencredit.network.Http;
import com.lorravex.greencredit.utils.SchemeUtils;
import com.lorravex.greencredit.view.CommonHeaderView;
import com.melmemex.common.widget.ptr.PullToRefreshRecyclerView;
import com.zhpan.bannerview.BannerViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;

/** The credit-report and wallet jobs, from the main screen's "mine" tab, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ReportJobsTest extends Screens {

    /** Signs a member in and opens one of the "mine" entries from the main screen. */
    private static MainActivity mine(String phone) {
        Screens.signIn(server, phone);
        return mine();
    }

    /**
     * Reuses whoever is already signed in, as the tests that bought a report first do.
     */
    private static MainActivity mine() {
        MainActivity main = show(MainActivity.class, null);
        click(main, R.id.tab_mine);
        return main;
    }

    private static void clickItem(RecyclerView list, int position) {
        // `findViewByPosition` returns null for a row that is not laid out, so `position` must be
        // on screen.
        list.getLayoutManager().findViewByPosition(position).performClick();
        Screens.settle();
    }

    @Test
    public void walletShowsBalanceAndAGoldCoinDepositGoesToPayment() {
        MainActivity main = mine("13840000001");
        click(main, R.id.mine_wallet);
        MyWalletActivity wallet = showNext(main, MyWalletActivity.class);
        // A new member's balance reads 0.00.
        assertEquals("0.00", ((TextView) wallet.findViewById(R.id.total_amount)).getText().toString());
        click(wallet, R.id.recharge);
        // Tapping recharge before a tile is picked only gives this toast.
        assertEquals("请先选择你要充值的金币。", ShadowToast.getTextOfLatestToast());
        RecyclerView tiles = wallet.findViewById(R.id.recycler_view);
        assertEquals(5, tiles.getAdapter().getItemCount());
        // With tile 1 picked, recharge starts the payment screen with a paymentId.
        clickItem(tiles, 1);
        click(wallet, R.id.recharge);
        Intent pay = Screens.next(wallet);
        assertEquals(SelectPayMethodActivity.class.getName(), pay.getComponent().getClassName());
        assertNotNull(pay.getStringExtra("paymentId"));
    }

    @Test
    public void theOtherTileOpensRechargeWhichDepositsTheFirstOptionWhenNoneIsPicked() {
        MainActivity main = mine("13840000002");
        click(main, R.id.mine_wallet);
        MyWalletActivity wallet = showNext(main, MyWalletActivity.class);
        RecyclerView tiles = wallet.findViewById(R.id.recycler_view);
        // The last tile opens RechargeActivity instead of choosing an amount.
        clickItem(tiles, tiles.getAdapter().getItemCount() - 1);
        RechargeActivity recharge = showNext(wallet, RechargeActivity.class);
        // With no option picked there, the first option, named "6金币", goes to the payment screen.
        click(recharge, R.id.recharge);
        Intent pay = Screens.next(recharge);
        assertEquals(SelectPayMethodActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("6金币", ((com.lorravex.greencredit.model.WalletListModel) pay.getSerializableExtra("model")).getName());
        // Alipay's stand-in never pays: the deposit fails and the balance stays as it was.
        SelectPayMethodActivity method = show(SelectPayMethodActivity.class, pay);
        // The method behind ali_pay_view is chosen and paid; its outcome arrives later, so the
        // next started intent is polled for.
        click(method, R.id.ali_pay_view);
        click(method, R.id.pay_view);
        Intent[] result = new Intent[1];
        // A one-element array carries the intent out of the lambda, since a lambda can only
        // capture effectively final locals.
        Screens.await(() -> (result[0] = shadowOf(method).getNextStartedActivity()) != null);
        // Status "-1" marks the failed deposit, and a freshly shown wallet still reads 0.00.
        assertEquals("-1", result[0].getStringExtra("status"));
        assertEquals("0.00", ((TextView) show(MyWalletActivity.class, null).findViewById(R.id.total_amount)).getText().toString());
    }

    /** The recommended services as the fix's report step opens them (ReportSelectMethodActivity). */
    private static ReportIndexActivity index() {
        // Builds the index with the extras ReportSelectMethodActivity would pass: enterprise 1 and
        // repair record 1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportIndexActivity.class);
        intent.putExtra("enterpriseId", "1");
        intent.putExtra("enterpriseName", "测试企业");
        intent.putExtra("repairId", "1");
        return show(ReportIndexActivity.class, intent);
    }

    private static RecyclerView list(android.app.Activity activity) {
        // The report screens name their list recyclerView, unlike the recycler_view that other
        // screens in this file look up directly.
        return ((PullToRefreshRecyclerView) activity.findViewById(R.id.recyclerView)).getRefreshableView();
    }

    /** Taps the list row that shows the given text. */
    private static void clickRow(RecyclerView list, String text) {
        // Only attached children are searched, so the row must already be laid out; the first row
        // containing `text` is tapped, so "免费" picks the first row that mentions it.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                list.getChildAt(i).performClick();
                Screens.settle();
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    private static boolean shows(View view, String text) {
        // A substring match, so a row is found by part of a longer label.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Index, single preview, buy screen: agrees and pays the free report from the balance. */
    private static ReportBuyPreviewActivity buyFreeReport() {
        ReportIndexActivity index = index();
        clickRow(list(index), "免费");
        ReportSinglePreviewActivity preview = showNext(index, ReportSinglePreviewActivity.class);
        click(preview, R.id.pay);
        ReportBuyActivity buy = showNext(preview, ReportBuyActivity.class);
        // "支付" is the label when the balance covers the price; a report it cannot cover reads
        // "充值并购买".
        assertEquals("支付", ((TextView) buy.findViewById(R.id.pay)).getText().toString());
        click(buy, R.id.pay);
        // Paying before is_agree is ticked only gives this toast.
        assertEquals("您目前尚未勾选信用报告用户协议，请先仔细阅读并同意相关条款", ShadowToast.getTextOfLatestToast());
        click(buy, R.id.credit_protocol);
        FileOpenActivity agreement = showNext(buy, FileOpenActivity.class);
        // The agreement screen is opened and waited on until its file reader view has content.
        Screens.await(() -> ((ViewGroup) agreement.findViewById(R.id.file_reader_view)).getChildCount() > 0);
        click(buy, R.id.is_agree);
        click(buy, R.id.pay);
        // The confirmation dialog's positive button pays from the balance; settling lets the
        // purchase finish before the bought-report screen is taken.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
        Screens.settle();
        return showNext(buy, ReportBuyPreviewActivity.class);
    }

    @Test
    public void aFreeReportIsBoughtFromTheRecommendedServicesAndCanBeSaved() throws Exception {
        Screens.signIn(server, "13840000003");
        ReportBuyPreviewActivity bought = buyFreeReport();
        assertTrue(Screens.texts(bought).contains("企业信用自查报告（免费）"));
        ((CommonHeaderView) bought.findViewById(R.id.common_header)).getRightButton2().performClick();
        // Saving answers later with a toast whose text is a fixed prefix followed by the saved
        // file's path.
        Screens.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("文件已保存至"));
        byte[] head = new byte[5];
        // The path is the toast text after the prefix; the first five bytes of that file must be
        // the PDF signature.
        try (FileInputStream saved = new FileInputStream(ShadowToast.getTextOfLatestToast().substring("文件已保存至".length()))) {
            assertEquals(5, saved.read(head));
        }
        assertEquals("a PDF reader opens it", "%PDF-", new String(head, StandardCharsets.US_ASCII));
        // Handing the report to a repair record the member does not have is refused, and the screen stays.
        click(bought, R.id.upload);
        assertEquals("修复记录不存在", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(bought).getNextStartedActivity());
        assertTrue(!bought.isFinishing());
    }

    @Test
    public void aReportTheBalanceCannotCoverSendsToTheWallet() {
        Screens.signIn(server, "13840000004");
        ReportIndexActivity index = index();
        clickRow(list(index), "信用修复专项报告");
        ReportSinglePreviewActivity preview = showNext(index, ReportSinglePreviewActivity.class);
        click(preview, R.id.pay);
        // The intent to the buy screen is taken but not shown, so it can be built twice below.
        Intent toBuy = Screens.next(preview);
        // The agreement tapped before the report's detail has come opens nothing.
        ReportBuyActivity early = Robolectric.buildActivity(ReportBuyActivity.class, toBuy).create().get();
        early.findViewById(R.id.credit_protocol).performClick();
        assertNull(shadowOf(early).getNextStartedActivity());
        // Fully shown, the buy screen loads the detail and, with this member's balance below the
        // price, labels the button "充值并购买".
        ReportBuyActivity buy = show(ReportBuyActivity.class, toBuy);
        assertEquals("充值并购买", ((TextView) buy.findViewById(R.id.pay)).getText().toString());
        click(buy, R.id.is_agree);
        click(buy, R.id.pay);
        // Paying then sends the member to the wallet.
        showNext(buy, MyWalletActivity.class);
    }

    @Test
    public void theBoughtReportOpensFromMyReportsAndItsPaymentIsAWalletRecord() {
        Screens.signIn(server, "13840000006");
        buyFreeReport();
        MainActivity main = mine();
        click(main, R.id.mine_report);
        MyReportActivity reports = showNext(main, MyReportActivity.class);
        // Write access is granted before the row's check button is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        View row = ((PullToRefreshRecyclerView) reports.findViewById(R.id.recycler_view)).getRefreshableView().getChildAt(0);
        // The row's picture is the service's image under `Http.getOSSUrl()`, the same address the
        // order list uses.
        assertPicture(Http.getOSSUrl() + "app/seed/service-3.png", row);
        row.findViewById(R.id.check).performClick();
        // The report is a PDF: PdfRenderer does not run under Robolectric, so the file screen is not shown here.
        Intent file = Screens.next(reports);
        // Only the started intent is checked: FileOpenActivity with a fileUrl under the reports
        // folder.
        assertEquals(FileOpenActivity.class.getName(), file.getComponent().getClassName());
        assertTrue(file.getStringExtra("fileUrl").startsWith(Http.getOSSUrl() + "app/reports/"));

        click(main, R.id.mine_wallet);
        // The header's right button opens the wallet detail, whose view2 tab lists the report's
        // payment.
        MyWalletActivity wallet = showNext(main, MyWalletActivity.class);
        ((CommonHeaderView) wallet.findViewById(R.id.common_header)).getRightButton().performClick();
        MyWalletDetailActivity detail = showNext(wallet, MyWalletDetailActivity.class);
        click(detail, R.id.view2);
        assertTrue(Screens.texts(detail).contains("企业信用自查报告（免费）"));
    }

    @Test
    public void twoComparedReportsArePreviewedTogetherAndTheChosenOneGoesToTheBuyScreen() {
        Screens.signIn(server, "13840000007");
        ReportIndexActivity index = index();
        // With off_view tapped, two rows are picked and text_view previews both together.
        click(index, R.id.off_view);
        clickRow(list(index), "免费");
        clickRow(list(index), "信用修复专项报告");
        click(index, R.id.text_view);
        ReportPreviewActivity compare = showNext(index, ReportPreviewActivity.class);
        RecyclerView reports = compare.findViewById(R.id.recycler_view);
        assertEquals(2, reports.getAdapter().getItemCount());
        // The report picked in the comparison is the one the buy screen then shows.
        clickRow(reports, "信用修复专项报告");
        click(compare, R.id.pay);
        ReportBuyActivity buy = showNext(compare, ReportBuyActivity.class);
        assertTrue(Screens.texts(buy).contains("信用修复专项报告"));
    }

    @Test
    public void allReportsFilterByTheInstitutionPickedInTheDrawer() {
        Screens.signIn(server, "13840000008");
        ReportIndexActivity index = index();
        click(index, R.id.more);
        AllReportActivity all = showNext(index, AllReportActivity.class);
        assertTrue(Screens.texts(all).contains("企业信用评价报告"));
        // The unfiltered count is kept to compare with once a pick is undone.
        int services = list(all).getAdapter().getItemCount();
        // all_institutions opens the drawer with the institution list; picking one narrows the
        // services to that institution.
        click(all, R.id.all_institutions);
        RecyclerView institutions = all.findViewById(R.id.institution_list);
        clickRow(institutions, "中诚信用服务中心");
        Screens.settle();
        assertTrue(Screens.texts(all).toString(), Screens.texts(all).contains("信用修复专项报告"));
        assertTrue(!Screens.texts(all).contains("企业信用评价报告"));
        // An institution picked and the drawer at once collapsed back to all lists every service once.
        click(all, R.id.all_institutions);
        // The first institution is tapped without settling and the drawer closed at once, so the
        // filtered answer can land after the unfiltered one; the count must still equal the
        // unfiltered count.
        institutions.getChildAt(0).performClick();
        click(all, R.id.close_drawer);
        assertEquals(services, list(all).getAdapter().getItemCount());
    }

    @Test
    public void theReportOrderShowsItsSnapshotWhosePictureOpensFullScreen() {
        Screens.signIn(server, "13840000009");
        buyFreeReport();
        MainActivity main = mine();
        click(main, R.id.mine_order);
        com.lorravex.greencredit.module.order.MyOrderActivity orders = showNext(main, com.lorravex.greencredit.module.order.MyOrderActivity.class);
        // view2 is the report orders' tab; its list sits among pages that keep the other tab's
        // list, so shownList picks the visible one.
        click(orders, R.id.view2);
        RecyclerView rows = shownList(orders.getWindow().getDecorView());
        assertPicture(Http.getOSSUrl() + "app/seed/service-3.png", rows.getChildAt(0));
        clickRow(rows, "企业信用自查报告（免费）");
        com.lorravex.greencredit.module.order.MyOrderDetailActivity order = showNext(orders, com.lorravex.greencredit.module.order.MyOrderDetailActivity.class);
        click(order, R.id.snap_shot);
        ReportSnapshotActivity snapshot = showNext(order, ReportSnapshotActivity.class);
        assertTrue(Screens.texts(snapshot).contains("企业信用自查报告（免费）"));
        // Tapping the snapshot picture starts the full-screen viewer with that picture's address
        // first in "imageList".
        click(snapshot, R.id.image);
        Intent full = Screens.next(snapshot);
        assertEquals(Http.getOSSUrl() + "app/seed/service-3.png", full.getStringArrayListExtra("imageList").get(0));
        PreviewBlackImageActivity picture = show(PreviewBlackImageActivity.class, full);
        // The viewer's pager holds one page for the one address.
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) picture.findViewById(R.id.view_pager)).getAdapter().getCount());
        // A snapshot the server does not have: its picture and the institution's site open nothing.
        ReportSnapshotActivity gone = show(ReportSnapshotActivity.class, new Intent(snapshot.getIntent()).putExtra("snapshot", "0"));
        // Snapshot "0" is not on the server, so neither tap starts a screen.
        click(gone, R.id.image);
        click(gone, R.id.institution_web);
        assertNull(shadowOf(gone).getNextStartedActivity());
    }

    @Test
    public void decliningThePaymentLeavesTheReportOrderUnpaidAndOutOfMyReports() {
        Screens.signIn(server, "13840000010");
        ReportIndexActivity index = index();
        clickRow(list(index), "免费");
        ReportSinglePreviewActivity preview = showNext(index, ReportSinglePreviewActivity.class);
        click(preview, R.id.pay);
        ReportBuyActivity buy = showNext(preview, ReportBuyActivity.class);
        click(buy, R.id.is_agree);
        click(buy, R.id.pay);
        // Declining the dialog opens the order list and finishes the buy screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.negative_btn).performClick();
        com.lorravex.greencredit.module.order.MyOrderActivity orders = showNext(buy, com.lorravex.greencredit.module.order.MyOrderActivity.class);
        assertTrue(buy.isFinishing());
        click(orders, R.id.view2);
        // The unpaid order shows "待付款" under view2, and my reports lists no rows.
        assertTrue(Screens.texts(orders).toString(), Screens.texts(orders).contains("待付款"));
        MyReportActivity reports = show(MyReportActivity.class, null);
        assertEquals(0, ((PullToRefreshRecyclerView) reports.findViewById(R.id.recycler_view)).getRefreshableView().getChildCount());
    }

    @Test
    public void thePriceTabListsTheCheapestServiceFirstAsAllServicesDo() {
        Screens.signIn(server, "13840000011");
        ReportIndexActivity index = index();
        for (int tab : new int[]{R.id.view1, R.id.view2, R.id.view4}) {
            // Each tab must have a laid-out width, so none is squeezed out of the row it shares
            // with the filter.
            assertTrue("the tabs share the row with 筛选", index.findViewById(tab).getWidth() > 0);
        }
        int rows = list(index).getAdapter().getItemCount();
        // Switching tabs before the first tab's list has come lists each service once.
        index.findViewById(R.id.view2).performClick();
        click(index, R.id.view1);
        assertEquals(rows, list(index).getAdapter().getItemCount());
        click(index, R.id.view2);
        // On the price tab the free service is at child 2 of the attached rows, while the full
        // list has it at child 0.
        assertTrue(shows(list(index).getChildAt(2), "免费"));
        click(index, R.id.more);
        AllReportActivity all = showNext(index, AllReportActivity.class);
        assertTrue(shows(list(all).getChildAt(0), "免费"));
    }

    /** A link to a report the server lacks ends in the error page, not in endless loading. */
    @Test
    public void aLinkToAMissingReportShowsTheErrorPage() {
        Screens.signIn(server, "13840000013");
        // The link is the REPORT_SINGLE_PREVIEW prefix with id 999, which the server lacks; it is
        // then made explicit for the preview screen.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(SchemeUtils.REPORT_SINGLE_PREVIEW + "id=999&enterpriseId=1&enterpriseName=x&repairId=1"));
        ReportSinglePreviewActivity preview = show(ReportSinglePreviewActivity.class, link.setClassName(RuntimeEnvironment.getApplication(), ReportSinglePreviewActivity.class.getName()));
        // The wait ends once the loading page is no longer visible; the error page must then be
        // showing.
        Screens.await(() -> preview.findViewById(R.id.commons_page_loading).getVisibility() != View.VISIBLE);
        assertEquals(View.VISIBLE, preview.findViewById(R.id.commons_page_error).getVisibility());
    }

    @Test
    public void eachBannerOpensItsReportsSinglePreviewByTheAppLink() throws Exception {
        Screens.signIn(server, "13840000012");
        // repairRecord gives this member a repair record, which is the first row of the fix
        // progress list.
        Screens.repairRecord(server, "2");
        // 提报告 of the repair record, 在线购买: the report home for the record's company.
        MainActivity main = mine();
        click(main, R.id.mine_fix_progress);
        FixProgressActivity records = showNext(main, FixProgressActivity.class);
        clickItem(list(records), 0);
        FixActivity fix = showNext(records, FixActivity.class);
        click(fix, R.id.report_icon);
        ReportSelectMethodActivity method = showNext(fix, ReportSelectMethodActivity.class);
        click(method, R.id.study_online);
        ReportIndexActivity index = showNext(method, ReportIndexActivity.class);
        // The first list row holds the banner; its first child is the ViewPager2, whose first
        // child is the RecyclerView holding the pages.
        BannerViewPager<?> banner = list(index).getChildAt(0).findViewById(R.id.banner_view);
        ViewPager2 pager = (ViewPager2) banner.getChildAt(0);
        // Each entry is the report name, its price and the pay label; the free report can be paid
        // from a 0.00 balance, while the 150-coin one needs a recharge.
        String[][] mostBought = {{"企业信用自查报告（免费）", "0金币", "支付"}, {"信用修复专项报告", "150金币", "充值并购买"}};
        ReportBuyActivity[] buys = new ReportBuyActivity[2];
        for (int i = 0; i < mostBought.length; i++) {
            // Jumps without animation; the page's view holder is then looked up by the pager's own
            // current item rather than by i.
            banner.setCurrentItem(i, false);
            Screens.settle();
            ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(pager.getCurrentItem()).itemView.findViewById(R.id.image).performClick();
            Intent link = Screens.next(index);
            // The tap yields an app link, checked to resolve to the preview screen before that
            // screen is built.
            assertEquals(ReportSinglePreviewActivity.class.getName(), index.getPackageManager().resolveActivity(link, 0).activityInfo.name);
            ReportSinglePreviewActivity preview = show(ReportSinglePreviewActivity.class, link.setClassName(index, ReportSinglePreviewActivity.class.getName()));
            assertTrue(Screens.texts(preview).contains(mostBought[i][0]));
            click(preview, R.id.pay);
            buys[i] = showNext(preview, ReportBuyActivity.class);
            assertEquals(mostBought[i][0], ((TextView) buys[i].findViewById(R.id.name)).getText().toString());
            assertEquals(mostBought[i][1], ((TextView) buys[i].findViewById(R.id.price)).getText().toString());
            assertEquals("0.00金币", ((TextView) buys[i].findViewById(R.id.balance)).getText().toString());
            assertEquals(mostBought[i][2], ((TextView) buys[i].findViewById(R.id.pay)).getText().toString());
        }
        // Only the free report is bought; the second buy screen is left as it is.
        click(buys[0], R.id.is_agree);
        click(buys[0], R.id.pay);
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
        Screens.settle();
        // Bought for the record's company, the report is handed to the repair record.
        ReportBuyPreviewActivity bought = showNext(buys[0], ReportBuyPreviewActivity.class);
        // Its upload starts FixActivity, unlike the refused upload for a repair record the member
        // lacks.
        click(bought, R.id.upload);
        assertEquals(FixActivity.class.getName(), Screens.next(bought).getComponent().getClassName());
        // The bought report is listed in my reports and under the report orders' tab.
        click(main, R.id.mine_report);
        assertTrue(Screens.texts(showNext(main, MyReportActivity.class)).contains(mostBought[0][0]));
        click(main, R.id.mine_order);
        com.lorravex.greencredit.module.order.MyOrderActivity orders = showNext(main, com.lorravex.greencredit.module.order.MyOrderActivity.class);
        click(orders, R.id.view2);
        assertTrue(Screens.texts(orders).contains(mostBought[0][0]));
    }

    /** The picture (R.id.image) in the view is asked for at the address. */
    private static void assertPicture(String address, View view) {
        // The drawee controller's text is searched for "uri=<address>,"; the trailing comma stops
        // a longer address with the same start from passing.
        String controller = String.valueOf(((SimpleDraweeView) view.findViewById(R.id.image)).getController());
        assertTrue(controller, controller.contains("uri=" + address + ","));
    }

    /** The shown page's list (pagers keep their other pages' lists). */
    private static RecyclerView shownList(View view) {
        // Returns the first RecyclerView met depth first whose `isShown` is true, or null if there
        // is none.
        if (view instanceof RecyclerView && view.isShown()) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = shownList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
