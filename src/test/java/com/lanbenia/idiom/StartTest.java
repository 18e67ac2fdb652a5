/*
 * Starts the app at IndexActivity and checks the home screen and what its buttons do. The tests
 * check the level counts that the game data gives each mode, the double-tap guard on a mode
 * button, the settings and remove-ads buttons, and back. They also show that any game screen
 * started without a level finishes at once. Every test goes through TestUtils.startHome, so the
 * database is open before the game data or game screens are read.
 */
package com.lanbenia.idiom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.lanbenia.idiom.data.game.GameHelper;
import com.lanbenia.idiom.ui.activity.ChooseIdiomActivity;
import com.lanbenia.idiom.ui.activity.GuessPictureActivity;
import com.lanbenia.idiom.ui.activity.IdiomSolitaireActivity;
import com.lanbenia.idiom.ui.activity.MainActivity;
import com.qixinginc.module.smartad.SmartAd;
import com.qixinginc.module.smartapp.app.QXRemoveAdsUtils;
import com.qixinginc.module.smartpref.SmartPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The start: IndexActivity opens MainActivity, which copies and opens the database while its
 * loading dialog shows, then offers the three modes. Run alone, it prints the home screen.
 * The home screen's other buttons, and game screens started without a level.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void indexOpensHomeWithDatabaseReady() {
        MainActivity main = TestUtils.startHome();

        // The maximum level of each mode comes from the database that startHome has opened: 3
        // idiom-solitaire levels, 3 消消乐 levels and 22 picture levels.
        assertEquals(3, GameHelper.maxLevel(GameHelper.TYPE_GAME_IS));
        assertEquals(3, GameHelper.maxLevel(GameHelper.TYPE_GAME_CI));
        assertEquals(22, GameHelper.maxLevel(GameHelper.TYPE_GAME_GP));

        List<String> home = TestUtils.screenTexts(main);
        // Printed so that running this test alone shows the home screen's texts.
        System.out.println("Home screen: " + home);
        assertTrue(home.containsAll(List.of("成语接龙", "成语消消乐", "看图猜成语", "设置", "去广告")));
    }

    @Test
    public void homeButtons() {
        MainActivity main = TestUtils.startHome();

        View mode = main.findViewById(R.id.ci_level);
        // Two direct clicks with no looper time between them: the fast-click guard lets only the
        // first start the level list.
        mode.performClick();
        mode.performClick();
        assertNotNull(shadowOf(main).getNextStartedActivity());
        // The intent was consumed by the call above, and the second click queued none.
        assertNull(shadowOf(main).getNextStartedActivity());

        TestUtils.tap(main, R.id.menu_right_1);
        Intent settings = shadowOf(main).getNextStartedActivity();
        // The settings button opens the system page for this app's details.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.lanbenia.idiom", settings.getDataString());

        TestUtils.tap(main, R.id.menu_right_2);
        // Remove-ads answers unpaid, and the ads setting stays at its default of true.
        assertEquals(QXRemoveAdsUtils.MSG_UNPAID, TestUtils.lastToast());
        assertTrue(SmartPref.getBoolean(main, SmartAd.KEY_ADS_ENABLED, true));

        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void gameScreensWithoutALevelClose() {
        TestUtils.startHome();
        // Each game is started without extra_game_level and finishes during setup.
        for (Class<? extends Activity> game : List.of(IdiomSolitaireActivity.class, ChooseIdiomActivity.class, GuessPictureActivity.class)) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), game);
            assertTrue(Robolectric.buildActivity(game, intent).setup().get().isFinishing());
        }
    }
}
