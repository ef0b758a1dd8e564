/*
 * Tests the user-info screen. Each profile field is changed through its picker, and the avatar is
 * set from the gallery and then from the camera. The test checks the saved UserBean, the last
 * 0xFF0F frame sent to the band and the unit display, and finally the name on the Mine tab.
 * Clearing the band's received log after opening the screen lets lastSent find the frame the edits
 * produced.
 */
package com.yc.fit.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.TextView;

import com.yc.fit.R;
import com.yc.fit.activity.fragment.mine.UserInfoActivity;
import com.yc.fit.sharedpreferences.SharedPrefereceUnit;
import com.yc.fit.user.SharedPrefereceUserBean;
import com.yc.fit.user.UserBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.LocalDate;
import java.time.Period;
import java.util.Locale;

/** J44: Mine -> user info: every field edited is saved and sent to the band (0xFF0F). */
public class EditProfileTest extends MineBase {

    @Test
    public void editsAreSavedSentAndShown() throws Exception {
        // The avatar choices need gallery and camera access granted up front, or the pickers would
        // not open.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.CAMERA);
        replies();
        startBound();
        mineView(R.id.mine_user_info_view).performClick();
        UserInfoActivity info = next(main, UserInfoActivity.class);
        band.clearReceived();

        ((EditText) info.findViewById(R.id.user_info_nickname_editView)).setText("Alice");
        info.findViewById(R.id.user_info_sex_view).performClick();
        pick(0); // female
        info.findViewById(R.id.user_info_birthday_view).performClick();
        // The birthday feeds the age byte of the frame, computed below with Period so the check
        // holds in any year.
        pick(1990, 6, 15);
        info.findViewById(R.id.user_info_height_view).performClick();
        // Picker indices are offsets, not values: height starts at 100 cm, weight at 30 kg and
        // stride at 30 cm.
        pick(80); // 180 cm
        info.findViewById(R.id.user_info_weight_view).performClick();
        pick(42); // 72 kg
        info.findViewById(R.id.user_info_step_view).performClick();
        pick(45); // 75 cm

        // Avatar from the gallery: the picked picture is cut square and kept in the app's files.
        pickFromGallery(info, R.id.user_info_icon_view, png("picked.png", 640, 480, new int[640 * 480]));
        String galleryIcon = SharedPrefereceUserBean.read().getIcon();
        // A file path is stored, and the file must exist.
        assertTrue(galleryIcon, new File(galleryIcon).isFile());
        // ... and from the camera's own small photo.
        choose(info, R.id.user_info_icon_view, "Take a photo", android.provider.MediaStore.ACTION_IMAGE_CAPTURE,
                new Intent().putExtra("data", Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888)));

        UserBean saved = SharedPrefereceUserBean.read();
        assertEquals("Alice", saved.getUserName());
        assertEquals(0, saved.getSex());
        assertEquals("1990-06-15", saved.getBirthday());
        assertEquals("180", saved.getHeight());
        assertEquals("72", saved.getWeigh());
        assertEquals("75", saved.getStepLength());
        // The camera photo replaces the gallery one with a new file.
        assertTrue(!saved.getIcon().equals(galleryIcon) && new File(saved.getIcon()).isFile());
        // 0xFF0F: 80, stride, age, height, sex, weight (2 bytes), 0, 0, goal (3 bytes).
        String frame = lastSent("FF0F");
        // substring(10) skips the 10-digit header. Stride 75 → 4B, height 180 → B4, sex 0 → 00,
        // weight 72 → 0048, and goal 8000 → 001F40.
        assertEquals(String.format(Locale.US, "80%02X%02XB40000480000%06X", 75,
                Period.between(LocalDate.of(1990, 6, 15), LocalDate.now()).getYears(), 8000), frame.substring(10));

        // Units change only what is shown; the profile stays in cm / kg.
        info.findViewById(R.id.userinfo_height_unit_foot).performClick();
        info.findViewById(R.id.userinfo_weight_unit_lb).performClick();
        // 180 cm ÷ 30.48 ≈ 5.91 ft and 72 kg × 2.2046 ≈ 158.73 lb, rounded to two places.
        assertEquals("5.91 ft", shown(info, R.id.user_info_height_txtView));
        assertEquals("158.73 lb", shown(info, R.id.user_info_weight_txtView));
        assertEquals(0, SharedPrefereceUnit.read().getHeightUnit());
        assertEquals(0, SharedPrefereceUnit.read().getWeightUnit());
        assertEquals("180", SharedPrefereceUserBean.read().getHeight());

        // Back on the Mine tab the new name shows.
        info.finish();
        main.findViewById(R.id.page1).performClick();
        assertEquals("Alice", ((TextView) mineView(R.id.mine_name_txtView)).getText().toString());
    }
}
