/*
 * Decrypts encrypted fields of arbitrary objects in place through the platform's batch decrypt
 * API. decrypt reads each mapped field by reflection and builds request items tagged with the
 * object's tag field. requestDecrypt splits these items into batches of at most 100, and request
 * sends each batch through PddClient.syncInvoke. decrypt then groups the answers by tag and writes
 * each decrypted value into the field registered for its data type. Objects change only after
 * every batch has returned, so a batch that throws leaves all of them untouched.
 */
package com.calvatro.odts.channel.pdd;

import com.calvatro.odts.common.model.po.AuthConfigPO;
import com.pdd.pop.sdk.http.api.pop.request.PddOpenDecryptBatchRequest;
import com.pdd.pop.sdk.http.api.pop.request.PddOpenDecryptBatchRequest.DataListItem;
import com.pdd.pop.sdk.http.api.pop.response.PddOpenDecryptBatchResponse;
import com.pdd.pop.sdk.http.api.pop.response.PddOpenDecryptBatchResponse.OpenDecryptBatchResponse;
import com.pdd.pop.sdk.http.api.pop.response.PddOpenDecryptBatchResponse.OpenDecryptBatchResponseDataDecryptListItem;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

/**
 * 拼多多敏感数据解密实现
 *
 */
@Component
public class PddDecryptHandler {
    
    @Resource
    private PddClient pddClient;
    
    public <T> void decrypt(AuthConfigPO auth, List<T> sourceList, Field dataTag,
            Map<Integer, Field> typeFieldMap) throws Exception {
        // Capacity assumes every mapped field of every object is sent; blank values are skipped
        // below.
        List<DataListItem> dataList = new ArrayList<>(sourceList.size() * typeFieldMap.size());
        for (T source : sourceList) {
            for (Field field : typeFieldMap.values()) {
                field.setAccessible(true);
                Object value = field.get(source);
                // Null and empty-string values get no request item, so nothing comes back for them
                // and the field is not overwritten.
                if (value == null || "".equals(value)) {
                    continue;
                }
                DataListItem data = new DataListItem();
                dataTag.setAccessible(true);
                // All items from one object carry the same tag, so a reply can only be matched
                // back by tag plus data type, which happens below.
                data.setDataTag(String.valueOf(dataTag.get(source)));
                data.setEncryptedData(value.toString());
                dataList.add(data);
            }
        }
        // Null arrives when nothing was collected, because request refuses an empty list, or when
        // a single batch had no response body; either way no field is written.
        List<OpenDecryptBatchResponseDataDecryptListItem> dataDecryptList = requestDecrypt(auth, dataList, 100);
        if (dataDecryptList == null) {
            return;
        }
        Map<String, List<OpenDecryptBatchResponseDataDecryptListItem>> decryptedMap = new java.util.HashMap<>();
        for (OpenDecryptBatchResponseDataDecryptListItem item : dataDecryptList) {
            // Objects that share a tag value share one list and so receive the same decrypted
            // values.
            decryptedMap.compute(item.getDataTag(), (k, v) -> {
                v = v != null ? v : new ArrayList<>();
                v.add(item);
                return v;
            });
        }
        for (T source : sourceList) {
            dataTag.setAccessible(true);
            List<OpenDecryptBatchResponseDataDecryptListItem> list = decryptedMap
                    .get(String.valueOf(dataTag.get(source)));
            if (list == null || list.isEmpty()) {
                continue;
            }
            // Maps data type to decrypted text; if one type comes back twice for a tag, the first
            // answer wins.
            final Map<Integer, String> dataTypeMap = list.stream().collect(
                    Collectors.toMap(OpenDecryptBatchResponseDataDecryptListItem::getDataType,
                            OpenDecryptBatchResponseDataDecryptListItem::getDecryptedData,
                            (a, b) -> a));
            // Types absent from the reply leave their field as it was, still holding the encrypted
            // text.
            for (Integer dataKey : typeFieldMap.keySet()) {
                Object value = dataTypeMap.get(dataKey);
                if (value != null) {
                    typeFieldMap.get(dataKey).setAccessible(true);
                    // set stores a String, so every registered field must be able to hold one.
                    typeFieldMap.get(dataKey).set(source, value);
                }
            }
        }
    }
    
    /**
     * Splits into ceil(length / maxSize) slices: 250 items with maxSize 100 give num = (250 + 99)
     * / 100 = 3 requests over indices 0–100, 100–200 and 200–250.
     */
    private List<OpenDecryptBatchResponseDataDecryptListItem> requestDecrypt(AuthConfigPO auth, List<DataListItem> dataList, int maxSize) {
        final int length = dataList.size();
        if(length <= maxSize) {
            return request(auth, dataList);
        } else {
            List<OpenDecryptBatchResponseDataDecryptListItem> result = new ArrayList<>(length);
            final int num = (length + maxSize - 1) / maxSize;
            for (int i = 0; i < num; i++) {
                int fromIndex = i * maxSize;
                int toIndex = (i + 1) * maxSize < length ? (i + 1) * maxSize : length;
                // The slice is a view of dataList rather than a copy and is sent as is.
                List<DataListItem> reqList = dataList.subList(fromIndex, toIndex);
                List<OpenDecryptBatchResponseDataDecryptListItem> respList = request(auth, reqList);
                // A batch without a response body adds nothing while the others still count; a
                // batch with an error code throws out of syncInvoke and ends the whole run.
                if(respList != null) result.addAll(respList);
            }
            return result;
        }
        
        
    }
    
    private List<OpenDecryptBatchResponseDataDecryptListItem> request(AuthConfigPO auth, List<DataListItem> dataList){
        if (dataList == null || dataList.isEmpty()) {
            return null;
        }
        PddOpenDecryptBatchRequest decryptBatchRequest = new PddOpenDecryptBatchRequest();
        decryptBatchRequest.setDataList(dataList);
        // syncInvoke throws on a platform error code, so reaching the next line means the response
        // carried none.
        PddOpenDecryptBatchResponse decryptBatchResponse = pddClient.syncInvoke(decryptBatchRequest, auth);
        OpenDecryptBatchResponse response = decryptBatchResponse.getOpenDecryptBatchResponse();
        return response != null ? response.getDataDecryptList() : null;
    }
    
}
