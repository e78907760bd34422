package reports;

/**
 * Which side of the export screen the user came from: the file exports or the e-mail reports.
 */
public enum ReportMode {
    EXPORT,
    REPORT
}
