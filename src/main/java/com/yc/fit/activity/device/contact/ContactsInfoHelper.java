/*
 * Loads the phone's contacts in the background and hands them to a callback as ContactBean objects
 * carrying an id, a name and a phone number. getContactList starts an asynchronous query over the
 * phone-number rows of the contacts provider, sorted by the primary sort key in locale-aware
 * order. ContactAsyncQueryHandler receives the cursor, removes spaces from each number, and drops
 * rows with no number as well as later rows that repeat an earlier number. It then passes the
 * result to onLoaded. getInstance hands out one shared helper.
 */
package com.yc.fit.activity.device.contact;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import basecamera.module.utils.StringUtils;

import com.mivavio.libcontacts.bean.ContactBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import npLog.nopointer.core.NpLog;

public class ContactsInfoHelper {

    /**
     * Marked volatile so the double-checked lock in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile ContactsInfoHelper contactsInfoHelper;

    /**
     * The unlocked null test skips the lock once the instance exists; the second test inside the
     * lock stops two threads that both saw null from each creating one.
     */
    public static ContactsInfoHelper getInstance() {
        if (contactsInfoHelper == null) {
            synchronized (ContactsInfoHelper.class) {
                if (contactsInfoHelper == null) {
                    contactsInfoHelper = new ContactsInfoHelper();
                }
            }
        }
        return contactsInfoHelper;
    }


    /**
     * Returns at once and the callback fires later. AsyncQueryHandler delivers the result on the
     * thread that created the handler, so this must be called on a thread with a Looper, such as
     * the main thread.
     */
    public void getContactList(Context context, ContactDataSourceCallback mCallback) {

        ContentResolver contentResolver = context.getContentResolver();
        ContactAsyncQueryHandler asyncQueryHandler = new ContactAsyncQueryHandler(contentResolver, mCallback);

        Uri CONTENT_URI = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        // Column order matters: onQueryComplete reads by index, with 0 the contact id, 2 the name,
        // 3 the number, 4 starred and 5 the thumbnail URI. Reordering this array breaks those
        // reads.
        String [] projection = {
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone._ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.STARRED,
                ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI,
                ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY
        };
        String SORT_KEY = ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY;
        // With no selection, every phone-number row comes back, one per number, so a person with
        // two numbers yields two beans.
        asyncQueryHandler.startQuery(0,
                null,
                CONTENT_URI,
                projection,
                null,
                null,
                SORT_KEY + " COLLATE LOCALIZED asc");
    }


    private static class ContactAsyncQueryHandler extends AsyncQueryHandler {

        private ContactDataSourceCallback mCallback;

        public ContactAsyncQueryHandler(ContentResolver cr, ContactDataSourceCallback callback) {
            super(cr);
            mCallback = callback;
        }

        @Override
        protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
            List<ContactBean> contacts = new ArrayList<ContactBean>();
            NpLog.log("查询通讯录");
            // A null or empty cursor still ends in onLoaded with an empty list; this handler calls
            // only onLoaded.
            if (cursor != null && cursor.getCount() > 0) {
                //防止手机通讯录中有多个手机号相同
                Map<String, ContactBean> contactMap = new HashMap<String, ContactBean>();
                cursor.moveToFirst();
                for (int pos = 0; pos < cursor.getCount(); pos++) {

                    cursor.moveToPosition(pos);
                    // The bean's id is column 0, the contact id, as a string; several beans can
                    // share it when a contact has several numbers.
                    String raw_contact_id = cursor.getInt(0) + "";
                    String name = cursor.getString(2);//姓名
                    String number = cursor.getString(3);//电话号码
                    if (TextUtils.isEmpty(number)){
                        continue;
                    }
                    // After StringUtils.trim, every remaining space is removed, so "555 0100"
                    // becomes "5550100"; dashes or brackets stay, so "555-0100" and "5550100"
                    // count as different numbers.
                    String number_trim = StringUtils.trim(number);
                    //过滤电话号码中的空格,获得没有被格式化过的phoneNum.
                    number = number_trim.replace(" ", "");
                    // A contact with no name is listed under its number.
                    if (TextUtils.isEmpty(name)) {
                        name = number;
                    }
                    int isStar = cursor.getInt(4);
                    String photo_id = cursor.getString(5);
                    //重复的phoneNum给过滤掉
                    if (contactMap.containsKey(number)) {
                        // Only the first row for a number is kept; because rows arrive in sort-key
                        // order, that is the contact that sorts first.
                        continue;
                    } else {
                        if (number != null && name != null) {
                            ContactBean contactsInfo = new ContactBean();
                            contactsInfo.setId(raw_contact_id);
                            contactsInfo.setName(name);
                            contactsInfo.setPhone(number);
                            contacts.add(contactsInfo);
                            contactMap.put(number, contactsInfo);
                        }
                    }
                }
            }
            // The cursor is closed before the callback, since the beans hold plain strings and no
            // longer need it.
            if (cursor != null) {
                cursor.close();
            }
            // Runs on the handler's thread; mCallback must be non-null or this throws after the
            // query.
            mCallback.onLoaded(contacts);
        }
    }


    /**
     * onLoaded gets the deduplicated list in sort order.
     */
    public interface ContactDataSourceCallback {
        void onLoaded(List<ContactBean> contactsInfoList);

        void onDataNotAvailable();
    }
}
