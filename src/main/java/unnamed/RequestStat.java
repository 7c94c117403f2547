package unnamed;

/** A request's timing report: when it started and ended (uptime ms) and its result (0 ok, -1 failed). */
public class RequestStat extends ReportEvent {
    public long startTime;
    public long endTime;
    public int result;

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
