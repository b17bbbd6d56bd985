/*
 * Holds a loaded RewardedAd as an AdIdentity so AdmobAdProvider can later recognise and show it.
 * Only this package can construct one.
 */
package co.fentenex.game.ad.admob;

import co.fentenex.game.ad.mediation.AdIdentity;

import com.google.android.gms.ads.rewarded.RewardedAd;

public class AdmobRewardedInfo extends AdIdentity {
  private RewardedAd rewardedAd;

  AdmobRewardedInfo(RewardedAd rewardedAd) {
    this.rewardedAd = rewardedAd;
  }

  public void setRewardedAd(RewardedAd rewardedAd) {
    this.rewardedAd = rewardedAd;
  }

  public RewardedAd getRewardedAd() {
    return rewardedAd;
  }
}
