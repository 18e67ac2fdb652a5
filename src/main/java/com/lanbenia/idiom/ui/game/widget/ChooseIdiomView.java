/*
 * Runs one level of the idiom-choosing game inside a LinearLayout. The constructor calls the
 * caller's load(), ties engine release to the activity lifecycle, and then runs initData followed
 * by initView through NonBlockTask. initData creates the ci GameEngine for the level and sends its
 * victory and warning callbacks to the UI thread. A victory stores the highest cleared level under
 * KEY_CI_LAST_LEVEL before it reaches the caller. initView builds a game-cube grid and a
 * finished-cube grid whose adapters share that one engine, then calls ready(). showAnswer and
 * canShowAnswer go straight to the engine.
 */
package com.lanbenia.idiom.ui.game.widget;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fondesa.recyclerviewdivider.BaseDividerItemDecoration;
import com.fondesa.recyclerviewdivider.DividerDecoration;
import com.lanbenia.idiom.R;
import com.lanbenia.idiom.data.game.GameConfig;
import com.lanbenia.idiom.data.game.IGameEngine;
import com.lanbenia.idiom.data.game.ci.GameEngine;
import com.lanbenia.idiom.events.VictoryUnlockLevelEvent;
import com.lanbenia.idiom.pref.SmartPref;
import com.lanbenia.idiom.ui.game.IGameView;
import com.lanbenia.idiom.ui.game.adapter.ci.FinishCubeAdapter;
import com.lanbenia.idiom.ui.game.adapter.ci.GameCubeAdapter;
import com.lanbenia.idiom.utils.NonBlockTask;

import org.greenrobot.eventbus.EventBus;

public class ChooseIdiomView extends LinearLayout implements IGameView {

    public static final String TAG = "ChooseIdiomView";
    /**
     * Gap between grid cells in dp, converted to pixels with SizeUtils.dp2px; both grids use it.
     */
    public static final int DIVIDER_SIZE = 3;

    private int level;
    /**
     * Assigned when GameEngine.run returns inside initData and null until then; the lifecycle
     * observer, initView, both adapters and the public delegates all read it.
     */
    private GameEngine gameEngine;
    private Context context;
    private GameRecyclerView gameCubeRecyclerView;
    private GameRecyclerView finishCubeRecyclerView;
    private FinishCubeAdapter finishCubeAdapter;
    private GameCubeAdapter gameCubeAdapter;
    private IGameView.GameListener gameListener;

    public ChooseIdiomView(AppCompatActivity activity, int level, IGameView.GameListener gameListener) {
        super(activity);
        this.gameListener = gameListener;
        // load() fires before any work starts, while ready() comes only from initView once the
        // grids exist; if the activity is destroyed first, ready() never fires.
        gameListener.load();
        // Release the game engine once the activity is destroyed
        activity.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                // gameEngine stays null until initData has finished; an engine that arrives after
                // the activity is destroyed is released in initView.
                if (event.getTargetState() == Lifecycle.State.DESTROYED && gameEngine != null) {
                    gameEngine.destroy();
                }
            }
        });
        this.context = activity;
        this.level = level;

        // Load the level data off the UI thread, then build the views
        NonBlockTask.start(() -> initData(), () -> initView());
    }

    private void initData() {
        // The engine's callbacks are reposted with runOnUiThread before they touch preferences,
        // toasts or gameListener.
        gameEngine = GameEngine.run(level, new IGameEngine.GameListener() {
            @Override
            public void victory() {
                NonBlockTask.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // With the debug flag on, progress is neither saved nor announced, yet
                        // gameListener.victory still runs. A missing key reads as 0, so clearing
                        // level 1 on a fresh install stores 1 and posts the event.
                        if (!GameConfig.DEBUG_UNLOCK_ALL_LEVEL) {
                            int ciLastLevel = SmartPref.getSPUtils().getInt("KEY_CI_LAST_LEVEL", 0);
                            // Only a level above the stored maximum advances it, so replaying an
                            // earlier level posts no event. LevelSelectionView reads this key for
                            // TYPE_GAME_CI.
                            if (level > ciLastLevel) {
                                SmartPref.put("KEY_CI_LAST_LEVEL", level);
                                EventBus.getDefault().post(new VictoryUnlockLevelEvent(level));
                            }
                        }
                        // Runs after the preference write and event post, so the caller is
                        // notified with progress already saved.
                        gameListener.victory();
                    }
                });
            }

            @Override
            public void warning(String warning) {
                NonBlockTask.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShort(warning);
                    }
                });
            }
        });
    }

    private void initView() {
        // When this branch is taken, no layout is inflated and gameListener.ready() is never
        // called.
        if (((AppCompatActivity) context).getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            gameEngine.destroy();
            return;
        }
        // Inflates the layout into this view itself, so the findViewById calls in both grid setups
        // resolve inside it; they must run after this.
        inflate(context, R.layout.game_choose_idiom_view, this);
        initGameCubeUi();
        initFinishCubeUi();
        gameListener.ready();
    }

    private void initGameCubeUi() {
        gameCubeRecyclerView = findViewById(R.id.recycler_view_game_cube);
        SimpleItemAnimator animator = (SimpleItemAnimator) gameCubeRecyclerView.getItemAnimator();
        if (animator != null) {
            // With change animations off, the animator does not cross-fade a cube each time the
            // adapter reports that it changed.
            animator.setSupportsChangeAnimations(false);
        }

        // The span count is GAME_CUBE_WIDTH, so each row holds that many cubes; GameRecyclerView
        // derives its animation rows from the same span count.
        GridLayoutManager manager = new GridLayoutManager(context, GameEngine.GAME_CUBE_WIDTH);
        gameCubeRecyclerView.setLayoutManager(manager);

        // The transparent colour makes the divider pure spacing between cells.
        BaseDividerItemDecoration decoration = DividerDecoration.builder(context)
                .colorRes(R.color.transparent)
                .size(SizeUtils.dp2px(DIVIDER_SIZE)).build();
        decoration.addTo(gameCubeRecyclerView);

        gameCubeAdapter = new GameCubeAdapter(context, gameEngine);
        gameCubeRecyclerView.setAdapter(gameCubeAdapter);
    }

    private void initFinishCubeUi() {
        finishCubeRecyclerView = findViewById(R.id.recycler_view_finish_cube);
        // With nested scrolling off, this grid dispatches no nested scroll events to an enclosing
        // scrolling parent.
        finishCubeRecyclerView.setNestedScrollingEnabled(false);

        GridLayoutManager manager = new GridLayoutManager(context, GameEngine.FINISH_CUBE_WIDTH);
        finishCubeRecyclerView.setLayoutManager(manager);

        BaseDividerItemDecoration decoration = DividerDecoration.builder(context)
                .colorRes(R.color.transparent)
                .size(SizeUtils.dp2px(DIVIDER_SIZE)).build();
        decoration.addTo(finishCubeRecyclerView);

        finishCubeAdapter = new FinishCubeAdapter(context, gameEngine);
        finishCubeRecyclerView.setAdapter(finishCubeAdapter);
    }

    /**
     * gameEngine is set only when initData completes, so these delegates depend on the engine
     * being ready, which gameListener.ready() signals.
     */
    public void showAnswer() {
        gameEngine.showAnswer();
    }

    public boolean canShowAnswer() {
        return gameEngine.canShowAnswer();
    }
}
