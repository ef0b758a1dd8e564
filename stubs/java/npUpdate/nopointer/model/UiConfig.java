/* Stand-in for the npUpdate library's UiConfig (npUpdate.nopointer.model), written from the caller
 * (AppUpdate): the logo drawn at the top of the update dialog and the dialog style name (the
 * stand-in has one dialog layout for every style). */
package npUpdate.nopointer.model;

public class UiConfig {
    private int updateLogoImgRes;
    private String uiType;

    public int getUpdateLogoImgRes() {
        return updateLogoImgRes;
    }

    public void setUpdateLogoImgRes(int updateLogoImgRes) {
        this.updateLogoImgRes = updateLogoImgRes;
    }

    public void setUiType(String uiType) {
        this.uiType = uiType;
    }
}
