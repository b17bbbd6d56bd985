/*
 * Holds the ad id that Tapsell returned for a request, as an AdIdentity that
 * TapsellAdProvider.showAd passes back to Tapsell.
 */
package co.fentenex.game.ad.provider.tapsell;

import co.fentenex.game.ad.mediation.AdIdentity;

public class TapsellAdInfo extends AdIdentity {
  private String adId;

  TapsellAdInfo(String adId) {
    this.adId = adId;
  }

  public String getAdId() {
    return adId;
  }

  public void setAdId(String adId) {
    this.adId = adId;
  }
}
