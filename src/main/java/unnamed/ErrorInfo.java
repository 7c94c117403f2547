package unnamed;

/** A framework error report: what failed (key, value), where (detail, tag) and the message. */
public class ErrorInfo extends ReportEvent {
    public String key;
    public String value;
    public String detail;
    public String message;
    public String tag;
}
