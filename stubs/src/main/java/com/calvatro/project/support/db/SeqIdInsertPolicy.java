// Stand-in for the maker's id policy (com.calvatro.project.support.db): ids of new rows from SEQUtil.
package com.calvatro.project.support.db;

import com.calvatro.architecture.oseq.client.SEQUtil;

import java.util.function.Supplier;

/**
 * Named by {@code @BeforePolicy(idInsertPolicy = ...)}: gives the id of an entity that is inserted
 * without one.
 */
public class SeqIdInsertPolicy implements Supplier<Long> {

    @Override
    public Long get() {
        return SEQUtil.getUUID();
    }
}
