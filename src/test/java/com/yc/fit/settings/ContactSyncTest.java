/*
 * Checks that picked phone contacts reach the band in order: a start frame 0xFF39 that the band
 * must answer, then name and number pieces as 0xFF35 frames, then the end frame 0xFF38, with a
 * progress dialog. A fake contacts provider replaces the phone's address book, and its static
 * count chooses between four fixed entries and a generated list. The first test has an unanswered
 * start fail and a later sync succeed. The second shows that sending pauses after 50 contacts
 * until the band asks for more, and that a stopped sync is followed by a working one.
 */
package com.yc.fit.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yc.fit.R;
import com.yc.fit.activity.device.contact.ContactsListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/** J30: phone contacts (a number listed twice counts once) -> picked -> 0xFF39, 0xFF35 frames,
 *  0xFF38, with progress; 50 contacts at a time; a new sync after one that failed or was stopped. */
public class ContactSyncTest extends SettingsBase {

    // 20-byte frames: AB 0011 FF35, contact index, 0 name / 1 number, pieces, piece, 10 bytes
    private static final String ANN = "AB0011FF350000000101416E6E00000000000000",
            ANN_1 = "AB0011FF35000001020131333830303030303030", ANN_2 = "AB0011FF35000001020231000000000000000000",
            BOB = "AB0011FF350001000101426F6200000000000000", BOB_1 = "AB0011FF35000101010131303038360000000000",
            CAT = "AB0011FF35000200010143617400000000000000",
            CAT_1 = "AB0011FF35000201020130323135353535303030", CAT_2 = "AB0011FF35000201020230000000000000000000";

    @Test
    public void syncContactsTwice() throws Exception {
        // The count is static and shared by every test in this class, so each test sets it before
        // the provider is queried.
        PhoneContacts.many = 0;
        // Bob and Bobby have the same digits once the space is dropped, so the four rows count as
        // three contacts.
        ContactsListActivity screen = openContacts("0/3");
        TextView count = screen.findViewById(R.id.select_count_tv);

        // first sync of Ann and Bob: the band never answers the start, so it fails after the resends
        band.clearReplies();
        // The contact list is the first child of the container view.
        RecyclerView list = (RecyclerView) ((ViewGroup) screen.findViewById(R.id.contactView)).getChildAt(0);
        // Ticks the first two rows, Ann and Bob, through each row's second child.
        for (int row = 0; row < 2; row++) {
            ((ViewGroup) list.findViewHolderForAdapterPosition(row).itemView).getChildAt(1).performClick();
        }
        assertEquals("2/3", count.getText().toString());
        syncAndConfirm(screen);
        // This is long enough for the start frame to be sent three times before the sync gives up.
        idle(16000);
        assertEquals(Arrays.asList("AB0003FF3901", "AB0003FF3901", "AB0003FF3901"), sent());

        // second sync of all three, the band answering the start
        band.clearReceived();
        // From here on, the band answers the start frame with the same bytes, which lets the
        // pieces follow.
        band.addReply("AB0003FF3901 -> AB0003FF3901");
        screen.findViewById(R.id.all_open_btn).performClick();
        assertEquals("3/3", count.getText().toString());
        syncAndConfirm(screen);
        idle(500);
        // Numbers keep only their digits. Ann's 11 digits split into a piece of 10 and a piece of
        // 1, Bob's five fit in one piece, and Cat's bracketed number also makes two pieces. Bobby
        // is absent.
        assertEquals(Arrays.asList("AB0003FF3901", ANN, ANN_1, ANN_2, BOB, BOB_1, CAT, CAT_1, CAT_2, "AB0002FF38"), sent());
        assertEquals("3/3", progress());
    }

    @Test
    public void fiftyAtATimeAndStop() throws Exception {
        // Sixty generated contacts, P00 to P59, each with an 11-digit number, so each takes three
        // frames.
        PhoneContacts.many = 60;
        ContactsListActivity screen = openContacts("0/60");
        screen.findViewById(R.id.all_open_btn).performClick();
        // the 51st contact waits until the band asks for more
        syncAndConfirm(screen);
        idle(200);
        // After 50 contacts the count reads 51 and sending halts until the band asks for more.
        assertEquals("51/60", progress());
        // The band's request for more lets the remaining ten contacts go out.
        band.notifyHex("AB0005FF35000001");
        idle(500);
        List<String> frames = sent();
        // One start frame, three frames per contact and one end frame: 1 + 180 + 1 = 182.
        assertEquals(1 + 60 * 3 + 1, frames.size());
        // Contact index 003B is 59, the last one, here sending number piece 2 of 2.
        assertEquals("AB0011FF35003B010202", frames.get(frames.size() - 2).substring(0, 20));
        assertEquals("AB0002FF38", frames.get(frames.size() - 1));

        // again, and this time the user stops while the band is silent
        syncAndConfirm(screen);
        idle(200);
        // The second run also halts after 50, and this time the band never asks for more.
        assertEquals("51/60", progress());
        ShadowDialog.getLatestDialog().findViewById(R.id.sync_dialog_close_btn).performClick();
        idle(100);
        // Received frames are cleared before the answer, so the FF38 at the head of the last list
        // comes from confirming the stop.
        band.clearReceived();
        answer(true);
        idle(100);
        // a new sync of P00 alone
        screen.findViewById(R.id.all_close_btn).performClick();
        idle(100);
        RecyclerView list = (RecyclerView) ((ViewGroup) screen.findViewById(R.id.contactView)).getChildAt(0);
        ((ViewGroup) list.findViewHolderForAdapterPosition(0).itemView).getChildAt(1).performClick();
        syncAndConfirm(screen);
        idle(500);
        // After the stopped run's end frame, a full sync of P00 follows. Its number 13800001000
        // splits into 1380000100 and 0.
        assertEquals(Arrays.asList("AB0002FF38", "AB0003FF3901", "AB0011FF35000000010150303000000000000000",
                "AB0011FF35000001020131333830303030313030", "AB0011FF35000001020230000000000000000000", "AB0002FF38"), sent());
    }

    /**
     * Grants contact access and installs the fake provider under the contacts authority before the
     * screen loads. It then waits up to 5 s for the selected/total text to match.
     */
    private ContactsListActivity openContacts(String shown) throws Exception {
        deviceTab();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        main.findViewById(R.id.device_contacts_item).performClick();
        ContactsListActivity screen = open(main, ContactsListActivity.class);
        TextView count = screen.findViewById(R.id.select_count_tv);
        waitFor(() -> shown.equals(count.getText().toString()), 5000);
        assertEquals(shown, count.getText().toString());
        return screen;
    }

    /**
     * Taps the sync button, then answers yes to the prompt it raises.
     */
    private static void syncAndConfirm(ContactsListActivity screen) {
        screen.findViewById(R.id.rightView).performClick();
        idle(100);
        answer(true);
    }

    /** The text the sync progress dialog showed last. */
    private static String progress() {
        // Scans newest first, so a later progress dialog wins over an earlier one. Returns null if
        // none is shown.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            TextView tv = shown.get(i).findViewById(R.id.progress_index_tv);
            if (tv != null) return tv.getText().toString();
        }
        return null;
    }

    /** The phone's contacts (the outside party): three numbers, one of them twice; or {@code many}
     *  contacts P00, P01... */
    public static class PhoneContacts extends ContentProvider {
        /**
         * Zero selects the four fixed entries; any value above zero replaces them with that many
         * generated ones.
         */
        static int many;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Values are added by position, so each row must follow the column order of the
            // projection the app asks for.
            MatrixCursor c = new MatrixCursor(projection);
            for (int i = 0; i < many; i++) {
                String name = String.format("P%02d", i);
                // Row i gets the number 1380000 followed by 1000 + i, which stays at 11 digits for
                // the counts used here.
                c.addRow(new Object[]{i, i, name, "1380000" + (1000 + i), 0, null, name});
            }
            // Generated rows replace the fixed ones entirely.
            if (many > 0) return c;
            c.addRow(new Object[]{1, 11, "Ann", "138-0000-0001", 0, null, "Ann"});
            c.addRow(new Object[]{2, 12, "Bob", "10086", 0, null, "Bob"});
            // The same digits as Bob's number once the space is removed.
            c.addRow(new Object[]{3, 13, "Bobby", "100 86", 0, null, "Bobby"});
            c.addRow(new Object[]{4, 14, "Cat", "(021) 5555 0000", 0, null, "Cat"});
            return c;
        }

        @Override
        public boolean onCreate() {
            // Returns true so the provider counts as loaded. Only query matters here, and the
            // write overrides change nothing.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
