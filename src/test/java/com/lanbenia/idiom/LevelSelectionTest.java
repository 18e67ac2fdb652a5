/*
 * Checks the level list for each game mode, opened from the home screen's buttons. The static
 * helpers open a list and wait for its first page, find the RecyclerView of the pager's current
 * page, and read the page label; IdiomSolitaireTest and ProgressTest use them too. The tests show
 * that a tap on an open level only records the game's intent, that a locked level toasts and
 * starts nothing, and that the previous and next buttons stop at the first and last page.
 */
package com.lanbenia.idiom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.lanbenia.idiom.pref.SmartPref;
import com.lanbenia.idiom.ui.activity.ChooseIdiomActivity;
import com.lanbenia.idiom.ui.activity.GuessPictureActivity;
import com.lanbenia.idiom.ui.activity.IdiomSolitaireActivity;
import com.lanbenia.idiom.ui.activity.LevelActivity;
import com.lanbenia.idiom.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Level selection: each home button opens its mode's level list; open levels start the game,
 * locked ones refuse; the pager pages through the levels.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelSelectionTest {

    /** Opens the level list of one mode from the home screen and waits for its first page. */
    static LevelActivity openLevels(MainActivity main, int buttonId) {
        TestUtils.tap(main, buttonId);
        LevelActivity levels = TestUtils.next(main, LevelActivity.class);
        // Pages arrive as fragments after the pager gets its adapter, so the page's RecyclerView
        // exists only after some looper turns.
        TestUtils.waitUntil(() -> currentPage(levels) != null);
        return levels;
    }

    /**
     * Returns null until the pager has an adapter and its current page fragment has a view;
     * callers wait on that null.
     */
    static RecyclerView currentPage(LevelActivity levels) {
        ViewPager2 pager = levels.findViewById(R.id.view_pager);
        if (pager.getAdapter() == null) {
            return null;
        }
        // ViewPager2's fragment adapter tags each page fragment "f" plus its item id, which equals
        // the position unless getItemId is overridden.
        androidx.fragment.app.Fragment page = levels.getSupportFragmentManager()
                .findFragmentByTag("f" + pager.getCurrentItem());
        return page == null || page.getView() == null ? null : page.getView().findViewById(R.id.recycler_view);
    }

    static String nowPage(LevelActivity levels) {
        return ((TextView) levels.findViewById(R.id.now_page)).getText().toString();
    }

    @Test
    public void eachModeOpensItsLevelListAndStartsAnOpenLevel() {
        MainActivity main = TestUtils.startHome();
        int[] buttons = {R.id.is_level, R.id.ci_level, R.id.gp_level};
        String[] names = {"成语接龙", "成语消消乐", "看图猜成语"};
        Class<?>[] games = {IdiomSolitaireActivity.class, ChooseIdiomActivity.class, GuessPictureActivity.class};
        // The loop index doubles as the mode: 0 idiom solitaire, 1 消消乐, 2 看图猜成语, and it is sent as
        // extra_game_type.
        for (int type = 0; type < 3; type++) {
            LevelActivity levels = openLevels(main, buttons[type]);
            assertEquals(type, levels.getIntent().getIntExtra("extra_game_type", -1));
            assertEquals(names[type], ((TextView) levels.findViewById(R.id.title)).getText().toString());
            assertEquals("第1页", nowPage(levels));

            // The tap only records the game's intent; no game activity is built, so the next
            // mode's button can be tapped from the same home screen.
            TestUtils.tapItem(currentPage(levels), 0);
            Intent game = shadowOf(levels).getNextStartedActivity();
            assertEquals(games[type].getName(), game.getComponent().getClassName());
            assertEquals(1, game.getIntExtra("extra_game_level", 0));
        }
    }

    @Test
    public void lockedLevelRefusesAndSavedProgressOpensTheNext() {
        // With 3 saved as the last won level, levels 1 to 4 are open: position 3 is level 4, and
        // position 4 (level 5) is locked.
        SmartPref.put("KEY_GP_LAST_LEVEL", 3);
        LevelActivity levels = openLevels(TestUtils.startHome(), R.id.gp_level);
        RecyclerView page = currentPage(levels);

        TestUtils.tapItem(page, 4);
        assertEquals("关卡未解锁", TestUtils.lastToast());
        assertNull(shadowOf(levels).getNextStartedActivity());
        // A locked item shows 锁 in place of its number.
        assertEquals("锁", TestUtils.itemText(page, 4));

        TestUtils.tapItem(page, 3);
        assertEquals(4, shadowOf(levels).getNextStartedActivity().getIntExtra("extra_game_level", 0));
    }

    @Test
    public void pagesMoveBetweenTheEnds() {
        LevelActivity levels = openLevels(TestUtils.startHome(), R.id.gp_level);
        ViewPager2 pager = levels.findViewById(R.id.view_pager);
        int pages = pager.getAdapter().getItemCount();

        // On the first page, the previous button leaves the page unchanged.
        TestUtils.tap(levels, R.id.pre_page);
        assertEquals("第1页", nowPage(levels));
        // Taps next once per page, one more than needed to reach the last page, so the final tap
        // checks that it stays there.
        for (int i = 2; i <= pages + 1; i++) {
            TestUtils.tap(levels, R.id.next_page);
        }
        assertEquals("第" + pages + "页", nowPage(levels));
        // The pager's item index is zero-based, while the label counts from 1.
        assertEquals(pages - 1, pager.getCurrentItem());
    }
}
