/*
 * Lists item synchronization operations, each with a string key, a numeric sync type, a display
 * name and a path-like command. Two linear lookups find a constant by key or by sync type and
 * return null when nothing matches. The setters change the shared enum constants, so a change is
 * seen by every caller of this enum.
 */
package com.calvatro.odts.common.enums;

public enum ItemSynEnum {
	SYN_ADD_ITEM("SYN_ADD_ITEM", 0, "新增商品", "/item/sku-create-batch"),
	SYN_UPDATE_ITEM("SYN_UPDATE_ITEM", 1, "更新商品", "/item/sku-update"),
	SYN_PRICE("SYN_PRICE", 2, "更新价格", "/item/price-batch-update"),
	SYN_STOCK("SYN_STOCK", 3, "更新库存", "/item/stock-batch-update"),
	SYN_ONLINE("SYN_ONLINE", 4, "上架商品", "/item/sku-online"),
	SYN_OFFLINE("SYN_OFFLINE", 5, "下架商品", "/item/sku-offline"),
	SYN_ATTRIBUTE_UPDATE("SYN_ATTRIBUTE_UPDATE", 6, "消息订阅-商品属性更新", "/item/attribute-update"),
	/**
	 * The sync types are not consecutive: 7 to 10 are unused, and this entry uses 99. Use
	 * getSyncType rather than the ordinal.
	 */
	SYN_OFF_ON_LINE("SYN_OFF_ON_LINE", 99, "商品上下架", "/"),
	PULL_AND_MAPPING("PULL_AND_MAPPING", 11, "拉取三方商品并自动映射", "/item/queryList"),
	ITEM_MAPPING_CHANGE("ITEM_MAPPING_CHANGE", 12, "修改三方商品映射", "/item/update-mapping-relation");

	public String getType() {
		return type;
	}

	/**
	 * This changes the single shared constant, and later lookups by type use the new value.
	 */
	public void setType(String type) {
		this.type = type;
	}

	public int getSyncType() {
		return syncType;
	}

	public void setSyncType(int syncType) {
		this.syncType = syncType;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCmd() {
		return cmd;
	}

	public void setCmd(String cmd) {
		this.cmd = cmd;
	}

	private String type;

	private int syncType;

	private String name;

	private String cmd;

	/**
	 * equals is called on each constant's own type, so a null argument returns null instead of
	 * throwing.
	 */
	public static ItemSynEnum getItemTypeByType(String type) {
		for (ItemSynEnum value : ItemSynEnum.values()) {
			if (value.getType().equals(type)) {
				return value;
			}
		}
		return null;
	}

	/**
	 * This returns the first constant with that number, or null for an unused number such as 7.
	 */
	public static ItemSynEnum getItemTypeBySyncType(int syncType) {
		for (ItemSynEnum value : ItemSynEnum.values()) {
			if (value.getSyncType() == syncType) {
				return value;
			}
		}
		return null;
	}


	ItemSynEnum(final String type, final  int syncType, final String name, final String cmd) {
		this.type = type;
		this.syncType = syncType;
		this.name = name;
		this.cmd = cmd;
	}
}
