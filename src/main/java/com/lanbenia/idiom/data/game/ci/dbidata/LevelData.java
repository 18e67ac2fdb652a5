/*
 * Builds one level from its ChooseIdiomTable row: the grid of character cells and, for each target
 * idiom, its accepted answers. The constructor fills an 8 by 8 grid with placeholders and places
 * each character at the cell SingleWord computes. It then trims the trailing placeholders, assigns
 * unused cells to each idiom's characters and adds alternates from the replace list. If the level
 * is out of range or parsing throws, the error is only logged and the lists stay as built so far.
 */
package com.lanbenia.idiom.data.game.ci.dbidata;

import com.blankj.utilcode.util.LogUtils;
import com.lanbenia.idiom.data.db.ChooseIdiomTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 关卡基本数据
 */
public class LevelData {

    private static final String TAG = "LevelData";

    /**
     * 完成区最小高度
     */
    public static final int FINISH_CUBE_MIN_HEIGHT = 0;

    /**
     * gameCubeList is indexed row by row as y * GAME_CUBE_WIDTH + x, giving 64 cells before
     * trimming.
     */
    public static final int GAME_CUBE_WIDTH = 8;
    public static final int GAME_CUBE_MAX_HEIGHT = 8;
    public static final int FINISH_CUBE_WIDTH = 4;

    private List<GameCube> gameCubeList;
    private List<RightIdiom> rightIdiomList;

    public LevelData(int level) {
        gameCubeList = new ArrayList<>();
        rightIdiomList = new ArrayList<>();

        // Every cell is pre-filled with a placeholder so the set calls below can address any grid
        // index.
        for (int i = 0; i < GAME_CUBE_WIDTH * GAME_CUBE_MAX_HEIGHT; i++) {
            gameCubeList.add(new GameCube());
        }

        if (level < LevelHelper.MIN_LEVEL || level > LevelHelper.maxLevel()) {
            LogUtils.eTag(TAG, "关卡错误", level);
        } else {
            try {
                ChooseIdiomTable chooseIdiomTable = ChooseIdiomTable.getLevelData(level);
                LogUtils.dTag(TAG, chooseIdiomTable);
                // 每个汉字对应的 SingleWord 列表
                Map<String, List<SingleWord>> characterSingleWordMap = new HashMap<>();
                // 解析文字区
                {
                    String characters = chooseIdiomTable.character;
                    int len = characters.length();
                    for (int i = 0; i < len; i++) {
                        String character = String.valueOf(characters.charAt(i));
                        // For index 10 of a 20-character string, SingleWord gives (2, 3), which is
                        // stored at slot 3 * 8 + 2 = 26. With more than 64 characters the slot
                        // falls past the list, and the resulting exception is logged by the catch
                        // below.
                        SingleWord singleWord = new SingleWord(character, i, len);
                        // 添加文字区
                        gameCubeList.set(singleWord.getGameCubeOriginalY() * GAME_CUBE_WIDTH
                                + singleWord.getGameCubeOriginalX(), new GameCube(singleWord));

                        // 按汉字归类
                        List<SingleWord> singleWordList = characterSingleWordMap.get(character);
                        // SingleWords are grouped by character in string order, so a repeated
                        // character hands out its cells in that order.
                        if (singleWordList == null) {
                            singleWordList = new ArrayList<>();
                            singleWordList.add(singleWord);
                            characterSingleWordMap.put(character, singleWordList);
                        } else {
                            singleWordList.add(singleWord);
                        }
                    }
                }
                // 去除gameCube末尾多余的占位
                for (int i = gameCubeList.size() - 1; i > 0; i--) {
                    // This walks back from the last slot until it reaches a character cell, so
                    // leading placeholders are kept. For a 20-character level the last character
                    // sits at slot 35, so slots 36 to 63 are removed.
                    GameCube gameCube = gameCubeList.get(i);
                    if (gameCube.getType() == GameCube.TYPE_SINGLE_WORD) {
                        break;
                    }
                    // 将gameCube从后往前删除掉，只留下占位的空gameCube与需要的gameCube
                    gameCubeList.remove(gameCube);
                }
                // 解析成语正解区
                {
                    // Each idiom yields one RightIdiom whose first Idiom is the idiom itself.
                    String[] idiomArray = chooseIdiomTable.idiom.split(",");
                    String[] replaceArray = chooseIdiomTable.replace.split(",");
                    for (String singleIdiom : idiomArray) {
                        // 每个字取一个尚未使用的 SingleWord
                        List<SingleWord> idiomWordList = new ArrayList<>();
                        for (int i = 0; i < singleIdiom.length(); i++) {
                            String character = String.valueOf(singleIdiom.charAt(i));
                            // The first unused SingleWord for the character is taken and then
                            // removed, so idioms that share a character get different cells. A
                            // character absent from the character string makes get return null,
                            // and the resulting exception is caught below.
                            SingleWord singleWord = characterSingleWordMap.get(character).get(0);
                            idiomWordList.add(singleWord);
                            characterSingleWordMap.get(character).remove(0);
                        }
                        List<Idiom> idiomList = new ArrayList<>();
                        idiomList.add(new Idiom(idiomWordList));
                        // 添加由 replace 中的字全部来自该成语时组成的其他正解
                        for (String s : replaceArray) {
                            // An empty replace splits into one empty string, which is no answer.
                            boolean isHasOther = !s.isEmpty();
                            List<SingleWord> otherWordList = new ArrayList<>();
                            for (int i = 0; i < s.length(); i++) {
                                String other = String.valueOf(s.charAt(i));
                                // Each replace character maps to its first position in this idiom,
                                // then to the SingleWord chosen for that position; for idiom ABCD
                                // and replace DA the positions are 3 and 0.
                                int index = singleIdiom.indexOf(other);
                                // 1个字存在不及格
                                if (index <= -1) {
                                    isHasOther = false;
                                    break;
                                }
                                // 合格
                                otherWordList.add(idiomWordList.get(index));
                            }
                            // Every replace entry is tried against every idiom and kept only where
                            // all of its characters occur.
                            if (isHasOther) {
                                idiomList.add(new Idiom(otherWordList));
                            }
                        }
                        rightIdiomList.add(new RightIdiom(idiomList));
                    }

                }
            } catch (Exception e) {
                LogUtils.eTag(TAG, "关卡数据解析失败", e, level);
            }
        }

    }

    public List<RightIdiom> getRightIdiomList() {
        return rightIdiomList;
    }

    /**
     * Searches every Idiom of every RightIdiom, alternates included, and returns the first
     * RightIdiom that uses the cell at (x, y), or null if none does.
     */
    public RightIdiom getRightIdiom(int x, int y) {
        for (RightIdiom rightIdiom : rightIdiomList) {
            Iterator<Idiom> iterator = rightIdiom.getIdiomList().iterator();
            while (iterator.hasNext()) {
                for (SingleWord singleWord : iterator.next().getSingleWordList()) {
                    if (singleWord.getGameCubeOriginalX() == x && singleWord.getGameCubeOriginalY() == y) {
                        return rightIdiom;
                    }
                }
            }

        }
        return null;
    }

    public List<GameCube> getGameCubeList() {
        return gameCubeList;
    }

    @Override
    public String toString() {
        return "LevelData{" +
                "gameCubeList=" + gameCubeList +
                ", rightIdiomList=" + rightIdiomList +
                '}';
    }
}
