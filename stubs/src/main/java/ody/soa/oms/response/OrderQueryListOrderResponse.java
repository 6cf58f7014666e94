// Stand-in for the order centre (OMS) SOA type OrderQueryListOrderResponse: the members the program uses.
package ody.soa.oms.response;

import lombok.Data;

import java.io.Serializable;

/**
 * An order of the old list query; no member is read.
 */
@Data
public class OrderQueryListOrderResponse implements Serializable {

}
