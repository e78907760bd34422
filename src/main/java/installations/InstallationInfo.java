package installations;

/** A crash report waiting to be sent, with its id. */
public final class InstallationInfo {
    public final String reportId;
    public final Object report;

    public InstallationInfo(String reportId, Object report) {
        this.reportId = reportId;
        this.report = report;
    }
}
