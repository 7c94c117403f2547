/*
 * Report event with three extra fields: error source, error type and result info, which fastjson
 * serializes under snake_case keys.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

public class ApiErrorInfo extends ReportEvent {
    @JSONField(name = "error_src")
    public String errorSource;
    @JSONField(name = "error_type")
    public String errorType;
    @JSONField(name = "result_info")
    public String resultInfo;
}
