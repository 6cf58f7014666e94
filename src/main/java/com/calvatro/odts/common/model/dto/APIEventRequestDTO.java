package com.calvatro.odts.common.model.dto;

import com.calvatro.odts.common.annotations.PopAPIEventCheckAnnotation;
import io.swagger.annotations.ApiModel;
import lombok.NoArgsConstructor;

/**
 * A call of the POP gateway on this program: the signed request whose body carries the event.
 */
@ApiModel("POP接口事件请求参数")
@NoArgsConstructor
@PopAPIEventCheckAnnotation
public class APIEventRequestDTO extends SignRequestDTO {
}
