/*
 * Robolectric tests that play the choose-idiom game through its real screens, tapping the board
 * RecyclerView and the finished-idiom RecyclerView with TestUtils helpers. They cover winning
 * level 1 from the home screen and moving to level 2, selection and deselection of cubes,
 * accepting both orders of an idiom, a wrong four, undoing a finished idiom, the answer reveal
 * blocking the board, and the mode ending at the last level. Tests that start a level directly
 * wait for menu_right_2 to get its listener, which happens only in ready().
 */
package com.lanbenia.idiom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanbenia.idiom.ui.activity.ChooseIdiomActivity;
import com.lanbenia.idiom.ui.activity.LevelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Choose idiom, through ChooseIdiomActivity and its view. Level 1's board row reads
 * 一意地一天久长心 at positions 16 to 23; its idioms are 天长地久 (also as 地久天长) and 一心一意.
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseIdiomTest {
    /**
     * Board positions in level 1: YI and YI2 are the two 一 cubes, YIDEA is 意, and the rest are
     * named by their character.
     */
    static final int YI = 16, YI2 = 19, YIDEA = 17, DI = 18, TIAN = 20, JIU = 21, CHANG = 22, XIN = 23;

    static RecyclerView board(ChooseIdiomActivity game) {
        return game.findViewById(R.id.recycler_view_game_cube);
    }

    static RecyclerView finished(ChooseIdiomActivity game) {
        return game.findViewById(R.id.recycler_view_finish_cube);
    }

    static View cube(ChooseIdiomActivity game, int position) {
        return TestUtils.item(board(game), position);
    }

    static void tapAll(ChooseIdiomActivity game, int... positions) {
        for (int position : positions) {
            TestUtils.tapItem(board(game), position);
        }
    }

    static int background(ChooseIdiomActivity game, int position) {
        return TestUtils.itemBackground(board(game), position);
    }

    @Test
    public void levelOneClearedOpensLevelTwo() {
        LevelActivity levels = LevelSelectionTest.openLevels(TestUtils.startHome(), R.id.ci_level);
        TestUtils.tapItem(LevelSelectionTest.currentPage(levels), 0);
        ChooseIdiomActivity game = TestUtils.next(levels, ChooseIdiomActivity.class);
        // Waiting for the answer button's listener is how the test knows loading has finished.
        TestUtils.waitUntil(() -> game.findViewById(R.id.menu_right_2).hasOnClickListeners());
        assertEquals(0, finished(game).getAdapter().getItemCount());

        // Tapping the four cubes in idiom order solves it; solved cubes turn INVISIBLE and keep
        // their slot.
        tapAll(game, TIAN, CHANG, DI, JIU);
        assertEquals(View.INVISIBLE, cube(game, TIAN).getVisibility());
        assertEquals("天长地久", TestUtils.itemText(finished(game), 0));
        // After the second idiom, position 0 of the finished list shows it, so the newest idiom is
        // listed first.
        tapAll(game, YI, XIN, YI2, YIDEA);
        assertEquals("一心一意", TestUtils.itemText(finished(game), 0));

        // Clearing both idioms raises the victory dialog with the level-1 text.
        assertTrue(TestUtils.dialogTexts(TestUtils.latestDialog()).contains("已通过第1关"));
        // The right button calls nextLevel, which must start level 2 and finish this screen.
        TestUtils.tap(TestUtils.latestDialog().findViewById(R.id.btn_right));
        assertEquals(2, shadowOf(game).getNextStartedActivity().getIntExtra("extra_game_level", 0));
        assertTrue(game.isFinishing());
    }

    @Test
    public void selectionAcceptedOrderWrongFourAndUndo() {
        ChooseIdiomActivity game = TestUtils.startGame(ChooseIdiomActivity.class, 1, R.id.menu_right_2);

        tapAll(game, TIAN);
        // One tap marks a cube with xxs, a second tap on it returns it to xxns.
        assertEquals(R.drawable.xxs, background(game, TIAN));
        tapAll(game, TIAN);
        assertEquals(R.drawable.xxns, background(game, TIAN));

        // The reversed pairing 地久天长 counts as a right answer too.
        tapAll(game, DI, JIU, TIAN, CHANG);
        assertEquals("地久天长", TestUtils.itemText(finished(game), 0));
        assertEquals(View.INVISIBLE, cube(game, DI).getVisibility());

        // 一意心一 is not in the level, so the game warns and clears the selection of all four cubes.
        tapAll(game, YI, YIDEA, XIN, YI2);
        TestUtils.waitForToast("回答错误，请按顺序选择正确的成语");
        for (int position : new int[]{YI, YIDEA, XIN, YI2}) {
            assertEquals(R.drawable.xxns, background(game, position));
        }

        // Tapping a finished idiom removes it from the list and shows its four cubes on the board
        // again.
        TestUtils.tapItem(finished(game), 0);
        assertEquals(0, finished(game).getAdapter().getItemCount());
        for (int position : new int[]{DI, JIU, TIAN, CHANG}) {
            assertEquals(View.VISIBLE, cube(game, position).getVisibility());
        }
    }

    @Test
    public void answerRevealsOneIdiomWhileTheBoardWaits() {
        ChooseIdiomActivity game = TestUtils.startGame(ChooseIdiomActivity.class, 1, R.id.menu_right_2);
        // Once the answer is being revealed, a board tap only gets the waiting toast and leaves
        // the cube unselected.
        TestUtils.tap(game, R.id.menu_right_2);
        tapAll(game, TIAN);
        TestUtils.waitForToast("显示答案中...");
        assertEquals(R.drawable.xxns, background(game, TIAN));

        // The reveal is not instant, so the test waits until one idiom has been finished; it
        // reveals 一心一意 and hides its four cubes.
        TestUtils.waitUntil(() -> finished(game).getAdapter().getItemCount() == 1);
        assertEquals("一心一意", TestUtils.itemText(finished(game), 0));
        for (int position : new int[]{YI, XIN, YI2, YIDEA}) {
            assertEquals(View.INVISIBLE, cube(game, position).getVisibility());
        }
    }

    @Test
    public void lastLevelEndsTheMode() {
        // Level 3 is the last choose-idiom level, so its four idioms are entered by tapping cubes
        // by their text.
        ChooseIdiomActivity game = TestUtils.startGame(ChooseIdiomActivity.class, 3, R.id.menu_right_2);
        for (String idiom : List.of("山盟海誓", "金戈铁马", "亡羊补牢", "对牛弹琴")) {
            for (char word : idiom.toCharArray()) {
                TestUtils.tapText(board(game), String.valueOf(word));
            }
        }
        TestUtils.tap(TestUtils.latestDialog().findViewById(R.id.btn_right));
        // At the last level the right button shows the finished-mode toast instead of starting
        // another level.
        assertEquals("已通关成语消消乐", TestUtils.lastToast());
        assertTrue(game.isFinishing());
    }
}
