/*
 * Keeps one process-wide player that registers three raw sound resources under enum keys when
 * first created, then plays them on request only while the sounds preference is on and the ringer
 * is in normal mode.
 */
package com.garlalio.android.expensoor.util;

import android.content.Context;
import android.media.AudioManager;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.manager.SoundManager;

public class SoundEngine
{
    private static SoundEngine instance = null;
    private SoundManager soundManager = null;
    private Context context;

    /**
     * Singleton
     */
    private SoundEngine(Context context)
    {
        this.soundManager = new SoundManager();

        this.soundManager.initSounds(context);

        this.soundManager.addSound(Sounds.EXPENSE_ADDED, R.raw.ching);
        this.soundManager.addSound(Sounds.TIMELINE_NO_EXPENSES, R.raw.crickets);
        this.soundManager.addSound(Sounds.SYNC_COMPLETE, R.raw.woosh);

        this.context = context;

        try
        {
            // Blocks the first caller of getInstance for 200 ms; an interrupt ends the wait early
            // and is ignored.
            Thread.sleep(200);
        }
        catch (InterruptedException ex) {}
    }

    public static SoundEngine getInstance(final Context context)
    {
        if (instance == null)
        {
            // The application context is stored, so the lasting instance never holds on to an
            // activity.
            instance = new SoundEngine(context.getApplicationContext());
        }

        return instance;
    }

    public void play(Sounds sound)
    {
        // Silent and vibrate ringer modes both skip playback, even with sounds enabled.
        if (this.soundsEnabled() && AudioManager.RINGER_MODE_NORMAL == this.soundManager.getAudioManager().getRingerMode())
        {
            this.soundManager.playSound(sound);
        }
    }

    public boolean soundsEnabled()
    {
        // Read again on every play call, so a changed setting applies at once.
        return Preferences.getInstance(this.context).getBoolean("Telbelia_pref_sounds");
    }

    public enum Sounds
    {
        EXPENSE_ADDED,
        TIMELINE_NO_EXPENSES,
        SYNC_COMPLETE
    }
}
