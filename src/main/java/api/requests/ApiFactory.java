/*
 * Injection factory whose type, fixed by the constructor used, decides what get builds: either an
 * ApiRequestO from a Context, or a TimespanModel loaded through a PeriodCalculator and a
 * UserRecord made from the Application. Each call builds a new object.
 */
package api.requests;

import android.app.Application;
import android.content.Context;

import app.auth.OAuthManager;
import app.budget.PeriodCalculator;

import inject.InstanceFactory;
import inject.InstanceProvider;

import java.util.ArrayList;

import modules.AppModule;

import ui.TimespanModel;
import ui.UserRecord;

public final class ApiFactory implements InstanceFactory {
    public final int type;
    public final InstanceProvider first;
    public final InstanceProvider second;

    /**
     * Choosing this constructor selects type 1, the TimespanModel branch of get.
     */
    public ApiFactory(AppModule module, InstanceProvider firstProvider, InstanceProvider secondProvider) {
        this.type = 1;
        this.first = firstProvider;
        this.second = secondProvider;
    }

    public ApiFactory(InstanceProvider firstProvider, InstanceProvider secondProvider) {
        this.type = 0;
        this.first = firstProvider;
        this.second = secondProvider;
    }

    @Override
    public final Object get() {
        // Any type other than 0 takes the TimespanModel branch.
        switch (this.type) {
            case 0:
                Context context = (Context) this.first.get();
                OAuthManager auth = (OAuthManager) this.second.get();
                return new ApiRequestO(context, 0);
            default:
                Application b = (Application) this.first.get();
                PeriodCalculator periodCalculator = (PeriodCalculator) this.second.get();
                TimespanModel timespanModel = new TimespanModel();
                // The listener list is set before loadFromRequest runs, so the model already holds
                // one during loading.
                timespanModel.listeners = new ArrayList();
                timespanModel.loadFromRequest(periodCalculator, new UserRecord(b));
                return timespanModel;
        }
    }
}
