/*
 * Handles a hinted number that starts with "+". The inherited fill runs first; then the country
 * code is stripped from the number, the rest goes into the input, and the country fields are set
 * to the loaded values whatever they held. The manual flag is cleared and the PhoneAccountActivity
 * is asked to advance.
 */
package app.login.account;

import com.dalrario.kwik.login.phone.PhoneAccountActivity;

public class PhonePrefixCallback extends PhoneNumberFragment.PhoneResolvedCallback {

    public final PhoneNumberFragment owner;
    public final String prefix;

    public PhonePrefixCallback(PhoneNumberFragment owner, String prefix) {
        // PhoneResolvedCallback is a non-static inner class, so its instance must be bound to
        // owner.
        owner.super();
        this.owner = owner;
        this.prefix = prefix;
    }

    @Override
    public void onCountryLoaded(String country, String code, String pure) {
        // The inherited fill only acts when no country code is set; the lines below set it in
        // every case.
        super.onCountryLoaded(country, code, pure);
        // The loader's number is replaced by the prefix minus the code, so "+15550100" with code
        // "+1" gives "5550100".
        pure = prefix.replace(code, "");
        owner.phoneInput.setText(pure);
        owner.phoneInput.setSelection(pure.length());

        owner.setCountryCode(code);
        owner.setCountryName(country);
        owner.refreshCountryLabel();
        owner.setManuallyTyped(false);
        /* Trigger step change */
        if (owner.getActivity() != null && !owner.getActivity().isFinishing() && owner.getActivity() instanceof PhoneAccountActivity) {
            ((PhoneAccountActivity) owner.getActivity()).onNext();
        }
    }
}
