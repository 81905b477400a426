/*
 * When the country loads, shows the owner's stored phone number with every occurrence of the
 * loaded code removed, passed through maskPhoneNumber.
 */
package app.account.phone;

import app.common.CountryLoader;

public class ConfirmTextListener implements CountryLoader.Listener {

    public final PhoneVerifyFragment owner;

    public ConfirmTextListener(PhoneVerifyFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCountryLoaded(String loadedCountry, String code, String name) {
        PhoneVerifyFragment.getPhoneText(owner).setText(PhoneVerifyFragment.maskPhoneNumber(PhoneVerifyFragment.getPhoneNumber(owner).replace(code, "")));
    }
}
