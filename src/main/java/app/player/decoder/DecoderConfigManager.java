package app.player.decoder;

import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

/** The decoder config chosen for this device, if one was chosen; null lets callers fall back to settings. */
public final class DecoderConfigManager {
    private static final DecoderConfigManager INSTANCE = new DecoderConfigManager();

    private EditorSdk2.AndroidDecoderConfig decoderConfig;

    public static DecoderConfigManager getInstance() {
        return INSTANCE;
    }

    public EditorSdk2.AndroidDecoderConfig getDecoderConfig() {
        return decoderConfig;
    }
}
