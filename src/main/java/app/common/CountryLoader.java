package app.common;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.dalrario.kwik.R;

import app.core.bridge.context.AppContext;
import app.util.HandlerUtils;

import java.util.Locale;

/**
 * Finds the country (ISO code, dial code, name) of this device, or of a number that starts with
 * its dial code, in the country list, and hands it to the callback on the main thread.
 */
public class CountryLoader {
    private final Context context;
    private final String phone;
    private final Callback callback;
    private volatile boolean cancelled;

    public CountryLoader(Context context, Callback callback) {
        this(context, null, callback);
    }

    public CountryLoader(Context context, String phone, Callback callback) {
        this.context = context;
        this.phone = phone;
        this.callback = callback;
    }

    public void start() {
        if (context == null) {
            return;
        }
        String[] country = phone == null ? findByIso(getCountryIso()) : findByPhone(phone);
        if (country != null) {
            HandlerUtils.post(() -> {
                if (!cancelled) {
                    callback.onCountryLoaded(country[0], country[1], country[2]);
                }
            });
        }
    }

    public void cancel() {
        cancelled = true;
    }

    /** SIM country, else network country, else the locale's; upper case. */
    public static String getCountryIso() {
        TelephonyManager telephony = (TelephonyManager) AppContext.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        String iso = telephony == null ? null : telephony.getSimCountryIso();
        if (TextUtils.isEmpty(iso) && telephony != null) {
            iso = telephony.getNetworkCountryIso();
        }
        if (TextUtils.isEmpty(iso)) {
            iso = Locale.getDefault().getCountry();
        }
        return iso == null ? "" : iso.toUpperCase(Locale.US);
    }

    /** {iso, dial code, name} of each "#iso_key name +code" entry of the country list. */
    private String[] parse(String entry) {
        int space = entry.indexOf(' ');
        int plus = entry.lastIndexOf('+');
        if (!entry.startsWith("#") || space < 0 || plus < space) {
            return null;
        }
        return new String[]{entry.substring(1, entry.indexOf('_')).toUpperCase(Locale.US),
                entry.substring(plus).trim(), entry.substring(space + 1, plus).trim()};
    }

    private String[] findByIso(String iso) {
        for (String entry : context.getResources().getStringArray(R.array.countrys)) {
            String[] country = parse(entry);
            if (country != null && country[0].equalsIgnoreCase(iso)) {
                return country;
            }
        }
        return null;
    }

    /** The country whose dial code is the longest prefix of the number. */
    private String[] findByPhone(String number) {
        String[] best = null;
        for (String entry : context.getResources().getStringArray(R.array.countrys)) {
            String[] country = parse(entry);
            if (country != null && number.startsWith(country[1])
                    && (best == null || country[1].length() > best[1].length())) {
                best = country;
            }
        }
        return best;
    }

    public interface Callback {
        void onCountryLoaded(String isoCode, String dialCode, String name);
    }

    public interface Listener extends Callback {
    }
}
