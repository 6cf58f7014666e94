/*
 * Models an address-list response as nested Lombok data classes, where each list entry is one
 * region that points to its parent region through parent_id.
 */
package com.calvatro.odts.order.oms.model.dto;

import java.util.List;

import lombok.Data;

@Data
public class PddAddrListResponseDTO {

	private LogisticsAddressBean logistics_address_get_response;

	@Data
	public class LogisticsAddressBean {

		private List<LogisticsAddressSubBean> logistics_address_list;

		@Data
		public class LogisticsAddressSubBean {
			private Long id;

			private Integer is_enabled;

			private String national_code;

			private Long parent_id;

			private String region_name;

			private Integer region_type;

			@Override
			public String toString() {
				// Joins all six fields with hyphens, and null fields print as "null", so an entry
				// with no national code gives, for example, 5-1-null-0-name-2.
				return id + "-" + is_enabled + "-" + national_code + "-" + parent_id + "-" + region_name + "-" + region_type;
			}
		}
	}
}
