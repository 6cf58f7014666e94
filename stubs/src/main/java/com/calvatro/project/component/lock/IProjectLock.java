// Stand-in for the maker's lock service type (com.calvatro.project.component.lock): locks by key.
package com.calvatro.project.component.lock;

import java.util.concurrent.TimeUnit;

public interface IProjectLock {

    /** Waits until the key's lock is had. */
    void lock(String key);

    /** Takes the key's lock when it is free at once. */
    boolean tryLock(String key);

    /** Takes the key's lock when it is free within the time. */
    boolean tryLock(String key, long time, TimeUnit unit);

    /** Frees the key's lock if this thread has it; otherwise does nothing. */
    void unlock(String key);
}
