/*
 * Renders one page of the level grid. The page builds LevelData for its slice of levels and shows
 * them in a four-column grid, using separate layouts for unlocked and locked items. Tapping an
 * unlocked level opens the game activity that matches the game type. Arguments from newInstance
 * are read in onCreate, and initData fills dataSet before initView builds the adapter over that
 * same list. While its view exists, the fragment listens for VictoryUnlockLevelEvent and unlocks
 * the next level if it is on this page. GameConfig.DEBUG_UNLOCK_ALL_LEVEL overrides every lock.
 */
package com.lanbenia.idiom.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fondesa.recyclerviewdivider.BaseDividerItemDecoration;
import com.fondesa.recyclerviewdivider.DividerDecoration;
import com.lanbenia.idiom.BaseFragment;
import com.lanbenia.idiom.R;
import com.lanbenia.idiom.data.game.GameConfig;
import com.lanbenia.idiom.data.game.GameHelper;
import com.lanbenia.idiom.data.game.LevelData;
import com.lanbenia.idiom.events.VictoryUnlockLevelEvent;
import com.lanbenia.idiom.ui.activity.ChooseIdiomActivity;
import com.lanbenia.idiom.ui.activity.GuessPictureActivity;
import com.lanbenia.idiom.ui.activity.IdiomSolitaireActivity;
import com.lanbenia.idiom.utils.Utils;
import com.lanbenia.idiom.utils.recyclerview.CommonAdapter;
import com.lanbenia.idiom.utils.recyclerview.ItemViewDelegate;
import com.lanbenia.idiom.utils.recyclerview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LevelPageFragment extends BaseFragment {
    public static final String TAG = LevelPageFragment.class.getSimpleName();
    private static final String ARG_LEVEL = "level";
    private static final String ARG_PAGE_MAX_LEVEL_COUNT = "page_max_level_count";
    private static final String ARG_MAX_LEVEL_COUNT = "max_level_count";

    private static final String ARG_LAST_LEVEL = "last_level";
    private static final String ARG_GAME_TYPE = "game_type";

    private int maxLevelCount;
    private int pageMaxLevelCount;
    /**
     * Number of the first level on this page, which is 1-based.
     */
    private int level;

    /**
     * Levels up to lastLevel+1 are built unlocked, and every level above that starts locked.
     */
    private int lastLevel;

    /**
     * Measured in dp; initView converts it with SizeUtils.dp2px before building the divider.
     */
    public static final int DIVIDER_SIZE = 30;
    public static final int LEVEL_WIDTH = 4;
    public static final float RATIO_WH = 1.0f;

    private RecyclerView recyclerView;
    private List<LevelData> dataSet = new ArrayList<>();

    private CommonAdapter<LevelData> adapter;
    private int gameType;

    @Subscribe(threadMode = ThreadMode.MAIN) //在主线程中执行
    public void onMessageEvent(VictoryUnlockLevelEvent event) {
        LogUtils.dTag(TAG, event.getLevel());

        // A win at or beyond maxLevelCount has no next level to unlock. For example, with 100
        // levels, winning level 100 changes nothing.
        if (event.getLevel() >= maxLevelCount) {
            return;
        }

        // The loop looks for the level after the won one. For example, winning level 20 on a page
        // that starts at 21 unlocks index 0. Only a locked item is redrawn, and the loop stops at
        // the first match because each level appears once.
        for (int i = 0; i < dataSet.size(); i++) {
            LevelData data = dataSet.get(i);
            if (data.getLevel() == event.getLevel() + 1) {
                if (data.isLock()) {
                    data.setLock(false);
                    adapter.notifyItemChanged(i);
                }
                break;
            }
        }
    }

    public LevelPageFragment() {

    }

    /**
     * @param level                第一关
     * @param pageMaxLevelCount    一页最多关卡数
     * @param maxLevelCount        最大关卡数
     * @param lastLevel            最后一关索引
     * @return A new instance of fragment LevelPageFragment.
     */
    public static LevelPageFragment newInstance(int gameType, int level, int maxLevelCount, int pageMaxLevelCount, int lastLevel) {
        LevelPageFragment fragment = new LevelPageFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_LEVEL, level);
        args.putInt(ARG_PAGE_MAX_LEVEL_COUNT, pageMaxLevelCount);
        args.putInt(ARG_MAX_LEVEL_COUNT, maxLevelCount);
        args.putInt(ARG_LAST_LEVEL, lastLevel);
        args.putInt(ARG_GAME_TYPE, gameType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field stays 0, so initData's loop runs from 0 to -1 and the page
        // is empty.
        if (getArguments() != null) {
            level = getArguments().getInt(ARG_LEVEL);
            pageMaxLevelCount = getArguments().getInt(ARG_PAGE_MAX_LEVEL_COUNT);
            maxLevelCount = getArguments().getInt(ARG_MAX_LEVEL_COUNT);
            lastLevel = getArguments().getInt(ARG_LAST_LEVEL);
            gameType = getArguments().getInt(ARG_GAME_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_page_level, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        initView(view);

        // Registration happens only after initView, because the event handler calls
        // adapter.notifyItemChanged. The unregister in onDestroyView pairs with this call.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private void initData() {
        dataSet.clear();
        // Worked example with level 41, 20 per page, 45 levels and lastLevel 42. Levels 41 to 45
        // are added, and the loop returns at 46 because it exceeds 45. Levels 44 and 45 are locked
        // because they are above 43.
        for (int i = level; i <= level + pageMaxLevelCount - 1; i++) {
            if (i > maxLevelCount) {
                return;
            }
            dataSet.add(new LevelData(i, i > lastLevel + 1));
        }
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        GridLayoutManager manager = new GridLayoutManager(context, LEVEL_WIDTH);
        recyclerView.setLayoutManager(manager);
        BaseDividerItemDecoration divider = DividerDecoration.builder(context)
                .colorRes(R.color.transparent)
                .size(SizeUtils.dp2px(DIVIDER_SIZE))
                .build();
        divider.addTo(recyclerView);
        // The two delegates have complementary predicates, so each item matches exactly one.
        // Unlocked items, or all items in debug mode, show their number; locked items use the lock
        // layout with nothing bound.
        adapter = new CommonAdapter<>(context, dataSet, new CommonAdapter.CommonSupport<LevelData>() {
            @Override
            public List<ItemViewDelegate<LevelData>> getItemViewDelegateList() {
                List<ItemViewDelegate<LevelData>> itemViewDelegateList = new ArrayList<>();
                itemViewDelegateList.add(new ItemViewDelegate<LevelData>() {
                    @Override
                    public boolean isForViewType(LevelData item, int position) {
                        return !item.isLock() || GameConfig.DEBUG_UNLOCK_ALL_LEVEL;
                    }

                    @Override
                    public void convert(ViewHolder holder, LevelData levelData, int position) {
                        TextView tv = holder.getView(R.id.level_tv);
                        tv.setText(String.valueOf(levelData.getLevel()));
                    }

                    @Override
                    public int getItemViewLayoutId() {
                        return R.layout.recycler_item_level;
                    }
                });
                itemViewDelegateList.add(new ItemViewDelegate<LevelData>() {
                    @Override
                    public boolean isForViewType(LevelData item, int position) {
                        return item.isLock() && !GameConfig.DEBUG_UNLOCK_ALL_LEVEL;
                    }

                    @Override
                    public void convert(ViewHolder holder, LevelData levelData, int position) {

                    }

                    @Override
                    public int getItemViewLayoutId() {
                        return R.layout.recycler_item_level_unlock;
                    }
                });
                return itemViewDelegateList;
            }
        });
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int pos) {
                if (Utils.isFastClick()) {
                    return;
                }

                // pos indexes dataSet directly. This works because the adapter was built over this
                // same list.
                LevelData levelData = dataSet.get(pos);
                // This check uses the same lock rule as the view delegates, so a tap is refused
                // exactly on items that show the lock layout.
                if (!GameConfig.DEBUG_UNLOCK_ALL_LEVEL && levelData.isLock()) {
                    ToastUtils.showShort("关卡未解锁");
                    return;
                }

                Intent intent = null;
                // Any other game type leaves the click with no effect.
                if (gameType == GameHelper.TYPE_GAME_IS) {
                    intent = new Intent(activity, IdiomSolitaireActivity.class);
                } else if (gameType == GameHelper.TYPE_GAME_CI) {
                    intent = new Intent(activity, ChooseIdiomActivity.class);
                } else if (gameType == GameHelper.TYPE_GAME_GP) {
                    intent = new Intent(activity, GuessPictureActivity.class);
                }
                if (intent == null) {
                    return;
                }
                // The game activity receives the level number itself, not the grid position.
                intent.putExtra("extra_game_level", levelData.getLevel());
                activity.startActivityByRightTransferAnim(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int pos) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
    }
}
