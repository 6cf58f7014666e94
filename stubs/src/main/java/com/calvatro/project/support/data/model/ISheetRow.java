// Stand-in for the maker's spreadsheet row type (com.calvatro.project.support.data.model): a row that knows its row number.
package com.calvatro.project.support.data.model;

public interface ISheetRow {

    int getRow();

    void setRow(int row);
}
