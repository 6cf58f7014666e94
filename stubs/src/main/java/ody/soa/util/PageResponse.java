// Stand-in for the platform's SOA page result (ody.soa.util): one page of rows with the total.
package ody.soa.util;

import com.calvatro.soa.OutputDTO;
import com.calvatro.soa.SoaUtil;

import java.io.Serializable;
import java.util.List;

/**
 * One page of rows and the number of all rows. Made from rows of another type, each copied into
 * the page's row type; the total stays null until {@link #withTotal(long)} sets it.
 */
public class PageResponse<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private final List<T> data;

    private Long total;

    public PageResponse(List<?> rows, Class<T> rowType) {
        this.data = DeepCopier.copy(rows, rowType);
    }

    public PageResponse<T> withTotal(long total) {
        this.total = total;
        return this;
    }

    public OutputDTO<PageResponse<T>> toOutputDTO() {
        return SoaUtil.resultSucess(this);
    }

    public List<T> getData() {
        return data;
    }

    /** The same rows as {@link #getData()}. */
    public List<T> getList() {
        return data;
    }

    public Long getTotal() {
        return total;
    }
}
