// Stand-in for the maker's cache kinds (com.calvatro.project.support.cache).
package com.calvatro.project.support.cache;

public enum OdyCache {

    /** The memory of this program. */
    MEMORY
}
