/*
 * Holds one failure message for a ThirdMpSync record, linked through thirdMpSyncId. Lombok
 * generates the accessors, and Jackson ignores unknown JSON properties.
 */
package com.calvatro.odts.common.model.po;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@JsonIgnoreProperties(ignoreUnknown = true)
public class ThirdMpSyncLog extends BasePO {

    /**
     * 第三方同步商品id
     */
    private Long thirdMpSyncId;

    /**
     * 失败原因
     */
    private String failedMessage;

}
