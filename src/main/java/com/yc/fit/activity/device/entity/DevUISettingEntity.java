/*
 * Holds the look of a device's watch face: where the time sits, what shows above and below it, the
 * text colour, a background image path and whether an image was picked. It is a plain bean with
 * getters and setters, and it implements Serializable so instances can go through Java
 * serialization. The three time fields and textColor start at 0, imagePath at null and the image
 * flag at false.
 */
package com.yc.fit.activity.device.entity;

import java.io.Serializable;

/**
 * 文件描述：设备UI外观设置实体类
 **/
public class DevUISettingEntity implements Serializable {
    /**
     * 时间显示位置
     */
    private int timePosition = 0;
    /**
     * 时间顶部显示的内容
     */
    private int timeTopContent = 0;
    /**
     * 时间底部显示的内容
     */
    private int timeBottomContent = 0;
    /**
     * 时间文字颜色
     */
    private int textColor;
    /**
     * 背景图片路径
     */
    private String imagePath;
    /**
     * 选定图片
     */
    private boolean isChooseImage = false;

    public int getTimePosition() {
        return timePosition;
    }

    public void setTimePosition(int timePosition) {
        this.timePosition = timePosition;
    }

    public int getTimeTopContent() {
        return timeTopContent;
    }

    public void setTimeTopContent(int timeTopContent) {
        this.timeTopContent = timeTopContent;
    }

    public int getTimeBottomContent() {
        return timeBottomContent;
    }

    public void setTimeBottomContent(int timeBottomContent) {
        this.timeBottomContent = timeBottomContent;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public boolean isChooseImage() {
        return isChooseImage;
    }

    /**
     * The setter drops the is prefix, but it writes the same field that isChooseImage() reads.
     */
    public void setChooseImage(boolean chooseImage) {
        isChooseImage = chooseImage;
    }


    @Override
    public String toString() {
        // The string lists every field except isChooseImage, so the image flag does not appear in
        // logged output.
        return "DevUISettingEntity{" +
                "timePosition=" + timePosition +
                ", timeTopContent=" + timeTopContent +
                ", timeBottomContent=" + timeBottomContent +
                ", textColor=" + textColor +
                ", imagePath='" + imagePath + '\'' +
                '}';
    }
}
