// Stand-in for the maker's coded message type (com.calvatro.project.message): a code and its text.
package com.calvatro.project.message;

public interface ICodeMessage {

    String getCode();

    String getMessage();
}
