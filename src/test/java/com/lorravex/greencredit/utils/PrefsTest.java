/*
 * Robolectric tests that check, through the app's own pref classes, what the signed-in user,
 * search history, first-run flags, cities and install channel read back after being saved. Each
 * pref class is called statically and shares the Robolectric application's SharedPreferences, so
 * setUp and tearDown clear the user to keep a login from leaking between tests. The channel tests
 * write small zip files into a temporary folder and point the application's sourceDir at them
 * before calling ChannelUtil.refresh. They then check which channel is read and when the stored
 * one is kept, dropped or marked as applied.
 */
package com.lorravex.greencredit.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.lorravex.greencredit.model.UserModel;
import com.lorravex.greencredit.module.home.view.cityselector.model.CityModel;
import com.lorravex.greencredit.sp.GenericPref;
import com.lorravex.greencredit.sp.LocationPref;
import com.lorravex.greencredit.sp.PermissionPref;
import com.lorravex.greencredit.sp.SearchPref;
import com.lorravex.greencredit.sp.SettingPref;
import com.lorravex.greencredit.sp.UserPref;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The signed-in user (UserUtils over UserPref) and the other preferences that BasePref backs.
 */
@RunWith(RobolectricTestRunner.class)
public class PrefsTest {

    /**
     * JUnit creates a fresh folder for each test and deletes it afterwards, so every fake apk
     * written by apk() is gone before the next test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Clearing before the test as well as after means the logged-out assertions at the start
        // hold even if an earlier run left a user stored.
        UserUtils.clear();
    }

    @After
    public void tearDown() {
        UserUtils.clear();
    }

    @Test
    public void userIsSavedReadBackAndCleared() {
        assertFalse(UserUtils.isLogin());
        assertNull(UserUtils.getUserId());
        // Logged out, the user id reads as null but the JWT reads as an empty string, so callers
        // can append the token without a null check.
        assertEquals("", UserUtils.getJwt());

        UserModel user = new UserModel();
        user.setId("u1");
        user.setJwt("tok");
        // The expected flags show how these strings are read: "true" for isPersonAuth gives false,
        // while "1" for isEnterprise gives true.
        user.setIsPersonAuth("true");
        user.setIsEnterprise("1");
        UserUtils.saveUser(user);
        assertTrue(UserUtils.isLogin());
        assertEquals("tok", UserUtils.getJwt());
        assertFalse(UserUtils.isPersonAuth());
        assertTrue(UserUtils.isEnterprise());
        assertEquals("u1", UserPref.read().getId());
        // The user is stored as one entry, "user_json", in the preferences file named "user"; this
        // reads that file directly rather than through UserPref.
        assertTrue(app.getSharedPreferences("user", Context.MODE_PRIVATE).contains("user_json"));

        UserUtils.clear();
        assertFalse(UserUtils.isLogin());
        assertNull(UserPref.read());
    }

    @Test
    public void searchHistoryMovesRepeatsToFrontAndKeepsTen() {
        // An empty keyword is not recorded, so the history for "news" stays empty.
        SearchPref.setSearchTag("", "news");
        assertTrue(SearchPref.getSearchTag("news").isEmpty());
        for (int i = 0; i < 12; i++) {
            SearchPref.setSearchTag("k" + i, "news");
        }
        // Twelve keywords with a cap of ten leave, newest first, k11 down to k2. Repeating k5
        // moves it to the front rather than adding a copy, giving k5, k11, k10, k9, k8, k7, k6,
        // k4, k3, k2. That is why index 9 is still k2.
        SearchPref.setSearchTag("k5", "news");
        List<String> tags = SearchPref.getSearchTag("news");
        assertEquals(10, tags.size());
        assertEquals("k5", tags.get(0));
        assertEquals("k11", tags.get(1));
        assertEquals("k2", tags.get(9));
        // History is kept per type, so nothing saved under "news" shows up for "dishonest".
        assertTrue(SearchPref.getSearchTag("dishonest").isEmpty());

        SearchPref.clear("news");
        assertTrue(SearchPref.getSearchTag("news").isEmpty());
        // After clear the key "search_tag" + type is still in the "search" file, so clear empties
        // the stored value rather than removing the key.
        assertTrue(app.getSharedPreferences("search", Context.MODE_PRIVATE).contains("search_tagnews"));
    }

    @Test
    public void flagsAndCitiesKeepTheirOwnKeys() {
        assertTrue(PermissionPref.isFirstRequestPermission());
        PermissionPref.saveRequestPermissionState();
        assertFalse(PermissionPref.isFirstRequestPermission());

        assertFalse(SettingPref.getIsScanGuide());
        // The scan-guide flag reads what saveIsFirstInstall stores, so the two must keep sharing
        // one key.
        SettingPref.saveIsFirstInstall(true);
        assertTrue(SettingPref.getIsScanGuide());
        assertEquals("", SettingPref.getLocation());

        assertNull(LocationPref.getLocationCity());
        // The located city and the city picked on the home screen are kept under separate keys.
        // Saving the second must leave the first, the default "北京市", unchanged.
        LocationPref.saveLocationCity(CityModel.getDefault());
        CityModel home = new CityModel();
        home.name = "西安";
        LocationPref.saveHomeSelectLocationCity(home);
        assertEquals("北京市", LocationPref.getLocationCity().name);
        assertEquals("西安", LocationPref.getHomeSelectLocationCity().name);
    }

    @Test
    public void channelIsReadOnceFromTheApkAndExpiresAfterFourteenDays() throws Exception {
        // The app's start read the test host's apk already: start as a fresh install.
        app.getSharedPreferences("generic", Context.MODE_PRIVATE).edit().clear().commit();
        // The channel is taken from an entry in the apk named "META-INF/channel_" plus the
        // channel, so this fake apk should yield "shop_2".
        app.getApplicationInfo().sourceDir = apk("META-INF/channel_shop_2").getPath();
        ChannelUtil.refresh(app);
        assertEquals("shop_2", ChannelUtil.getChannel());

        app.getApplicationInfo().sourceDir = apk("META-INF/channel_other").getPath();
        ChannelUtil.refresh(app);
        // A channel already stored is kept while it is fresh, so the new apk's "other" entry is
        // not read.
        assertEquals("shop_2", ChannelUtil.getChannel());

        // 15 days is 15 × 86,400,000 = 1,296,000,000 ms, past the 14-day limit. The 15L keeps the
        // product in long arithmetic.
        long fifteenDaysAgo = System.currentTimeMillis() - 15L * 24 * 60 * 60 * 1000;
        app.getSharedPreferences("generic", Context.MODE_PRIVATE).edit().putLong("channel_update_time", fifteenDaysAgo).commit();
        ChannelUtil.refresh(app);
        // Once expired, the stored channel is dropped and the code is marked as applied. The
        // second refresh below shows that the apk, which still holds channel_other, is not read
        // again.
        assertEquals("", ChannelUtil.getChannel());
        assertTrue(GenericPref.isChannelCodeAlreadyApply());
        ChannelUtil.refresh(app);
        assertEquals("", ChannelUtil.getChannel());
    }

    @Test
    public void apkWithoutChannelGivesEmptyChannel() throws Exception {
        // An entry named "META-INF/channel" with no suffix gives no channel. The code stays null
        // but is still marked as applied.
        app.getApplicationInfo().sourceDir = apk("META-INF/channel").getPath();
        ChannelUtil.refresh(app);
        assertEquals("", ChannelUtil.getChannel());
        assertNull(GenericPref.getChannelCode());
        assertTrue(GenericPref.isChannelCodeAlreadyApply());
    }

    private File apk(String entry) throws Exception {
        // Both entries are written empty; the tests depend only on the channel entry's name.
        // Closing the stream through try-with-resources writes the zip's central directory before
        // the file is read.
        File file = tmp.newFile();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.closeEntry();
            zip.putNextEntry(new ZipEntry(entry));
            zip.closeEntry();
        }
        return file;
    }
}
