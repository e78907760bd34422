/*
 * Keeps a local copy of the signed-in user. The API's User object is stored whole as JSON in the
 * rawData column, beside a separate JSON settings object, and most accessors read or write fields
 * of that User. Nested enums map API strings to app values, and getUserPro and getStartingSteps
 * turn API types into app models. Tutorial flags live in the private section of the user's Extra
 * and are written back through ExtraWrapper. Apart from getStartDay, the accessors dereference
 * rawUser, so it must be set by onRead or setRawUser first.
 */
package com.garlalio.android.expensoor.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.db.DbContract;
import com.garlalio.android.expensoor.model.extra.ExtraWrapper;
import com.telbelia.api.rest.model.Social;
import com.telbelia.api.rest.model.Step;
import com.telbelia.api.rest.model.User;
import com.telbelia.api.rest.model.UserPartner;
import com.telbelia.api.rest.model.UserPro;
import com.telbelia.api.rest.model.UserProPayment;
import com.telbelia.sdk.java.model.Extra;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

public class UserModel extends Model<UserModel> {

    private static final String EXTRA_MONTHLY_OVERVIEW_EXPLAINED = "monthly_overview_explained";
    private static final String EXTRA_PLANNING_TUTORIAL_SKIP = "planning_tutorial_skip";

    private User rawUser;
    private CurrencyModel mainCurrency;
    /**
     * Starts as an empty object, so getSettings and onWrite work before any read.
     */
    private JsonObject settings = new JsonObject();

    public UserModel(Context context) {
        super(UserModel.class, context);
    }

    public UserModel(Context context, String id) {
        super(UserModel.class, context);
        this.id = id;
        read();
    }

    @Override
    protected ContentValues onWrite() {
        ContentValues values = super.onWrite();
        // Serialized with the parser from the App's component, so the application context must be
        // an App instance or the cast throws.
        values.put("rawData", ((App) getContext().getApplicationContext())
                .getApplicationComponent()
                .createJsonParser()
                .toJson(rawUser));
        values.put("settings", settings.toString());
        return values;
    }

    @Override
    protected void onRead(Cursor cursor) {
        super.onRead(cursor);

        settings = new JsonParser()
                .parse(cursor.getString(cursor.getColumnIndex("settings")))
                .getAsJsonObject();

        // An IOException while decoding rawData is printed and rethrown unchecked, so a row whose
        // JSON cannot be decoded fails the whole read.
        try {
            rawUser = ((App) getContext().getApplicationContext())
                    .getApplicationComponent()
                    .createJsonParser()
                    .parseSingle(cursor.getString(cursor.getColumnIndex("rawData")), User.class);
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException("Could not decode rawUser field.");
        }
    }

    @Override
    protected Uri setUri() {
        return DbContract.UserTable.CONTENT_URI;
    }

    public String getEmail() {
        return rawUser.getEmail();
    }

    public void setEmail(String email) {
        rawUser.setEmail(email);
    }

    public String getFirstName() {
        return rawUser.getFirst_name();
    }

    public void setFirstName(String firstName) {
        rawUser.setFirst_name(firstName);
    }

    public String getLastName() {
        return rawUser.getLast_name();
    }

    public void setLastName(String lastName) {
        rawUser.setLast_name(lastName);
    }

    public Date getDateJoined() {
        return rawUser.getJoined();
    }

    public void setDateJoined(Date dateJoined) {
        rawUser.setJoined(dateJoined);
    }

    public boolean hasSocial(SharingService socialName) {
        // Matches by the service's API key; for example, GOOGLE checks for the "google" social
        // entry. Returns false when the user has no social list.
        return rawUser.getSocial() != null && rawUser.getSocial().contains(Social.fromValue(socialName.toString()));
    }

    /**
     * Returns null for users without pro. Otherwise it copies the dates, the payment provider and
     * the first partner's name into a new UserProModel.
     */
    public UserProModel getUserPro() {
        if (rawUser.getPro() != null) {
            final UserPro origPro = rawUser.getPro();
            UserProModel out = new UserProModel();

            final Date since = origPro.getSince();
            if (since != null) {
                out.setProSince(new DateTime(since));
            }

            // until is wrapped even when it is null, and Joda's DateTime treats a null instant as
            // the current time.
            out.setProUntil(new DateTime(origPro.getUntil()));

            if (origPro.getPayment() != null && origPro.getPayment().getProvider() != null) {
                out.setPaymentProvider(origPro.getPayment().getProvider());
            } else {
                // A missing payment or provider falls back to UNKNOWN, so the result always
                // carries a provider.
                out.setPaymentProvider(UserProPayment.Provider.UNKNOWN);
            }

            if (origPro.getPartner() != null && !origPro.getPartner().isEmpty()) {
                // Only the first partner in the list is used, cast to UserPartner.
                out.setPartnerName(((UserPartner) origPro.getPartner().get(0)).getName());
            }

            return out;
        } else {
            return null;
        }
    }

    /**
     * Built once from the main currency code and reused on later calls.
     */
    public CurrencyModel getMainCurrency() {
        if (mainCurrency == null) {
            mainCurrency = new CurrencyModel(getContext(), rawUser.getCurrency().getMain());
        }

        return mainCurrency;
    }

    public int getStartDay() {
        // The only accessor that accepts a missing user; it defaults to day 1.
        return rawUser == null ? 1 : rawUser.getStart_day();
    }

    public void setStartDay(int startDay) {
        rawUser.setStart_day(startDay);
    }

    public int getNotifications() {
        return rawUser.getNotifications();
    }

    /**
     * Each isLimit method inverts its matching limits flag, so it returns true when that flag is
     * false. hasBank returns its flag unchanged.
     */
    public boolean isLimitAccounts() {
        return !rawUser.getLimits().getAccounts();
    }

    public boolean isLimitBudgets() {
        return !rawUser.getLimits().getBudgets();
    }

    public boolean isLimitImages() {
        return !rawUser.getLimits().getImages();
    }

    public boolean isLimitReminders() {
        return !rawUser.getLimits().getReminders();
    }

    public boolean isLimitRepeats() {
        return !rawUser.getLimits().getRepeats();
    }

    public boolean isLimitFreeUpgrade() {
        return !rawUser.getLimits().getPro_share();
    }

    public boolean isLimitLockScreen() {
        return !rawUser.getLimits().getPasscode();
    }

    public boolean isLimitExport() {
        return !rawUser.getLimits().getExport();
    }

    public boolean hasBank() {
        return rawUser.getLimits().getBank();
    }

    public boolean isPro() {
        return rawUser.getPro() != null;
    }

    /**
     * With no pro object the result is FREE. The MEDICI level gives MEDICI, and any other level,
     * including a null level, gives PRO.
     */
    public UserLevel getUserLevel() {
        if (rawUser.getPro() == null) {
            return UserLevel.FREE;
        } else if (rawUser.getPro().getLevel() == UserPro.Level.MEDICI) {
            return UserLevel.MEDICI;
        } else {
            return UserLevel.PRO;
        }
    }

    public boolean isEligibleForTrial() {
        return rawUser.getTrial_eligible();
    }

    public void setEligibleForTrial(boolean eligibleForTrial) {
        rawUser.setTrial_eligible(eligibleForTrial);
    }

    public boolean showMigration() {
        // True only while a migration exists and is not yet finished.
        return rawUser.getMigration() != null && !rawUser.getMigration().getFinished();
    }

    public boolean isShowStartingSteps(SettingModel skipSteps) {
        // Needs a non-empty step list and a skip-steps setting that is not "true".
        return rawUser.getSteps() != null && !rawUser.getSteps().isEmpty() && !skipSteps.getBoolean();
    }

    public boolean isTutorialShown() {
        // Reads the flag from the private section of the user's Extra, under its own key.
        return new ExtraWrapper(getUserExtra()).enterPrivate().getBoolean(EXTRA_MONTHLY_OVERVIEW_EXPLAINED);
    }

    public void setTutorialShown(boolean tutorialExplained) {
        // Edits a wrapper around the Extra, commits it, then stores the resulting Extra back on
        // rawUser.
        ExtraWrapper wrapper = new ExtraWrapper(getUserExtra());
        wrapper.enterPrivate().setBoolean(EXTRA_MONTHLY_OVERVIEW_EXPLAINED, tutorialExplained);
        wrapper.commit();
        getRawUser().setExtra(wrapper.getExtra());
    }

    public boolean isPlanningTutorialShown() {
        return new ExtraWrapper(getUserExtra()).enterPrivate().getBoolean(EXTRA_PLANNING_TUTORIAL_SKIP);
    }

    public void setPlanningTutorialShown(boolean planningTutorialSkip) {
        ExtraWrapper wrapper = new ExtraWrapper(getUserExtra());
        wrapper.enterPrivate().setBoolean(EXTRA_PLANNING_TUTORIAL_SKIP, planningTutorialSkip);
        wrapper.commit();
        getRawUser().setExtra(wrapper.getExtra());
    }

    /**
     * Returns an empty list when the user has no steps. Each step is matched by its string form,
     * so an unrecognised step throws IllegalArgumentException.
     */
    public List<StartingStep> getStartingSteps() {
        List<StartingStep> steps = new ArrayList<>();
        if (rawUser.getSteps() != null) {
            for (Step step : rawUser.getSteps()) {
                steps.add(StartingStep.fromValue(step.toString()));
            }
        }

        return steps;
    }

    public User getRawUser() {
        return rawUser;
    }

    public void setRawUser(User rawUser) {
        this.rawUser = rawUser;
    }

    public UserSettings getSettings() {
        return new UserSettings(settings);
    }

    /**
     * toString gives the API key used by hasSocial, and getDisplayName gives the human-readable
     * name.
     */
    public enum SharingService {
        FACEBOOK("facebook", "Facebook"),
        TWITTER("twitter", "Twitter"),
        GOOGLE("google", "Google Drive"),
        EVERNOTE("evernote", "Evernote");

        private final String social;
        private final String displayName;

        SharingService(String social, String displayName) {
            this.social = social;
            this.displayName = displayName;
        }

        @Override
        public String toString() {
            return social;
        }

        public String getDisplayName() {
            return displayName;
        }
    }

    public enum MainCurrencyUpdate {
        HISTORICAL("historical"),
        CUSTOM("custom"),
        SIGN("sign");

        private final String type;

        MainCurrencyUpdate(String type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return type;
        }

    }

    /**
     * Substitutes a new, empty Extra when the user has none, so the wrappers never receive null.
     */
    private Extra getUserExtra() {
        return getRawUser().getExtra() == null ? new Extra() : (Extra) getRawUser().getExtra();
    }

    public enum UserLevel {
        FREE("free"),
        PRO("pro"),
        MEDICI("medici");

        /**
         * Filled from values() in the static block, keyed by each level's string.
         */
        private static final Map<String, UserLevel> CONSTANTS = new HashMap<>();

        static {
            for (UserLevel l : values()) {
                CONSTANTS.put(l.value, l);
            }
        }

        private final String value;

        private UserLevel(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }

        /**
         * Unlike NotificationType.fromValue, this rejects an unknown string with
         * IllegalArgumentException.
         */
        public static UserLevel fromValue(String value) {
            UserLevel constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }
    }

    public enum StartingStep {
        EXPENSE("expense"),
        INCOME("income"),
        BUDGET("budget"),
        BUDGET_CATEGORY("budget_category"),
        SIGN_UP("signup"),
        CONNECT_BANK("connect_bank");

        private static Map<String, StartingStep> constants = new HashMap<>();

        static {
            for (StartingStep step : values()) {
                constants.put(step.step, step);
            }
        }

        private final String step;

        private StartingStep(String step) {
            this.step = step;
        }

        @Override
        public String toString() {
            return step;
        }

        /**
         * Keys are the step strings, so "signup" gives SIGN_UP; an unknown string throws
         * IllegalArgumentException.
         */
        public static StartingStep fromValue(String value) {
            StartingStep startingStep = constants.get(value);
            if (startingStep == null) {
                throw new IllegalArgumentException(value);
            } else {
                return startingStep;
            }
        }
    }
}
