/*
 * Records, for each SharedPreferences.Editor, the keys it holds before commit by reading the
 * editor's internal map through reflection. The state lives in a lazily created singleton. The
 * first Map-typed field found on the editor's class is cached and reused for all later editors.
 * Any reflection failure, or a class with no such field, sets disabled so that later calls return
 * at once.
 */
package prefs.editor;

import android.content.SharedPreferences;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

/**
 * 说明：按editor记录其中待提交的偏好key
 */
public class PrefsEditorTracker {
    public static volatile PrefsEditorTracker instance;
    public Hashtable<Integer, ArrayList<String>> keysByEditor = new Hashtable<Integer, ArrayList<String>>();
    public Vector<Object> editors = new Vector<Object>();
    public Field mapField;
    public Hashtable<Integer, Object> editorsByHash = new Hashtable<Integer, Object>();
    public boolean initialized = false;
    /**
     * Starts as true, so recordEditorKeys does nothing until something clears it.
     */
    public boolean disabled = true;
  
    /**
     * Double-checked locking; the volatile instance field makes the published object visible to
     * other threads.
     */
    public static PrefsEditorTracker getInstance() {  
        if (instance == null) {
            synchronized (PrefsEditorTracker.class) {  
                if (instance == null) {  
                    instance = new PrefsEditorTracker();  
                }  
            }  
        }  
        return instance;  
    }  
  
    /**
     * 说明：通过反射读取Editor内部的Map，以editor的hashCode为key记录其中的偏好key
     * @param editor 要记录的Editor
     */
    public void recordEditorKeys(SharedPreferences.Editor editor) {
        if (disabled)
            return;

        try {
            if (mapField == null) {
                Field[] fs = editor.getClass().getDeclaredFields();
                if (fs != null) {
                    for (Field field : fs) {
                        if (field.getType() == Map.class) {
                            mapField = field;
                            mapField.setAccessible(true);
                            break;
                        }
                    }
                }

                if (mapField == null) {
                    disabled = true;
                    return;
                }
            }

            Map<String, Object> map = (Map<String, Object>) mapField.get(editor);

            // An empty editor leaves any earlier entry for the same hash code in place. A
            // non-empty one replaces that entry with a copied list of its keys, and editors with
            // equal hash codes share one entry.
            if (map == null || map.isEmpty())
                return;

            ArrayList<String> keys = new ArrayList<String>(map.keySet());
            keysByEditor.put(editor.hashCode(), keys);
        } catch (Throwable t) {
            Log.e("prefs_tracker", Log.getStackTraceString(t));
            disabled = true;
        }
    }
}
