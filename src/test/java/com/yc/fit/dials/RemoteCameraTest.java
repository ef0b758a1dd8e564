/*
 * Checks the remote camera link in both directions, using Robolectric's camera shadow. The first
 * test opens the camera from the Device tab row. It checks the 0xFF14 [80, 1] frame, one photo for
 * each shutter notification, and the [80, 0] frame when the camera screen is destroyed. The second
 * test begins with camera permission denied. It checks that the band's key leads to the rationale,
 * then the request, then, once granted, the camera screen.
 */
package com.yc.fit.dials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.hardware.Camera;

import com.yc.fit.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.util.Arrays;

import basecamera.module.activity.BaseCameraTakePhotoActivity;
import basecamera.module.utils.FileUtils;

/** J38: the Device tab's camera row puts the band in camera mode (0xFF14 [80, 1]) and opens the camera;
 *  the band's shutter key takes a photo; closing the camera ends the band's camera mode. The band's key
 *  opens the camera too, once the camera is allowed. */
public class RemoteCameraTest extends DialsBase {

    /**
     * Registers camera id 0 as back-facing so the camera screen has a camera to open.
     */
    @Before
    public void backCamera() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
    }

    @Test
    public void bandShutterTakesAPhotoAndClosingTellsTheBand() throws Exception {
        replies();
        deviceTab();
        tap(main, R.id.device_camera_item_layout);
        ActivityController<BaseCameraTakePhotoActivity> screen = Robolectric.buildActivity(BaseCameraTakePhotoActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        BaseCameraTakePhotoActivity camera = screen.get();
        assertEquals(Arrays.asList("AB0004FF148001"), sent());
        File photos = new File(FileUtils.getInst(camera).getSystemPhotoPath());
        // The photo folder starts empty, so a count of 1 later means one photo was saved.
        assertEquals(0, photos.list().length);

        band.notifyHex("AB0004FF148001"); // shutter key
        idle(200);
        assertEquals(1, photos.list().length);

        // Calling pause, stop and destroy is how the test closes the screen; afterwards the static
        // isStartUI must be false and the [80, 0] frame sent.
        screen.pause().stop().destroy(); // the user closes the camera
        idle(200);
        assertFalse(BaseCameraTakePhotoActivity.isStartUI);
        assertEquals(Arrays.asList("AB0004FF148001", "AB0004FF148000"), sent());
        assertTrue(main.findViewById(R.id.device_camera_item_layout).isShown());
    }

    @Test
    public void bandKeyOpensTheCameraOnceAllowed() throws Exception {
        replies();
        deviceTab();
        // Denying the camera here overrides the grant that DialsBase makes before each test.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        band.notifyHex("AB0004FF148001"); // no camera screen open
        String why = main.getString(R.string.need_permission_camera);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && text(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).contains(why), 5000);
        answer(true); // the camera is asked for first
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        // Both permissions are requested together, camera first.
        assertEquals(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES), Arrays.asList(asked));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // Robolectric does not answer the request itself, so the test grants it and calls the
        // result callback by hand with request code 111.
        main.onRequestPermissionsResult(111, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        ActivityController<BaseCameraTakePhotoActivity> screen = Robolectric.buildActivity(BaseCameraTakePhotoActivity.class,
                started(main, BaseCameraTakePhotoActivity.class)).setup();
        File photos = new File(FileUtils.getInst(screen.get()).getSystemPhotoPath());
        assertEquals(0, photos.list().length);

        band.notifyHex("AB0004FF148001"); // now it takes a photo
        idle(200);
        assertEquals(1, photos.list().length);
        // Destroyed so that the camera screen does not outlive the test.
        screen.pause().stop().destroy();
    }
}
