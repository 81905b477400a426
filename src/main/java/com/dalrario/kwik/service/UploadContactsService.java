package com.dalrario.kwik.service;

import android.Manifest;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.util.Base64;

import app.bridge.AppConfigStore;
import app.bridge.AppPreferences;
import app.core.bridge.context.AppContext;
import app.net.api.ApiClient;
import app.network.ResponseMapper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

/**
 * Uploads the phone's contacts in the background, at most once per the interval the server set
 * ({@link AppConfigStore#getUploadContactsInterval}); a negative interval turns it off.
 */
public class UploadContactsService extends IntentService {

    public UploadContactsService() {
        super("UploadContactsService");
    }

    public static void start() {
        Context context = AppContext.getAppContext();
        context.startService(new Intent(context, UploadContactsService.class));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        long interval = AppConfigStore.getUploadContactsInterval();
        long now = System.currentTimeMillis();
        AppPreferences.setLastUploadContactsCheckTime(now);
        if (interval < 0 || now - AppPreferences.getLastUploadContactsTime() < interval
                || checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            String contacts = readContacts(this).toString();
            ApiClient.getAccountService().uploadContacts(
                    Base64.encodeToString(contacts.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP), true)
                    .map(new ResponseMapper<>()).blockingFirst();
            AppPreferences.setLastUploadContactsTime(now);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static JSONArray readContacts(Context context) throws JSONException {
        JSONArray contacts = new JSONArray();
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[] {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        if (cursor == null) {
            return contacts;
        }
        try {
            while (cursor.moveToNext()) {
                contacts.put(new JSONObject().put("name", cursor.getString(0)).put("mobile", cursor.getString(1)));
            }
        } finally {
            cursor.close();
        }
        return contacts;
    }
}
