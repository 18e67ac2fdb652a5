/*
 * Runtime UI state for one level: one UiGameCube per LevelData grid cell in the same order, the
 * accepted answers, the finished-answer cubes and the answer being built. The finish list starts
 * empty and is filled by callers. Cell lookups are forwarded to LevelData.
 */
package com.lanbenia.idiom.data.game.ci.rtdata;

import com.lanbenia.idiom.data.game.ci.dbidata.GameCube;
import com.lanbenia.idiom.data.game.ci.dbidata.LevelData;
import com.lanbenia.idiom.data.game.ci.dbidata.RightIdiom;

import java.util.ArrayList;
import java.util.List;

/**
 * ui临时数据
 */
public class UiData {

    private LevelData levelData;
    private List<UiGameCube> uiGameCubeList;
    private List<RightIdiom> rightIdiomList;
    private List<UiFinishCube> uiFinishCubeList;

    private UserAnswer userAnswer;

    public UiData(LevelData levelData) {
        uiGameCubeList = new ArrayList<>();
        rightIdiomList = new ArrayList<>();
        uiFinishCubeList = new ArrayList<>();
        this.levelData = levelData;
        userAnswer = new UserAnswer();

        // 初始化
        for (GameCube gameCube : levelData.getGameCubeList()) {
            uiGameCubeList.add(new UiGameCube(gameCube));
        }
        // This is a separate list that shares the RightIdiom objects with LevelData.
        rightIdiomList.addAll(levelData.getRightIdiomList());
    }

    public List<UiGameCube> getUiGameCubeList() {
        return uiGameCubeList;
    }

    public List<UiFinishCube> getUiFinishCubeList() {
        return uiFinishCubeList;
    }

    public List<RightIdiom> getRightIdiomList() {
        return rightIdiomList;
    }

    public UserAnswer getUserAnswer() {
        return userAnswer;
    }

    /**
     * The answer is replaced rather than cleared, so a UiFinishCube that already holds the old
     * UserAnswer keeps its cubes.
     */
    public void resetUserAnswer() {
        userAnswer = new UserAnswer();
    }

    public RightIdiom getRightIdiom(int x, int y) {
        return levelData.getRightIdiom(x, y);
    }
}
