package com.yc.fit.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.yc.fit.R;
import com.yc.fit.activity.fragment.mine.WXSportsActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** J46: zh locale and a band that says it supports WeChat run: ticket / QR from /weixin/*, drawn, saved. */
@Config(qualifiers = "zh-rCN")
public class WeChatSportsTest extends MineBase {

    @Test
    public void qrIsFetchedDrawnAndSaved() throws Exception {
        // Device info with feature byte 2 = C7: bit 1 (WeChat run) set.
        replies("AB0002FF21 -> AB000CFF210100030077C7002B0101");
        startBound();
        View row = mineView(R.id.mine_wx_sports_view);
        assertEquals(View.VISIBLE, row.getVisibility());
        row.performClick();
        WXSportsActivity wx = next(main, WXSportsActivity.class);

        // No ticket for this band yet: a new QR is asked for and the band authorized with it.
        ImageView qr = wx.findViewById(R.id.qrCodeIamgeView);
        waitFor(() -> qr.getDrawable() instanceof BitmapDrawable);
        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        assertEquals("http://qr.example/d/STANDIN0001", text);

        wx.findViewById(R.id.save_qrcode_btn).performClick();
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith(".png"));
        String path = String.valueOf(ShadowToast.getTextOfLatestToast()).substring(wx.getString(R.string.save_to).length());
        assertTrue(path, new File(path).length() > 0 && path.endsWith("DiriFitWeixinRunQrCode.png"));
    }
}
