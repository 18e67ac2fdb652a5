/*
 * Runs one level of the picture-guessing idiom game. It reads the level number from the launching
 * intent, hosts a GuessPictureView in the game container and reacts to the view's load, ready and
 * victory callbacks. Two action-bar buttons offer a hint and the full answer, and each either
 * applies at once or goes through a dialog that plays a rewarded ad before calling the view. The
 * buttons are wired only after the view reports ready. The victory dialog either closes the screen
 * or starts a new instance of this activity for the next level and finishes the current one.
 */
package com.lanbenia.idiom.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lanbenia.idiom.BaseActivity;
import com.lanbenia.idiom.InitApp;
import com.lanbenia.idiom.R;
import com.lanbenia.idiom.data.game.GameHelper;
import com.lanbenia.idiom.data.game.gp.dbidata.Idiom;
import com.lanbenia.idiom.ui.dialog.LoadingDialog;
import com.lanbenia.idiom.ui.game.IGameView;
import com.lanbenia.idiom.ui.game.widget.GuessPictureView;
import com.lanbenia.idiom.utils.Utils;
import com.qixinginc.module.smartpref.SmartPref;

public class GuessPictureActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "GuessPictureActivity";

    private View menuRight1;
    private View menuRight2;

    private LoadingDialog loadingDialog;
    private GuessPictureView gameView;

    /**
     * Level being played, read from extra_game_level; it is nonzero whenever preData has
     * succeeded.
     */
    private int level;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When verifyIntent fails, the rest of onCreate is skipped, so no layout, game view or ad
        // is created.
        if (!verifyIntent()) {
            return;
        }

        // A missing or zero level makes preData fail, and the screen closes before any layout is
        // inflated.
        if (!preData()) {
            finish(false);
            return;
        }

        setContentView(R.layout.activity_guess_picture);
        transparentStatusBar();
        // The title carries the level number, e.g. level 5 gives 第5关.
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
        // An absent extra yields 0, which the next line rejects; any other value, negatives
        // included, is accepted.
        level = intent.getIntExtra("extra_game_level", 0);
        return level != 0;
    }

    private void initView() {
        menuRight1 = findViewById(R.id.menu_right_1);
        // The hint button is hidden only when the tips reward ad is unavailable and ads are
        // enabled (the preference defaults to true); with ads switched off it stays visible and
        // onClick applies hints directly.
        menuRight1.setVisibility(!getAd().isRewardEnable("ad_reward_gp_tips") && SmartPref.getBoolean(activity, "ads_enabled", true) ? View.GONE : View.VISIBLE);

        menuRight2 = findViewById(R.id.menu_right_2);
        // Same rule as the hint button written the other way round: visible when the answer reward
        // ad is available or ads are off.
        menuRight2.setVisibility(getAd().isRewardEnable("ad_reward_gp_answer") || !SmartPref.getBoolean(activity, "ads_enabled", true) ? View.VISIBLE : View.GONE);


        // The view drives the screen through these callbacks: load opens a loading dialog, ready
        // enables the buttons and closes that dialog, and victory opens the result dialog.
        gameView = new GuessPictureView(this, level, new IGameView.GameListener() {
            @Override
            public void load() {
                loadingDialog = new LoadingDialog(activity);
                loadingDialog.setMessage("游戏加载中...");
                loadingDialog.show();
            }

            @Override
            public void ready() {
                // Buttons get their click listener only here, so taps made while the game is
                // loading do nothing; ready relies on load having created loadingDialog first.
                menuRight1.setOnClickListener(GuessPictureActivity.this);
                menuRight2.setOnClickListener(GuessPictureActivity.this);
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

    /**
     * Reaching this game's last level ends the run with a toast instead of opening another level.
     */
    private void nextLevel() {
        if (level >= GameHelper.maxLevel(GameHelper.TYPE_GAME_GP)) {
            ToastUtils.showShort(String.format("已通关%s", "看图猜成语"));
            finish();
            return;
        }
        // Otherwise a new instance is started one level higher, e.g. level 7 opens level 8.
        Intent intent = new Intent(activity, GuessPictureActivity.class);
        intent.putExtra("extra_game_level", level + 1);
        startActivityByRightTransferAnim(intent);

        // finish is queued through InitApp.post rather than called inline, so this instance closes
        // after the next level's launch has been requested.
        InitApp.post(() -> finish());
    }


    @Override
    public void onClick(View v) {
        // Rapid repeated taps are dropped before any hint or answer is granted.
        if (Utils.isFastClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.menu_right_1: {
                // canTips is false while no blank is selected, so the player gets a toast instead
                // of a hint.
                if (gameView.canTips()) {
                    // With the reward ad available the hint is gated behind TipsDialog; otherwise
                    // the hint is applied at once.
                    if (getAd().isRewardEnable("ad_reward_gp_tips")) {
                        new TipsDialog(this).show();
                    } else {
                        gameView.tips();
                    }
                } else {
                    ToastUtils.showShort("请先选中一个空");
                }
            }
            break;
            case R.id.menu_right_2: {
                if (gameView.canShowAnswer()) {
                    // With the reward ad available the dialog waits for a watched ad; otherwise
                    // the two-argument constructor fills in and shows the answer right away.
                    if (getAd().isRewardEnable("ad_reward_gp_answer")) {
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
         * setContentView must come before initView and initAd because both look up views in the
         * dialog layout.
         */
        public TipsDialog(Context context) {
            super(context, R.style.BaseDialog);
            setContentView(R.layout.dialog_gp_tips);
            setCancelable(true);
            setCanceledOnTouchOutside(true);

            initView();
            initAd();
        }

        private void initView() {
            findViewById(R.id.btn_left).setOnClickListener(this);
            findViewById(R.id.btn_right).setOnClickListener(this);

            Utils.resetDialogAdViewSize(this);
        }

        private void initAd() {
            getAd().loadBanner("ad_banner_dialog", findViewById(R.id.ads_container));
            // The reward ad is preloaded when the dialog opens so that it is ready when the right
            // button is pressed.
            getAd().loadReward("ad_reward_gp_tips");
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
                    // showReward returns false when no ad could be shown. In that case, and when
                    // the ad ends without granting a reward, the ad is reloaded so a later tap can
                    // retry. Only a granted reward closes the dialog and applies one hint.
                    if (!getAd().showReward("ad_reward_gp_tips", isReward -> {
                        if (isReward) {
                            dismiss();
                            gameView.tips();
                        } else {
                            getAd().loadReward("ad_reward_gp_tips");
                        }
                    })) {
                        getAd().loadReward("ad_reward_gp_tips");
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
        private TextView idiomTv;
        /** 答案是否已展示 */
        private boolean alreadyShowAnswer;

        public ShowAnswerDialog(Context context) {
            // Default path: the answer stays hidden until a rewarded ad has been watched.
            this(context, false);
        }

        /**
         * @param disableRewardAd 不使用激励广告，直接展示答案
         */
        public ShowAnswerDialog(Context context, boolean disableRewardAd) {
            super(context, R.style.BaseDialog);
            setContentView(R.layout.dialog_show_answer);
            setCancelable(true);
            setCanceledOnTouchOutside(true);

            // With disableRewardAd set, no reward ad is preloaded and initView reveals the answer
            // while the dialog is being built.
            initView(disableRewardAd);
            initAd(disableRewardAd);
        }

        private void initAd(boolean disableRewardAd) {
            getAd().loadBanner("ad_banner_dialog", findViewById(R.id.ads_container));
            if (!disableRewardAd) {
                getAd().loadReward("ad_reward_gp_answer");
            }
        }

        private void initView(boolean disableRewardAd) {
            contentTv = findViewById(R.id.content);
            idiomTv = findViewById(R.id.idiom);
            findViewById(R.id.btn_left).setOnClickListener(this);
            findViewById(R.id.btn_right).setOnClickListener(this);

            if (disableRewardAd) {
                showAnswer();
            }

            Utils.resetDialogAdViewSize(this);
        }

        private void updateContent(String idiom, String html) {
            // The dimension is read in pixels and converted to dp before being passed to
            // setTextSize, which takes a scaled-pixel size.
            contentTv.setTextSize(SizeUtils.px2dp(getResources().getDimension(R.dimen.big_ts)));
            // Idiom descriptions are HTML and are rendered as styled text.
            contentTv.setText(Html.fromHtml(html));
            idiomTv.setText(idiom);
            idiomTv.setVisibility(View.VISIBLE);
        }

        private void showAnswer() {
            // Once this flag is set, the right button acts only as a close button.
            alreadyShowAnswer = true;
            Idiom ans = gameView.showAnswer();
            updateContent(ans.getIdiom(), ans.getDesc());
            // Calling show here lets the reward callback, which has just dismissed the dialog,
            // reopen it with the answer filled in.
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
                    // Before the answer is revealed, the right button plays the answer reward ad,
                    // with the same reload-on-failure handling as TipsDialog.
                    if (!alreadyShowAnswer) {
                        if (!getAd().showReward("ad_reward_gp_answer", isReward -> {
                            if (isReward) {
                                dismiss();
                                showAnswer();
                            } else {
                                getAd().loadReward("ad_reward_gp_answer");
                            }
                        })) {
                            getAd().loadReward("ad_reward_gp_answer");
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
        private TextView contentTv;
        private TextView idiomTv;

        public VictoryDialog(Context context) {
            super(context, R.style.BaseDialog);
            setContentView(R.layout.dialog_victory);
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

        private void initView() {
            contentTv = findViewById(R.id.content);
            idiomTv = findViewById(R.id.idiom);
            // The solved idiom and its description come from the view's showAnswer, the same call
            // the answer dialog uses.
            Idiom ans = gameView.showAnswer();
            updateContent(ans.getIdiom(), ans.getDesc());

            findViewById(R.id.btn_left).setOnClickListener(this);
            findViewById(R.id.btn_right).setOnClickListener(this);

            Utils.resetDialogAdViewSize(this);
        }

        private void updateContent(String idiom, String html) {
            contentTv.setTextSize(SizeUtils.px2dp(getResources().getDimension(R.dimen.big_ts)));
            contentTv.setText(Html.fromHtml(html));
            idiomTv.setText(idiom);
            idiomTv.setVisibility(View.VISIBLE);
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
                    // Left closes both the dialog and the game screen. Right goes through
                    // nextLevel, which may also end the run at the last level.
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
