/*
 * Stand-in for the phone's contacts provider (authority com.android.contacts) under Robolectric.
 * It answers the two queries the app makes: a picked contact's uri and Phone.CONTENT_URI by
 * CONTACT_ID, from the contacts added to it.
 */
package ua.com.sydario.gsmprog;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;

import java.util.ArrayList;
import java.util.List;

public class ContactsStub extends ContentProvider {

    /** Contact _ID - 1 is the index; each holds the name and the phone ("" for none). */
    private final List<String[]> contacts = new ArrayList<>();

    /** Adds a contact and returns the uri a contacts picker gives for it. */
    public Uri add(String name, String phone) {
        contacts.add(new String[] { name, phone });
        return ContentUris.withAppendedId(Contacts.CONTENT_URI, contacts.size());
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (uri.getPath().startsWith(Phone.CONTENT_URI.getPath())) {
            MatrixCursor phones = new MatrixCursor(new String[] { Phone.CONTACT_ID, Phone.NUMBER });
            long id = Long.parseLong(selectionArgs[0]);
            String[] contact = contacts.get((int) id - 1);
            if (!contact[1].isEmpty()) phones.addRow(new Object[] { id, contact[1] });
            return phones;
        }
        MatrixCursor contact = new MatrixCursor(new String[] { Contacts._ID, Contacts.DISPLAY_NAME, Contacts.HAS_PHONE_NUMBER });
        long id = ContentUris.parseId(uri);
        String[] row = contacts.get((int) id - 1);
        contact.addRow(new Object[] { id, row[0], row[1].isEmpty() ? "0" : "1" });
        return contact;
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
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
