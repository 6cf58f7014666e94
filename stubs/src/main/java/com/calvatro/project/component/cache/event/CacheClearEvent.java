// Stand-in for the maker's cache clear signal (com.calvatro.project.component.cache.event): an application event on which local caches empty themselves.
package com.calvatro.project.component.cache.event;

import org.springframework.context.ApplicationEvent;

public class CacheClearEvent extends ApplicationEvent {

    private static final long serialVersionUID = 1L;

    public CacheClearEvent(Object source) {
        super(source);
    }
}
