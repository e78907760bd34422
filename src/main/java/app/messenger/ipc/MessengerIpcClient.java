/*
 * Holds three unrelated kinds of state in four shared fields. An instance built from a
 * SocialSignUp acts as its AuthListener: it forwards completion, opens OtpActivity when a second
 * factor is needed, and maps failure codes to sign-up or login errors. An instance built from a
 * SimpleDate, a cutoff day and a PeriodType computes a start date in mExecutor and an end date in
 * mCurrentTransaction around the reference date in mContext, and applyRange can later shift that
 * window. A third constructor only stores an EntrySplitManager, two views and an int.
 */
package app.messenger.ipc;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import app.login.LoginDataSocial;
import app.signup.AuthListener;
import app.signup.AuthMode;
import app.signup.AuthenticatorBase;
import app.signup.SocialSignUp;
import app.time.PeriodType;
import entry.EntrySplitManager;
import memory.SimpleDate;

import com.google.gson.Gson;
import com.garlalio.android.expensoor.signup.otp.auth.OtpActivity;
import com.telbelia.api.rest.model.OAuthToken;

import java.util.HashMap;
import timber.log.Timber;


/**
 * One class with several unrelated roles, picked by constructor. The four fields hold different
 * types in each role and are cast on use, so call a method only on an instance built by the
 * matching constructor, or the cast throws ClassCastException. The library roles nothing here
 * constructs stand in MessengerIpcClientInternals.java.
 */
public final class MessengerIpcClient implements AuthListener {
    public final Object mContext;
    public Object mExecutor;
    public Object mCurrentTransaction;
    public int mOutgoingMutations;

    @Override
    public void onCancel2() {
        // The token came: the sign-in or sign-up of this type goes on to the sync.
        ((SocialSignUp) this.mCurrentTransaction).complete(this.mOutgoingMutations);
    }

    @Override
    public void onMessage(String str) {
        // In the SocialSignUp role mExecutor holds the constructor's String and mOutgoingMutations
        // its int, which decides how the login data is built.
        String str2 = (String) this.mExecutor;
        SocialSignUp socialSignUp = (SocialSignUp) this.mCurrentTransaction;
        Object[] objArr = new Object[0];
        Timber.i("User has 2FA/OTP enabled", objArr);
        int i = this.mOutgoingMutations;
        Intent intent;
        // Only type 3 parses the message as an OAuthToken JSON and sends its service token and the
        // name map; any other type sends an empty map and an empty token string.
        if (i == 3) {
            String service_token = new Gson().fromJson(str, OAuthToken.class).getService_token();
            FragmentActivity activity = socialSignUp.activity;
            HashMap hashMap = socialSignUp.buildNameMap();
            LoginDataSocial loginDataSocial = LoginDataSocial.create(i, str2, hashMap, service_token);
            int i2 = OtpActivity.REQUEST_CODE;
            intent = new Intent(activity, OtpActivity.class);
            intent.putExtra("intent_login_data_tag", loginDataSocial);
        } else {
            FragmentActivity activity2 = socialSignUp.activity;
            HashMap hashMap = new HashMap<>();
            LoginDataSocial loginDataSocial = LoginDataSocial.create(i, str2, hashMap, "");
            int i3 = OtpActivity.REQUEST_CODE;
            intent = new Intent(activity2, OtpActivity.class);
            intent.putExtra("intent_login_data_tag", loginDataSocial);
        }
        // The result comes back to the activity's onActivityResult under request code 2.
        socialSignUp.activity.startActivityForResult(intent, 2);
    }

    @Override
    public void onStatus(int i, String str, String str2) {
        // Only the code and the second string are logged; the first string is dropped.
        Object[] objArr = {Integer.valueOf(i), str2};
        Timber.i("Login with 3rd party failed. %d, %s", objArr);
        SocialSignUp socialSignUp = (SocialSignUp) this.mCurrentTransaction;
        // The branch reads the SocialSignUp's own authMode, not the AuthMode stored in mContext.
        if (socialSignUp.authMode.equals(AuthMode.SIGN_UP)) {
            socialSignUp.onSignUpFailed(AuthenticatorBase.errorForCode(i));
        } else {
            socialSignUp.onLoginFailed(AuthenticatorBase.errorForCode(i));
        }
    }

    public MessengerIpcClient(EntrySplitManager entrySplitManager, LinearLayout linearLayout, ImageView imageView, int i) {
        this.mContext = entrySplitManager;
        this.mExecutor = linearLayout;
        this.mCurrentTransaction = imageView;
        this.mOutgoingMutations = i;
    }

    /**
     * Both dates start at 1970-01-01, so a period type matched by no branch below, or null, leaves
     * that placeholder range.
     */
    public MessengerIpcClient(SimpleDate simpleDate, int i, PeriodType dateRange) {
        SimpleDate simpleDate2 = new SimpleDate(1970, 1, 1);
        this.mContext = simpleDate;
        this.mExecutor = simpleDate2;
        SimpleDate simpleDate3 = new SimpleDate(1970, 1, 1);
        this.mCurrentTransaction = simpleDate3;
        this.mOutgoingMutations = i;
        if (dateRange == PeriodType.FINANCIAL_MONTH) {
            simpleDate2.set(simpleDate.year, simpleDate.month, simpleDate.day);
            int daysInMonth = SimpleDate.daysInMonth(simpleDate2.month, simpleDate2.year);
            // Clamping the cutoff to the month length lets a cutoff of 31 count as reached on the
            // last day of a shorter month, so the start does not step back a month.
            if (daysInMonth >= i) {
                daysInMonth = i;
            }
            if (daysInMonth > simpleDate2.day) {
                simpleDate2.addMonths(-1);
            }
            // Example: reference the 10th, cutoff 25, so 25 > 10 moves the start back a month to
            // the 25th; the end becomes the 24th of the reference month.
            simpleDate2.setDay(i);
            simpleDate3.set(simpleDate2.year, simpleDate2.month, simpleDate2.day);
            simpleDate3.addMonths(1);
            simpleDate3.setDay(i);
            simpleDate3.addDays(-1);
            return;
        }
        if (dateRange == PeriodType.LAST_2_MONTHS) {
            applyLastMonths(-2);
            return;
        }
        if (dateRange == PeriodType.LAST_3_MONTHS) {
            applyLastMonths(-3);
            return;
        }
        if (dateRange == PeriodType.LAST_6_MONTHS) {
            applyLastMonths(-6);
            return;
        }
        if (dateRange == PeriodType.ALL_TIME) {
            simpleDate2.set(1970, 1, 1);
            simpleDate3.set(simpleDate.year, simpleDate.month, simpleDate.day);
            return;
        }
        if (dateRange == PeriodType.LAST_30_DAYS) {
            applyLastDays(-30);
            return;
        }
        if (dateRange == PeriodType.LAST_90_DAYS) {
            applyLastDays(-90);
            return;
        }
        if (dateRange == PeriodType.LAST_180_DAYS) {
            applyLastDays(-180);
        } else if (dateRange == PeriodType.LAST_365_DAYS) {
            applyLastDays(-365);
        } else if (dateRange == PeriodType.LAST_YEAR) {
            applyLastMonths(-12);
        }
    }

    /**
     * End is the reference date and start is it shifted by the negative day count; the cutoff day
     * plays no part.
     */
    public void applyLastDays(int i) {
        SimpleDate simpleDate = (SimpleDate) this.mContext;
        SimpleDate simpleDate2 = (SimpleDate) this.mCurrentTransaction;
        simpleDate2.set(simpleDate.year, simpleDate.month, simpleDate.day);
        SimpleDate simpleDate3 = (SimpleDate) this.mExecutor;
        simpleDate3.set(simpleDate2.year, simpleDate2.month, simpleDate2.day);
        simpleDate3.addDays(i);
    }

    /**
     * Example with reference the 10th, cutoff 25 and i = -3: the end moves to the previous month's
     * 25th, the start goes three months before that, and the end then drops to that previous
     * month's 24th, so the current partial period is left out.
     */
    public void applyLastMonths(int i) {
        SimpleDate simpleDate = (SimpleDate) this.mExecutor;
        SimpleDate simpleDate2 = (SimpleDate) this.mCurrentTransaction;
        SimpleDate simpleDate3 = (SimpleDate) this.mContext;
        simpleDate2.set(simpleDate3.year, simpleDate3.month, simpleDate3.day);
        int i2 = this.mOutgoingMutations;
        int i3 = simpleDate3.day;
        if (i2 > i3) {
            simpleDate2.addMonths(-1);
        }
        simpleDate2.setDay(i2);
        simpleDate.set(simpleDate2.year, simpleDate2.month, simpleDate2.day);
        simpleDate.addMonths(i);
        simpleDate2.addDays(-1);
    }

    /**
     * Moves the window by i whole periods; for example a start on the 25th with i = 1 gives the
     * next month's 25th and an end on the 24th a month after. It needs an instance built by the
     * date constructor.
     */
    public void applyRange(int i) {
        SimpleDate simpleDate = (SimpleDate) this.mExecutor;
        simpleDate.addMonths(i);
        simpleDate.setDay(this.mOutgoingMutations);
        SimpleDate simpleDate2 = (SimpleDate) this.mCurrentTransaction;
        simpleDate2.set(simpleDate.year, simpleDate.month, simpleDate.day);
        simpleDate2.addMonths(1);
        simpleDate2.setDay(this.mOutgoingMutations);
        simpleDate2.addDays(-1);
    }

    /**
     * mOutgoingMutations is the type compared with 3 in onMessage and passed to complete;
     * mExecutor is the String handed to LoginDataSocial.create.
     */
    public MessengerIpcClient(SocialSignUp socialSignUp, AuthMode authMode, int i, String str) {
        this.mCurrentTransaction = socialSignUp;
        this.mContext = authMode;
        this.mOutgoingMutations = i;
        this.mExecutor = str;
    }
}
