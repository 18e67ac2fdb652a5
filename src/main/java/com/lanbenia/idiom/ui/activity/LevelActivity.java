/*
 * Shows the level selection grid for one game type. The type comes from the intent and a
 * LevelSelectionView is placed in the game container. The previous and next buttons page through
 * the grid, and the view's page callback keeps the page label current.
 */
package com.lanbenia.idiom.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanbenia.idiom.BaseActivity;
import com.lanbenia.idiom.R;
import com.lanbenia.idiom.data.game.GameHelper;
import com.lanbenia.idiom.ui.game.widget.LevelSelectionView;

public class LevelActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "LevelActivity";

    /**
     * Game type from extra_game_type; it also decides the action-bar title through
     * GameHelper.gameName.
     */
    private int gameType;
    private String gameName;

    private LevelSelectionView gameView;

    private TextView nowPageTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!verifyIntent()) {
            return;
        }

        if (!preData()) {
            finish(false);
            return;
        }

        setContentView(R.layout.activity_level);
        transparentStatusBar();
        initCustomActionBar(gameName);

        initView();
        initAd();
    }

    private void initAd() {
        getAd().loadBanner("ad_banner_level", findViewById(R.id.ads_container));
    }

    private boolean preData() {
        Intent intent = getIntent();
        if (intent == null) {
            return false;
        }
        // A missing extra falls back to idiom solitaire. Unlike the game screens, this never
        // rejects the intent once it is present.
        gameType = intent.getIntExtra("extra_game_type", GameHelper.TYPE_GAME_IS);
        gameName = GameHelper.gameName(gameType);
        return true;
    }

    private void initView() {
        nowPageTv = findViewById(R.id.now_page);

        gameView = new LevelSelectionView(this, new LevelSelectionView.PageChangeListener() {
            @Override
            public void onPageChange(int page) {
                // Pages arrive zero-based, so page 0 is shown as 第1页.
                nowPageTv.setText(String.format("第%s页", page + 1));
            }
        }, gameType);

        ViewGroup container = findViewById(R.id.game_container);
        container.addView(gameView);

        findViewById(R.id.next_page).setOnClickListener(this);
        findViewById(R.id.pre_page).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Paging is delegated to the view; unlike the game screens, no fast-click guard is applied
        // here.
        switch (v.getId()) {
            case R.id.next_page: {
                gameView.nextPage();
                break;
            }
            case R.id.pre_page: {
                gameView.prePage();
                break;
            }
        }
    }
}
