/*
 * Lists one name-and-number entry for each phone row in the contacts provider.
 */
package com.teldero.main.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.teldero.main.entity.mine.PhoneDto;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the names and numbers of the phone's contacts.
 */
public class PhoneUtil {

    private final Context context;

    public PhoneUtil(Context context) {
        this.context = context;
    }

    public List<PhoneDto> getPhone() {
        List<PhoneDto> phones = new ArrayList<>();
        String[] columns = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
        // The provider has one row per number, so a contact with two numbers yields two entries;
        // try-with-resources closes the cursor.
        try (Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                columns, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                PhoneDto dto = new PhoneDto();
                dto.setName(cursor.getString(0));
                // A missing number becomes an empty string, while a missing name is passed on as
                // null.
                dto.setTelPhone(cursor.getString(1) == null ? "" : cursor.getString(1));
                phones.add(dto);
            }
        } catch (SecurityException e) {
            // No contacts permission: no contacts.
        }
        return phones;
    }
}
