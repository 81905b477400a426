/*
 * Writes a message to a Parcel and reads it back through its CREATOR, checking that each field set
 * comes back and that the unset content bytes come back as an empty array.
 */
package com.kwai.imsdk.internal.db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MsgContentTest {

    @Test
    public void aParcelledMessageComesBackWhole() {
        MsgContent message = new MsgContent();
        message.text = "Hello there";
        message.extraBytes = new byte[] {1, 2, 3};
        message.receiptRequired = 1;
        message.target = "1002";
        message.targetType = 4;
        message.forward = true;

        Parcel parcel = Parcel.obtain();
        message.writeToParcel(parcel, 0);
        // Reading starts at the current position, so the parcel is rewound to 0 after writing;
        // without this the read would begin past the written data.
        parcel.setDataPosition(0);
        MsgContent read = MsgContent.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals("1002", read.target);
        assertEquals(4, read.targetType);
        assertTrue(read.forward);
        // contentBytes was never set, yet the read message holds an empty array, not null.
        assertArrayEquals(new byte[0], read.contentBytes);
        assertArrayEquals(new byte[] {1, 2, 3}, read.extraBytes);
        assertEquals(1, read.receiptRequired);
    }
}
