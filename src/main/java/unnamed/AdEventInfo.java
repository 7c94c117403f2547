package unnamed;

/**
 * What an ad reports about itself once shown: its source and its prices. The position keeps it in
 * the record of its load ({@link AdResult#getReportEvent}).
 */
public class AdEventInfo {
    private String sourceId;
    private String sourceName;
    private Double reportEcpm;
    private Double reportBidEcpm;
    private Double estimatedEcpm;

    public AdEventInfo(String sourceId, String sourceName, Double reportEcpm, Double reportBidEcpm, Double estimatedEcpm) {
        this.sourceId = sourceId;
        this.sourceName = sourceName;
        this.reportEcpm = reportEcpm;
        this.reportBidEcpm = reportBidEcpm;
        this.estimatedEcpm = estimatedEcpm;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getSourceName() {
        return sourceName;
    }

    public Double getReportEcpm() {
        return reportEcpm;
    }

    public Double getReportBidEcpm() {
        return reportBidEcpm;
    }

    public Double getEstimatedEcpm() {
        return estimatedEcpm;
    }
}
