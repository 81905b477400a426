package com.dalrario.kwik;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import org.robolectric.shadows.ShadowContentResolver;

/**
 * The device's phone book for the start command: its contacts provider (Robolectric has none), holding the contacts
 * given as {@code contact:NAME=NUMBER}, each a contact with one mobile number. It answers as a phone's does: its
 * phone numbers ({@link Phone#CONTENT_URI}) with the asked columns, selection and order, and only to an app that may
 * read contacts (else a SecurityException).
 */
public final class StartContacts extends ContentProvider {
    private final SQLiteDatabase phones = SQLiteDatabase.create(null);

    /** The contacts provider answers on the device. */
    public static StartContacts mount(Context context) {
        StartContacts provider = new StartContacts();
        ProviderInfo info = new ProviderInfo();
        info.authority = ContactsContract.AUTHORITY;
        provider.attachInfo(context, info);
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, provider);
        return provider;
    }

    @Override
    public boolean onCreate() {
        phones.execSQL("CREATE TABLE phones (" + Phone._ID + " INTEGER PRIMARY KEY, " + Phone.CONTACT_ID + " INTEGER, "
                + Phone.DISPLAY_NAME + " TEXT, " + Phone.MIMETYPE + " TEXT, " + Phone.NUMBER + " TEXT, "
                + Phone.TYPE + " INTEGER, " + Phone.NORMALIZED_NUMBER + " TEXT)");
        return true;
    }

    /** A contact saved on the phone: its name and number as typed, the number also as digits (and a leading +). */
    public void put(String name, String number) {
        ContentValues row = new ContentValues();
        row.put(Phone.CONTACT_ID, android.database.DatabaseUtils.queryNumEntries(phones, "phones") + 1);
        row.put(Phone.DISPLAY_NAME, name);
        row.put(Phone.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
        row.put(Phone.NUMBER, number);
        row.put(Phone.TYPE, Phone.TYPE_MOBILE);
        row.put(Phone.NORMALIZED_NUMBER, number.replaceAll("[^+0-9]", ""));
        phones.insert("phones", null, row);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        if (getContext().checkCallingOrSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("Permission Denial: reading " + uri + " requires " + Manifest.permission.READ_CONTACTS);
        }
        if (!uri.toString().startsWith(Phone.CONTENT_URI.toString())) {
            return null;
        }
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables("phones");
        return builder.query(phones, projection, selection, args, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return Phone.CONTENT_TYPE;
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
