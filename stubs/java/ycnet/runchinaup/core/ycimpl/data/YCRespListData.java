/* Stand-in for the maker's ycnet library (not served), YCRespListData: the envelope with a list in
   "data". */
package ycnet.runchinaup.core.ycimpl.data;

import java.util.List;

public class YCRespListData<T> extends YCResp {
    private List<T> data;

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
