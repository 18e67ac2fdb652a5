/*
 * Plays idiom-solitaire levels and checks what the game screen shows in its grid and candidate
 * RecyclerViews, reading each cell's text and background drawable. A game is started either
 * through the real level list or directly at a level with TestUtils.startGame. Each run waits for
 * menu_right_1 to get a click listener before tapping, since that marks the level as loaded. Grid
 * cells are addressed by adapter position, and the helpers below do all reading and tapping
 * through TestUtils; ProgressTest reuses tapCandidate.
 */
package com.lanbenia.idiom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.lanbenia.idiom.ui.activity.IdiomSolitaireActivity;
import com.lanbenia.idiom.ui.activity.LevelActivity;
import com.lanbenia.idiom.ui.dialog.LoadingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Idiom solitaire, through IdiomSolitaireActivity and its view as the level list starts them. In
 * level 1 the blanks are 意 (cell 14), 花 (22) and 放 (42) of 一心一意 across and 心花怒放 down.
 */
@RunWith(RobolectricTestRunner.class)
public class IdiomSolitaireTest {

    static RecyclerView grid(IdiomSolitaireActivity game) {
        return game.findViewById(R.id.recycler_view_game_cube);
    }

    static RecyclerView candidates(IdiomSolitaireActivity game) {
        return game.findViewById(R.id.recycler_view_candidate);
    }

    /**
     * Taps the first candidate item whose visible texts include the word and fails with an
     * AssertionError if none does, so a character offered twice is always taken from its first
     * item.
     */
    static void tapCandidate(IdiomSolitaireActivity game, String word) {
        TestUtils.tapText(candidates(game), word);
    }

    /**
     * Joins the visible texts of the cell's item, so an empty blank reads as "" and a filled one
     * as its single character.
     */
    static String word(IdiomSolitaireActivity game, int position) {
        return TestUtils.itemText(grid(game), position);
    }

    /**
     * Gives the drawable resource the cell's background was created from. The tests read is_gb as
     * the focused blank, is_tk as an unfocused or not-yet-right cell, and is_right as part of a
     * completed idiom.
     */
    static int background(IdiomSolitaireActivity game, int position) {
        return TestUtils.itemBackground(grid(game), position);
    }

    @Test
    public void levelOnePlayedToVictoryOpensLevelTwo() {
        // Starts from the idiom-solitaire level list rather than startGame, so the game runs on
        // the intent that the list itself builds.
        LevelActivity levels = LevelSelectionTest.openLevels(TestUtils.startHome(), R.id.is_level);
        TestUtils.tapItem(LevelSelectionTest.currentPage(levels), 0);
        IdiomSolitaireActivity game = TestUtils.next(levels, IdiomSolitaireActivity.class);
        // Read right after setup, before the looper has run the level's loading, so the latest
        // dialog is still the loading one.
        Dialog loading = TestUtils.latestDialog();
        assertTrue(loading instanceof LoadingDialog);
        TestUtils.waitUntil(() -> game.findViewById(R.id.menu_right_1).hasOnClickListeners());
        // By the time the menu button has its listener, the loading dialog has been dismissed.
        assertFalse(loading.isShowing());
        // The first blank, cell 14, starts with the focus.
        assertEquals(R.drawable.is_gb, background(game, 14));

        tapCandidate(game, "意");
        tapCandidate(game, "花");
        // After two of the three blanks are filled, no new dialog has appeared, so victory waits
        // for the last blank.
        assertTrue(TestUtils.latestDialog() instanceof LoadingDialog);
        tapCandidate(game, "放");

        Dialog victory = TestUtils.latestDialog();
        assertTrue(victory.isShowing());
        assertTrue(TestUtils.dialogTexts(victory).contains("已通过第1关"));
        // The victory dialog's right button starts level 2 and finishes this screen instead of
        // returning to the list.
        TestUtils.tap(victory.findViewById(R.id.btn_right));
        assertEquals(2, shadowOf(game).getNextStartedActivity().getIntExtra("extra_game_level", 0));
        assertTrue(game.isFinishing());
    }

    @Test
    public void focusTakeBackTipsAndRightMarking() {
        IdiomSolitaireActivity game = TestUtils.startGame(IdiomSolitaireActivity.class, 1, R.id.menu_right_1);

        // Filling moves the focus on; a full wrong grid has no focus and no victory.
        tapCandidate(game, "放");
        // The wrong character is still placed: 放 lands in the focused cell 14, and the focus moves
        // to the next blank, 22.
        assertEquals("放", word(game, 14));
        assertEquals(R.drawable.is_gb, background(game, 22));
        tapCandidate(game, "意");
        tapCandidate(game, "花");
        // The grid now holds 放 at 14, 意 at 22 and 花 at 42, all wrong, so no cell keeps the focus.
        assertEquals(R.drawable.is_tk, background(game, 42));
        TestUtils.tap(game, R.id.menu_right_1);
        // Without a focused blank, a tip only toasts and changes nothing.
        assertEquals("请先选中一个空", TestUtils.lastToast());

        // Shown characters do nothing; a filled blank gives its candidate back and takes the focus.
        TestUtils.tapItem(grid(game), 11);
        // Tapping cell 11, which shows a character of the across idiom, leaves 22 unfocused.
        assertEquals(R.drawable.is_tk, background(game, 22));
        TestUtils.tapItem(grid(game), 22);
        // Tapping the filled blank 22 empties it and returns 意 to the candidates.
        assertEquals("", word(game, 22));
        assertEquals(R.drawable.is_gb, background(game, 22));

        // A free tip: 花 is taken back from cell 42 and put where it belongs.
        TestUtils.tap(game, R.id.menu_right_1);
        assertEquals("花", word(game, 22));
        assertEquals("", word(game, 42));
        // The tip's source cell 42, now empty, takes the focus, while 14 still holds 放.
        assertEquals(R.drawable.is_gb, background(game, 42));

        // A right idiom turns right along every cell of it, crossing cells included.
        TestUtils.tapItem(grid(game), 14);
        tapCandidate(game, "意");
        for (int cell : new int[]{11, 12, 13, 14}) {
            assertEquals(R.drawable.is_right, background(game, cell));
        }
        // Cell 32 lies on the unfinished down idiom, so it is not yet marked right.
        assertEquals(R.drawable.is_tk, background(game, 32));
        // After 14 is filled, the only empty blank, 42, holds the focus, so 放 goes there.
        tapCandidate(game, "放");
        for (int cell : new int[]{22, 32, 42}) {
            assertEquals(R.drawable.is_right, background(game, cell));
        }
        // With all three blanks right, the victory dialog opens.
        assertTrue(TestUtils.dialogTexts(TestUtils.latestDialog()).contains("已通过第1关"));
    }

    @Test
    public void idiomEndingInTheLastColumnIsRecognised() {
        // Level 3 rewritten: 一心一意 across cells 16-19, so 意 is in the last column, and 马到成功
        // down from cell 20, the first cell of the next row.
        TestUtils.startHome();
        // Runs after startHome has opened the idiom database, and replaces the level's content row
        // before the game reads it.
        InitApp.getIdiomDataDaoSession().getDatabase().execSQL("UPDATE idiom_solitaire SET content = ? WHERE id = 3",
                new Object[]{"1,2,一,0\n1,1,心,0\n1,0,一,0\n1,-1,意,1\n2,8,马,0\n3,8,到,0\n4,8,成,0\n5,8,功,1"});
        IdiomSolitaireActivity game = TestUtils.startGame(IdiomSolitaireActivity.class, 3, R.id.menu_right_1);
        // Filling the one blank at 19 must mark all four cells of the across idiom right, even
        // though cell 20 on the next row starts a different idiom.
        tapCandidate(game, "意");
        for (int cell : new int[]{16, 17, 18, 19}) {
            assertEquals(R.drawable.is_right, background(game, cell));
        }
    }

    @Test
    public void thirdTipNeedsTheRewardAndAnswerListsCrossingIdioms() {
        // Level 2: 舞 (cell 41) lies on 龙飞凤舞 down and 舞文弄墨 across.
        IdiomSolitaireActivity game = TestUtils.startGame(IdiomSolitaireActivity.class, 2, R.id.menu_right_1);
        // The first two tips are free and fill cells 12 and 13 without a dialog.
        TestUtils.tap(game, R.id.menu_right_1);
        TestUtils.tap(game, R.id.menu_right_1);
        assertEquals(List.of("点", "睛"), List.of(word(game, 12), word(game, 13)));
        // The third tip opens a dialog instead, and cell 21 stays empty until its right button is
        // tapped.
        TestUtils.tap(game, R.id.menu_right_1);
        Dialog tips = TestUtils.latestDialog();
        assertTrue(tips.isShowing());
        assertEquals("", word(game, 21));
        TestUtils.tap(tips.findViewById(R.id.btn_right));
        assertFalse(tips.isShowing());
        assertEquals("飞", word(game, 21));

        // Focuses the crossing cell 41 before asking for the answer.
        TestUtils.tapItem(grid(game), 41);
        TestUtils.tap(game, R.id.menu_right_2);
        Dialog answer = TestUtils.latestDialog();
        TestUtils.tap(answer.findViewById(R.id.btn_right));
        // The answer dialog stays open after its right button and lists both idioms through 41,
        // the across one first.
        assertTrue(answer.isShowing());
        assertTrue(TestUtils.dialogTexts(answer).contains("舞文弄墨，龙飞凤舞"));
    }

    @Test
    public void lastLevelEndsTheModeAndLeaveCloses() {
        // Level 3 is the last idiom-solitaire level; StartTest reads that maximum from the
        // database.
        IdiomSolitaireActivity game = TestUtils.startGame(IdiomSolitaireActivity.class, 3, R.id.menu_right_1);
        // Fills every blank in focus order; each tap places the character in the focused cell.
        for (String word : new String[]{"先", "到", "成", "就", "前"}) {
            tapCandidate(game, word);
        }
        // At the last level, the victory button toasts that the mode is cleared and finishes the
        // screen rather than starting a level 4.
        TestUtils.tap(TestUtils.latestDialog().findViewById(R.id.btn_right));
        assertEquals("已通关成语接龙", TestUtils.lastToast());
        assertTrue(game.isFinishing());
    }
}
