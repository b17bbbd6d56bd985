/*
 * Pairs an ad identity, and so its lazily made id, with a view.
 */
package co.fentenex.game.ad.mediation;

import android.view.View;

public class AdViewHolder extends AdIdentity {

    private View view;

    public void setView(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
