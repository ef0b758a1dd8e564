/* Stand-in for the maker's ycnet library (not served), YCResp: the reply envelope
   {errorCode, msg|message} that every server answer carries. */
package ycnet.runchinaup.core.ycimpl.data;

public class YCResp {
    private int errorCode;
    private String msg;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /** Some answers name the text "message"; it lands in msg. */
    public void setMessage(String message) {
        this.msg = message;
    }
}
