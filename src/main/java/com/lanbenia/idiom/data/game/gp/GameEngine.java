/*
 * Runs one round of the picture-idiom game: run loads the level into a UiData and returns an
 * engine holding the listener. Player input comes through answer(UiCandidate), touchGameCube and
 * tips. Each of these fills or clears cubes, moves the single touch marker, rechecks correctness,
 * refreshes both adapters and reports victory to the listener. Input is ignored until both
 * adapters are registered, and destroy drops them again, so input after it is ignored too.
 */
package com.lanbenia.idiom.data.game.gp;

import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.lanbenia.idiom.data.game.IGameEngine;
import com.lanbenia.idiom.data.game.gp.dbidata.Idiom;
import com.lanbenia.idiom.data.game.gp.dbidata.LevelData;
import com.lanbenia.idiom.data.game.gp.rtdata.UiCandidate;
import com.lanbenia.idiom.data.game.gp.rtdata.UiData;
import com.lanbenia.idiom.data.game.gp.rtdata.UiGameCube;
import com.lanbenia.idiom.data.game.gp.rtdata.UserAnswer;
import com.lanbenia.idiom.ui.game.adapter.gp.CandidateAdapter;
import com.lanbenia.idiom.ui.game.adapter.gp.GameCubeAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class GameEngine implements IGameEngine {

    private static final String TAG = GameEngine.class.getSimpleName();

    /**
     * Re-exported from LevelData: four cubes in one row, five candidates per row.
     */
    public static final int GAME_CUBE_WIDTH = LevelData.GAME_CUBE_WIDTH, GAME_CUBE_HEIGHT = LevelData.GAME_CUBE_HEIGHT;
    public static final int CANDIDATE_WIDTH = LevelData.CANDIDATE_WIDTH;

    public static final int TYPE_UNUSED = 0, TYPE_USED = 1;

    private CandidateAdapter candidateAdapter;
    private GameCubeAdapter gameCubeAdapter;

    private UiData uiData;

    private int level;

    private GameListener gameListener;

    /**
     * The level and listener are set after the engine is built, because the constructor takes only
     * the UiData.
     */
    public static GameEngine run(int level, GameListener gameListener) {
        LevelData levelData = new LevelData(level);
        UiData uiData = new UiData(levelData);
        GameEngine gameEngine = new GameEngine(uiData);

        gameEngine.level = level;
        gameEngine.gameListener = gameListener;

        return gameEngine;
    }

    /**
     * After this, isReady is false, so answer, touchGameCube and tips all return at once.
     */
    public void destroy() {
        gameListener = null;
        candidateAdapter = null;
        gameCubeAdapter = null;
    }

    public List<UiCandidate> getUiCandidateData() {
        return uiData.getUiCandidateList();
    }

    public List<UiGameCube> getUiGameCubeData() {
        return uiData.getUiGameCubeList();
    }

    /**
     * Returns the correct idiom; the overload below takes a player's pick instead.
     */
    public Idiom answer() {
        return uiData.getIdiom();
    }

    public void registerAdapter(CandidateAdapter adapter) {
        this.candidateAdapter = adapter;
    }

    public void registerAdapter(GameCubeAdapter adapter) {
        this.gameCubeAdapter = adapter;
    }

    /**
     * The candidate goes into the cube chosen by getNextWaitAnswerGameCube: the touched cube if it
     * is empty, else the first empty cube. The same method is then asked again to choose where the
     * touch marker moves next.
     */
    public void answer(UiCandidate uiCandidate) {
        if (!isReady()) {
            LogUtils.dTag(TAG, "游戏还没准备好");
            return;
        }

        // A used candidate cannot be placed a second time here; only tips pulls a used candidate
        // back out of its cube.
        if (uiCandidate.isUsed()) {
            LogUtils.dTag(TAG, "此候选词已被用来作答：" + uiCandidate.getWord());
            return;
        }

        UiGameCube gameCube = getNextWaitAnswerGameCube();
        // Null means no cube is empty.
        if (gameCube == null) {
            LogUtils.eTag(TAG, "游戏错误，当前无可作答方块", uiCandidate, level);
            return;
        }

        UserAnswer userAnswer = new UserAnswer(uiCandidate);
        gameCube.updateUserAnswer(userAnswer);
        updateUserCurrTouch(getNextWaitAnswerGameCube());

        uiCandidate.setUsed(true);

        // The check runs before the redraw, so the adapters show the fresh right or wrong flags.
        checkUserAnswer();
        updateGameUi();


        if (isGameVictory() && gameListener != null) {
            gameListener.victory();
        }
    }

    /**
     * Touching a filled cube clears its answer and makes it the touched cube, so the next
     * candidate lands there. Touching an empty cube only moves the marker.
     */
    public void touchGameCube(UiGameCube touchUiGameCube) {
        if (!isReady()) {
            LogUtils.dTag(TAG, "游戏还没准备好");
            return;
        }

        if (touchUiGameCube.isAnswer()) {
            touchUiGameCube.revertAnswer();
        }

        updateUserCurrTouch(touchUiGameCube);

        checkUserAnswer();
        updateGameUi();

        if (isGameVictory()) {
            gameListener.victory();
        }
    }

    public boolean canShowAnswer() {
        return true;
    }

    public boolean canTips() {
        // The marker is cleared once no cube is left to fill, so tips are offered only while some
        // cube is touched.
        return getUserCurrTouchCube() != null;
    }

    public void tips() {
        if (!isReady()) return;

        UiGameCube userCurrTouchCube = getUserCurrTouchCube();
        if (userCurrTouchCube == null) return;

        // The touched cube's own word is its correct character, which is used to find matching
        // candidates.
        String word = userCurrTouchCube.getWord();

        if (TextUtils.isEmpty(word)) return;

        List<UiCandidate> uiCandidates = queryUiCandidateWithWord(word);
        if (uiCandidates.isEmpty()) return;

        UiCandidate candidate = null;

        // the last unused candidate with this word wins
        for (UiCandidate uiCandidate : uiCandidates) {
            if (!uiCandidate.isUsed()) {
                candidate = uiCandidate;
            }
        }

        // Every candidate with this character is already used, for example when the idiom repeats
        // a character and both copies sit in wrong cubes. The first one is taken back out of the
        // cube that holds it and placed here.
        if (candidate == null) {
            candidate = uiCandidates.get(0);
            UiGameCube queryUiGameCube = queryUiGameCubeWithUiCandidate(candidate);
            if (queryUiGameCube != null) {
                queryUiGameCube.revertAnswer();
            }
        }

        UserAnswer userAnswer = new UserAnswer(candidate);
        userCurrTouchCube.updateUserAnswer(userAnswer);
        updateUserCurrTouch(getNextWaitAnswerGameCube());

        candidate.setUsed(true);

        checkUserAnswer();
        updateGameUi();


        if (isGameVictory() && gameListener != null) {
            gameListener.victory();
        }
    }

    /*-----------------------------------------private------------------------------------------------------------*/

    private GameEngine(UiData uiData) {
        this.uiData = uiData;
    }

    private boolean isReady() {
        return candidateAdapter != null && gameCubeAdapter != null;
    }

    /**
     * Walks the cubes in order, skipping filled ones. The touched empty cube wins at once;
     * otherwise the first empty cube is kept. For [filled, empty, empty and touched, empty] the
     * result is index 2, and without the touch it is index 1.
     */
    private UiGameCube getNextWaitAnswerGameCube() {
        UiGameCube result = null;
        List<UiGameCube> gameCubeList = uiData.getUiGameCubeList();
        for (UiGameCube gameCube : gameCubeList) {
            if (gameCube.isAnswer()) continue;
            if (gameCube.isUserCurrTouch()) {
                result = gameCube;
                break;
            }
            if (result == null) result = gameCube;
        }

        return result;
    }

    private UiGameCube getUserCurrTouchCube() {
        List<UiGameCube> list = uiData.getUiGameCubeList();
        for (UiGameCube uiGameCube : list) {
            if (uiGameCube.isUserCurrTouch()) {
                return uiGameCube;
            }
        }
        return null;
    }

    /**
     * Collects the candidates whose word equals the given one, in list order. The list is empty if
     * none match.
     */
    private List<UiCandidate> queryUiCandidateWithWord(String word) {
        List<UiCandidate> result = new ArrayList<>();

        List<UiCandidate> uiCandidateList = uiData.getUiCandidateList();
        for (UiCandidate uiCandidate : uiCandidateList) {
            if (Objects.equals(uiCandidate.getWord(), word)) {
                result.add(uiCandidate);
            }
        }

        return result;
    }

    /**
     * Matches the exact candidate object, not its character, so when a character appears twice the
     * right cube is found. An unused candidate returns null at once.
     */
    private UiGameCube queryUiGameCubeWithUiCandidate(UiCandidate uiCandidate) {
        if (!uiCandidate.isUsed()) return null;

        UiGameCube queryCube = null;

        List<UiGameCube> uiGameCubeList = uiData.getUiGameCubeList();
        for (UiGameCube uiGameCube : uiGameCubeList) {
            UserAnswer userAnswer = uiGameCube.getUserAnswer();
            if (userAnswer == null) continue;

            if (userAnswer.getUiCandidate() == uiCandidate) {
                queryCube = uiGameCube;
                break;
            }
        }

        return queryCube;
    }

    /**
     * Gives every cube one shared flag saying whether the whole idiom is right. A warning goes to
     * the listener only when every cube is filled and the idiom is still wrong.
     */
    private void checkUserAnswer() {
        List<UiGameCube> idiom = uiData.getUiGameCubeList();

        boolean rightIdiom = checkIdiomRight(idiom);
        for (UiGameCube each : idiom) {
            each.updateCurrentIdiomRight(rightIdiom);
        }

        // Any empty cube ends the check without a warning.
        for (UiGameCube each : idiom) {
            if (!each.isAnswer()) {
                return;
            }
        }

        if (!isGameVictory()) {
            gameListener.warning("回答错误，请按顺序选择正确的成语");
        }
    }

    /**
     * True only when every cube reports isAnsweredRight, which is the same test as isGameVictory.
     */
    private boolean checkIdiomRight(List<UiGameCube> idiom) {
        for (UiGameCube each : idiom) {
            if (!each.isAnsweredRight()) return false;
        }
        return true;
    }

    /**
     * Keeps at most one cube marked. Null clears every mark; a cube that is already marked is left
     * alone; otherwise all marks are cleared before the target is marked.
     */
    private void updateUserCurrTouch(UiGameCube targetUiGameCube) {
        if (targetUiGameCube == null) {
            List<UiGameCube> gameCubeList = uiData.getUiGameCubeList();
            for (UiGameCube gameCube : gameCubeList) {
                gameCube.updateUserCurrTouch(false);
            }
            return;
        }

        if (targetUiGameCube.isUserCurrTouch()) return;


        List<UiGameCube> gameCubeList = uiData.getUiGameCubeList();
        for (UiGameCube gameCube : gameCubeList) {
            gameCube.updateUserCurrTouch(false);
        }

        targetUiGameCube.updateUserCurrTouch(true);
    }

    private void updateGameUi() {
        // Both adapters redraw in full after every change, and nothing is redrawn while either
        // adapter is missing.
        if (!isReady()) return;
        gameCubeAdapter.notifyDataSetChanged();
        candidateAdapter.notifyDataSetChanged();
    }

    private boolean isGameVictory() {
        List<UiGameCube> uiGameCubeList = uiData.getUiGameCubeList();
        for (UiGameCube each : uiGameCubeList) {
            if (!each.isAnsweredRight()) {
                return false;
            }
        }
        return true;
    }

    public String getPictureFilePath() {
        return uiData.getPictureFilePath();
    }
}
