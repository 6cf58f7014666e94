/*
 * Declares no fields of its own; all state comes from BaseVO.
 */
package com.calvatro.odts.order.oms.model.vo;

import com.calvatro.project.support.base.model.BaseVO;

/**
 * 淘宝蚂蚁母任务子任务 VO
 */
public class SoAntsTaskScheduleVO extends BaseVO {

    private static final long serialVersionUID = 1L;
}
