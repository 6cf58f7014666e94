package com.calvatro.odts.third.attribute.model.vo;

/**
 * A stored attribute mapping as the service lists it. It is a NewThirdAttributeMappingVO, so a page
 * of these reads as the page of NewThirdAttributeMappingVO that the admin endpoints take.
 */
public class ThirdAttributeMappingVO extends NewThirdAttributeMappingVO {

    private static final long serialVersionUID = 1L;
}
