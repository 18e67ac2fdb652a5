/*
 * Runs one level of the choose-idiom game. onCreate closes the screen when the intent or its level
 * extra is missing, otherwise builds the layout, title and banner ad and places a ChooseIdiomView
 * in game_container. The view reports through GameListener: load shows a loading dialog, ready
 * removes it and wires the answer button, and victory opens VictoryDialog. That dialog either
 * closes the screen or calls nextLevel, which starts this same activity for level + 1 and finishes
 * the current one, or ends the mode with a toast at the last level.
 */
package com.lanbenia.idiom.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lanbenia.idiom.BaseActivity;
import com.lanbenia.idiom.InitApp;
import com.lanbenia.idiom.R;
import com.lanbenia.idiom.data.game.GameHelper;
import com.lanbenia.idiom.ui.dialog.LoadingDialog;
import com.lanbenia.idiom.ui.game.IGameView;
import com.lanbenia.idiom.ui.game.widget.ChooseIdiomView;
import com.lanbenia.idiom.utils.Utils;

public class ChooseIdiomActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "ChooseIdiomActivity";

    private View menuRight2;

    private ChooseIdiomView gameView;
    private int level;
    private LoadingDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // verifyIntent has already closed the screen without a transition when it returns false,
        // so only returning is left.
        if (!verifyIntent()) {
            return;
        }

        if (!preData()) {
            finish(false);
            return;
        }

        setContentView(R.layout.activity_choose_idiom);
        transparentStatusBar();
        // The title carries the level number, e.g. level 3 reads 第3关.
        initCustomActionBar(String.format("第%s关", level));

        initView();
        initAd();
    }

    private void initAd() {
        getAd().loadBanner("ad_banner_game", findViewById(R.id.ads_container));
    }

    private boolean preData() {
        Intent intent = getIntent();
        if (intent == null) {
            return false;
        }
        // A missing extra falls back to 0, which preData rejects, so levels are numbered from 1.
        level = intent.getIntExtra("extra_game_level", 0);
        return level != 0;
    }

    private void initView() {
        menuRight2 = findViewById(R.id.menu_right_2);

        // The view is given this activity, the level and the listener; everything the screen does
        // after loading is driven from these callbacks.
        gameView = new ChooseIdiomView(this, level, new IGameView.GameListener() {
            @Override
            public void load() {
                loadingDialog = new LoadingDialog(activity);
                loadingDialog.setMessage("游戏加载中...");
                loadingDialog.show();
            }

            @Override
            public void ready() {
                // ready() assumes load() ran first, because loadingDialog is only created there.
                menuRight2.setOnClickListener(ChooseIdiomActivity.this);
                // Dismissing here is the only place the loading dialog goes away, so a view that
                // never calls ready leaves it on screen.
                loadingDialog.dismiss();
                LogUtils.dTag(TAG, "游戏加载完成");
            }

            @Override
            public void victory() {
                new VictoryDialog(activity).show();
            }
        });

        ViewGroup container = findViewById(R.id.game_container);
        container.addView(gameView);
    }

    private void nextLevel() {
        // Reaching this game's last level ends the run with a toast.
        if (level >= GameHelper.maxLevel(GameHelper.TYPE_GAME_CI)) {
            ToastUtils.showShort(String.format("已通关%s", "成语消消乐"));
            finish();
            return;
        }
        // The next level is a new instance of this activity, e.g. from level 2 an intent with
        // extra_game_level 3.
        Intent intent = new Intent(activity, ChooseIdiomActivity.class);
        intent.putExtra("extra_game_level", level + 1);
        startActivityByRightTransferAnim(intent);

        // Finishing is posted to the main handler instead of done here, so it runs on a later turn
        // of the main loop, after the next screen has been started with its slide transition.
        InitApp.post(() -> finish());
    }

    @Override
    public void onClick(View v) {
        // isFastClick keeps one static timestamp for the whole app, so a tap within 500 ms of any
        // accepted tap elsewhere is dropped too.
        if (Utils.isFastClick()) {
            return;
        }

        if (v.getId() == R.id.menu_right_2) {
            // While an answer is being shown the board refuses taps, and so does this button.
            if (gameView.canShowAnswer()) {
                gameView.showAnswer();
            } else {
                ToastUtils.showShort("显示答案中...");
            }
        }
    }

    /**
     * 通关弹窗
     */
    private class VictoryDialog extends Dialog implements View.OnClickListener {

        /**
         * The dialog uses the BaseDialog style and reads the outer level field for its text.
         */
        public VictoryDialog(Context context) {
            super(context, R.style.BaseDialog);
            setContentView(R.layout.dialog_simple_victory);
            // The dialog is not cancellable, so the player must pick either leave or next level.
            setCancelable(false);
            setCanceledOnTouchOutside(false);
            initView();
            initAd();
        }

        private void initAd() {
            // The banner goes into the dialog's own ads_container through the activity's single
            // SmartAd.
            getAd().loadBanner("ad_banner_dialog", findViewById(R.id.ads_container));
        }

        private void initView() {
            ((TextView) findViewById(R.id.content)).setText(String.format("已通过第%s关", level));

            findViewById(R.id.btn_left).setOnClickListener(this);
            findViewById(R.id.btn_right).setOnClickListener(this);

            // Resizing runs after setContentView, since it looks up ads_container in the dialog;
            // the container ends at 0.8 of the screen width.
            Utils.resetDialogAdViewSize(this);
        }

        @Override
        public void onClick(View v) {
            // A null view is ignored before the shared fast-tap check, so it does not use up the
            // timestamp.
            if (v == null) {
                return;
            }
            if (Utils.isFastClick()) {
                return;
            }
            switch (v.getId()) {
                // Closes the dialog and the whole level screen.
                case R.id.btn_left: {
                    dismiss();
                    // Dialog has no finish method, so this call closes the enclosing activity.
                    finish();
                }
                break;
                case R.id.btn_right: {
                    dismiss();
                    // nextLevel either opens the next level or, at the last one, shows the
                    // finished toast and closes.
                    nextLevel();
                }
                break;
            }
        }
    }
}
