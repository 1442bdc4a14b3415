// Stand-in for the ads SDK's reward item API (under this package name): what a rewarded video grants.
package com.cydeno.b.b.ads.reward;

public interface RewardItem {

    String getType();

    int getAmount();
}
