/*
 * Robolectric tests that play the guess-picture game through GuessPictureActivity, tapping its
 * answer cubes and its candidate RecyclerView with TestUtils helpers. They cover solving level 1
 * from the home screen and opening level 2, the candidates list, used candidates, the wrong-answer
 * warning, taking a character back, the tip and the answer dialogs, and both victory buttons. Each
 * level is treated as ready once menu_right_1 has a click listener.
 */
package com.lanbenia.idiom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanbenia.idiom.ui.activity.GuessPictureActivity;
import com.lanbenia.idiom.ui.activity.LevelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Guess picture, through GuessPictureActivity and its view. Level 1 is 画蛇添足, with the confuse
 * characters 鱼虎龙头手脚.
 */
@RunWith(RobolectricTestRunner.class)
public class GuessPictureTest {

    static RecyclerView cubes(GuessPictureActivity game) {
        return game.findViewById(R.id.recycler_view_game_cube);
    }

    static RecyclerView candidates(GuessPictureActivity game) {
        return game.findViewById(R.id.recycler_view_candidate);
    }

    static void tapCandidate(GuessPictureActivity game, String word) {
        TestUtils.tapText(candidates(game), word);
    }

    static List<String> answer(GuessPictureActivity game) {
        List<String> words = new ArrayList<>();
        // The answer row has four cubes; an empty cube reads as an empty string.
        for (int i = 0; i < 4; i++) {
            words.add(TestUtils.itemText(cubes(game), i));
        }
        return words;
    }

    @Test
    public void levelOneSolvedOpensLevelTwo() {
        LevelActivity levels = LevelSelectionTest.openLevels(TestUtils.startHome(), R.id.gp_level);
        TestUtils.tapItem(LevelSelectionTest.currentPage(levels), 0);
        GuessPictureActivity game = TestUtils.next(levels, GuessPictureActivity.class);
        // The tip button getting its listener marks the level as ready, and the picture is loaded
        // after that, so both are awaited.
        TestUtils.waitUntil(() -> game.findViewById(R.id.menu_right_1).hasOnClickListeners());
        ImageView picture = game.findViewById(R.id.idiom_picture);
        TestUtils.waitUntil(() -> picture.getDrawable() != null);

        List<String> words = new ArrayList<>();
        for (int i = 0; i < candidates(game).getAdapter().getItemCount(); i++) {
            words.add(TestUtils.itemText(candidates(game), i));
        }
        // The candidates are the four answer characters plus six confuse characters, shown in
        // natural String order, which sort(null) gives.
        List<String> sorted = new ArrayList<>(List.of("画", "蛇", "添", "足", "鱼", "虎", "龙", "头", "手", "脚"));
        sorted.sort(null);
        assertEquals(sorted, words);
        // At the start the first answer cube holds the focus.
        assertEquals(R.drawable.cai_select, TestUtils.itemBackground(cubes(game), 0));

        for (String word : new String[]{"画", "蛇", "添", "足"}) {
            tapCandidate(game, word);
        }
        // Four right characters in order open the victory dialog with the idiom and its
        // provenance.
        Dialog victory = TestUtils.latestDialog();
        assertTrue(TestUtils.dialogTexts(victory).contains("画蛇添足"));
        assertTrue(String.join("", TestUtils.dialogTexts(victory)).contains("出处：《战国策·齐策二》"));
        TestUtils.tap(victory.findViewById(R.id.btn_right));
        assertEquals(2, shadowOf(game).getNextStartedActivity().getIntExtra("extra_game_level", 0));
        assertTrue(game.isFinishing());
    }

    @Test
    public void wrongAnswerTakeBackTipsAndAnswer() {
        GuessPictureActivity game = TestUtils.startGame(GuessPictureActivity.class, 1, R.id.menu_right_1);

        // A used candidate can't be used twice; four wrong characters warn and stay.
        tapCandidate(game, "蛇");
        // The 画 row is found once and tapped twice; the second tap must do nothing because that
        // candidate is already used.
        int paint = TestUtils.itemWithText(candidates(game), "画");
        TestUtils.tapItem(candidates(game), paint);
        TestUtils.tapItem(candidates(game), paint);
        tapCandidate(game, "鱼");
        // Cubes fill from left to right, each taking the first empty one.
        assertEquals(List.of("蛇", "画", "鱼", ""), answer(game));
        tapCandidate(game, "龙");
        // A full row that is wrong gives the warning and the characters stay in place.
        TestUtils.waitForToast("回答错误，请按顺序选择正确的成语");
        TestUtils.tap(game, R.id.menu_right_1);
        // With the row full no cube is focused, so the tip refuses.
        assertEquals("请先选中一个空", TestUtils.lastToast());

        // A filled cube gives its candidate back and takes the focus.
        TestUtils.tapItem(cubes(game), 1);
        // Cube 1 is emptied and its 画 returns to the candidates.
        assertEquals(List.of("蛇", "", "鱼", "龙"), answer(game));
        assertEquals(R.drawable.cai_select, TestUtils.itemBackground(cubes(game), 1));

        // The tip fills the focused cube with its right character, taking 蛇 back from cube 0.
        TestUtils.tap(game, R.id.menu_right_1);
        // The tip asks for confirmation in a dialog; btn_right accepts it.
        TestUtils.tap(TestUtils.latestDialog().findViewById(R.id.btn_right));
        // 蛇 is the second character of 画蛇添足, so the tip moves it from cube 0 into the focused cube
        // 1.
        assertEquals(List.of("", "蛇", "鱼", "龙"), answer(game));

        // The answer shows the idiom with its explanation and provenance.
        TestUtils.tap(game, R.id.menu_right_2);
        Dialog dialog = TestUtils.latestDialog();
        // The answer dialog stays open after btn_right and keeps showing the idiom with its
        // explanation.
        TestUtils.tap(dialog.findViewById(R.id.btn_right));
        assertTrue(dialog.isShowing());
        assertTrue(TestUtils.dialogTexts(dialog).contains("画蛇添足"));
        assertTrue(String.join("", TestUtils.dialogTexts(dialog)).contains("解释：画蛇时给蛇添上脚。"));
    }

    @Test
    public void lastLevelEndsTheModeAndLeaveCloses() {
        // Level 22 is the last guess-picture level, so its right button ends the mode with a
        // toast.
        GuessPictureActivity last = TestUtils.startGame(GuessPictureActivity.class, 22, R.id.menu_right_1);
        for (String word : new String[]{"望", "梅", "止", "渴"}) {
            tapCandidate(last, word);
        }
        TestUtils.tap(TestUtils.latestDialog().findViewById(R.id.btn_right));
        assertEquals("已通关看图猜成语", TestUtils.lastToast());
        assertTrue(last.isFinishing());

        GuessPictureActivity game = TestUtils.startGame(GuessPictureActivity.class, 2, R.id.menu_right_1);
        for (String word : new String[]{"守", "株", "待", "兔"}) {
            tapCandidate(game, word);
        }
        // The left button closes the level without starting another screen.
        TestUtils.tap(TestUtils.latestDialog().findViewById(R.id.btn_left));
        assertTrue(game.isFinishing());
        assertNull(shadowOf(game).getNextStartedActivity());
    }
}
