// Stand-in for the merchant centre SOA type StoreQueryStoreOrgInfoByOrderFlagResponse: the members the program uses.
package ody.soa.merchant.response;

import lombok.Data;

import java.io.Serializable;

/**
 * The store (org) an order flag belongs to.
 */
@Data
public class StoreQueryStoreOrgInfoByOrderFlagResponse implements Serializable {

    /** 店铺id */
    private Long orgId;
}
