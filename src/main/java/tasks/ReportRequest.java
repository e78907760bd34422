package tasks;

import com.google.android.gms.tasks.TaskCompletionSource;

/** Completed with the report once it has been sent. */
public final class ReportRequest extends TaskCompletionSource<Object> {
}
