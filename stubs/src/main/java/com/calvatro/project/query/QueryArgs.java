// Stand-in for the maker's query arguments (com.calvatro.project.query): filters and selected fields, e.g. from a JSON body.
package com.calvatro.project.query;

import com.calvatro.db.mybatis.QueryParam;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Field to value filters: a value equals its field, a collection value lists the values of an IN,
 * and a field named as like key matches a part of its column (see {@link Converter}).
 */
public class QueryArgs implements Serializable {

    private static final long serialVersionUID = 1L;

    private Map<String, Object> filters = new LinkedHashMap<>();
    private String[] selectFields;
    private transient Converter converter;

    public QueryArgs with(String field, Object value) {
        filters.put(field, value);
        return this;
    }

    public QueryArgs withSelectFields(String... fields) {
        this.selectFields = fields;
        return this;
    }

    public Map<String, Object> getFilters() {
        return filters;
    }

    public void setFilters(Map<String, Object> filters) {
        this.filters = filters;
    }

    public String[] getSelectFields() {
        return selectFields;
    }

    public void setSelectFields(String[] selectFields) {
        this.selectFields = selectFields;
    }

    /** The converter of these arguments, the same one on every call. */
    @JsonIgnore
    public Converter getConverter() {
        if (converter == null) {
            converter = new Converter();
        }
        return converter;
    }

    /**
     * Turns the arguments into a query.
     */
    public class Converter {

        private final Set<String> likeKeys = new HashSet<>();

        public Converter withLikeKeys(String... keys) {
            likeKeys.addAll(Arrays.asList(keys));
            return this;
        }

        public QueryParam buildQueryParam() {
            QueryParam query = selectFields == null ? new QueryParam() : new QueryParam(selectFields);
            if (filters != null) {
                filters.forEach((field, value) -> {
                    if (value instanceof Collection) {
                        query.in(field, (Collection<?>) value);
                    } else if (likeKeys.contains(field)) {
                        query.like(field, value);
                    } else {
                        query.eq(field, value);
                    }
                });
            }
            return query;
        }
    }
}
