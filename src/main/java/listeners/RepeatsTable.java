package listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import org.joda.time.DateTimeZone;

import java.util.TimeZone;

/**
 * Keeps the date library's default zone in step with the device: on each time zone change the
 * new zone becomes the default.
 */
public final class RepeatsTable extends BroadcastReceiver {

    public static void register(Context context) {
        context.getApplicationContext().registerReceiver(new RepeatsTable(), new IntentFilter(Intent.ACTION_TIMEZONE_CHANGED));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String id = intent.getStringExtra(Intent.EXTRA_TIMEZONE);
        TimeZone zone = id != null ? TimeZone.getTimeZone(id) : TimeZone.getDefault();
        TimeZone.setDefault(zone);
        DateTimeZone.setDefault(DateTimeZone.forTimeZone(zone));
    }
}
