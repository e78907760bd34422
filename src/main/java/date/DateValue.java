package date;

/** The app's date-time value that steps in place: addMonths moves this same instance. */
public class DateValue extends app.time.DateValue {
    public void addMonths(int months) {
        setMillis(dt().plusMonths(months).getMillis());
    }
}
