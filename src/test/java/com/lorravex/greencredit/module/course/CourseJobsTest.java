package com.lorravex.greencredit.module.course;

import static com.lorravex.greencredit.Screens.click;
import static com.lorravex.greencredit.Screens.show;
import static com.lorravex.greencredit.Screens.showNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorravex.greencredit.R;
import com.lorravex.greencredit.Screens;
import com.lorravex.greencredit.module.fix.SelectMethodActivity;
import com.lorravex.greencredit.module.train.MyTrainActivity;
import com.lorravex.greencredit.network.Http;
import com.lorravex.greencredit.utils.UserUtils;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The course, training, exam, order and pay jobs, from where the app leads to them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CourseJobsTest {

    private static final String FREE = "信用修复入门（免费）";
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(18080);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void signOut() {
        UserUtils.clear();
        Http.setJwtRetrofit("");
    }

    /** The repair flow's "study online" leads to the recommended courses; the free one is bought from the balance. */
    @Test
    public void aFreeCourseIsBoughtFromTheRecommendedCourses() {
        Screens.signIn(server, "13820000001");
        MyTrainActivity train = buyFree();
        assertTrue(Screens.texts(train).contains(FREE));
    }

    private MyTrainActivity buyFree() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectMethodActivity.class)
                .putExtra("repairId", "").putExtra("type", "training");
        SelectMethodActivity method = show(SelectMethodActivity.class, intent);
        click(method, R.id.study_online);
        CourseIndexActivity index = showNext(method, CourseIndexActivity.class);
        clickText(index, FREE);
        CourseDetailActivity detail = showNext(index, CourseDetailActivity.class);
        click(detail, R.id.buy);
        CourseBuyActivity buy = showNext(detail, CourseBuyActivity.class);
        click(buy, R.id.is_agree);
        click(buy, R.id.pay);
        dialogClick(R.id.positive_btn);
        return showNext(buy, MyTrainActivity.class);
    }

    // ---- finding views as a person sees them ----

    static void clickText(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text, view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        Screens.settle();
    }

    static void dialogClick(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(id).performClick();
        Screens.settle();
    }

    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
