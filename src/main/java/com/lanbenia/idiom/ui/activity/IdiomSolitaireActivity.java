/*
 * Runs one level of the idiom-chain game, using the same structure as the picture game. The level
 * comes from the intent, an IdiomSolitaireView is hosted in the game container, and its load,
 * ready and victory callbacks drive a loading dialog, the action-bar buttons and a result dialog.
 * Hints work differently: a counter kept per screen makes a fixed number of hints free, and only
 * later ones go through the rewarded-ad dialog. The answer arrives as a list of idioms joined into
 * one line. The victory dialog names the cleared level instead of showing an answer.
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
import com.lanbenia.idiom.data.game.GameConfig;
import com.lanbenia.idiom.data.game.GameHelper;
import com.lanbenia.idiom.ui.dialog.LoadingDialog;
import com.lanbenia.idiom.ui.game.IGameView;
import com.lanbenia.idiom.ui.game.widget.IdiomSolitaireView;
import com.lanbenia.idiom.utils.Utils;
import com.qixinginc.module.smartpref.SmartPref;

import java.util.List;

public class IdiomSolitaireActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "IdiomSolitaireActivity";

    private View menuRight1;
    private View menuRight2;

    private IdiomSolitaireView gameView;
    private int level;
    /**
     * Counts hint presses on this screen. It starts at 0 for every level, because each level runs
     * in a new activity instance.
     */
    private int tipsCount = 0;
    private LoadingDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!verifyIntent()) {
            return;
        }

        // A missing or zero level closes the screen before any layout is inflated.
        if (!preData()) {
            finish(false);
            return;
        }

        setContentView(R.layout.activity_idiom_solitaire);
        transparentStatusBar();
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
        level = intent.getIntExtra("extra_game_level", 0);
        // An absent extra gives 0 and is rejected; any other value is accepted.
        return level != 0;
    }

    private void initView() {
        menuRight1 = findViewById(R.id.menu_right_1);
        // Hidden only when the tips reward ad is unavailable and ads are enabled; with ads turned
        // off the button stays visible and every hint is free.
        menuRight1.setVisibility(
                !getAd().isRewardEnable("ad_reward_is_tips") && SmartPref.getBoolean(activity, "ads_enabled", true)
                        ? View.GONE
                        : View.VISIBLE
        );

        menuRight2 = findViewById(R.id.menu_right_2);
        // Visible when the answer reward ad can be shown or ads are turned off.
        menuRight2.setVisibility(getAd().isRewardEnable("ad_reward_is_answer") || !SmartPref.getBoolean(activity, "ads_enabled", true) ? View.VISIBLE : View.GONE);

        // load opens the loading dialog, ready wires the buttons and closes it, and victory opens
        // the result dialog, so ready depends on load having run first.
        gameView = new IdiomSolitaireView(this, level, new IGameView.GameListener() {
            @Override
            public void load() {
                loadingDialog = new LoadingDialog(activity);
                loadingDialog.setMessage("游戏加载中...");
                loadingDialog.show();
            }


            @Override
            public void ready() {
                // Listeners are attached only once the game is ready, so earlier taps are ignored.
                menuRight1.setOnClickListener(IdiomSolitaireActivity.this);
                menuRight2.setOnClickListener(IdiomSolitaireActivity.this);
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
        if (level >= GameHelper.maxLevel(GameHelper.TYPE_GAME_IS)) {
            ToastUtils.showShort(String.format("已通关%s", "成语接龙"));
            finish();
            return;
        }
        // Otherwise the same activity is relaunched at level + 1, e.g. level 12 opens level 13.
        Intent intent = new Intent(activity, IdiomSolitaireActivity.class);
        intent.putExtra("extra_game_level", level + 1);
        startActivityByRightTransferAnim(intent);

        // finish is queued through InitApp.post instead of being called inline, so it runs after
        // the next level has been requested.
        InitApp.post(() -> finish());
    }


    @Override
    public void onClick(View v) {
        // Rapid repeated taps are ignored.
        if (Utils.isFastClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.menu_right_1: {
                if (gameView.canTips()) {
                    // The counter grows on every accepted press, including presses that later end
                    // in a dismissed dialog. With a limit of N, presses 1 to N are free and press
                    // N+1 onward are gated.
                    tipsCount++;
                    // 前两次提示免费，之后需观看激励广告
                    if (tipsCount > GameConfig.TIPS_COUNT_LIMIT) {
                        // Past the limit, a hint needs a rewarded ad when one is available; with
                        // ads off it is still given directly.
                        if (getAd().isRewardEnable("ad_reward_is_tips")) {
                            new TipsDialog(this).show();
                        } else {
                            gameView.tips();
                        }
                    } else {
                        gameView.tips();
                    }

                } else {
                    // No blank is selected, so the player is prompted with a toast instead.
                    ToastUtils.showShort("请先选中一个空");
                }
            }
            break;
            case R.id.menu_right_2: {
                if (gameView.canShowAnswer()) {
                    // With the reward ad available the answer waits for a watched ad; otherwise
                    // the dialog reveals it immediately.
                    if (getAd().isRewardEnable("ad_reward_is_answer")) {
                        new ShowAnswerDialog(this).show();
                    } else {
                        new ShowAnswerDialog(this, true).show();
                    }
                } else {
                    ToastUtils.showShort("请先选中一个空");
                }
            }
            break;
        }
    }

    /**
     * 提示弹窗
     */
    private class TipsDialog extends Dialog implements View.OnClickListener {

        /**
         * The layout is set first because initView and initAd both look up views inside it.
         */
        public TipsDialog(Context context) {
            super(context, R.style.BaseDialog);
            setContentView(R.layout.dialog_tips);
            setCancelable(true);
            setCanceledOnTouchOutside(true);

            initView();
            initAd();
        }

        private void initAd() {
            getAd().loadBanner("ad_banner_dialog", findViewById(R.id.ads_container));
            // The reward ad is preloaded so that it can play when the right button is pressed.
            getAd().loadReward("ad_reward_is_tips");
        }

        private void initView() {
            findViewById(R.id.btn_left).setOnClickListener(this);
            findViewById(R.id.btn_right).setOnClickListener(this);

            Utils.resetDialogAdViewSize(this);
        }

        @Override
        public void onClick(View v) {
            if (v == null) {
                return;
            }
            if (Utils.isFastClick()) {
                return;
            }
            switch (v.getId()) {
                case R.id.btn_left: {
                    dismiss();
                }
                break;
                case R.id.btn_right: {
                    // A false return means no ad was shown. That case, and an ad that ends without
                    // a reward, both reload the ad for a retry. Only a granted reward dismisses
                    // the dialog and applies a hint.
                    if (!getAd().showReward("ad_reward_is_tips", isReward -> {
                        if (isReward) {
                            dismiss();
                            gameView.tips();
                        } else {
                            getAd().loadReward("ad_reward_is_tips");
                        }
                    })) {
                        getAd().loadReward("ad_reward_is_tips");
                    }
                }
                break;
            }
        }
    }

    /**
     * 查看答案弹窗
     */
    private class ShowAnswerDialog extends Dialog implements View.OnClickListener {
        private TextView contentTv;
        /** 答案是否已展示 */
        private boolean alreadyShowAnswer;

        public ShowAnswerDialog(Context context) {
            this(context, false);
        }

        /**
         * @param disableRewardAd 不使用激励广告，直接展示答案
         */
        public ShowAnswerDialog(Context context, boolean disableRewardAd) {
            super(context, R.style.BaseDialog);
            // Uses a plain text layout, because the answer here is a list of idioms rather than
            // one idiom with an HTML description.
            setContentView(R.layout.dialog_simple_show_answer);
            setCancelable(true);
            setCanceledOnTouchOutside(true);

            initView(disableRewardAd);
            // With disableRewardAd set, no reward ad is preloaded and initView has already
            // revealed the answer.
            initAd(disableRewardAd);
        }

        private void initAd(boolean disableRewardAd) {
            getAd().loadBanner("ad_banner_dialog", findViewById(R.id.ads_container));
            if (!disableRewardAd) {
                getAd().loadReward("ad_reward_is_answer");
            }
        }

        private void initView(boolean disableRewardAd) {
            contentTv = findViewById(R.id.content);
            findViewById(R.id.btn_left).setOnClickListener(this);
            findViewById(R.id.btn_right).setOnClickListener(this);

            if (disableRewardAd) {
                showAnswer();
            }

            Utils.resetDialogAdViewSize(this);
        }

        private void updateContent(String text) {
            contentTv.setText(text);
        }

        private void showAnswer() {
            // The flag is set before the null check, so the right button acts only as a close
            // button from here on, even when no answer came back.
            alreadyShowAnswer = true;
            List<String> ans = gameView.showAnswer();
            // A null answer leaves the dialog content unchanged and skips the show call below.
            if(ans == null){
                return;
            }
            StringBuilder builder = new StringBuilder();
            // Each idiom is prefixed with a full-width comma and the first comma is then removed,
            // e.g. [A, B] builds ，A，B and becomes A，B.
            for (String str : ans) {
                builder.append("，");
                builder.append(str);
            }
            builder.deleteCharAt(0);
            updateContent(builder.toString());
            // Reopens the dialog with the answer after the reward callback has dismissed it.
            show();
        }

        @Override
        public void onClick(View v) {
            if (v == null) {
                return;
            }
            if (Utils.isFastClick()) {
                return;
            }
            switch (v.getId()) {
                case R.id.btn_left: {
                    dismiss();
                }
                break;
                case R.id.btn_right: {
                    // Before the answer is revealed, the right button plays the answer reward ad;
                    // afterwards it only closes the dialog.
                    if (!alreadyShowAnswer) {
                        if (!getAd().showReward("ad_reward_is_answer", isReward -> {
                            if (isReward) {
                                dismiss();
                                showAnswer();
                            } else {
                                getAd().loadReward("ad_reward_is_answer");
                            }
                        })) {
                            getAd().loadReward("ad_reward_is_answer");
                        }
                    } else {
                        dismiss();
                    }
                }
                break;
            }
        }
    }


    /**
     * 通关弹窗
     */
    private class VictoryDialog extends Dialog implements View.OnClickListener {

        public VictoryDialog(Context context) {
            super(context, R.style.BaseDialog);
            setContentView(R.layout.dialog_simple_victory);
            // The dialog cannot be cancelled, so the player must choose between leaving and the
            // next level.
            setCancelable(false);
            setCanceledOnTouchOutside(false);
            initView();
            initAd();
        }

        private void initAd() {
            getAd().loadBanner("ad_banner_dialog", findViewById(R.id.ads_container));
        }

        /**
         * Unlike the picture game, the result shows only the cleared level number, e.g. 已通过第4关 for
         * level 4.
         */
        private void initView() {
            ((TextView) findViewById(R.id.content)).setText(String.format("已通过第%s关", level));

            findViewById(R.id.btn_left).setOnClickListener(this);
            findViewById(R.id.btn_right).setOnClickListener(this);

            Utils.resetDialogAdViewSize(this);
        }

        @Override
        public void onClick(View v) {
            if (v == null) {
                return;
            }
            if (Utils.isFastClick()) {
                return;
            }
            switch (v.getId()) {
                // Left closes both the dialog and the game screen. Right goes through nextLevel,
                // which ends the run with a toast at the last level.
                case R.id.btn_left: {
                    dismiss();
                    finish();
                }
                break;
                case R.id.btn_right: {
                    dismiss();
                    nextLevel();
                }
                break;
            }
        }
    }
}
