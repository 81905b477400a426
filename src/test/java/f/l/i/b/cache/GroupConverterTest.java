/*
 * Checks how GroupConverter builds member keys and member objects from a proto. It also checks how
 * an array of group protos becomes general infos when parts of a proto are unset.
 */
package f.l.i.b.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.kwai.imsdk.group.KwaiGroupGeneralInfo;
import com.kwai.imsdk.internal.entity.KwaiGroupMember;

import f.k.f.a.d.b_2;
import f.k.f.a.d.c_2;
import f.k.f.a.d.j_2;
import f.k.f.b.w;

import java.util.List;

import org.junit.Test;

public class GroupConverterTest {

  @Test
  public void memberKeyJoinsAppGroupAndUser() {
    c_2 proto = new c_2();
    proto.b = new w();
    proto.b.b = 7;
    proto.b.c = 42L;
    KwaiGroupMember member = GroupConverter.toGroupMember("g1", proto);
    // The key joins the two values set above around the group id, so 7 and 42 give "7_g1_42"; with
    // nothing set, both sides are empty and the key is "_g1_".
    assertEquals("7_g1_42", member.getId());
    assertEquals("42", member.getUserId());
    assertEquals("_g1_", GroupConverter.buildMemberKey("g1", new c_2()));
  }

  @Test
  public void groupsWithoutInfoStillKeepTheirIndex() {
    j_2 withInfo = new j_2();
    withInfo.b = new b_2();
    withInfo.b.a = new b_2.Info();
    withInfo.b.a.a = "g2";
    withInfo.b.a.c = new w();
    withInfo.c = new c_2();
    // The first entry has nothing set, yet it still yields an info with null group info, so the
    // result keeps one entry per input in the same order.
    List<KwaiGroupGeneralInfo> infos = GroupConverter.toGeneralInfos(new j_2[] {new j_2(), withInfo});
    assertEquals(2, infos.size());
    assertNull(infos.get(0).getGroupInfo());
    assertEquals("g2", infos.get(1).getGroupInfo().getGroupId());
    assertEquals("g2", infos.get(1).getGroupMembers().get(0).getGroupId());
  }

  @Test
  public void aGroupWithoutItsMemberEntryStillConverts() {
    j_2 group = new j_2();
    group.b = new b_2();
    group.b.a = new b_2.Info();
    group.b.a.a = "g3";
    group.b.a.c = new w();
    List<KwaiGroupGeneralInfo> infos = GroupConverter.toGeneralInfos(new j_2[] {group});
    assertEquals("g3", infos.get(0).getGroupInfo().getGroupId());
    // No member entry was set on this group, so its members list is null rather than empty.
    assertNull(infos.get(0).getGroupMembers());
  }
}
