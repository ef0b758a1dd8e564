package com.yc.fit.base;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A TitleActivity that gets one picture from the gallery or the camera (system screens), cuts
 * the middle of it to the asked width:height and scales it to that size, saves it as a PNG in the
 * app's files, and hands it to onImageSelect as a LocalMedia whose path is the source and whose
 * cut and compressed paths are the saved file.
 */
public abstract class PictureActivity extends TitleActivity {

    private static final int REQUEST_GALLERY = 0x5101;
    private static final int REQUEST_CAMERA = 0x5102;
    /** Size of the picture when none is asked (the profile picture). */
    private static final int DEFAULT_SIZE = 300;

    private int cropWidth = DEFAULT_SIZE;
    private int cropHeight = DEFAULT_SIZE;
    /** Where the camera writes its full-size photo. */
    private Uri cameraUri;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("picture_crop_width", cropWidth);
        outState.putInt("picture_crop_height", cropHeight);
        outState.putParcelable("picture_camera_uri", cameraUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        cropWidth = savedInstanceState.getInt("picture_crop_width", DEFAULT_SIZE);
        cropHeight = savedInstanceState.getInt("picture_crop_height", DEFAULT_SIZE);
        cameraUri = savedInstanceState.getParcelable("picture_camera_uri");
    }

    protected void gallery() {
        gallery(DEFAULT_SIZE, DEFAULT_SIZE);
    }

    protected void gallery(int width, int height) {
        cropWidth = width;
        cropHeight = height;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, REQUEST_GALLERY);
    }

    protected void camera() {
        camera(DEFAULT_SIZE, DEFAULT_SIZE);
    }

    protected void camera(int width, int height) {
        cropWidth = width;
        cropHeight = height;
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        cameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (cameraUri != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        }
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    /** The chosen picture; called on the UI thread. */
    protected void onImageSelect(List<LocalMedia> selectList) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_GALLERY && requestCode != REQUEST_CAMERA) {
            return;
        }
        if (resultCode != RESULT_OK) {
            if (requestCode == REQUEST_CAMERA && cameraUri != null) {
                // No photo was taken: drop the empty entry made for it.
                getContentResolver().delete(cameraUri, null, null);
            }
            return;
        }
        Uri source = null;
        Bitmap bitmap = null;
        if (requestCode == REQUEST_GALLERY) {
            source = data == null ? null : data.getData();
            bitmap = decode(source);
        } else {
            source = cameraUri;
            bitmap = decode(source);
            if (bitmap == null && data != null && data.getExtras() != null
                    && data.getExtras().get("data") instanceof Bitmap) {
                // Without a full-size photo the camera returns a small one in the result.
                bitmap = (Bitmap) data.getExtras().get("data");
            }
        }
        if (bitmap == null) {
            return;
        }
        File file = saveCropped(bitmap, cropWidth, cropHeight);
        if (file == null) {
            return;
        }
        LocalMedia localMedia = new LocalMedia();
        localMedia.setPath(source == null ? file.getAbsolutePath() : source.toString());
        localMedia.setCutPath(file.getAbsolutePath());
        localMedia.setCut(true);
        localMedia.setCompressPath(file.getAbsolutePath());
        localMedia.setCompressed(true);
        localMedia.setMimeType("image/png");
        localMedia.setWidth(cropWidth);
        localMedia.setHeight(cropHeight);
        List<LocalMedia> list = new ArrayList<>();
        list.add(localMedia);
        onImageSelect(list);
    }

    /** Reads the picture, sampled down to about twice the asked size. */
    private Bitmap decode(Uri uri) {
        if (uri == null) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            int sample = 1;
            while (options.outWidth / (sample * 2) >= cropWidth * 2 && options.outHeight / (sample * 2) >= cropHeight * 2) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            in = getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Cuts the middle of the bitmap to width:height, scales it to width x height, saves a PNG. */
    private File saveCropped(Bitmap bitmap, int width, int height) {
        int srcW = bitmap.getWidth();
        int srcH = bitmap.getHeight();
        Rect src;
        if ((long) srcW * height > (long) srcH * width) {
            int w = (int) ((long) srcH * width / height);
            src = new Rect((srcW - w) / 2, 0, (srcW - w) / 2 + w, srcH);
        } else {
            int h = (int) ((long) srcW * height / width);
            src = new Rect(0, (srcH - h) / 2, srcW, (srcH - h) / 2 + h);
        }
        Bitmap result = Bitmap.createScaledBitmap(Bitmap.createBitmap(bitmap, src.left, src.top, src.width(), src.height()), width, height, true);
        File dir = new File(getFilesDir(), "picture");
        dir.mkdirs();
        File file = new File(dir, "crop_" + System.currentTimeMillis() + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            result.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
