package unnamed;

/**
 * A report bean: its fields (named by their {@code @JSONField}) are what {@link StatsReporter3#reportObject}
 * sends, through {@link ReportPropertyFilter}.
 */
public abstract class ReportEvent {
}
