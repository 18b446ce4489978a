// Stand-in for AdMob's RewardItem; play-services-ads is not served and ad services are not rebuilt.
package com.google.android.gms.ads.reward;

/**
 * Has no type or amount here.
 */
public class RewardItem {
}
