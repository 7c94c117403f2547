package unnamed;

<<<<<<< HEAD
/** A stored value the framework could not read back: its key, the value and what failed ({@link StatsReporter3#reportObject}). */
public class ErrorInfo {
    public String key;
    public String value;
    public String detail;
=======
/** A framework error report: what failed (key, value), where (detail, tag) and the message. */
public class ErrorInfo extends ReportEvent {
    public String key;
    public String value;
    public String detail;
    public String message;
    public String tag;
>>>>>>> ads3
}
