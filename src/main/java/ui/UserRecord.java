/*
 * Wraps the stored user row: fromCursor parses the settings column into a JSON object and decodes
 * the rawData JSON into a User, and toContentValues writes both back. The remaining methods answer
 * questions from that User, such as currency, start day, limits, plan level, payment details and
 * extra data. getStartDay alone checks for a null user; every other method that reads user
 * dereferences it directly, so it must be loaded or assigned first.
 */
package ui;

import androidx.core.app.NotificationManagerCompat;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.database.UserContract;
import com.garlalio.android.expensoor.App;
import com.telbelia.api.rest.model.User;
import com.telbelia.api.rest.model.UserPartner;
import com.telbelia.api.rest.model.UserPro;
import com.telbelia.api.rest.model.UserProPayment;
import com.telbelia.sdk.java.model.Extra;
import app.json.JsonSerializer;
import app.time.DateValue;

import java.io.IOException;
import java.util.Date;

/**
 * Represents user data in the application database.
 */
public class UserRecord extends BaseEntity {
    public User user;
    public CurrencyRecord currencySettings;
    /**
     * Created empty only by the Context constructor; the Class constructor leaves it null until
     * fromCursor.
     */
    public com.google.gson.JsonObject settings;

    /** Whether the system lets the app post notifications; OnBootReceiver checks it first. */
    public boolean notificationsEnabled;

    /**
     * Reads the system notification state once, at construction.
     */
    public UserRecord(Class clazz, Context context) {
        super(clazz, context);
        notificationsEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public UserRecord(Context context) {
        super(UserRecord.class, context);
        notificationsEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
        settings = new com.google.gson.JsonObject();
    }

    @Override
    public final void fromCursor(Cursor cursor) {
        super.fromCursor(cursor);

        // A settings column that is not a JSON object makes getAsJsonObject throw.
        settings = com.google.gson.JsonParser.parseString(cursor.getString(cursor.getColumnIndex("settings"))).getAsJsonObject();
        try {
            JsonSerializer serializer = ((App) appContext.getApplicationContext()).appComponent.jsonSerializer();
            user = (User) serializer.gson.fromJson(cursor.getString(cursor.getColumnIndex("rawData")), User.class);
        } catch (com.google.gson.JsonParseException e) {
            e.printStackTrace();
            throw new RuntimeException("Could not decode rawUser field.");
        }
    }

    @Override
    public final ContentValues toContentValues() {
        ContentValues values = super.toContentValues();
        JsonSerializer serializer = ((App) appContext.getApplicationContext()).appComponent.jsonSerializer();
        values.put("rawData", serializer.gson.toJson(user));
        values.put("settings", settings.toString());
        return values;
    }

    @Override
    public final Uri contentUri() {
        return UserContract.contentUri;
    }

    /**
     * Built lazily from the user's main currency id and then cached; later changes to user do not
     * refresh it.
     */
    public final CurrencyRecord getCurrencySettings() {
        if (currencySettings == null) {
            currencySettings = new CurrencyRecord(appContext, user.getCurrency().getMain());
        }
        return currencySettings;
    }

    public final ActivityTargetWrapper getUserSettings() {
        return new ActivityTargetWrapper(settings);
    }

    /**
     * Falls back to day 1 when no user is loaded.
     */
    public final int getStartDay() {
        if (user == null) {
            return 1;
        } else {
            return user.getStart_day();
        }
    }

    /**
     * True only when the user has pending steps and the given setting is not enabled.
     */
    public final boolean shouldShowStep(BooleanSetting step) {
        return user.getSteps() != null && !user.getSteps().isEmpty()
                && !step.isEnabled();
    }

    /**
     * Each limit check negates the flag: a false accounts value means accounts are limited.
     */
    public final boolean isAccountsLimited() {
        return !user.getLimits().getAccounts();
    }

    public final boolean isRepeatsLimited() {
        return !user.getLimits().getRepeats();
    }

    public final boolean isProShareLimited() {
        return !user.getLimits().getPro_share();
    }

    public final boolean hasPro() {
        return user.getPro() != null;
    }

    /**
     * No pro data gives FREE, level MEDICI gives MEDICI, and any other level gives PRO.
     */
    public final Plan getProLevel() {
        if (user.getPro() == null) {
            return Plan.FREE;
        }
        if (user.getPro().getLevel() == UserPro.Level.MEDICI) {
            return Plan.MEDICI;
        }
        return Plan.PRO;
    }

    /**
     * Null for a user without pro data; provider falls back to UNKNOWN, and providerToken takes
     * the first partner's name when partners exist.
     */
    public final ProPaymentDetails getProPaymentDetails() {
        if (user.getPro() != null) {
            UserPro pro = user.getPro();
            ProPaymentDetails details = new ProPaymentDetails();
            Date since = pro.getSince();
            if (since != null) {
                details.startDate = new DateValue(since);
            }
            details.endDate = new DateValue(pro.getUntil());
            if (pro.getPayment() != null && pro.getPayment().getProvider() != null) {
                details.provider = pro.getPayment().getProvider();
            } else {
                details.provider = UserProPayment.Provider.UNKNOWN;
            }
            if (pro.getPartner() != null && !pro.getPartner().isEmpty()) {
                details.providerToken = ((UserPartner) pro.getPartner().get(0)).getName();
            }
            return details;
        }
        return null;
    }

    /**
     * Never null: missing extra data yields a new empty Extra.
     */
    public final Extra getExtra() {
        if (user.getExtra() == null) {
            return new Extra();
        }
        return (Extra) user.getExtra();
    }
}
