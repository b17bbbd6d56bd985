/*
 * Carries a loaded InterstitialAd as an AdIdentity until AdmobAdProvider shows it. Its
 * package-private constructor limits creation to this package.
 */
package co.fentenex.game.ad.admob;

import co.fentenex.game.ad.mediation.AdIdentity;

import com.google.android.gms.ads.InterstitialAd;

public class AdmobInterstitialInfo extends AdIdentity {
  private InterstitialAd interstitialAd;

  AdmobInterstitialInfo(InterstitialAd interstitialAd) {
    this.interstitialAd = interstitialAd;
  }

  public void setInterstitialAd(InterstitialAd interstitialAd) {
    this.interstitialAd = interstitialAd;
  }

  public InterstitialAd getInterstitialAd() {
    return interstitialAd;
  }
}
