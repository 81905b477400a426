/*
 * Converts group protobuf objects into the SDK's group entities: member records, group info, and
 * general-info pairs that join a group with one member record. toGeneralInfos drives the other
 * methods. It builds group info from proto.b, overlays the membership fields of proto.c onto it
 * with fillGroupInfo, and wraps the same proto.c as a one-element member list. Each member's id is
 * the composite key from buildMemberKey. A null proto yields an empty entity, not an exception, in
 * toGroupMember and toGroupInfo.
 */
package f.l.i.b.cache;

import com.kwai.chat.components.utils.StringUtils;
import com.kwai.imsdk.group.KwaiGroupGeneralInfo;
import com.kwai.imsdk.internal.db.GroupLocation;
import com.kwai.imsdk.internal.entity.KwaiGroupInfo;
import com.kwai.imsdk.internal.entity.KwaiGroupMember;

import f.k.f.a.d.c_2;
import f.k.f.a.d.j_2;
import f.k.f.b.w;
import device.util.Strings;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GroupConverter {

  /**
   * Keeps input order with one entry per element; a null element becomes an empty KwaiGroupMember
   * rather than being skipped.
   */
  public static List<KwaiGroupMember> toGroupMembers(c_2[] protoMembers, String groupID) {
    final List<KwaiGroupMember> members = new ArrayList<>();
    for (c_2 protoMember : protoMembers) {
      members.add(toGroupMember(groupID, protoMember));
    }
    return members;
  }

  public static KwaiGroupMember toGroupMember(String groupId, c_2 proto) {
    final KwaiGroupMember db = new KwaiGroupMember();
    if (proto != null) {
      // The id combines app id, group id and user id, so the same user in two groups gets two
      // distinct ids.
      db.setId(buildMemberKey(groupId, proto));
      db.setAntiDisturbing(proto.d);
      db.setSilenceDeadline(Long.valueOf(proto.l));
      db.setCreateTime(Long.valueOf(proto.h));
      db.setGroupId(groupId);
      db.setInvitedUserId(String.valueOf(proto.f_3));
      db.setJoinTime(Long.valueOf(proto.g));
      db.setNickName(proto.c);
      db.setRole(proto.j);
      db.setStatus(proto.e);
      db.setUpdateTime(Long.valueOf(proto.i));
      // App id and user id come only from proto.b; without it they stay unset on the entity.
      if (proto.b != null) {
        db.setAppId(proto.b.b);
        db.setUserId(String.valueOf(proto.b.c));
      }
    }
    return db;
  }

  public static List<KwaiGroupGeneralInfo> toGeneralInfos(j_2[] protos) {
    final List<KwaiGroupGeneralInfo> infos = new ArrayList<>();
    for (j_2 proto : protos) {
      KwaiGroupGeneralInfo info = new KwaiGroupGeneralInfo();
      String groupID = null;
      if (proto != null && proto.b != null) {
        KwaiGroupInfo groupInfo = toGroupInfo(proto.b);
        if (proto.c != null) {
          fillGroupInfo(groupInfo, proto.c);
        }
        groupID = groupInfo.getGroupId();
        info.setGroupInfo(groupInfo);
      }
      // A member list is attached only when the group info yielded a non-empty group id and a
      // member proto is present; otherwise the info holds just the group.
      if (!Strings.isEmpty(groupID) && proto.c != null) {
        // The member is keyed by the group id read straight from proto.b.a.a, the same value
        // toGroupInfo stored as the group id.
        info.setGroupMembers(toGroupMembers(new c_2[]{proto.c}, proto.b.a.a));
      }
      infos.add(info);
    }
    return infos;
  }

  /**
   * Copies one member proto's membership fields onto the group info. The group entity then also
   * carries that member's role, status, nickname, inviter and times.
   */
  public static void fillGroupInfo(KwaiGroupInfo groupInfo, c_2 proto) {
    groupInfo.setInviterUid(String.valueOf(proto.f_3));
    groupInfo.setJoinTime(Long.valueOf(proto.g));
    groupInfo.setLastUpdateTime(Long.valueOf(proto.i));
    groupInfo.setMemberStatus(proto.e);
    groupInfo.setNickName(proto.c);
    groupInfo.setRole(proto.j);
    groupInfo.setAntiDisturbing(proto.d);
  }

  /**
   * Group fields come from protoInfo.a and manager fields from protoInfo.b. Either may be absent,
   * and the fields it would fill are then left as the new KwaiGroupInfo has them.
   */
  public static KwaiGroupInfo toGroupInfo(f.k.f.a.d.b_2 protoInfo) {
    final KwaiGroupInfo info = new KwaiGroupInfo();
    if (protoInfo != null) {
      if (protoInfo.a != null) {
        info.setGroupId(protoInfo.a.a);
        info.setGroupName(protoInfo.a.b);
        info.setDescription(protoInfo.a.e);
        info.setGroupStatus(protoInfo.a.f_3);
        info.setJoinPermission(protoInfo.a.k);
        info.setMasterId(String.valueOf(protoInfo.a.c.c));
        info.setAppId(protoInfo.a.c.b);
        info.setInvitePermission(protoInfo.a.i);
        info.setCreateTime(Long.valueOf(protoInfo.a.g));
        info.setMaxMemberCount(protoInfo.a.j);
        info.setMemberCount(protoInfo.a.d);
        info.setLastUpdateTime(Long.valueOf(protoInfo.a.h));
        info.setMuteAll(protoInfo.a.o);
        info.setForbiddenState(protoInfo.a.y);
        info.setOnlyAdminRemindAll(protoInfo.a.q);
        info.setOnlyAdminUpdateSetting(protoInfo.a.p);
        info.setGroupType(protoInfo.a.A);
        info.setGroupNo(protoInfo.a.v);
        info.setIntroduction(protoInfo.a.w_3);
        info.setGroupHeadUrl(protoInfo.a.x);
        info.setExtra(protoInfo.a.t);
        info.setTag(protoInfo.a.m);
        info.setGroupNamePY(protoInfo.a.n);

        // Location is set only when the proto carries one; otherwise it is not touched.
        if (protoInfo.a.u != null) {
          GroupLocation location = new GroupLocation();
          location.mPoi = protoInfo.a.u.d;
          location.mPoiId = protoInfo.a.u.a;
          location.mLatitude = protoInfo.a.u.b;
          location.mLongitude = protoInfo.a.u.c;
          info.setLocation(location);
        }

        // Both user lists hold the c field of each entry as a string, so an entry with c = 1001
        // gives "1001". An empty proto array gives an empty list, not null.
        List<String> canTalk = new ArrayList<>();
        for (w eventContext : protoInfo.a.r) {
          canTalk.add(String.valueOf(eventContext.c));
        }
        info.setCanTalkUsers(canTalk);

        List<String> keepSilence = new ArrayList<>();
        for (w eventContext : protoInfo.a.s) {
          keepSilence.add(String.valueOf(eventContext.c));
        }
        info.setKeepSilenceUsers(keepSilence);
      }

      if (protoInfo.b != null) {
        // Manager ids are gathered the same way from protoInfo.b.b, alongside the manager cap from
        // protoInfo.b.a.
        List<String> memberIds = new ArrayList<>();
        for (w eventContext : protoInfo.b.b) {
          memberIds.add(String.valueOf(eventContext.c));
        }
        info.setManagerId(memberIds);
        info.setMaxManagerCount(protoInfo.b.a);
      }
    }

    return info;
  }

  /**
   * Joins app id, group id and user id with underscores. For app id 7, group g1 and user 1001 the
   * key is "7_g1_1001". Without proto.b both outer parts are empty, giving "_g1_".
   */
  public static String buildMemberKey(String groupId, c_2 proto) {
    return String.format(Locale.US, "%s_%s_%s",
        proto.b != null ? StringUtils.getStringNotNull(String.valueOf(proto.b.b)) : "",
        StringUtils.getStringNotNull(groupId),
        proto.b != null ? StringUtils.getStringNotNull(String.valueOf(proto.b.c)) : ""
        );
  }
}
