/*
 * Checks the sound info that FeedEventLogger.buildSoundInfo derives from a feed's photo. It gives
 * none when the photo has no UGC sound, and otherwise an id and a name that survive a protobuf
 * nano round trip inside a RootMessage.
 */
package app.feed.tag.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.Photo;
import com.dalrario.kwik.model.UgcSound;
import com.google.protobuf.nano.MessageNano;

import org.junit.Test;

import app.wire.message.RootMessage;

public class FeedEventLoggerTest {

  @Test
  public void soundInfoTravelsInThePolicyAndIsAbsentWithoutUgcSound() throws Exception {
    Feed feed = new Feed();
    feed.mPhoto = new Photo();
    assertNull(FeedEventLogger.buildSoundInfo(feed));

    feed.mPhoto.mUgcSound = new UgcSound();
    feed.mPhoto.mUgcSound.mId = "s1";
    feed.mPhoto.mUgcSound.mAuthorName = "Ann";
    RootMessage policy = new RootMessage();
    policy.ugcSoundInfo = FeedEventLogger.buildSoundInfo(feed);

    // Encoding to bytes and merging into a fresh message proves the fields reach the wire, not
    // just the object.
    RootMessage read = MessageNano.mergeFrom(new RootMessage(), MessageNano.toByteArray(policy));
    assertEquals("s1", read.ugcSoundInfo.id);
    assertEquals("Ann'sound", read.ugcSoundInfo.name);
    assertNull(read.userInfo);
  }
}
