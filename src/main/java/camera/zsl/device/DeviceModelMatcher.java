/*
 * Tells whether the running device appears in a list of "Brand(Model)" entries, compared
 * case-insensitively with android.os.Build values; null or empty lists never match.
 */
package camera.zsl.device;

import android.os.Build;

public class DeviceModelMatcher {

    public static boolean matchesDevice(String[] models) {

        if (models == null) {
            return false;
        }

        String brand = Build.BRAND;
        String model = Build.MANUFACTURER;
        String device = Build.MODEL;

        if (brand == null || model == null || device == null) {
            return false;
        }

        // each entry has the form "Brand(Model)"
        for (String phoneModel : models) {
            // The first '(' and first ')' bound the model, text after ')' is ignored, and
            // malformed entries are skipped; entries must not be null.
            int begin = phoneModel.indexOf('(');
            int middle = phoneModel.indexOf(')');
            if (begin < 0 || middle < 0) {
                continue;
            }
            if (begin >= middle) {
                continue; // invaild
            }

            String modelBrand = phoneModel.substring(0, begin);
            String modelModel = phoneModel.substring(begin + 1, middle);

            // The brand part may equal BRAND or MANUFACTURER: "abc(X1)" matches BRAND "ABC" with
            // MODEL "x1".
            boolean matchBrand = brand.compareToIgnoreCase(modelBrand) == 0 || model.compareToIgnoreCase(modelBrand) == 0;
            boolean matchModel = device.compareToIgnoreCase(modelModel) == 0;

            if (matchBrand && matchModel) {
                return true;
            }
        }

        return false;
    }
}
