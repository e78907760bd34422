/*
 * Once the media player is prepared, attaches an info listener built around the same host
 * fragment, so playback info events reach it only after preparation.
 */
package app.onboarding2;

import android.media.MediaPlayer;

public final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    public final OnboardingFirstFragment host;

    public PlayerPreparedListener(OnboardingFirstFragment host) {
        this.host = host;
    }

    @Override
    public final void onPrepared(MediaPlayer player) {
        OnboardingFirstFragment host = this.host;
        OverlayFadeInfoListener infoListener = new OverlayFadeInfoListener(host);
        player.setOnInfoListener(infoListener);
    }
}
