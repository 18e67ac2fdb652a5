/*
 * Runs one level of the picture-guessing game inside a LinearLayout. The constructor calls the
 * caller's load(), ties engine release to the activity lifecycle, and then runs initData followed
 * by initView through NonBlockTask. initData creates the gp GameEngine and sends its victory and
 * warning callbacks to the UI thread; a victory raises KEY_GP_LAST_LEVEL before the caller hears
 * of it. initView loads the engine's picture with Glide and builds a game-cube grid and a
 * candidate grid whose adapters share the engine, then calls ready(). tips, showAnswer and their
 * can* checks go straight to that engine.
 */
package com.lanbenia.idiom.ui.game.widget;

import android.content.Context;
import android.widget.ImageView;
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.fondesa.recyclerviewdivider.BaseDividerItemDecoration;
import com.fondesa.recyclerviewdivider.DividerDecoration;
import com.lanbenia.idiom.R;
import com.lanbenia.idiom.data.game.GameConfig;
import com.lanbenia.idiom.data.game.IGameEngine;
import com.lanbenia.idiom.data.game.gp.GameEngine;
import com.lanbenia.idiom.data.game.gp.dbidata.Idiom;
import com.lanbenia.idiom.events.VictoryUnlockLevelEvent;
import com.lanbenia.idiom.pref.SmartPref;
import com.lanbenia.idiom.ui.game.IGameView;
import com.lanbenia.idiom.ui.game.adapter.gp.CandidateAdapter;
import com.lanbenia.idiom.ui.game.adapter.gp.GameCubeAdapter;
import com.lanbenia.idiom.utils.NonBlockTask;

import org.greenrobot.eventbus.EventBus;

public class GuessPictureView extends LinearLayout implements IGameView {

    public static final String TAG = "GuessPictureView";
    /**
     * Cube-grid spacing in dp; the candidate grid uses the wider DIVIDER_SIZE.
     */
    public static final int DIVIDER_GAME_CUBE_SIZE = 10;
    public static final int DIVIDER_SIZE = 20;

    private int level;
    /**
     * Assigned when GameEngine.run returns inside initData and null until then; initPicture, both
     * adapters, the lifecycle observer and the public delegates all read it.
     */
    private GameEngine gameEngine;
    private Context context;
    private GameRecyclerView gameCubeRecyclerView;
    private GameRecyclerView candidateRecyclerView;
    private CandidateAdapter candidateAdapter;
    private GameCubeAdapter gameCubeAdapter;
    private IGameView.GameListener gameListener;

    public GuessPictureView(AppCompatActivity activity, int level, IGameView.GameListener gameListener) {
        super(activity);
        this.gameListener = gameListener;
        // load() fires first; ready() fires only after initView has built the picture and both
        // grids, and never fires if the activity was destroyed during loading.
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
        // Each engine callback is reposted to the UI thread before it touches preferences, toasts
        // or gameListener.
        gameEngine = GameEngine.run(level, new IGameEngine.GameListener() {
            @Override
            public void victory() {
                NonBlockTask.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // With the debug flag on, nothing is stored or posted, but
                        // gameListener.victory still runs. Example: a stored 0 and a cleared level
                        // 1 store 1 and post VictoryUnlockLevelEvent(1).
                        if (!GameConfig.DEBUG_UNLOCK_ALL_LEVEL) {
                            int gpLastLevel = SmartPref.getSPUtils().getInt("KEY_GP_LAST_LEVEL", 0);
                            // Only a level above the stored maximum advances it.
                            // LevelSelectionView reads this key for TYPE_GAME_GP.
                            if (level > gpLastLevel) {
                                SmartPref.put("KEY_GP_LAST_LEVEL", level);
                                EventBus.getDefault().post(new VictoryUnlockLevelEvent(level));
                            }
                        }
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
        if (((AppCompatActivity) context).getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            // The engine is released here and the method returns before inflating, so ready() is
            // never sent.
            gameEngine.destroy();
            return;
        }
        // The picture and both grids are looked up inside this inflated layout, so the three init
        // steps below must follow it.
        inflate(context, R.layout.game_guess_pictureview, this);
        initPicture();
        initGameCubeUi();
        initCandidateUi();
        gameListener.ready();
    }

    private void initPicture() {
        ImageView iv = findViewById(R.id.idiom_picture);
        // The file path comes from the engine, so this needs initData to have completed; Glide
        // loads the image asynchronously and rounds its corners with a radius of 50 pixels.
        String pictureFilePath = gameEngine.getPictureFilePath();
        Glide.with(context)
                .load(pictureFilePath)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(50)))
                .into(iv);
    }

    private void initGameCubeUi() {
        gameCubeRecyclerView = findViewById(R.id.recycler_view_game_cube);
        SimpleItemAnimator animator = (SimpleItemAnimator) gameCubeRecyclerView.getItemAnimator();
        if (animator != null) {
            // Keeps the animator from cross-fading a cube each time the adapter reports a change.
            animator.setSupportsChangeAnimations(false);
        }

        // Each row holds GAME_CUBE_WIDTH cubes, and GameRecyclerView uses that same span count for
        // its animation rows.
        GridLayoutManager manager = new GridLayoutManager(context, GameEngine.GAME_CUBE_WIDTH);
        gameCubeRecyclerView.setLayoutManager(manager);

        BaseDividerItemDecoration decoration = DividerDecoration.builder(context)
                .colorRes(R.color.transparent)
                .size(SizeUtils.dp2px(DIVIDER_GAME_CUBE_SIZE)).build();
        decoration.addTo(gameCubeRecyclerView);

        gameCubeAdapter = new GameCubeAdapter(context, gameEngine);
        gameCubeRecyclerView.setAdapter(gameCubeAdapter);
    }

    private void initCandidateUi() {
        candidateRecyclerView = findViewById(R.id.recycler_view_candidate);

        // CANDIDATE_WIDTH sets how many candidates fit on one row.
        GridLayoutManager manager = new GridLayoutManager(context, GameEngine.CANDIDATE_WIDTH);
        candidateRecyclerView.setLayoutManager(manager);

        // A transparent divider only adds a 20 dp gap between candidates.
        BaseDividerItemDecoration decoration = DividerDecoration.builder(context)
                .colorRes(R.color.transparent)
                .size(SizeUtils.dp2px(DIVIDER_SIZE)).build();
        decoration.addTo(candidateRecyclerView);

        candidateAdapter = new CandidateAdapter(context, gameEngine);
        candidateRecyclerView.setAdapter(candidateAdapter);
    }

    /**
     * tips and canTips need the engine, which exists only once initData has finished, as signalled
     * by ready().
     */
    public void tips() {
        gameEngine.tips();
    }

    public boolean canTips() {
        return gameEngine.canTips();
    }

    /**
     * Returns the Idiom from the engine's answer() so the caller can show it.
     */
    public Idiom showAnswer() {
        return gameEngine.answer();
    }

    public boolean canShowAnswer() {
        return gameEngine.canShowAnswer();
    }
}
