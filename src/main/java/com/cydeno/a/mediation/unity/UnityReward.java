package com.cydeno.a.mediation.unity;

import com.cydeno.b.b.ads.reward.RewardItem;

/**
 * The reward-based video ad's reward type and count.
 */
public class UnityReward implements RewardItem {

  @Override
  public int getAmount() {
    return 1;
  }

  /**
   * Every reward reports an empty type and an amount of 1.
   */
  @Override
  public String getType() {
    return "";
  }
}
