/* Stand-in for the basecamera library's BaseCameraTakePhotoActivity (basecamera.module.activity),
 * written from the callers (DeviceFragment opens it; BleDataProcessingUtils reads isStartUI and
 * sends the broadcasts; ReceiverCfgHelper listens for the third): a plain remote-camera screen.
 * It shows the back camera's preview (android.hardware.Camera, needs CAMERA) with a Shutter and a
 * Close button. "com.simpleCamera.takePhoto" (the band's shutter key) or Shutter takes a JPEG into
 * basecamera FileUtils' photo folder; "com.simpleCamera.exitCamera_for_app" (the band left camera
 * mode) closes it; when the user closes it, it sends "com.simpleCamera.exitCamera_for_dev" so the
 * app tells the band. isStartUI is true while the screen exists. Built in code: the library's own
 * resources are not part of this project. */
package basecamera.module.activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import basecamera.module.utils.FileUtils;

public class BaseCameraTakePhotoActivity extends Activity implements SurfaceHolder.Callback {
    public static final String ACTION_TAKE_PHOTO = "com.simpleCamera.takePhoto";
    public static final String ACTION_EXIT_FOR_APP = "com.simpleCamera.exitCamera_for_app";
    public static final String ACTION_EXIT_FOR_DEV = "com.simpleCamera.exitCamera_for_dev";

    /** True from the screen's creation to its destruction. */
    public static boolean isStartUI = false;

    private Camera camera;
    private SurfaceHolder surfaceHolder;
    private TextView statusView;
    private boolean closedByDevice;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_TAKE_PHOTO.equals(intent.getAction())) {
                takePhoto();
            } else if (ACTION_EXIT_FOR_APP.equals(intent.getAction())) {
                closedByDevice = true;
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isStartUI = true;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        SurfaceView preview = new SurfaceView(this);
        preview.getHolder().addCallback(this);
        root.addView(preview, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        statusView = new TextView(this);
        statusView.setTextColor(Color.WHITE);
        root.addView(statusView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        LinearLayout bar = new LinearLayout(this);
        Button close = new Button(this);
        close.setText("Close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Button shutter = new Button(this);
        shutter.setText("Shutter");
        shutter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        });
        bar.addView(close, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(shutter, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(bar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);

        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_TAKE_PHOTO);
        filter.addAction(ACTION_EXIT_FOR_APP);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        openCamera();
    }

    @Override
    protected void onPause() {
        releaseCamera();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        isStartUI = false;
        if (!closedByDevice) {
            sendBroadcast(new Intent(ACTION_EXIT_FOR_DEV).setPackage(getPackageName()));
        }
        super.onDestroy();
    }

    private void openCamera() {
        if (camera != null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            statusView.setText("No camera permission");
            return;
        }
        int backId = -1;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                backId = i;
                break;
            }
        }
        if (backId < 0) {
            statusView.setText("No back camera");
            return;
        }
        camera = Camera.open(backId);
        camera.setDisplayOrientation(info.orientation);
        startPreview();
    }

    private void startPreview() {
        if (camera == null || surfaceHolder == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (IOException e) {
            statusView.setText("Preview failed: " + e.getMessage());
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void takePhoto() {
        if (camera == null) {
            statusView.setText("No camera");
            return;
        }
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera cam) {
                String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + ".jpg";
                File file = new File(FileUtils.getInst(BaseCameraTakePhotoActivity.this).getSystemPhotoPath(), name);
                try (OutputStream out = new FileOutputStream(file)) {
                    out.write(data);
                    statusView.setText("Saved: " + file.getAbsolutePath());
                } catch (IOException e) {
                    statusView.setText("Not saved: " + e.getMessage());
                }
                startPreview();
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
        if (camera != null) {
            camera.stopPreview();
        }
    }
}
