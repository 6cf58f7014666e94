/*
 * Holds ten string fields of store and product identifiers plus type and price; Lombok @Data
 * generates accessors, equals, hashCode and toString.
 */
package com.calvatro.odts.common.model.vo;

import com.calvatro.project.base.IEntity;
import lombok.Data;

@Data
public class TempProductMappingVO implements IEntity {

	private String code;
	private String storeCode;
	private String thirdProductId;
	private String thirdStoreId;
	private String type;
	private String mpId;
	private String storeId;
	private String price;
	private String jdStoreId;
	private String jdProductId;

}
