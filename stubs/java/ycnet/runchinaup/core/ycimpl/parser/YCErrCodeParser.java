/* Stand-in for the maker's ycnet library (not served), YCErrCodeParser: told of every error code
   a listener does not keep to itself. */
package ycnet.runchinaup.core.ycimpl.parser;

public interface YCErrCodeParser {
    void parser(Integer errCode, String errMsg);
}
