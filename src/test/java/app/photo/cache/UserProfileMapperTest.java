/*
 * Checks that UserProfileMapper copies a profile answer onto a QUser. A stub server state is
 * loaded from its data file, the profile handler builds the answer that one user sees of another,
 * and the parsed answer is copied onto a fresh user. Each test then reads the copied name, text,
 * relation, counts and flags for one pairing of profile owner and viewer.
 */
package app.photo.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.net.api.JsonUtils;

import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.entity.UserProfile;

import org.junit.Test;

import server.MainApiHandler;
import server.ServerState;

public class UserProfileMapperTest {

  static QUser profileSeenBy(String userId, String viewerId) throws Exception {
    ServerState state = ServerState.load("stubs/server/data.json");
    // The answer goes through toString and JsonUtils.fromJson, so the mapper gets a UserProfile
    // parsed from JSON text, as it would from a network response.
    String answer = MainApiHandler.profile(state, state.find("users", "user_id", userId),
        state.find("users", "user_id", viewerId)).toString();
    // Only the id is set before copying, so the asserted values come from the mapper's copy.
    QUser user = new QUser(userId, null, null, null, null);
    UserProfileMapper.copyProfileToUser(JsonUtils.fromJson(answer, UserProfile.class), user);
    return user;
  }

  @Test
  public void followerSeesNameCountsAndFollowing() throws Exception {
    QUser user = profileSeenBy("1001", "1002");
    assertEquals("Lena Park", user.getUserName());
    assertEquals("Dance every day", user.getUserText());
    assertEquals(0, user.getRelation());
    assertEquals(1, user.getRanking());
    assertEquals(1, user.getLevel());
    assertEquals(2, user.getOrdinal());
    assertFalse(user.isBlocked());
    assertTrue(user.isPrivateProfile());
  }

  @Test
  public void blockedUserIsNotFollowedAndCarriesTheBlock() throws Exception {
    QUser user = profileSeenBy("1003", "1001");
    assertEquals(2, user.getRelation());
    assertTrue(user.isBlocked());
    assertEquals(0, user.getLevel());
  }
}
