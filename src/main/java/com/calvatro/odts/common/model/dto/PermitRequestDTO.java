package com.calvatro.odts.common.model.dto;

import io.swagger.annotations.ApiModel;
import lombok.NoArgsConstructor;

/**
 * A call of the POP gateway on the order sync and prescription API: the signed request whose body
 * carries the data.
 */
@ApiModel("POP接口请求参数")
@NoArgsConstructor
public class PermitRequestDTO extends SignRequestDTO {
}
