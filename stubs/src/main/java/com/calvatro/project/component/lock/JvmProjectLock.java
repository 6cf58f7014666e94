// Stand-in for the maker's distributed lock service (com.calvatro.project.component.lock): reentrant locks by key within this JVM.
package com.calvatro.project.component.lock;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

/**
 * One reentrant lock per key, held by a thread. A key's lock is dropped from memory when no thread
 * holds or waits for it.
 */
public class JvmProjectLock implements IProjectLock {

    private final Map<String, KeyLock> locks = new ConcurrentHashMap<>();

    @Override
    public void lock(String key) {
        acquire(key).lock.lock();
    }

    @Override
    public boolean tryLock(String key) {
        KeyLock keyLock = acquire(key);
        if (keyLock.lock.tryLock()) {
            return true;
        }
        release(key);
        return false;
    }

    @Override
    public boolean tryLock(String key, long time, TimeUnit unit) {
        KeyLock keyLock = acquire(key);
        try {
            if (keyLock.lock.tryLock(time, unit)) {
                return true;
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        release(key);
        return false;
    }

    @Override
    public void unlock(String key) {
        KeyLock keyLock = locks.get(key);
        if (keyLock == null || !keyLock.lock.isHeldByCurrentThread()) {
            return;
        }
        keyLock.lock.unlock();
        release(key);
    }

    /** The key's lock, counted as in use until released. */
    private KeyLock acquire(String key) {
        return locks.compute(key, (k, keyLock) -> {
            KeyLock result = keyLock == null ? new KeyLock() : keyLock;
            result.users++;
            return result;
        });
    }

    private void release(String key) {
        locks.computeIfPresent(key, (k, keyLock) -> --keyLock.users == 0 ? null : keyLock);
    }

    private static final class KeyLock {

        private final ReentrantLock lock = new ReentrantLock();

        /** Holds and waits for the lock, guarded by the map's compute. */
        private int users;
    }
}
