/*
 * A content provider that exposes one SharedPreferences file to other processes through URIs of
 * the form authority/name/type. A query returns a one-column cursor holding the value of key name
 * read as the given type. Insert and update write every entry of the ContentValues, while delete
 * clears the whole file. onCreate must run before any other call, since it creates the matcher and
 * the static preferences that every method and getPreferences read.
 */
package com.dalrario.kwik.util;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.bridge.context.AppContext;
import prefs.editor.PrefsEditorTracker;
import app.util.prefs.PreferencesFactory;

import java.util.Map.Entry;
import java.util.Set;

public class KwaiPreferenceProvider extends ContentProvider {
  /**
   * Match code for any two-segment path; it is the only pattern registered.
   */
  private static final int URI_UNIQUE = 1 << 16;
  public static final Uri contentUri =
          Uri.parse("content://KWAI_PROVIDER_AUTHORITY.com.video.music");
  public UriMatcher uriMatcher;
  public static SharedPreferences preferences;

  /**
   * e.g. buildUri("volume", "integer") appends /volume/integer to contentUri, and query then reads
   * key "volume" as an int.
   */
  public static final Uri buildUri(String name, String type) {
    return contentUri.buildUpon().appendPath(name).appendPath(type).build();
  }

  @Override
  public boolean onCreate() {
    uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    uriMatcher.addURI("KWAI_PROVIDER_AUTHORITY.com.video.music", "*/*", URI_UNIQUE);
    preferences = PreferencesFactory.get(AppContext.getAppContext()).getPreferences("kwik");
    return true;
  }

  @Nullable
  @Override
  public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
    if (uriMatcher.match(uri) != URI_UNIQUE) {
      throw new IllegalArgumentException("Unsupported uri " + uri);
    }
    String name = uri.getPathSegments().get(0);
    String type = uri.getPathSegments().get(1);
    // The column is named after the key; a missing key gives a cursor with no rows rather than a
    // default value.
    MatrixCursor matrixCursor = new MatrixCursor(new String[]{name});
    if (!preferences.contains(name)) {
      return matrixCursor;
    }
    MatrixCursor.RowBuilder builder = matrixCursor.newRow();
    if ("string".equals(type)) {
      builder.add(preferences.getString(name, null));
    } else if ("boolean".equals(type)) {
      // Booleans come back as 1 or 0. A "contain" query reaching this chain always yields 1, since
      // a missing key already returned the empty cursor. An unknown type throws even when the key
      // exists.
      builder.add(preferences.getBoolean(name, false) ? 1 : 0);
    } else if ("long".equals(type)) {
      builder.add(preferences.getLong(name, 0));
    } else if ("integer".equals(type)) {
      builder.add(preferences.getInt(name, 0));
    } else if ("float".equals(type)) {
      builder.add(preferences.getFloat(name, 0));
    } else if ("contain".equals(type)) {
      builder.add(preferences.contains(name) ? 1 : 0);
    } else {
      throw new IllegalArgumentException("Unsupported type " + uri);
    }
    return matrixCursor;
  }

  @Override
  public String getType(@NonNull Uri uri) {
    // The same item MIME type is returned for every URI, matched or not.
    return "vnd.android.cursor.item/vnd.KWAI_PROVIDER_AUTHORITY.com.video.music.item";
  }

  @Nullable
  @Override
  public Uri insert(@NonNull Uri uri, ContentValues values) {
    if (uriMatcher.match(uri) != URI_UNIQUE) {
      throw new IllegalArgumentException("Unsupported uri " + uri);
    }
    // Each entry is written by its runtime type, and a null value removes its key. An unsupported
    // type throws before apply, so none of that call's edits are saved.
    Set<Entry<String, Object>> valueSet = values.valueSet();
    Editor editor = preferences.edit();
    for (Entry<String, Object> entry : valueSet) {
      Object object = entry.getValue();
      String key = entry.getKey();
      if (object == null) {
        editor.remove(key);
      } else if (object instanceof String) {
        editor.putString(key, (String) object);
      } else if (object instanceof Boolean) {
        editor.putBoolean(key, (boolean) object);
      } else if (object instanceof Long) {
        editor.putLong(key, (long) object);
      } else if (object instanceof Integer) {
        editor.putInt(key, (int) object);
      } else if (object instanceof Float) {
        editor.putFloat(key, (float) object);
      } else {
        throw new IllegalArgumentException("Unsupported type " + uri);
      }
    }
    // Edited keys are handed to the tracker before the asynchronous apply.
    PrefsEditorTracker.getInstance().recordEditorKeys(editor);
    editor.apply();
    return null;
  }

  @Override
  public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
    if (uriMatcher.match(uri) != URI_UNIQUE) {
      throw new IllegalArgumentException("Unsupported uri " + uri);
    }
    //noinspection ConstantConditions
    SharedPreferences.Editor editor = preferences.edit().clear();
    PrefsEditorTracker.getInstance().recordEditorKeys(editor);
    editor.apply();
    return 0;
  }

  @Override
  public int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    // Returns the number of values given, not how many were stored or changed.
    insert(uri, values);
    return values.size();
  }

  public static SharedPreferences getPreferences() {
    return preferences;
  }
}
