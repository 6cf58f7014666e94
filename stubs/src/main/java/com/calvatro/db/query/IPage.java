// Stand-in for the maker's data layer (com.calvatro.db.query): query arguments that carry a page.
package com.calvatro.db.query;

/**
 * A 1-based page number and a page size.
 */
public interface IPage {

    int getPage();

    int getLimit();
}
