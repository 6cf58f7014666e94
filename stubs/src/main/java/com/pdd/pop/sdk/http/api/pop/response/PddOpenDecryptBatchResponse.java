// Stand-in for the PDD SDK's answer to pdd.open.decrypt.batch (com.pdd.pop.sdk.http.api.pop.response): the plain values of encrypted fields.
package com.pdd.pop.sdk.http.api.pop.response;

import com.pdd.pop.sdk.http.PopBaseHttpResponse;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class PddOpenDecryptBatchResponse extends PopBaseHttpResponse {

    private OpenDecryptBatchResponse openDecryptBatchResponse;

    @Data
    public static class OpenDecryptBatchResponse {

        private List<OpenDecryptBatchResponseDataDecryptListItem> dataDecryptList;

    }

    @Data
    public static class OpenDecryptBatchResponseDataDecryptListItem {

        /** The tag the caller sent with the encrypted value. */
        private String dataTag;

        /** What the value is, e.g. 5 receiver name, 6 receiver phone. */
        private Integer dataType;

        private String decryptedData;

    }

}
