/*
 * Builds a typed message whose payloads travel as JSON text. instance() creates an empty message,
 * and the chained with* methods set the OdtsMessageType and turn any payload object into a string
 * with fastjson before storing it. Senders therefore pass objects, while readers get strings back
 * and must parse them. The plain setters for data and updates store strings as given and skip that
 * conversion. The nested UpdateMessage is a fluent holder of update options; as an ordinary object
 * it can be handed to withUpdates to be stored as JSON.
 */
package com.calvatro.odts.order.oms.model.dto;

import com.alibaba.fastjson.JSON;

import java.util.Map;

/**
 * 				订单消息VO对象
 */
public class OdtsMessage {

    private OdtsMessageType type;

    private String data;

    private String updates;

    public static OdtsMessage instance() {
        return new OdtsMessage();
    }

    public OdtsMessage withType(OdtsMessageType type) {
        this.type = type;
        return this;
    }

    /**
     * Serializes the argument at call time with JSON.toJSONString. For example, a bean whose
     * getReturnId returns 1 becomes {"returnId":1}. Later changes to the object are not reflected
     * in the stored string.
     */
    public OdtsMessage withData(Object data) {
        this.data = JSON.toJSONString(data);
        return this;
    }

    /**
     * Works like withData but fills the updates string. Calling it again replaces the earlier
     * value.
     */
    public OdtsMessage withUpdates(Object updates) {
        this.updates = JSON.toJSONString(updates);
        return this;
    }

    public OdtsMessageType getType() {
        return type;
    }

    public void setType(OdtsMessageType type) {
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public String getUpdates() {
        return updates;
    }

    /**
     * Stores the string unchanged. Use this when the payload is already JSON, because withData
     * would serialize a String into a quoted JSON string literal instead.
     */
    public void setData(String data) {
        this.data = data;
    }

    public void setUpdates(String updates) {
        this.updates = updates;
    }

    /**
     * Each with* method calls the matching setter and returns this, so a whole update spec can be
     * built in one expression. Unset fields keep Java defaults: false for the two flags and null
     * for the arrays and the map.
     */
    public static class UpdateMessage {

        private boolean skipNullFields;

        private String[] excludeFields;

        private String[] updateFields;

        private String[] eqFields;

        private Map<String, Object> filters;

        private boolean batch;

        public static UpdateMessage instance() {
            return new UpdateMessage();
        }

        public UpdateMessage withSkipNullFields(boolean skipNullFields) {
            setSkipNullFields(skipNullFields);
            return this;
        }

        /**
         * Takes a ready-made array rather than varargs, so callers must build the array
         * themselves.
         */
        public UpdateMessage withExcludeFields(String[] excludeFields) {
            setExcludeFields(excludeFields);
            return this;
        }

        /**
         * Varargs, so withUpdateFields("a", "b") stores a two-element array. Calling it with no
         * arguments stores an empty array, not null.
         */
        public UpdateMessage withUpdateFields(String... updateFields) {
            setUpdateFields(updateFields);
            return this;
        }

        public UpdateMessage withEqFields(String... eqFields) {
            setEqFields(eqFields);
            return this;
        }

        /**
         * The map is kept by reference, so entries the caller adds later also appear here.
         */
        public UpdateMessage withFilters(Map<String, Object> filters) {
            setFilters(filters);
            return this;
        }

        public UpdateMessage withBatch(boolean batch) {
            setBatch(batch);
            return this;
        }

        public boolean isSkipNullFields() {
            return skipNullFields;
        }

        public void setSkipNullFields(boolean skipNullFields) {
            this.skipNullFields = skipNullFields;
        }

        public String[] getExcludeFields() {
            return excludeFields;
        }

        public void setExcludeFields(String[] excludeFields) {
            this.excludeFields = excludeFields;
        }

        public String[] getUpdateFields() {
            return updateFields;
        }

        public void setUpdateFields(String[] updateFields) {
            this.updateFields = updateFields;
        }

        public String[] getEqFields() {
            return eqFields;
        }

        public void setEqFields(String[] eqFields) {
            this.eqFields = eqFields;
        }

        public Map<String, Object> getFilters() {
            return filters;
        }

        public void setFilters(Map<String, Object> filters) {
            this.filters = filters;
        }

        public boolean isBatch() {
            return batch;
        }

        public void setBatch(boolean batch) {
            this.batch = batch;
        }

    }
}
