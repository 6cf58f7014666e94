/*
 * Declares file-based and id-based bulk imports plus a per-store batch save, each returning an
 * int.
 */
package com.calvatro.odts.common.service;

import java.util.List;

import org.springframework.web.multipart.MultipartFile;

public interface ThirdProductMoveManage {

    int batchImportThirdMapping(final MultipartFile file);

    int batchImportProductWithTx(final List<Long> storeMpIdList);

    int batchSaveTemp(final Long storeId);
}
