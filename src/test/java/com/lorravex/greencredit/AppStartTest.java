package com.lorravex.greencredit;

import static com.lorravex.greencredit.Screens.show;
import static com.lorravex.greencredit.Screens.showNext;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.viewpager.widget.ViewPager;

import com.lorravex.greencredit.module.GuideActivity;
import com.lorravex.greencredit.module.splash.AppStartActivity;
import com.lorravex.greencredit.sp.SettingPref;
import com.lorravex.greencredit.utils.PermissionUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

/**
 * The app's start as it runs here (README): the stand-in server, then the launcher activity under
 * Robolectric. Each screen reached is printed with its visible texts and drawn to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest extends Screens {

    @Test
    public void firstRunGoesThroughTheGuideAndTheNextStraightToMain() {
        AppStartActivity splash = show(AppStartActivity.class, null);
        // First run: the splash asks for its permissions, the user grants them.
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        shadowOf(splash).getNextStartedActivity(); // the system's permission screen
        assertTrue(Arrays.asList(asked).containsAll(Arrays.asList(PermissionUtils.getRequestPermissions())));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        int[] granted = new int[asked.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        splash.onRequestPermissionsResult(10086, asked, granted);
        GuideActivity guide = showNext(splash, GuideActivity.class);

        // The last guide page leads on to the main screen.
        ViewPager pager = guide.findViewById(R.id.view_pager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        Screens.settle();
        Intent main = null;
        for (int i = 0; i < pager.getChildCount() && main == null; i++) {
            pager.getChildAt(i).performClick();
            main = shadowOf(guide).getNextStartedActivity();
        }
        assertNotNull("the last guide page starts the main screen", main);
        assertTrue(SettingPref.getIsScanGuide());
        show(MainActivity.class, main);

        // Next run: no guide and no permission request.
        AppStartActivity again = show(AppStartActivity.class, null);
        showNext(again, MainActivity.class);
    }
}
