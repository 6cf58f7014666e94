/*
 * Order view object that adds nothing to BaseVO but its serialization version.
 */
package com.calvatro.odts.order.oms.model.vo;

import com.calvatro.project.support.base.model.BaseVO;

/**
 * 订单 VO
 */
public class SoVO extends BaseVO {

    private static final long serialVersionUID = 1L;
}
