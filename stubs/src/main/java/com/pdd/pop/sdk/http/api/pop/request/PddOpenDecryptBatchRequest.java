// Stand-in for the PDD SDK's pdd.open.decrypt.batch call (com.pdd.pop.sdk.http.api.pop.request): turns encrypted values the platform handed out back into plain text.
package com.pdd.pop.sdk.http.api.pop.request;

import com.pdd.pop.sdk.http.PopBaseHttpRequest;
import com.pdd.pop.sdk.http.api.pop.response.PddOpenDecryptBatchResponse;
import com.pdd.pop.sdk.http.api.pop.response.PddOpenDecryptBatchResponse.OpenDecryptBatchResponseDataDecryptListItem;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;
import stubs.PddPlatform;

/**
 * Unlike the PDD SDK request, this stub decrypts itself: a batch of more than 100 items is
 * refused, and each item's plain text and data type come from the platform, its dataTag echoed.
 */
@Getter
@Setter
public class PddOpenDecryptBatchRequest extends PopBaseHttpRequest<PddOpenDecryptBatchResponse> {

    private List<DataListItem> dataList = new ArrayList<>();

    public PddOpenDecryptBatchRequest() {
        super("pdd.open.decrypt.batch", PddOpenDecryptBatchResponse.class);
    }

    @Override
    public PddOpenDecryptBatchResponse answer(PddPlatform platform, PddPlatform.Shop shop) {
        PddPlatform.authorized(shop);
        if (dataList.size() > 100) {
            throw new PddPlatform.PlatformException(10000, "单次最多解密100条");
        }
        List<OpenDecryptBatchResponseDataDecryptListItem> decrypted = new ArrayList<>(dataList.size());
        for (DataListItem data : dataList) {
            Object[] plain = platform.decrypt(data.getEncryptedData());
            OpenDecryptBatchResponseDataDecryptListItem item = new OpenDecryptBatchResponseDataDecryptListItem();
            item.setDataTag(data.getDataTag());
            item.setDataType((Integer) plain[0]);
            item.setDecryptedData((String) plain[1]);
            decrypted.add(item);
        }
        PddOpenDecryptBatchResponse.OpenDecryptBatchResponse body = new PddOpenDecryptBatchResponse.OpenDecryptBatchResponse();
        body.setDataDecryptList(decrypted);
        PddOpenDecryptBatchResponse response = new PddOpenDecryptBatchResponse();
        response.setOpenDecryptBatchResponse(body);
        return response;
    }

    @Getter
    @Setter
    public static class DataListItem {

        /** Echoed back with the plain value. */
        private String dataTag;

        private String encryptedData;

    }

}
