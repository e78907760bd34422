package responses;

import java.util.Map;

/**
 * Status code, headers and parsed data of one API call; the sync reads these from every response.
 */
public class BaseResponse {
    public final Map headers;
    public final Object data;
    public final int status;

    public BaseResponse(Map headers, Object data, int status) {
        this.headers = headers;
        this.data = data;
        this.status = status;
    }
}
