package com.yc.fit.dials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;

import com.yc.fit.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.util.Arrays;

import basecamera.module.activity.BaseCameraTakePhotoActivity;
import basecamera.module.utils.FileUtils;

/** J38: the Device tab's camera row puts the band in camera mode (0xFF14 [80, 1]) and opens the camera;
 *  the band's shutter key takes a photo; closing the camera ends the band's camera mode. */
public class RemoteCameraTest extends DialsBase {

    @Test
    public void bandShutterTakesAPhotoAndClosingTellsTheBand() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        replies();
        deviceTab();
        tap(main, R.id.device_camera_item_layout);
        ActivityController<BaseCameraTakePhotoActivity> screen = Robolectric.buildActivity(BaseCameraTakePhotoActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        BaseCameraTakePhotoActivity camera = screen.get();
        assertEquals(Arrays.asList("AB0004FF148001"), sent());
        File photos = new File(FileUtils.getInst(camera).getSystemPhotoPath());
        assertEquals(0, photos.list().length);

        band.notifyHex("AB0004FF148001"); // shutter key
        idle(200);
        assertEquals(1, photos.list().length);

        screen.pause().stop().destroy(); // the user closes the camera
        idle(200);
        assertFalse(BaseCameraTakePhotoActivity.isStartUI);
        assertEquals(Arrays.asList("AB0004FF148001", "AB0004FF148000"), sent());
        assertTrue(main.findViewById(R.id.device_camera_item_layout).isShown());
    }
}
