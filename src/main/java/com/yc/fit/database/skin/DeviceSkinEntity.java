package com.yc.fit.database.skin;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

/**
 * One dial skin from the server's skin list (parsed by fastjson), cached by LiteOrm and passed
 * between screens as a Serializable extra. type is the list it came from: 1 editable/default
 * dials, 2 more dials, 3 the device picture.
 */
public class DeviceSkinEntity implements Serializable {
    /**
     * The server's id of the image; DeviceSkinDbImpl skips entities without one.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    private String imageId;
    private String model;
    private int type;
    private boolean isEdit;
    private String imageUrl;
    private String binUrl;

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getBinUrl() {
        return binUrl;
    }

    public void setBinUrl(String binUrl) {
        this.binUrl = binUrl;
    }

    @Override
    public String toString() {
        return "DeviceSkinEntity{" +
                "imageId='" + imageId + '\'' +
                ", model='" + model + '\'' +
                ", type=" + type +
                ", isEdit=" + isEdit +
                ", imageUrl='" + imageUrl + '\'' +
                ", binUrl='" + binUrl + '\'' +
                '}';
    }
}
