package com.lanbenia.idiom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanbenia.idiom.data.game.GameHelper;
import com.lanbenia.idiom.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The start: IndexActivity opens MainActivity, which copies and opens the database while its
 * loading dialog shows, then offers the three modes. Run alone, it prints the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void indexOpensHomeWithDatabaseReady() {
        MainActivity main = TestUtils.startHome();

        assertEquals(3, GameHelper.maxLevel(GameHelper.TYPE_GAME_IS));
        assertEquals(3, GameHelper.maxLevel(GameHelper.TYPE_GAME_CI));
        assertEquals(22, GameHelper.maxLevel(GameHelper.TYPE_GAME_GP));

        List<String> home = TestUtils.screenTexts(main);
        System.out.println("Home screen: " + home);
        assertTrue(home.containsAll(List.of("成语接龙", "成语消消乐", "看图猜成语", "设置", "去广告")));
    }
}
