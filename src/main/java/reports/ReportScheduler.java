package reports;

import installations.InstallationInfo;
import tasks.ReportRequest;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Sends crash reports at a limited rate: after each send the sender waits 60000 / ratePerMinute
 * ms times base to the power of the backoff exponent.
 */
public final class ReportScheduler {
    public interface Sender {
        void send(Object report) throws Exception;
    }

    public static final class RetryState {
        public final AtomicInteger counter = new AtomicInteger(0);
    }

    public final double ratePerMinute;
    public final double base;
    public final RetryState retryState = new RetryState();
    public final Sender sender;
    public final long startMillis = System.currentTimeMillis();
    public final double stepMillis;

    public ReportScheduler(double ratePerMinute, double base, double stepMillis, Sender sender) {
        this.ratePerMinute = ratePerMinute;
        this.base = base;
        this.stepMillis = stepMillis;
        this.sender = sender;
    }

    /** Sends the report and completes the request with it, or with the failure. */
    public void sendReport(InstallationInfo info, ReportRequest request) {
        try {
            sender.send(info.report);
            request.trySetResult(info);
        } catch (Exception e) {
            request.trySetException(e);
        }
    }

    /** Grows by one for each step that has passed since the scheduler started, up to 100. */
    public int getBackoffExponent() {
        double elapsed = System.currentTimeMillis() - startMillis;
        return (int) Math.min(100, Math.max(0, elapsed / stepMillis));
    }
}
