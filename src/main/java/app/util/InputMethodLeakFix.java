/*
 * Clears three private InputMethodManager fields when they hold views belonging to the given
 * context, so the manager stops pointing at them. Each field is found by reflection on the
 * manager's runtime class. A field that cannot be found or read is skipped with a printed trace.
 */
package app.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

public final class InputMethodLeakFix {

    public static void clearInputMethodViews(Context context) {
        if (context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }

        final String[] fieldNames = {"mCurRootView", "mServedView", "mNextServedView"};
        for (String fieldName : fieldNames) {
            // fields are looked up one at a time, so a mismatch stops before touching the rest
            Field field = reflection(imm, fieldName);
            if (field != null) {
                try {
                    Object fieldValue = field.get(imm);
                    if (fieldValue instanceof View) {
                        View view = (View) fieldValue;
                        // The context must be the very same object; a null or non-View value moves
                        // on to the next field.
                        if (view.getContext() == context) {
                            field.set(imm, null);
                        } else {
                            break;
                        }
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }
    }

    private static Field reflection(InputMethodManager imm, String fieldName) {
        Field field = null;
        try {
            // getDeclaredField searches only the runtime class itself, not its superclasses.
            field = imm.getClass().getDeclaredField(fieldName);
            if (!field.isAccessible()) {
                field.setAccessible(true);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return field;
    }
}
