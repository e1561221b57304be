/*
 * Walks a cold start under Robolectric with native graphics. The splash activity is built, time is
 * advanced, and the main activity it launches is followed. The test then waits until the version
 * answer makes the community tab visible and checks that all five tabs are shown. Next it opens
 * the mall tab and waits for brands, themes and the banner picture to arrive from the test server.
 * A screenshot is taken at each stage.
 */
package com.ixvovex.mall;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.ixvovex.mall.ui.activity.MainActivity;
import com.ixvovex.mall.ui.fragments.ShopFragment;
import com.ixvovex.mall.ui.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The start: launcher, splash, main screen with the tabs and the mall content from the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void startsFromTheLauncherToTheMainScreen() throws Exception {
        // Server and process are reset before WelcomeActivity is built, so the splash runs against
        // them.
        AppHost.freshServer();
        AppHost.newProcess();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        AppHost.screenshot(welcome, "start-1-splash");

        // Advances time far enough for the splash to hand over to the main screen.
        AppHost.idleFor(2000);
        MainActivity main = AppHost.followNextActivity();
        assertNotNull("the splash opens the main screen", main);
        // Runs the services the start launched, whose version answer decides whether the community
        // tab shows.
        AppHost.runStartedServices();

        View forum = main.findViewById(R.id.fand_view);
        AppHost.waitFor("the version answer to show the community tabs", () -> forum.getVisibility() == View.VISIBLE);
        for (int id : new int[]{R.id.fand_view, R.id.home_view, R.id.mold_view, R.id.mall_view, R.id.own_view}) {
            assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
        }
        AppHost.screenshot(main, "start-2-main");

        main.findViewById(R.id.mall_view).performClick();
        // gridBrand exists only once the mall tab's content is inflated, so the test waits for it
        // before keeping a reference.
        AppHost.waitFor("the mall tab", () -> main.findViewById(R.id.gridBrand) != null);
        AdapterView<?> brands = main.findViewById(R.id.gridBrand);
        ViewGroup themes = main.findViewById(R.id.mallThemeLayout);
        AppHost.waitFor("the mall's sections from the stand-in",
                () -> brands.getAdapter() != null && brands.getAdapter().getCount() > 0 && themes.getChildCount() > 0);
        View banner = null;
        // The banner is searched inside the ShopFragment's own view. If no ShopFragment is
        // attached, banner stays null, showsPicture(null) returns false, and the wait below never
        // succeeds.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof ShopFragment) {
                banner = tab.getView().findViewById(R.id.infinite_view);
            }
        }
        // A final copy is needed because the lambda may capture only an effectively final
        // variable.
        View mallBanner = banner;
        AppHost.waitFor("the banner's picture", () -> showsPicture(mallBanner));
        AppHost.screenshot(main, "start-3-mall");
    }

    /** Whether every picture in the view has been loaded (and there is one). */
    private static boolean showsPicture(View view) {
        // An ImageView counts as shown once it has a drawable. A group counts only if at least one
        // ImageView or ViewGroup child is found and each of them reports true. For example, a
        // FrameLayout holding one ImageView with a drawable gives true; with that drawable still
        // null it gives false.
        if (view instanceof ImageView) {
            return ((ImageView) view).getDrawable() != null;
        }
        boolean any = false;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child instanceof ImageView || child instanceof ViewGroup) {
                    if (!showsPicture(child)) {
                        return false;
                    }
                    any = true;
                }
            }
        }
        return any;
    }
}
