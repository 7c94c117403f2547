package unnamed;

/** A stored value the framework could not read back: its key, the value and what failed ({@link StatsReporter3#reportObject}). */
public class ErrorInfo {
    public String key;
    public String value;
    public String detail;
}
