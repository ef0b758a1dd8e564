/*
 * Debug screen that decodes the launcher icon, scales it to 240 pixels wide and shows it in the
 * first image view. It then packs the pixels as RGB565, dumps those raw bytes to a dated .bin file
 * under external storage, and shows the rebuilt image in the second view. The flow is initView,
 * then compression, then bitmap2RGB, then saveImage. The class also holds standalone static
 * helpers: a little-endian short writer, an RGB888 to RGB565 packer and a loader that parses a
 * fixed sleep JSON record into the sleep database.
 */
package com.yc.fit.debugModule;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Environment;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.yc.fit.R;
import com.yc.fit.activity.count.sleep.SleepBean;
import com.yc.fit.activity.count.sleep.SleepDatabaseUtils;
import com.yc.fit.base.TitleActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;

import npLog.nopointer.core.NpLog;

public class TestActivity extends TitleActivity {

    public static final String shareTmpImg = "/DiriFit/bins/";
    /**
     * Resolved once when the class loads, so saveImage always writes under the storage root read
     * at that moment.
     */
    static final String folder = Environment.getExternalStorageDirectory().getAbsolutePath();

    @BindView(R.id.imageView)
    ImageView imageView;

    @BindView(R.id.imageView2)
    ImageView imageView2;

    @Override
    public void initView() {
        super.initView();

        // The work runs right after the base setup, and it writes to both bound image views.
        compression();
    }

    //Bitmap图片压缩
    public void bitmap2RGB(Bitmap bitmap){

        //像素数组按240*240分配
        int[] pixels = new int[240*240];  //240*240
        // getPixels writes width*height ints with a stride of width, so the bitmap must hold no
        // more than 240*240 = 57600 pixels.
        bitmap.getPixels( pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());

        //每个像素点使用RGB565处理
        Bitmap bitmap2RGB565 = Bitmap.createBitmap(pixels, 240, 240, Bitmap.Config.RGB_565);  //RGB565

        imageView2.setImageBitmap(bitmap2RGB565);

        // For 240x240 RGB565 this is 240*240*2 = 115200 bytes.
        int dataLen = bitmap2RGB565.getByteCount();   //获取分配的数据长度
        NpLog.log("debug===分配的数据长度是:"+dataLen);

        //申请固定大小的byte数组缓冲空间
        ByteBuffer byteBuffer = ByteBuffer.allocate(dataLen);
        bitmap2RGB565.copyPixelsToBuffer(byteBuffer);
        // allocate gives a heap buffer with a backing array, so array() returns the full copied
        // pixel data.
        byte[] pixsArr = byteBuffer.array();

        NpLog.log( "=======================");

        NpLog.log( "=======================");

        NpLog.log( "debug===转换后的是:"+pixsArr.length);


        //重新绘制图片
        Bitmap bitmap2 = Bitmap.createBitmap( 240, 240 , Bitmap.Config.RGB_565);
        // Rebuilds the image from the raw bytes to check that the byte dump decodes back to the
        // same picture.
        bitmap2.copyPixelsFromBuffer(ByteBuffer.wrap(pixsArr,0,pixsArr.length));

        //保存图片数据
        ByteBuffer byteBuffer2 = ByteBuffer.wrap(pixsArr);
        byte[] pixsArr2 = byteBuffer2.array();
        saveImage(pixsArr2);

        if(bitmap2  == null){
            NpLog.log( "debug===压缩后的bitmap为空！！！");
        }else{
            imageView2.setImageBitmap(bitmap2);
        }
    }


    /**
     * Writes s little-endian at offset i and returns the next free offset. For example, s = 0x1234
     * gives bArr[i] = 0x34 and bArr[i+1] = 0x12, and the method returns i+2.
     */
    public static int shortToByteArray1(short s, byte[] bArr, int i) {
        bArr[i + 1] = (byte) ((s >> 8) & 255);
        bArr[i] = (byte) (s & 255);
        return i + 2;
    }

    private void compression(){

        Bitmap sourceBitmap = BitmapFactory.decodeResource( getResources() , R.mipmap.ic_launcher );

        // The icon is scaled to a width of 240, and bitmap2RGB expects that result to fit 240x240.
        Bitmap bitmap = resizeBitmap( sourceBitmap , 240 );

        imageView.setImageBitmap(bitmap);


        NpLog.log( "bitmap_ARGB8888-----------的数据");
        NpLog.log( "bitmap_width==>"+bitmap.getWidth());
        NpLog.log( "bitmap_height==>"+bitmap.getHeight());
        NpLog.log( "bitmap_total==>"+bitmap.getByteCount());

        bitmap2RGB(bitmap);
    }

    /**改变bitmap大小*/
    public static Bitmap resizeBitmap(Bitmap newBitmap, int reSize){
        Bitmap bitmap;
        if(null != newBitmap){
            int w = newBitmap.getWidth();
            int h = newBitmap.getHeight();
            // The same factor is used on both axes, so the aspect ratio is kept. For example, a
            // 192x192 source gets scale 1.25 and becomes 240x240.
            float scale = ((float) reSize) / w;

            Matrix matrix = new Matrix();

            matrix.postScale(scale, scale);
            bitmap = Bitmap.createBitmap(newBitmap, 0, 0, w, h, matrix, true);
        }else{
            // A null input yields null rather than throwing.
            bitmap = null;
        }
        return bitmap;
    }



    /**
     * 保存图像
     **/
    public static String saveImage(byte[] bins) {

        NpLog.log( "debug==arrLen"+bins.length);

        String path = folder + shareTmpImg;

        File fileFolder = new File(path);
        if (!fileFolder.exists()) { // 如果目录不存在，则创建一个目录
            fileFolder.mkdirs();
        }

        SimpleDateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd" );
        // The file name is built from the date only, so saves made on the same day overwrite one
        // file.
        String filename = sdf.format( new Date() );
        String fileStr = filename + ".bin";
        File file = new File(fileFolder, fileStr);

        try {
            FileOutputStream outStream = new FileOutputStream(file);
            outStream.write( bins );
            outStream.flush();
            outStream.close();
            String srcPath = file.getAbsolutePath();
            return srcPath ;
        } catch (Exception e) {
            e.printStackTrace();
            // On any write failure the caller gets null instead of a path.
            return null;
        }
    }



    public static void saveSleepData(){
        String json = "{\"awake\":\"1\",\"data\":\"[{\\\"dateStr\\\":\\\"2020-12-22 00:19:00\\\",\\\"duration\\\":30,\\\"sleepType\\\":1,\\\"timestamp\\\":1608567540},{\\\"dateStr\\\":\\\"2020-12-22 00:49:00\\\",\\\"duration\\\":30,\\\"sleepType\\\":0,\\\"timestamp\\\":1608569340},{\\\"dateStr\\\":\\\"2020-12-22 01:19:00\\\",\\\"duration\\\":80,\\\"sleepType\\\":1,\\\"timestamp\\\":1608571140},{\\\"dateStr\\\":\\\"2020-12-22 02:39:00\\\",\\\"duration\\\":28,\\\"sleepType\\\":0,\\\"timestamp\\\":1608575940},{\\\"dateStr\\\":\\\"2020-12-22 03:07:00\\\",\\\"duration\\\":58,\\\"sleepType\\\":1,\\\"timestamp\\\":1608577620},{\\\"dateStr\\\":\\\"2020-12-22 04:05:00\\\",\\\"duration\\\":34,\\\"sleepType\\\":0,\\\"timestamp\\\":1608581100},{\\\"dateStr\\\":\\\"2020-12-22 04:39:00\\\",\\\"duration\\\":34,\\\"sleepType\\\":1,\\\"timestamp\\\":1608583140},{\\\"dateStr\\\":\\\"2020-12-22 05:13:00\\\",\\\"duration\\\":1,\\\"sleepType\\\":2,\\\"timestamp\\\":1608585180},{\\\"dateStr\\\":\\\"2020-12-22 05:14:00\\\",\\\"duration\\\":20,\\\"sleepType\\\":1,\\\"timestamp\\\":1608585240},{\\\"dateStr\\\":\\\"2020-12-22 05:34:00\\\",\\\"duration\\\":22,\\\"sleepType\\\":0,\\\"timestamp\\\":1608586440},{\\\"dateStr\\\":\\\"2020-12-22 05:56:00\\\",\\\"duration\\\":81,\\\"sleepType\\\":1,\\\"timestamp\\\":1608587760},{\\\"dateStr\\\":\\\"2020-12-22 07:17:00\\\",\\\"duration\\\":32,\\\"sleepType\\\":0,\\\"timestamp\\\":1608592620}]\",\"date\":1608594540,\"dateString\":\"2020-12-22\",\"deep\":\"146\",\"isAsyn\":false,\"light\":\"303\",\"uid\":\"\"}";

        // The "data" field is itself a JSON array stored as an escaped string, so it reaches
        // SleepBean as text.
        SleepBean sleepBean = JSONObject.parseObject(json, SleepBean.class);

        //sleepBean 需要保存的bean
        SleepDatabaseUtils.getInstance().saveSleepBean(sleepBean);
    }


    public static int RGB888ToRGB565(int rgb) {
        // 取各颜色分量的高位并移位拼接
        int B = (rgb & 0xff) >> 3;
        // Masking green and shifting by 10 keeps its top 6 bits. The shift by 5 then places them
        // in bits 5 to 10.
        int G = ((rgb & 0xff00) >> 10) << 5;
        int R = ((rgb & 0xff0000) >> 19) << 11;
        // As a worked case, 0xFF8040 gives R = 31<<11 = 0xF800, G = 32<<5 = 0x400 and B = 8, so
        // the result is 0xFC08.
        return R | G | B;
    }

    @Override
    public int loadLayout() {
        return R.layout.activity_test;
    }
}
