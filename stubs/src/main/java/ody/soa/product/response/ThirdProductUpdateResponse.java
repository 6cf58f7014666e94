// Stand-in for the product centre SOA type ThirdProductUpdateResponse: the members the program uses.
package ody.soa.product.response;

import lombok.Data;

import java.io.Serializable;

/**
 * flag false when no mapping was changed.
 */
@Data
public class ThirdProductUpdateResponse implements Serializable {

    /** 是否成功 */
    private boolean flag;
}
