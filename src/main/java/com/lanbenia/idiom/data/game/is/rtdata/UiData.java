/*
 * Turns a LevelData into the mutable per-play state the screen works with. It builds one
 * UiGameCube per grid cell, in the same row-major order, and one UiCandidate per hidden word, in
 * the level's candidate order. Both lists are built once in the constructor and returned directly,
 * so callers change them in place.
 */
package com.lanbenia.idiom.data.game.is.rtdata;

import com.lanbenia.idiom.data.game.is.dbidata.Candidate;
import com.lanbenia.idiom.data.game.is.dbidata.GameCube;
import com.lanbenia.idiom.data.game.is.dbidata.LevelData;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：UI数据
 */

public class UiData {
    /**
     * 游戏立方体列表
     */
    private List<UiGameCube> uiGameCubeList = new ArrayList<>();
    /**
     * 可选文字
     */
    private List<UiCandidate> uiCandidateList = new ArrayList<>();

    /**
     * @param levelData 关卡数据
     */
    public UiData(LevelData levelData) {
        // The flag makes sure that at most one cell receives the starting focus.
        boolean isFirst = true;
        for (GameCube gameCube : levelData.getGameCubeList()) {
            UiGameCube uiGameCube = new UiGameCube(gameCube);
            // Focus starts on the first answer cell in row-major order, meaning the lowest row and
            // then the lowest column; a level with no answer cells gets no focused cell.
            if (isFirst && uiGameCube.getType() == GameCube.TYPE_ANSWER) {
                // 用户当前聚焦点的设置
                uiGameCube.updateUserCurrTouch(true);
                isFirst = false;
            }
            uiGameCubeList.add(uiGameCube);
        }
        // Wrappers are created in the level's candidate order, so list positions match between the
        // two lists.
        for (Candidate candidate : levelData.getCandidateList()) {
            uiCandidateList.add(new UiCandidate(candidate));
        }
    }

    /**
     * 获取可选文字列表
     *
     * @return 可选文字列表
     */
    public List<UiCandidate> getUiCandidateList() {
        return uiCandidateList;
    }

    /**
     * 获取游戏立方体列表
     *
     * @return 游戏立方体列表
     */
    public List<UiGameCube> getUiGameCubeList() {
        return uiGameCubeList;
    }
}
