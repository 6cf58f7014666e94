// Stand-in for the JD open platform SDK (com.jd.open.api.sdk): the answer to an upload of a database operation log.
package com.jd.open.api.sdk.response.platform;

import com.jd.open.api.sdk.response.AbstractResponse;

public class IsvUploadDBOperationLogResponse extends AbstractResponse {
}
