package com.calvatro.odts.third.beele.model;

/**
 * One entry of an item's sku_property list. The sync reads none of its keys, so none is bound.
 */
public class BeeleItemPropertyVo {
}
