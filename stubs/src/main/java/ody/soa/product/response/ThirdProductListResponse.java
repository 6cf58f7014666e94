// Stand-in for the product centre SOA type ThirdProductListResponse: the members the program uses.
package ody.soa.product.response;

import lombok.Data;

import java.io.Serializable;

/**
 * A third product mapping of the removed query; no member is read.
 */
@Data
public class ThirdProductListResponse implements Serializable {

}
