/*
 * Writes and reads OdtsProductOpenConfigPO rows, each method taking that object.
 */
package com.calvatro.odts.common.mapper;

import com.calvatro.odts.common.model.po.OdtsProductOpenConfigPO;

public interface OdtsProductOpenConfigMapper  {

    void insert(OdtsProductOpenConfigPO odtsProductOpenConfigPO);

    void update(OdtsProductOpenConfigPO odtsProductOpenConfigPO);

    /**
     * Returns one object, so MyBatis yields null for no row and throws TooManyResultsException for
     * several.
     */
    OdtsProductOpenConfigPO selectByAuthCodeAndType(OdtsProductOpenConfigPO odtsProductOpenConfigPO);

    void insertOrUpdateConfig(OdtsProductOpenConfigPO odtsProductOpenConfigPO);
}
