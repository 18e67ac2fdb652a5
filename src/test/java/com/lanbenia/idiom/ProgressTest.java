/*
 * Checks that winning a level saves progress and unlocks the next one. The first test plays
 * guess-picture level 1 from a level list that stays open behind the game, then checks the saved
 * key, the open list and a freshly opened one. The second test replays an earlier idiom-solitaire
 * level while a Recorder listens on the default EventBus, and checks that neither the saved level
 * nor any unlock event changes.
 */
package com.lanbenia.idiom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.lanbenia.idiom.events.VictoryUnlockLevelEvent;
import com.lanbenia.idiom.pref.SmartPref;
import com.lanbenia.idiom.ui.activity.GuessPictureActivity;
import com.lanbenia.idiom.ui.activity.IdiomSolitaireActivity;
import com.lanbenia.idiom.ui.activity.LevelActivity;
import com.lanbenia.idiom.ui.activity.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Progress: a won level above the saved one is saved and unlocks the next level, in the level list
 * still open behind the game and in one opened later.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgressTest {

    @Test
    public void winUnlocksTheNextLevelNowAndLater() {
        MainActivity main = TestUtils.startHome();
        LevelActivity levels = LevelSelectionTest.openLevels(main, R.id.gp_level);
        RecyclerView page = LevelSelectionTest.currentPage(levels);
        // On fresh progress only level 1 is open; position 1 (level 2) shows 锁.
        assertEquals("锁", TestUtils.itemText(page, 1));

        TestUtils.tapItem(page, 0);
        GuessPictureActivity game = TestUtils.next(levels, GuessPictureActivity.class);
        TestUtils.waitUntil(() -> game.findViewById(R.id.menu_right_1).hasOnClickListeners());
        for (String word : new String[]{"画", "蛇", "添", "足"}) {
            GuessPictureTest.tapCandidate(game, word);
        }
        // After the fourth character completes the level, the saved last level for this mode is 1.
        assertEquals(1, SmartPref.getSPUtils().getInt("KEY_GP_LAST_LEVEL", 0));
        // The list still open behind the game relabels level 2 with its number, so the test waits
        // for it, while level 3 stays locked.
        TestUtils.waitUntil(() -> "2".equals(TestUtils.itemText(page, 1)));
        assertEquals("锁", TestUtils.itemText(page, 2));

        // A second list opened from the same home screen builds its items from the saved level.
        RecyclerView later = LevelSelectionTest.currentPage(LevelSelectionTest.openLevels(main, R.id.gp_level));
        assertEquals("2", TestUtils.itemText(later, 1));
        assertEquals("锁", TestUtils.itemText(later, 2));
    }

    public static class Recorder {
        final List<Integer> levels = new ArrayList<>();

        @Subscribe
        public void onEvent(VictoryUnlockLevelEvent event) {
            levels.add(event.getLevel());
        }
    }

    @Test
    public void replayingAnEarlierLevelKeepsTheSavedOne() {
        // Saving 2 as the last won level makes level 1 a replay.
        SmartPref.put("KEY_IS_LAST_LEVEL", 2);
        IdiomSolitaireActivity game = TestUtils.startGame(IdiomSolitaireActivity.class, 1, R.id.menu_right_1);
        Recorder recorder = new Recorder();
        // Registered after the level has loaded, so only events from this win are recorded.
        EventBus.getDefault().register(recorder);
        try {
            for (String word : new String[]{"意", "花", "放"}) {
                IdiomSolitaireTest.tapCandidate(game, word);
            }
            assertTrue(TestUtils.latestDialog().isShowing());
            assertEquals(2, SmartPref.getSPUtils().getInt("KEY_IS_LAST_LEVEL", 0));
            // An empty list means the win below the saved level posted no unlock event.
            assertEquals(List.of(), recorder.levels);
        } finally {
            // Unregisters even on failure, so the default bus does not carry this subscriber into
            // later tests.
            EventBus.getDefault().unregister(recorder);
        }
    }
}
