// Stand-in for the maker's message broker client (com.calvatro.mq): one message as a consumer gets it.
package com.calvatro.mq.common.message;

import com.alibaba.fastjson.JSON;

public class Message {

    private final String content;

    public Message(String content) {
        this.content = content;
    }

    /**
     * The message body as it was written (JSON).
     */
    public String getContent() {
        return content;
    }

    /**
     * The JSON body read into the given class; null when the body is empty.
     */
    public <T> T transferContentToBean(Class<T> clazz) {
        return content == null || content.isEmpty() ? null : JSON.parseObject(content, clazz);
    }
}
