/*
 * Checks the push channel converter both ways: every channel constant must read back as itself,
 * and a stored value with no matching constant loads as UNKNOWN.
 */
package push.message.db;

import static org.junit.Assert.assertEquals;

import com.kwai.xyz.push.core.constants.XPushChannel;

import org.junit.Test;

public class GalroRenChannelConverterTest {
    private final GalroRenChannelConverter converter = new GalroRenChannelConverter();

    @Test
    public void storedChannelReadsBack() {
        for (XPushChannel channel : XPushChannel.values()) {
            // Round trip through the stored value for each enum constant, so two constants sharing
            // one value would fail here.
            assertEquals(channel, converter.fromValue(converter.toValue(channel)));
        }
    }

    @Test
    public void unknownStoredValueLoadsAsUnknown() {
        assertEquals(XPushChannel.UNKNOWN, converter.fromValue(99));
    }
}
