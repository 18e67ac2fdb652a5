/*
 * Supplies the pages of a ViewPager2 level picker, where each page is a LevelPageFragment covering
 * pageMaxLevelCount consecutive levels. The adapter keeps the player's last reached level current
 * by listening for VictoryUnlockLevelEvent on the main thread. Pages created after a win therefore
 * start with the newer unlock state, while fragments that already exist update themselves through
 * their own subscription. It registers with EventBus in the constructor and unregisters when the
 * host activity heads to DESTROYED.
 */
package com.lanbenia.idiom.ui.adapter;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.blankj.utilcode.util.LogUtils;
import com.lanbenia.idiom.events.VictoryUnlockLevelEvent;
import com.lanbenia.idiom.ui.fragment.LevelPageFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LevelPageAdapter extends FragmentStateAdapter {
    public static final String TAG = LevelPageAdapter.class.getSimpleName();

    private int gameType;
    private int maxLevelCount;
    private int pageMaxLevelCount;

    private int lastLevel;

    @Subscribe(threadMode = ThreadMode.MAIN) //在主线程中执行
    public void onMessageEvent(VictoryUnlockLevelEvent event) {
        LogUtils.dTag(TAG, event.getLevel());

        // A level above maxLevelCount is logged and dropped. A level equal to maxLevelCount is
        // still recorded.
        if (event.getLevel() > maxLevelCount) {
            LogUtils.eTag(TAG, "数据不合法");
            return;
        }
        lastLevel = event.getLevel();
    }

    public LevelPageAdapter(@NonNull AppCompatActivity activity, int gameType, int maxLevelCount, int pageMaxLevelCount, int lastLevel) {
        super(activity);
        this.gameType = gameType;
        this.maxLevelCount = maxLevelCount;
        this.pageMaxLevelCount = pageMaxLevelCount;
        this.lastLevel = lastLevel;
        EventBus.getDefault().register(this);

        activity.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                // Unregistering here keeps EventBus from holding this adapter, and through it the
                // activity, after destruction.
                if (event.getTargetState() == Lifecycle.State.DESTROYED) {
                    EventBus.getDefault().unregister(LevelPageAdapter.this);
                }
            }
        });
    }

    @NonNull
    @Override
    public Fragment createFragment(int i) {
        // Page i starts at level i*pageMaxLevelCount+1. With 20 levels per page, page 0 starts at
        // level 1 and page 2 at level 41.
        return LevelPageFragment.newInstance(gameType, (i * pageMaxLevelCount) + 1, maxLevelCount, pageMaxLevelCount, lastLevel);
    }

    @Override
    public int getItemCount() {
        int count;
        // This is ceiling division. For example, 45 levels at 20 per page gives 2+1 = 3 pages,
        // while 40 levels gives exactly 2. A pageMaxLevelCount of 0 throws ArithmeticException.
        if (maxLevelCount % pageMaxLevelCount == 0) {
            count = maxLevelCount / pageMaxLevelCount;
        } else {
            count = (maxLevelCount / pageMaxLevelCount) + 1;
        }
        return count;
    }
}
