/*
 * When playback completes, restarts the host fragment's video view, so the clip replays in a loop
 * for as long as this listener stays attached.
 */
package app.onboarding2;

import android.media.MediaPlayer;

public final class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    public final OnboardingFirstFragment host;

    public PlayerCompletionListener(OnboardingFirstFragment host) {
        this.host = host;
    }

    @Override
    public final void onCompletion(MediaPlayer player) {
        this.host.getVideoView().start();
    }
}
