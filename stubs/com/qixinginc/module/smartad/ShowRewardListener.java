// Stand-in for the maker's SDK (com.qixinginc.module), which is not available here; see README.md.
package com.qixinginc.module.smartad;

/**
 * Stand-in for the SDK's ad callback (no ad network here): told whether a reward was earned.
 */
public interface ShowRewardListener {
    void onTaskDone(boolean isReward);
}
