/*
 * Shows the levels of one game type as pages in a ViewPager2. After inflation,
 * calculatePageMaxLevelCount waits for the pager's size and works out how many level cells fit on
 * one page. NonBlockTask then fetches the type's level total in its first step. In its second step
 * it reads the highest unlocked level from the key that type's game view writes, builds the
 * LevelPageAdapter and forwards each page selection to PageChangeListener. prePage and nextPage
 * move one page at a time within bounds.
 */
package com.lanbenia.idiom.ui.game.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.lanbenia.idiom.R;
import com.lanbenia.idiom.data.game.GameHelper;
import com.lanbenia.idiom.pref.SmartPref;
import com.lanbenia.idiom.ui.adapter.LevelPageAdapter;
import com.lanbenia.idiom.utils.NonBlockTask;

public class LevelSelectionView extends LinearLayout {
    public static final String TAG = "LevelSelectionView";

    /**
     * Receives the selected page index from the ViewPager2 callback.
     */
    private final PageChangeListener listener;

    private Context context;
    private ViewPager2 viewPager;
    private LevelPageAdapter adapter;
    private AppCompatActivity activity;
    /**
     * Written in NonBlockTask's first step and read in its second step, when the adapter is built.
     */
    private int maxLevelCount;
    private int gameType;

    public interface PageChangeListener {
        void onPageChange(int currentPageIndex);
    }

    public LevelSelectionView(AppCompatActivity context, PageChangeListener pageChangeListener, int gameType) {
        super(context);
        this.context = context;
        this.activity = context;
        this.gameType = gameType;
        this.listener = pageChangeListener;

        initView();
    }

    public void prePage() {
        int index = viewPager.getCurrentItem() - 1;
        // Clamped at 0, so on the first page this only re-selects page 0.
        viewPager.setCurrentItem(Math.max(index, 0), true);
    }

    public void nextPage() {
        int index = viewPager.getCurrentItem() + 1;
        // Clamped to the last page; it reads adapter, which is assigned only when the asynchronous
        // setup has finished.
        viewPager.setCurrentItem(Math.min(index, adapter.getItemCount() - 1), true);
    }

    private void initView() {
        inflate(context, R.layout.level_selection_view, this);
        viewPager = findViewById(R.id.view_pager);
        calculatePageMaxLevelCount(viewPager, new PageMaxLevelCountListener() {
            @Override
            public void ready(int pageMaxLevelCount) {
                NonBlockTask.start(new Runnable() {
                    @Override
                    public void run() {
                        maxLevelCount = GameHelper.maxLevel(gameType);
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        // Highest level already unlocked for this game type
                        int lastLevel = 0;
                        // Each type reads the key written by IdiomSolitaireView, ChooseIdiomView
                        // or GuessPictureView. Any other type counts as nothing unlocked.
                        switch (gameType) {
                            case GameHelper.TYPE_GAME_IS:
                                lastLevel = SmartPref.getSPUtils().getInt("KEY_IS_LAST_LEVEL", 0);
                                break;
                            case GameHelper.TYPE_GAME_CI:
                                lastLevel = SmartPref.getSPUtils().getInt("KEY_CI_LAST_LEVEL", 0);
                                break;
                            case GameHelper.TYPE_GAME_GP:
                                lastLevel = SmartPref.getSPUtils().getInt("KEY_GP_LAST_LEVEL", 0);
                                break;
                            default:
                                break;
                        }
                        adapter = new LevelPageAdapter(activity, gameType, maxLevelCount, pageMaxLevelCount, lastLevel);
                        viewPager.setAdapter(adapter);
                        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                            @Override
                            public void onPageSelected(int position) {
                                super.onPageSelected(position);
                                // This is the field listener; the parameter with the same name
                                // exists only inside calculatePageMaxLevelCount.
                                listener.onPageChange(position);
                            }
                        });
                    }
                });
            }
        });
    }

    public interface PageMaxLevelCountListener {
        void ready(int pageMaxLevelCount);
    }

    private void calculatePageMaxLevelCount(View view, PageMaxLevelCountListener listener) {
        // The size is read in a posted Runnable, not at once, because a view queried in the
        // constructor has not been laid out and reports 0.
        view.post(new Runnable() {
            @Override
            public void run() {
                int height = view.getHeight();
                int width = view.getWidth();
                float marginStart = context.getResources().getDimension(R.dimen.level_margin);
                float marginEnd = context.getResources().getDimension(R.dimen.level_margin);
                // The level_margin dimension is taken off both sides before cells are fitted.
                width = (int) (width - marginStart - marginEnd);
                LogUtils.dTag(TAG, width, height);

                int columnNum = 4;
                int divideLine = SizeUtils.dp2px(30);
                // Square cell side: four columns share the width after three 30 dp gaps. Example:
                // 1000 px wide at a density of 3 (gap 90 px) gives (1000 − 270) / 4 = 182 px.
                int itemSpace = (width - (columnNum - 1) * divideLine) / columnNum;
                int rowNum = 0;
                int usedHeight = 0;
                // Count how many rows of square items fit into the page height
                while (usedHeight <= height) {
                    // The gap goes between rows only, not above the first row.
                    if (usedHeight != 0) {
                        usedHeight += divideLine;
                    }
                    usedHeight += itemSpace;
                    // A row counts only if it fits whole, and the loop stops at the first row that
                    // overflows. Example: height 800 with side 182 and gap 90 uses 182, 454 and
                    // 726 for three rows; 998 overflows, so rowNum is 3.
                    if (usedHeight <= height) {
                        rowNum++;
                    }
                }
                // Levels per page are rows × 4, so 3 rows give 12, and a height below one cell
                // gives 0.
                listener.ready(rowNum * columnNum);
            }
        });
    }
}
