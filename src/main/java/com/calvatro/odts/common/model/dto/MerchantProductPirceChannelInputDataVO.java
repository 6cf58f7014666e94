package com.calvatro.odts.common.model.dto;

import java.io.Serializable;

/**
 * A product of a channel price query.
 */
public class MerchantProductPirceChannelInputDataVO implements Serializable {
    private static final long serialVersionUID = 1L;
}
