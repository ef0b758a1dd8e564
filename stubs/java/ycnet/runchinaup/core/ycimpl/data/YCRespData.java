/* Stand-in for the maker's ycnet library (not served), YCRespData: the envelope with one object
   in "data". */
package ycnet.runchinaup.core.ycimpl.data;

public class YCRespData<T> extends YCResp {
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
