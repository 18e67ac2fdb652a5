/*
 * Loads one level from GuessPictureTable and turns it into game pieces. Each character of the
 * correct idiom becomes both a GameCube and a Candidate sharing one SingleWord, and each confuse
 * character becomes only a Candidate. An out-of-range level leaves the lists empty and the idiom
 * and picture path null. An exception partway through leaves whatever was built before it.
 */
package com.lanbenia.idiom.data.game.gp.dbidata;

import com.blankj.utilcode.util.LogUtils;
import com.lanbenia.idiom.data.db.GuessPictureTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LevelData {
    private static final String TAG = LevelData.class.getSimpleName();

    /**
     * Fixed layout: four cubes in one row, five candidates per row.
     */
    public static final int GAME_CUBE_WIDTH = 4, GAME_CUBE_HEIGHT = 1;
    public static final int CANDIDATE_WIDTH = 5, CANDIDATE_MIN_HEIGHT = 1;

    private List<GameCube> gameCubeList = new ArrayList<>();
    private List<Candidate> candidateList = new ArrayList<>();

    private Idiom idiom;

    private String pictureFilePath;

    public LevelData(int level) {
        // Valid levels run from 1 up to LevelHelper.maxLevel(), both inclusive.
        final boolean levelOverflow = level < LevelHelper.MIN_LEVEL || level > LevelHelper.maxLevel();
        if (levelOverflow) {
            LogUtils.eTag(TAG, "关卡错误", level);
            return;
        }

        try {
            GuessPictureTable guessPictureTable = GuessPictureTable.getLevelData(level);
            LogUtils.dTag(TAG, guessPictureTable);
            this.idiom = new Idiom(guessPictureTable.rightIdiom, guessPictureTable.explain,
                    guessPictureTable.provenance);
            this.pictureFilePath = guessPictureTable.getPictureFilePath();

            String rightIdiom = guessPictureTable.rightIdiom;
            // The index becomes the cube's x position, so the third character gets x = 2.
            for (int i = 0; i < rightIdiom.length(); i++) {
                String word = String.valueOf(rightIdiom.charAt(i));
                SingleWord singleWord = new SingleWord(word, i);
                gameCubeList.add(new GameCube(singleWord));
                candidateList.add(new Candidate(singleWord));
            }

            String confuseWords = guessPictureTable.confuseWords;
            for (int i = 0; i < confuseWords.length(); i++) {
                String c = String.valueOf(confuseWords.charAt(i));
                SingleWord singleWord = new SingleWord(c);
                candidateList.add(new Candidate(singleWord));
            }

            // Sorting by String.compareTo orders candidates by UTF-16 code, which mixes the
            // correct characters in among the confuse ones. Collections.sort is stable, so equal
            // characters keep their insertion order.
            Collections.sort(candidateList, new Comparator<Candidate>() {
                @Override
                public int compare(Candidate o1, Candidate o2) {
                    return o1.getWord().compareTo(o2.getWord());
                }
            });

        } catch (Exception e) {
            // The failure is only logged with the level, and the constructor returns normally.
            LogUtils.eTag(TAG, "关卡数据解析失败", e, level);
        }
    }

    public List<Candidate> getCandidateList() {
        return candidateList;
    }

    public List<GameCube> getGameCubeList() {
        return gameCubeList;
    }

    public Idiom getIdiom() {
        return idiom;
    }

    public String getPictureFilePath() {
        return pictureFilePath;
    }

    @Override
    public String toString() {
        return "LevelData{" +
                "gameCubeList=" + gameCubeList +
                ", candidateList=" + candidateList +
                '}';
    }

}
