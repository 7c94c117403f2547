package unnamed;

/** An ad position's error report: its kind and message. */
public class ErrorInfo2 extends ReportEvent {
    public String errorType;
    public String errorMessage;
}
