/*
 * Reads store application authorizations page by page through StoreAuthMappingManage and offers
 * two views of the merged result: the authorization ids, and the entries deduplicated by
 * third-party store id. Both views call queryStoreApplicationAuthList and pass its null through.
 * Every method catches any exception, logs it and returns null, so callers get null on failure and
 * a possibly empty list otherwise.
 */
package com.calvatro.odts.common.facade;

import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.odts.common.model.dto.StoreApplicationAuthInDTO;
import com.calvatro.odts.common.model.dto.StoreApplicationAuthOutDTO;
import com.calvatro.odts.common.service.StoreAuthMappingManage;
import com.calvatro.page.PageResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OdtsMerchantService {

    private static final Logger logger = LoggerFactory.getLogger(OdtsMerchantService.class);

    @Autowired
    private StoreAuthMappingManage storeAuthMappingManage;

    /**
     * Fetches every page of the authorization query into one list. It writes currentPage and
     * itemsPerPage onto the caller's DTO, which keeps the last page's values afterwards.
     */
    public List<StoreApplicationAuthOutDTO> queryStoreApplicationAuthList(StoreApplicationAuthInDTO storeApplicationAuthInDTO) {
        try {
            List<StoreApplicationAuthOutDTO> result = new ArrayList<>();
            int currentPage = 0;
            int total, itermsPerPage = 500;
            // The do-while always requests page 1 first, even when the total later turns out to be
            // zero.
            do {
                currentPage++;
                storeApplicationAuthInDTO.setCurrentPage(currentPage);
                storeApplicationAuthInDTO.setItemsPerPage(itermsPerPage);

                PageResult<StoreApplicationAuthOutDTO> pageResult = storeAuthMappingManage.queryStoreApplicationAuthList(storeApplicationAuthInDTO);
                total = pageResult.getTotal();
                // A page with no list adds nothing but still counts toward the loop.
                if (pageResult.getListObj() != null) {
                    result.addAll(pageResult.getListObj());
                }
            } while (currentPage * itermsPerPage < total);
            return result;
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            logger.error("OdtsMerchantService.queryStoreApplicationAuthList() error", e);
            return null;
        }
    }

    /**
     * A null result from the query, caused by a swallowed error, is returned as null here, so
     * callers can tell a failure from no authorizations.
     */
    public List<Long> listStoreApplicationAuthIds(StoreApplicationAuthInDTO storeApplicationAuthInDTO) {
        try {
            List<Long> result = new ArrayList<>();
            List<StoreApplicationAuthOutDTO> storeApplicationAuthOutDtos = this.queryStoreApplicationAuthList(storeApplicationAuthInDTO);
            if (storeApplicationAuthOutDtos == null) return null;
            if (CollectionUtils.isNotEmpty(storeApplicationAuthOutDtos)) {
                for (StoreApplicationAuthOutDTO storeApplicationAuthOutDTO : storeApplicationAuthOutDtos) {
                    // Null entries are skipped, so the id list can be shorter than the queried
                    // list.
                    if (storeApplicationAuthOutDTO != null) result.add(storeApplicationAuthOutDTO.getApplicationAuthId());
                }
            }
            return result;
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            logger.error("OdtsMerchantService.listStoreApplicationAuthIds() error", e);
            return null;
        }
    }

    /**
     * Keeps the first entry seen for each third-party store id and drops later ones, preserving
     * the order of first appearance.
     */
    public List<StoreApplicationAuthOutDTO> listChannelStores(StoreApplicationAuthInDTO storeApplicationAuthInDTO) {
        try {
            List<StoreApplicationAuthOutDTO> result = new ArrayList<>();
            Map<String, StoreApplicationAuthOutDTO> map = new HashMap<>();
            List<StoreApplicationAuthOutDTO> storeApplicationAuthOutDtos = this.queryStoreApplicationAuthList(storeApplicationAuthInDTO);
            if (storeApplicationAuthOutDtos == null) return null;
            if (CollectionUtils.isNotEmpty(storeApplicationAuthOutDtos)) {
                for (StoreApplicationAuthOutDTO storeApplicationAuthOutDTO : storeApplicationAuthOutDtos) {
                    if (storeApplicationAuthOutDTO != null && map != null) {
                        // The map serves only as a seen-set. Since a stored value is never null, a
                        // repeated id, including a null id, finds its earlier entry and is
                        // skipped.
                        if (map.get(storeApplicationAuthOutDTO.getThirdStoreId()) == null) {
                            map.put(storeApplicationAuthOutDTO.getThirdStoreId(), storeApplicationAuthOutDTO);
                            result.add(storeApplicationAuthOutDTO);
                        }
                    }
                }
            }
            return result;
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            logger.error("OdtsMerchantService.listChannelStores() error", e);
            return null;
        }
    }
}
