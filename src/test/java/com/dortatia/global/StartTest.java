/*
 * Robolectric tests of the app's start flow. On a first launch MainActivity hands off to the
 * onboarding pager in IndexActivity, and both skip controls there set the "first_showed"
 * preference and open LoginActivity. Another test checks that the pager uses the Chinese image set
 * under the zh qualifier. The last test covers later launches, where MainActivity stays open on
 * the tab chosen by the "index" extra. That preference is the shared state deciding which branch
 * MainActivity takes, and started intents are only read back from each activity's shadow, so every
 * next screen is built by hand.
 */
package com.dortatia.global;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;

import com.dortatia.global.activity.IndexActivity;
import com.dortatia.global.activity.LoginActivity;
import com.dortatia.global.activity.MainActivity;
import com.dortatia.global.adapter.IndexAdapter;
import com.dortatia.global.utils.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * TestServer.start creates the stub server only once per sandbox and clears its failing set on
     * every call, so each test begins with a working backend.
     */
    @Before
    public void setUp() throws Exception {
        // the main screen's Me tab asks the backend
        TestServer.start();
    }

    @Test
    public void firstRunGoesThroughOnboardingAndBothSkipsOpenLogin() {
        // setup() drives create through resume; with "first_showed" not yet true, MainActivity
        // finishes itself and records an intent for IndexActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.isFinishing());
        assertEquals(IndexActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Robolectric does not launch the recorded intent, so the pager screen is built directly.
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        RecyclerView pager = index.findViewById(R.id.recycler_view);
        IndexAdapter adapter = (IndexAdapter) pager.getAdapter();
        // Four onboarding pages; under the default locale the first one is the English image.
        assertEquals(4, adapter.getItemCount());
        assertEquals(R.drawable.first_en_one, (int) adapter.getData().get(0));
        // the pager still swipes sideways
        assertTrue(pager.getLayoutManager().canScrollHorizontally());

        // the in-page skip shows on the fourth page only
        pager.scrollToPosition(3);
        // scrollToPosition only requests a layout, so measuring and laying out at 480x800 here is
        // what binds page 3; without it there is no view holder to look up.
        pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 480, 800);
        View pageSkip = pager.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tv_skip);
        assertEquals(View.VISIBLE, pageSkip.getVisibility());
        // Clicking the in-page skip must set the flag, open LoginActivity and finish the pager.
        pageSkip.performClick();
        assertTrue((Boolean) SharedPreferencesUtil.getData("first_showed", false));
        assertEquals(LoginActivity.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
        assertTrue(index.isFinishing());

        // Clears the flag so a second IndexActivity runs as a first start again, this time for the
        // skip found from the whole screen rather than from a page.
        SharedPreferencesUtil.putData("first_showed", false);
        IndexActivity again = Robolectric.buildActivity(IndexActivity.class).setup().get();
        again.findViewById(R.id.tv_skip).performClick();
        assertTrue((Boolean) SharedPreferencesUtil.getData("first_showed", false));
        assertEquals(LoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "zh")
    public void chineseLocaleShowsTheChineseSet() {
        // The zh qualifier selects the Chinese resources, so the adapter's first and fourth
        // entries must be the cn drawables.
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        IndexAdapter adapter = (IndexAdapter) ((RecyclerView) index.findViewById(R.id.recycler_view)).getAdapter();
        assertEquals(R.drawable.firtst_cn_one, (int) adapter.getData().get(0));
        assertEquals(R.drawable.firtst_cn_four, (int) adapter.getData().get(3));
    }

    @Test
    public void laterStartShowsTheTabThatIndexNames() {
        // With the flag already true, MainActivity must stay open and, with no "index" extra,
        // check the message tab.
        SharedPreferencesUtil.putData("first_showed", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(main.isFinishing());
        assertEquals(R.id.rb_message, ((RadioGroup) main.findViewById(R.id.rg_tab)).getCheckedRadioButtonId());

        // An "index" of 3 checks rb_me, and the fragment tagged "tab3" must have reached resumed
        // after setup.
        Intent intent = new Intent().putExtra("index", 3);
        MainActivity me = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertEquals(R.id.rb_me, ((RadioGroup) me.findViewById(R.id.rg_tab)).getCheckedRadioButtonId());
        assertTrue(me.getSupportFragmentManager().findFragmentByTag("tab3").isResumed());
    }
}
