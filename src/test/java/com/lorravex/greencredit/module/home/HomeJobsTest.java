/*
 * Robolectric tests that drive the home tab, news search, city selection, dishonesty search and
 * service-institution screens the way a user would, then check the lists, texts, toasts and
 * started intents that result. Each test builds fresh screens with `show` and `showNext` from
 * Screens. Each lets queued work run with `Screens.settle()` or `Screens.await(...)` before
 * asserting, so the asserts read finished state. The private helpers at the end find views by
 * their shown text, type into the shared search header, and reach the pull-to-refresh listeners by
 * reflection. Tests that sign in call `Screens.signIn` against the shared `server`, and one test
 * stops that server and starts it again on the same port.
 */
package com.lorravex.greencredit.module.home;

import static com.lorravex.greencredit.Screens.show;
import static com.lorravex.greencredit.Screens.showNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorravex.greencredit.MainActivity;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.Screens;
import com.lorravex.greencredit.module.dishonest.DishonestInformationDetailActivity;
import com.lorravex.greencredit.module.home.view.cityselector.CitySearchActivity;
import com.lorravex.greencredit.module.home.view.cityselector.CitySelectorActivity;
import com.lorravex.greencredit.module.search.SearchDishonestInformationActivity;
import com.lorravex.greencredit.module.search.SearchDishonestInformationResultActivity;
import com.lorravex.greencredit.module.search.SearchNewsActivity;
import com.lorravex.greencredit.module.auth.PersonalAuthActivity;
import com.lorravex.greencredit.module.auth.PersonalAuthGuideActivity;
import com.lorravex.greencredit.module.LoginActivity;
import com.lorravex.greencredit.module.train.MyTrainActivity;
import com.lorravex.greencredit.sp.LocationPref;
import com.lorravex.greencredit.utils.PermissionUtils;
import com.lorravex.greencredit.view.webview.WebViewActivity;
import com.melmemex.common.widget.OnLoadMoreListener;
import com.melmemex.common.widget.dialog.MYProgressDialog;
import com.melmemex.common.widget.ptr.PullToRefreshBase;
import com.melmemex.common.widget.ptr.PullToRefreshRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stubserver.StubServer;

/**
 * The home and search jobs, from the home tab of MainActivity against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeJobsTest extends Screens {

    @Test
    public void homePageShowsItsSectionsAndRefreshesWithoutDoublingThem() {
        MainActivity main = show(MainActivity.class, null);
        RecyclerView rows = list(main);
        // Five rows, one per section; the loop below pins their order by view type, which is the
        // position plus one, so position 0 has type 1 and position 4 has type 5.
        assertEquals(5, rows.getAdapter().getItemCount());
        for (int i = 0; i < 5; i++) {
            assertEquals(i + 1, rows.getAdapter().getItemViewType(i)); // banner, notices, icons, news, slogan
        }
        List<String> texts = Screens.texts(main);
        assertTrue(texts.contains("信用培训课程上线")); // credit news (MQ) only
        // The home news section lists only one category: the credit title is there, while the
        // policy title, which the policy_news icon's list shows, is not.
        assertFalse(texts.contains("环保领域失信行为认定办法发布"));
        // A banner page takes the banner's width less its neighbours' edges (page margin and reveal width, 30 each).
        assertEquals(rows.getWidth() - 120, rows.getChildAt(0).findViewById(R.id.image).getWidth());
        // Each icon shows on the app_color page, in a colour of its own.
        Set<Integer> colours = new HashSet<>();
        // The set starts with the page colour, so an icon whose centre pixel matches the page or
        // an earlier icon makes `add` return false.
        colours.add(main.getColor(R.color.app_color));
        for (int id : new int[] {R.id.policy_news, R.id.authentication_area, R.id.online_learning, R.id.service_institutions}) {
            View icon = main.findViewById(id);
            Bitmap bitmap = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888);
            icon.draw(new Canvas(bitmap));
            // Each icon is drawn into an ARGB_8888 bitmap of its own size and read at its centre;
            // the resource entry name is the failure message, naming the icon that clashed.
            assertTrue(main.getResources().getResourceEntryName(id), colours.add(bitmap.getPixel(icon.getWidth() / 2, icon.getHeight() / 2)));
        }

        // A second load must replace the five rows; appending would give ten.
        refresh(main);
        assertEquals(5, rows.getAdapter().getItemCount());
    }

    /** With the server out of reach, the home page still ends its loading. */
    @Test
    public void homePageEndsItsLoadingWithoutTheServer() throws Exception {
        // With the server stopped every home request fails; the wait below ends only once no
        // MYProgressDialog is still showing.
        server.stop();
        try {
            show(MainActivity.class, null);
            Screens.await(() -> {
                for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                    if (dialog instanceof MYProgressDialog && dialog.isShowing()) return false;
                }
                return true;
            });
        } finally {
            // Starts a server on the same port again and reassigns the shared field, inside
            // `finally`, so later tests reach a server even if the wait above threw.
            server = StubServer.start(18080);
        }
    }

    @Test
    public void homeNewsOpensItsDetailThroughTheAppLink() {
        MainActivity main = show(MainActivity.class, null);
        clickText(main, "信用培训课程上线");
        // The tap produces an app-link intent rather than an explicit one; showLink checks that it
        // resolves to NewsDetailActivity before building that screen.
        NewsDetailActivity detail = showLink(main, NewsDetailActivity.class);
        List<String> texts = Screens.texts(detail);
        assertTrue(texts.toString(), texts.contains("信用资讯详情"));
        assertTrue(texts.contains("企业可在线学习信用培训课程并获取培训证明。"));

        clickText(main, "信用修复流程进一步简化"); // the scrolling notice, above the news
        // The notice opens news 1 through the same link scheme; only the intent is checked, and no
        // screen is built from it.
        assertEquals("greencredit://news_detail?id=1", Screens.next(main).getDataString());
        View banner = list(main).getChildAt(0).findViewById(R.id.image);
        banner.performClick(); // a banner page leads to the news it names: 1, 2 or 4
        texts = Screens.texts(showLink(main, NewsDetailActivity.class));
        // The banner is tapped on whichever page is current, so any of the three titles passes.
        assertTrue(texts.toString(), texts.contains("信用修复流程进一步简化") || texts.contains("环保领域失信行为认定办法发布")
                || texts.contains("关于开展企业信用修复专项行动的通知"));
    }

    @Test
    public void newsListSearchesByTitleAndPages() {
        MainActivity main = show(MainActivity.class, null);
        clickText(main, "更多");
        SearchNewsActivity news = showNext(main, SearchNewsActivity.class);
        // Unfiltered, the list starts with three rows, against the two in the policy list in
        // homeIconsLeadAGuestToSignInAndAMemberOn.
        assertEquals(3, list(news).getAdapter().getItemCount());

        search(news, "培训");
        // The title search narrows the list to the one matching row.
        assertEquals(1, list(news).getAdapter().getItemCount());
        loadMore(news); // page 2 is empty: the row stays
        assertEquals(1, list(news).getAdapter().getItemCount());
        clickText(news, "信用培训课程上线");
        assertEquals("greencredit://news_detail?id=3", Screens.next(news).getDataString());

        search(news, "区块链"); // no match: the earlier row goes
        assertEquals(0, list(news).getAdapter().getItemCount());

        // A search made while the one before is still loading shows only its own rows.
        EditText input = news.findViewById(com.melmemex.common.R.id.commons_search_header_input);
        // The first search is fired without settling, so it is still loading when the next one
        // starts; if its answer landed afterwards the count below would read 1, not 0.
        input.setText("培训");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        search(news, "区块链");
        assertEquals(0, list(news).getAdapter().getItemCount());
    }

    @Test
    public void chosenCityReachesTheHomePage() {
        MainActivity main = show(MainActivity.class, null);
        Screens.click(main, R.id.location);
        CitySelectorActivity selector = showNext(main, CitySelectorActivity.class);
        // Granting the location permission asked for leaves the list usable.
        shadowOf(selector.getApplication()).grantPermissions(PermissionUtils.locationPermissions);
        selector.onRequestPermissionsResult(PermissionUtils.REQUEST_CODE, PermissionUtils.locationPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        clickText(selector, "北京"); // a hot city
        // Picking a city finishes the selector; the home header then shows it and LocationPref
        // stores it with its pinyin.
        assertTrue(selector.isFinishing());
        assertEquals("北京", ((TextView) main.findViewById(R.id.city)).getText().toString());
        assertEquals("beijing", LocationPref.getHomeSelectLocationCity().pinyin);

        // The index bar scrolls the list to the group of the letter it shows for the touch (its
        // rows are taken as tall as the first, "热", so the touch may land a letter off).
        Screens.click(main, R.id.location);
        selector = showNext(main, CitySelectorActivity.class);
        // `find` looks for an exact, shown "S" label inside the index container.
        View letter = find(selector.findViewById(R.id.index_container), "S");
        ((View) letter.getParent()).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, letter.getTop() + letter.getHeight() / 2f, 0));
        // cp_overlay shows the letter the bar picked for the touch.
        String shown = ((TextView) selector.findViewById(R.id.cp_overlay)).getText().toString();
        assertTrue(shown, shown.equals("S") || shown.equals("Q"));
        Screens.settle();
        // After settling, the first visible row of the city list must hold a label with that
        // letter, which shows the list scrolled to its group.
        assertNotNull(find(((RecyclerView) selector.findViewById(R.id.recycler_view)).getChildAt(0), shown));

        // A third pass picks the city through the selector's search screen instead of its list.
        chooseBySearch(main, R.id.location, "shangh", "上海");
        assertEquals("上海", ((TextView) main.findViewById(R.id.city)).getText().toString());
    }

    @Test
    public void dishonestySearchListsTheCitysRecordsAndOpensOne() {
        MainActivity main = show(MainActivity.class, null);
        Screens.click(main, R.id.search);
        SearchDishonestInformationActivity search = showNext(main, SearchDishonestInformationActivity.class);
        // The header's left text opens the city selector and then shows the picked city.
        Screens.click(search, com.melmemex.common.R.id.commons_search_header_left_text); // the city
        clickText(showNext(search, CitySelectorActivity.class), "北京");
        assertEquals("北京", ((TextView) search.findViewById(com.melmemex.common.R.id.commons_search_header_left_text)).getText().toString());
        // The chosen city scopes the search: 青禾 matches two records there, and page 2 adds none.
        search(search, "青禾");
        SearchDishonestInformationResultActivity result = showNext(search, SearchDishonestInformationResultActivity.class);
        assertEquals(2, list(result).getAdapter().getItemCount());
        assertTrue(Screens.texts(result).contains("京环罚字〔2023〕101号"));
        loadMore(result);
        assertEquals(2, list(result).getAdapter().getItemCount());
        // A pull while the one before is still loading lists each record once.
        PullToRefreshRecyclerView ptr = result.findViewById(R.id.recycler_view);
        ((PullToRefreshBase.OnRefreshListener) field(PullToRefreshBase.class, ptr, "onRefreshListener")).onRefresh(ptr);
        // refresh() fires a second refresh while the unsettled one above is still loading; if both
        // answers were appended the list would hold 4 rows.
        refresh(result);
        assertEquals(2, list(result).getAdapter().getItemCount());

        // The first row opens the detail of its record, filled from the server's answer.
        list(result).findViewHolderForAdapterPosition(0).itemView.performClick();
        DishonestInformationDetailActivity detail = showNext(result, DishonestInformationDetailActivity.class);
        assertTrue(Screens.texts(detail).contains("超标排放大气污染物"));

        // The keyword is kept as a history tag, which searches again when tapped.
        Screens.click(main, R.id.search);
        // Reopening the search from home shows the saved history; tapping the tag starts the
        // result screen with the keyword in the "searchKeyword" extra.
        SearchDishonestInformationActivity again = showNext(main, SearchDishonestInformationActivity.class);
        clickText(again, "青禾");
        assertEquals("青禾", Screens.next(again).getStringExtra("searchKeyword"));
    }

    @Test
    public void serviceInstitutionsListBothKindsAndOpenAWebsite() {
        MainActivity main = show(MainActivity.class, null);
        Screens.click(main, R.id.service_institutions);
        ServiceInstitutionsActivity institutions = showNext(main, ServiceInstitutionsActivity.class);
        assertTrue(Screens.texts(institutions).contains("中诚信用服务中心"));
        // view2 switches the list to the second kind of institution.
        Screens.click(institutions, R.id.view2);
        assertTrue(Screens.texts(institutions).contains("绿色信用培训学院"));
        clickText(institutions, "绿色信用培训学院");
        // An institution without a website gives this toast instead of opening a page.
        assertEquals("暂无官方网站", ShadowToast.getTextOfLatestToast());

        Screens.click(institutions, R.id.view1);
        clickText(institutions, "华信信用评价有限公司");
        // An institution with a site opens WebViewActivity, whose WebView shadow records the last
        // address loaded.
        WebViewActivity web = showNext(institutions, WebViewActivity.class);
        assertEquals("http://127.0.0.1:18080/greencredit/app/sites/org-1.html", shadowOf((android.webkit.WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void dishonestySearchRefusesAnEmptyKeywordAndFindsNothingWithoutACity() {
        MainActivity main = show(MainActivity.class, null);
        Screens.click(main, R.id.search);
        SearchDishonestInformationActivity search = showNext(main, SearchDishonestInformationActivity.class);
        // A blank keyword counts as empty: it gives the toast and starts no result screen.
        search(search, " ");
        assertEquals("请输入企业名称", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());

        search(search, "清源"); // no city chosen yet: no record it could open
        SearchDishonestInformationResultActivity result = showNext(search, SearchDishonestInformationResultActivity.class);
        // With no records the list is hidden and the empty page offers "去认证".
        assertFalse(list(result).isShown());
        assertTrue(Screens.texts(result).contains("去认证"));

        // chooseBySearch works from any screen whose view opens the selector; here that view is
        // the header's city text.
        chooseBySearch(search, com.melmemex.common.R.id.commons_search_header_left_text, "shangh", "上海");
        search(search, "91310115MA1K4QY73D"); // by credit code
        result = showNext(search, SearchDishonestInformationResultActivity.class);
        list(result).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(Screens.texts(showNext(result, DishonestInformationDetailActivity.class)).contains("上海清源化工有限公司超标排放水污染物，违反了相关规定。"));
    }

    @Test
    public void noMatchAndMissingRecordsShowTheirEmptyPages() {
        // Result and detail screens are built straight from intents, with the extras the search
        // screen would pass.
        Intent none = new Intent().putExtra("city", "shanghai").putExtra("searchKeyword", "青禾");
        SearchDishonestInformationResultActivity result = show(SearchDishonestInformationResultActivity.class, none);
        assertEquals(0, list(result).getAdapter().getItemCount());
        // No match hides the list rather than showing it empty.
        assertFalse(list(result).isShown());

        // A record asked for under another city is refused.
        Intent elsewhere = new Intent().putExtra("city", "shanghai").putExtra("id", "1");
        // The detail answers this pairing of city and id with the toast below and keeps its
        // content hidden.
        DishonestInformationDetailActivity detail = show(DishonestInformationDetailActivity.class, elsewhere);
        assertEquals("失信信息不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(detail.findViewById(R.id.content).isShown());

        // An app link whose id the server lacks also leaves the content hidden.
        NewsDetailActivity news = show(NewsDetailActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("greencredit://news_detail?id=99")));
        assertFalse(news.findViewById(R.id.content).isShown());
    }

    @Test
    public void repairFromTheResultsNeedsAMemberWithPersonalAuth() {
        Intent beijing = new Intent().putExtra("city", "beijing").putExtra("searchKeyword", "蓝天");
        // The 蓝天 search in beijing has records with "去修复"; the copy below with "shanghai" has none
        // and shows "去认证".
        SearchDishonestInformationResultActivity result = show(SearchDishonestInformationResultActivity.class, beijing);
        // The empty result page's 去认证 leads the same way.
        SearchDishonestInformationResultActivity none = show(SearchDishonestInformationResultActivity.class, new Intent(beijing).putExtra("city", "shanghai"));
        // Both screens were built before signing in, so whether the member is signed in is checked
        // on each tap, not when the screen opens.
        clickText(result, "去修复");
        assertEquals(LoginActivity.class.getName(), Screens.next(result).getComponent().getClassName());
        clickText(none, "去认证");
        assertEquals(LoginActivity.class.getName(), Screens.next(none).getComponent().getClassName());

        // After signing in, the same buttons on the same screen objects lead on to
        // PersonalAuthGuideActivity.
        Screens.signIn(server, "13810000001");
        clickText(result, "去修复");
        assertEquals(PersonalAuthGuideActivity.class.getName(), Screens.next(result).getComponent().getClassName());
        clickText(none, "去认证");
        assertEquals(PersonalAuthGuideActivity.class.getName(), Screens.next(none).getComponent().getClassName());
    }

    @Test
    public void homeIconsLeadAGuestToSignInAndAMemberOn() {
        MainActivity main = show(MainActivity.class, null);
        // As a guest both icons start LoginActivity; only the started intent's class is checked.
        Screens.click(main, R.id.authentication_area);
        assertEquals(LoginActivity.class.getName(), Screens.next(main).getComponent().getClassName());
        Screens.click(main, R.id.online_learning);
        assertEquals(LoginActivity.class.getName(), Screens.next(main).getComponent().getClassName());

        // Once signed in, the same icons on the same home screen start their own screens.
        Screens.signIn(server, "13810000002");
        Screens.click(main, R.id.authentication_area);
        assertEquals(PersonalAuthActivity.class.getName(), Screens.next(main).getComponent().getClassName());
        Screens.click(main, R.id.online_learning);
        assertEquals(MyTrainActivity.class.getName(), Screens.next(main).getComponent().getClassName());

        Screens.click(main, R.id.policy_news); // policy news only
        SearchNewsActivity policy = showNext(main, SearchNewsActivity.class);
        assertTrue(Screens.texts(policy).contains("环保领域失信行为认定办法发布"));
        // The policy list has two rows, against three in the unfiltered news list.
        assertEquals(2, list(policy).getAdapter().getItemCount());
    }

    @Test
    public void clearingTheSearchHistoryRemovesItsTags() {
        MainActivity main = show(MainActivity.class, null);
        Screens.click(main, R.id.search);
        SearchDishonestInformationActivity search = showNext(main, SearchDishonestInformationActivity.class);
        search(search, "蓝天");
        // `Screens.next` takes the result screen's intent; the search screen stays and now lists
        // the keyword as a tag.
        Screens.next(search);
        assertNotNull(find(search.findViewById(R.id.record_view), "蓝天")); // shown on coming back
        // delete removes the tag on screen, and reopening from home shows the keyword nowhere, so
        // the clear is stored as well.
        Screens.click(search, R.id.delete);
        assertNull(find(search.findViewById(R.id.record_view), "蓝天"));
        Screens.click(main, R.id.search);
        assertFalse(Screens.texts(showNext(main, SearchDishonestInformationActivity.class)).contains("蓝天"));
    }

    /** Chooses a city by pinyin through the selector's city search, whose answer goes back to the selector. */
    private static void chooseBySearch(Activity owner, int id, String pinyin, String city) {
        // Opens the selector from `owner`'s view `id`; tapping its search box starts
        // CitySearchActivity, whose intent is taken and used to build that screen.
        Screens.click(owner, id);
        CitySelectorActivity selector = showNext(owner, CitySelectorActivity.class);
        Screens.click(selector, R.id.search_input);
        Intent asked = Screens.next(selector);
        CitySearchActivity search = show(CitySearchActivity.class, asked);
        ((EditText) search.findViewById(R.id.search_input)).setText(pinyin);
        // Settling lets the search list filter for the typed pinyin before the city is tapped.
        Screens.settle();
        clickText(search, city);
        assertTrue(search.isFinishing());
        // The two screens were built apart, so the search's result code and intent are handed to
        // the selector by hand as the answer to `asked`, and the selector then applies the city.
        shadowOf(selector).receiveResult(asked, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        Screens.settle();
    }

    private static RecyclerView list(Activity activity) {
        // The screens here keep their rows in a PullToRefreshRecyclerView under recycler_view; the
        // RecyclerView inside it is what holds the adapter.
        return ((PullToRefreshRecyclerView) activity.findViewById(R.id.recycler_view)).getRefreshableView();
    }

    /** Shows the screen that the app link the last action opened resolves to. */
    private static <T extends Activity> T showLink(Activity from, Class<T> screen) {
        Intent link = Screens.next(from);
        // resolveActivity matches the intent's action and data against the manifest; null means no
        // screen claims the link.
        ResolveInfo info = from.getPackageManager().resolveActivity(link, 0);
        assertNotNull("no screen for " + link.getData(), info);
        assertEquals(screen.getName(), info.activityInfo.name);
        // The link is made explicit for the resolved class but keeps its data, so the shown screen
        // reads the same URI.
        return show(screen, link.setClassName(from, screen.getName()));
    }

    /** Taps the shown text, on the nearest view that listens for clicks. */
    private static void clickText(Activity activity, String text) {
        // A text view is often not clickable itself, so the loop climbs to the first ancestor with
        // a click listener; some view above the text must have one.
        View view = find(activity.getWindow().getDecorView(), text);
        assertNotNull("no text " + text, view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        Screens.settle();
    }

    private static View find(View view, String text) {
        // `isShown` is false for a gone or invisible view or one under a hidden parent, so its
        // whole subtree is skipped and hidden tabs or pages never match.
        if (!view.isShown()) {
            return null;
        }
        // `contentEquals` compares the whole shown text, so a partial match fails; the first match
        // in depth-first order wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void search(Activity activity, String keyword) {
        EditText input = activity.findViewById(com.melmemex.common.R.id.commons_search_header_input);
        input.setText(keyword);
        // `onEditorAction` with IME_ACTION_SEARCH runs the input's editor action listener, as the
        // keyboard's search key would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.settle();
    }

    /** Pull to refresh: ultra-ptr's animation never ends here, so its listener is called. */
    private static void refresh(Activity activity) {
        // The refresh listener is a private field declared on PullToRefreshBase, so that class is
        // named for the reflective lookup.
        PullToRefreshRecyclerView ptr = activity.findViewById(R.id.recycler_view);
        ((PullToRefreshBase.OnRefreshListener) field(PullToRefreshBase.class, ptr, "onRefreshListener")).onRefresh(ptr);
        Screens.settle();
    }

    /**
     * The load-more listener is a private field of PullToRefreshRecyclerView itself, so that class
     * is the one named here.
     */
    private static void loadMore(Activity activity) {
        ((OnLoadMoreListener) field(PullToRefreshRecyclerView.class, activity.findViewById(R.id.recycler_view), "onLoadMoreListener")).onLoadMore();
        Screens.settle();
    }

    private static Object field(Class<?> type, Object owner, String name) {
        try {
            // `getDeclaredField` searches only `type`, not its superclasses, which is why each
            // caller names the class that declares the field.
            java.lang.reflect.Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            // A missing or unreadable field fails the test as an AssertionError instead of a
            // checked exception.
            throw new AssertionError(e);
        }
    }
}
