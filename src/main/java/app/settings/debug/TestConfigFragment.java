/*
 * Debug settings screen stored in the "test_config" shared preferences file. On creation it
 * inflates the preference XML and walks the tree so that each text preference shows its value as
 * its summary. It then wires two switches. One pushes the system-proxy flag to TestConfig. The
 * other starts a one-off copy of the app's private data directory and is reset to unchecked each
 * time the screen is created.
 */
package app.settings.debug;

import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceGroup;
import android.preference.SwitchPreference;
import android.text.TextUtils;

import com.dalrario.kwik.settings.R;

import app.config.test.TestConfig;
import app.settings.debug.migrate.PrivateDirMigrator;

import java.util.Objects;

public class TestConfigFragment extends PreferenceFragment implements Preference.OnPreferenceChangeListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before addPreferencesFromResource so the inflated preferences read and write
        // this file.
        getPreferenceManager().setSharedPreferencesName("test_config");
        addPreferencesFromResource(R.xml.preference_test_config);
        setupSummaries(getPreferenceScreen());

        getPreferenceScreen()
                .findPreference("force_video_use_system_proxy")
                .setOnPreferenceChangeListener((preference, newValue) -> {
                    // Objects.equals makes any value other than Boolean true count as disabled.
                    TestConfig.setSystemProxyEnabled(Objects.equals(newValue, true));
                    return true;
                });

        SwitchPreference switchPreference = (SwitchPreference) getPreferenceScreen()
                .findPreference("private_directory_migrate");
        // Reset on each creation so the switch works as a trigger; only switching it on starts a
        // migration, switching it off does nothing.
        switchPreference.setChecked(false);
        switchPreference.setOnPreferenceChangeListener((preference, newValue) -> {
            if ((boolean) newValue) {
                PrivateDirMigrator.migratePrivateDirectory();
            }
            return true;
        });
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object o) {
        // Shows the new text as the summary; returning true lets the value be saved.
        preference.setSummary(o.toString());
        return true;
    }

    /**
     * Recurses into nested groups; only EditTextPreference items get this listener, and an empty
     * value keeps the summary from the XML.
     */
    public final void setupSummaries(PreferenceGroup preferenceGroup) {
        final int count = preferenceGroup.getPreferenceCount();
        for (int i = 0; i < count; i++) {
            final Preference preference = preferenceGroup.getPreference(i);
            if (preference instanceof PreferenceGroup) {
                setupSummaries((PreferenceGroup) preference);
            } else if (preference instanceof EditTextPreference) {
                preference.setOnPreferenceChangeListener(this);
                final EditTextPreference editTextPreference = (EditTextPreference) preference;
                if (!TextUtils.isEmpty(editTextPreference.getText())) {
                    preference.setSummary(editTextPreference.getText());
                }
            }
        }
    }
}
