package com.yc.fit.bleModule.imageTransport;

import android.graphics.Bitmap;

/**
 * 要传给手环的图片 (dial image, small preview, dial bin file or payment code) and how to pack it.
 */
public class DialImageBean {
    /***图片在手环上的宽高，0 表示用原图大小*/
    private int imageWidth;
    private int imageHeight;
    /***数据格式*/
    private ColorCfg colorCfg = ColorCfg.RGB_556;
    /***图片或bin文件路径*/
    private String imagePath;
    /***是否还要传一张缩略图 (sent after the big image, same format)*/
    private boolean needUploadSmallImage;
    private int smallImageWidth;
    private int smallImageHeight;
    /***是否裁成圆形 (pixels outside the inscribed circle / ellipse become black)*/
    private boolean circieCrop;
    /***直接使用的图片，设置后不再读 imagePath; transient: kept out of JSON logs*/
    private transient Bitmap onlyBitmap;

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public ColorCfg getColorCfg() {
        return colorCfg;
    }

    public void setColorCfg(ColorCfg colorCfg) {
        this.colorCfg = colorCfg;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public boolean isNeedUploadSmallImage() {
        return needUploadSmallImage;
    }

    public void setNeedUploadSmallImage(boolean needUploadSmallImage) {
        this.needUploadSmallImage = needUploadSmallImage;
    }

    public int getSmallImageWidth() {
        return smallImageWidth;
    }

    public void setSmallImageWidth(int smallImageWidth) {
        this.smallImageWidth = smallImageWidth;
    }

    public int getSmallImageHeight() {
        return smallImageHeight;
    }

    public void setSmallImageHeight(int smallImageHeight) {
        this.smallImageHeight = smallImageHeight;
    }

    public boolean isCircieCrop() {
        return circieCrop;
    }

    public void setCircieCrop(boolean circieCrop) {
        this.circieCrop = circieCrop;
    }

    public Bitmap getOnlyBitmap() {
        return onlyBitmap;
    }

    public void setOnlyBitmap(Bitmap onlyBitmap) {
        this.onlyBitmap = onlyBitmap;
    }
}
