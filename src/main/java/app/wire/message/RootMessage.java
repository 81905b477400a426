/*
 * Holds a nano-runtime protocol buffer message whose fields are all optional embedded messages,
 * each kept under a fixed field number and left null when absent. clear resets the fields and the
 * cached size. computeSerializedSize and writeTo walk the same fields in ascending field-number
 * order and skip nulls, so the byte count they report matches what is written. mergeMessage reads
 * tags until the input ends, routes each known tag to its field, creates the child on first sight
 * and merges later occurrences into it. A field added or renumbered must change in all four
 * methods, or sizing, writing and parsing disagree.
 */
package app.wire.message;

import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;
import app.proto.client.log.stat.packages.nano.TabMessage;
import app.report.client.proto.content.packages.model.MusicPackage;
import app.report.client.proto.content.packages.model.PhotoListPackage;
import lib.client.logging.proto.content.message.nano.AuthorInfo;
import app.proto.client.log.stat.event.message.ClickUserInfo;
import app.proto.client.log.event.content.message.UgcSoundInfo;
import app.wire.log.client.event.proto.message.ClientExt;
import app.wire.log.client.event.proto.message.MusicDetail;

/**
 * Every field below is written with writeMessage and read with readMessage, so each travels as a
 * length-delimited embedded message. Because nothing is stored for unknown tags, a
 * parse-then-write round trip keeps only the fields declared here. Field numbers are sparse: 64,
 * 92 to 101, 138 and 179 to 190 have no field, and their tags fall to the default branch of
 * mergeMessage.
 */
public final class RootMessage extends MessageNano {

  /**
   * Field number 1, tag 10 on the wire. Null means the field is absent; computeSerializedSize and
   * writeTo skip it, and mergeMessage creates a Field1Message only when tag 10 shows up in the
   * input.
   */
  public Field1Message field1;
  public Field2Message field2;
  public Field3Message field3;
  public Field4Message field4;
  public Field5Message field5;
  public Field6Message field6;
  public Field7Message field7;
  /**
   * clickPhotoInfo and field19 share the type ClickPhotoInfo but are separate wire fields. mergeMessage
   * creates a distinct instance for each, so reading one never changes the other.
   */
  public ClickPhotoInfo clickPhotoInfo;
  /**
   * Declared with type ExportFileMessage under field number 9 (tag 74). The name does not follow
   * the type name, so look up its number in computeSerializedSize, writeTo and mergeMessage before
   * renaming or retyping it.
   */
  public ExportFileMessage field9;
  public Field10Message field10;
  public Field11Message field11;
  public Field12Message field12;
  public Field13Message field13;
  /**
   * Field number 14 (tag 114), typed ImportCount. Field 14 still has a tag that fits in one varint
   * byte, since 114 is below 128.
   */
  public ImportCount field14;
  /**
   * Field number 15, tag 122, typed PreviewRetryCanceller. This is the highest field number whose
   * tag fits in one byte; from field 16 onward every tag costs two bytes on the wire.
   */
  public PreviewRetryCanceller field15;
  /**
   * Field number 16, tag 130. It is the first field whose tag needs a two-byte varint, which
   * computeMessageSize counts on its own.
   */
  public Field16Message field16;
  public Field17Message field17;
  public Field18Message field18;
  /**
   * Same type as clickPhotoInfo, but a different field number and a different instance. Assigning one
   * object to both fields would write it twice, once under 8 and once under 19.
   */
  public ClickPhotoInfo field19;
  public Field20Message field20;
  public Field21Message field21;
  public Field22Message field22;
  public Field23Message field23;
  public Field24Message field24;
  public Field25Message field25;
  /**
   * Field number 26 (tag 210), typed BasePresenter; it is parsed, sized and written exactly like
   * the FieldNMessage fields around it.
   */
  public BasePresenter field26;
  public Field27Message field27;
  public Field28Message field28;
  public Field29Message field29;
  public Field30Message field30;
  public Field31Message field31;
  public Field32Message field32;
  public Field33Message field33;
  /**
   * Field number 34 (tag 274), typed BaseResponse.
   */
  public BaseResponse field34;
  public Field35Message field35;
  /**
   * Field number 36 (tag 290), the only field in this stretch that carries a descriptive name
   * instead of a numbered one. clear, computeSerializedSize, writeTo and mergeMessage all refer to
   * it as coverChange.
   */
  public CoverChangeAction coverChange;
  public Field37Message field37;
  /**
   * Field number 38 (tag 306), typed ObjectHolder.
   */
  public ObjectHolder field38;
  public Field39Message field39;
  public Field40Message field40;
  public Field41Message field41;
  public Field42Message field42;
  public Field43Message field43;
  public Field44Message field44;
  public Field45Message field45;
  public Field46Message field46;
  public Field47Message field47;
  public Field48Message field48;
  public Field49Message field49;
  public Field50Message field50;
  /**
   * Field number 51 (tag 410), typed PreviewMarker.
   */
  public PreviewMarker field51;
  public Field52Message field52;
  /**
   * Field number 53 (tag 426), typed ClickHandlerHost.
   */
  public ClickHandlerHost field53;
  public Field54Message field54;
  public Field55Message field55;
  public Field56Message field56;
  /**
   * Field number 57 (tag 458), typed CallableRunner.
   */
  public CallableRunner field57;
  public Field58Message field58;
  public Field59Message field59;
  public Field60Message field60;
  public Field61Message field61;
  /**
   * Field number 62 (tag 498), typed ClipStatsHolder.
   */
  public ClipStatsHolder field62;
  /**
   * Field number 63, tag 506. No field is declared for 64, so the next one is field65.
   */
  public Field63Message field63;
  /**
   * Field number 65, tag 522, typed TrimSpec. A field-64 message on the wire would carry tag 514.
   * That tag matches no case in mergeMessage, so it is skipped and never stored.
   */
  public TrimSpec field65;
  public Field66Message field66;
  /**
   * Field number 67 (tag 538), typed CameraSize.
   */
  public CameraSize field67;
  public Field68Message field68;
  public Field69Message field69;
  public Field70Message field70;
  public Field71Message field71;
  public Field72Message field72;
  public Field73Message field73;
  public Field74Message field74;
  public Field75Message field75;
  public Field76Message field76;
  /**
   * Field number 77 (tag 618), typed RetryStartRunnable.
   */
  public RetryStartRunnable field77;
  public Field78Message field78;
  public Field79Message field79;
  public Field80Message field80;
  public Field81Message field81;
  /**
   * Field number 82 (tag 658), typed RunnableCallable.
   */
  public RunnableCallable field82;
  public Field83Message field83;
  public Field84Message field84;
  public Field85Message field85;
  public Field86Message field86;
  public Field87Message field87;
  public Field88Message field88;
  public Field89Message field89;
  /**
   * Field number 90 (tag 722), typed MusicPlayer.
   */
  public MusicPlayer field90;
  public Field91Message field91;
  /**
   * Field number 102, tag 818, typed ExceptionHolder. The numbers jump from 91 to 102. Tags 738
   * through 810, for fields 92 to 101, land in the default branch of mergeMessage and are dropped.
   */
  public ExceptionHolder field102;
  /**
   * Field number 103 (tag 826), typed ConcurrentUtils.
   */
  public ConcurrentUtils field103;
  public Field104Message field104;
  public Field105Message field105;
  public Field106Message field106;
  public Field107Message field107;
  public Field108Message field108;
  public Field109Message field109;
  public Field110Message field110;
  public Field111Message field111;
  public Field112Message field112;
  public Field113Message field113;
  public Field114Message field114;
  public Field115Message field115;
  public Field116Message field116;
  public Field117Message field117;
  public Field118Message field118;
  public Field119Message field119;
  public Field120Message field120;
  public Field121Message field121;
  public Field122Message field122;
  public Field123Message field123;
  public Field124Message field124;
  public Field125Message field125;
  public Field126Message field126;
  public Field127Message field127;
  public Field128Message field128;
  public Field129Message field129;
  public Field130Message field130;
  public Field131Message field131;
  public Field132Message field132;
  public Field133Message field133;
  public Field134Message field134;
  public Field135Message field135;
  public Field136Message field136;
  public Field137Message field137;
  /**
   * Field number 139, tag 1114. Field 138 has no member, so its tag 1106 is skipped when parsing.
   */
  public Field139Message field139;
  public Field140Message field140;
  /**
   * Field number 141 (tag 1130), typed RetryRunnable.
   */
  public RetryRunnable field141;
  public Field142Message field142;
  public Field143Message field143;
  public Field144Message field144;
  public Field145Message field145;
  public Field146Message field146;
  public Field147Message field147;
  public Field148Message field148;
  public Field149Message field149;
  public Field150Message field150;
  public Field151Message field151;
  public Field152Message field152;
  public Field153Message field153;
  public Field154Message field154;
  public Field155Message field155;
  public Field156Message field156;
  public Field157Message field157;
  public Field158Message field158;
  public Field159Message field159;
  public Field160Message field160;
  public Field161Message field161;
  public Field162Message field162;
  public Field163Message field163;
  public Field164Message field164;
  public Field165Message field165;
  public Field166Message field166;
  public Field167Message field167;
  public Field168Message field168;
  public Field169Message field169;
  public Field170Message field170;
  public Field171Message field171;
  public Field172Message field172;
  public Field173Message field173;
  public Field174Message field174;
  public Field175Message field175;
  /**
   * Field number 176 (tag 1410). This is the first of three fields typed from other packages via
   * the imports, numbered 176 to 178.
   */
  public AuthorInfo authorInfo;
  public ClickUserInfo userInfo;
  public UgcSoundInfo ugcSoundInfo;
  /**
   * Field number 191, tag 1530. Numbers 179 to 190 have no fields, so tags 1434 through 1522 are
   * skipped by mergeMessage.
   */
  public ClickPhotoList clickPhotoList;
  public PhotoListPackage photoListPackage;
  public MusicPackage musicPackage;
  public TopicClickInfo topicClickInfo;
  public MusicInfo musicInfo;
  /**
   * Field number 196 (tag 1570). resultItem has the same type ListItemInfo under field number 205.
   * mergeMessage gives each its own instance, so parsing one leaves the other untouched.
   */
  public ListItemInfo listItem;
  public ChannelMessage channelMessage;
  /**
   * Field number 198 (tag 1586). The type TabMessage comes from an imported nano package rather
   * than this one.
   */
  public TabMessage tab;
  public EditProto editProto;
  public FilterMessageList filterList;
  /**
   * Field number 201 (tag 1610), typed ContentMessage.
   */
  public ContentMessage element;
  /**
   * Field number 202, tag 1618. Inside mergeMessage a local int named tag hides this field, so
   * that method must write this.tag to reach it; the other methods use this.tag only for
   * consistency.
   */
  public TagMessage tag;
  public ParamsMessage params;
  public FriendStatusPackage friendStatus;
  /**
   * Field number 205 (tag 1642). It shares the type ListItemInfo with listItem but is a separate
   * wire field with its own instance.
   */
  public ListItemInfo resultItem;
  /**
   * Field number 206 (tag 1650); ClientExt and MusicDetail both come from the imported event
   * package.
   */
  public ClientExt clientExt;
  public MusicDetail musicDetail;
  /**
   * Field number 208, tag 1666. This is the highest field number here, so it is the last field
   * sized in computeSerializedSize and the last written in writeTo.
   */
  public EssayMessage essay;

  /**
   * Runs clear so a new instance starts in the same state as a reset one: no fields present and
   * the cached size marked unknown.
   */
  public RootMessage() {
    clear();
  }

  /**
   * Sets the field references to null without clearing the child messages themselves. A child
   * object another holder still references keeps its contents. Returns this so a reset can be
   * chained, for example into mergeFrom to parse a fresh message.
   */
  public RootMessage clear() {
    field1=null;
    field2 = null;
    field3 = null;
    field4 = null;
    field5 = null;
    field6 = null;
    field7 = null;
    clickPhotoInfo = null;
    field9 = null;
    field10 = null;
    field11 = null;
    field12 = null;
    field13 = null;
    field14 = null;
    field15 = null;
    field16 = null;
    field17 = null;
    field18 = null;
    field19 = null;
    field20 = null;
    field21 = null;
    field22 = null;
    field23 = null;
    field24 = null;
    field25 = null;
    field26 = null;
    field27 = null;
    field28 = null;
    field29 = null;
    field30 = null;
    field31 = null;
    field32 = null;
    field33 = null;
    field34 = null;
    field35 = null;
    coverChange = null;
    field37 = null;
    field38 = null;
    field39 = null;
    field40 = null;
    field41 = null;
    field42 = null;
    field43 = null;
    field44 = null;
    field45 = null;
    field46 = null;
    field47 = null;
    field48 = null;
    field49 = null;
    field50 = null;
    field51 = null;
    field52 = null;
    field53 = null;
    field54 = null;
    field55 = null;
    field56 = null;
    field57 = null;
    field58 = null;
    field59 = null;
    field60 = null;
    field61 = null;
    field62 = null;
    field63 = null;
    field65 = null;
    field66 = null;
    field67 = null;
    field68 = null;
    field69 = null;
    field70 = null;
    field71 = null;
    field72 = null;
    field73 = null;
    field74 = null;
    field75 = null;
    field76 = null;
    field77 = null;
    field78 = null;
    field79 = null;
    field80 = null;
    field81 = null;
    field82 = null;
    field83 = null;
    field84 = null;
    field85 = null;
    field86 = null;
    field87 = null;
    field88 = null;
    field89 = null;
    field90 = null;
    field91 = null;
    field102 = null;
    field103 = null;
    field104 = null;
    field105 = null;
    field106 = null;
    field107 = null;
    field108 = null;
    field109 = null;
    field110 = null;
    field111 = null;
    field112 = null;
    field113 = null;
    field114 = null;
    field115 = null;
    field116 = null;
    field117 = null;
    field118 = null;
    field119 = null;
    field120 = null;
    field121 = null;
    field122 = null;
    field123 = null;
    field124 = null;
    field125 = null;
    field126 = null;
    field127 = null;
    field128 = null;
    field129 = null;
    field130 = null;
    field131 = null;
    field132 = null;
    field133 = null;
    field134 = null;
    field135 = null;
    field136 = null;
    field137 = null;
    field139 = null;
    field140 = null;
    field141 = null;
    field142 = null;
    field143 = null;
    field144 = null;
    field145 = null;
    field146 = null;
    field147 = null;
    field148 = null;
    field149 = null;
    field150 = null;
    field151 = null;
    field152 = null;
    field153 = null;
    field154 = null;
    field155 = null;
    field156 = null;
    field157 = null;
    field158 = null;
    field159 = null;
    field160 = null;
    field161 = null;
    field162 = null;
    field163 = null;
    field164 = null;
    field165 = null;
    field166 = null;
    field167 = null;
    field168 = null;
    field169 = null;
    field170 = null;
    field171 = null;
    field172 = null;
    field173 = null;
    field174 = null;
    field175 = null;
    authorInfo = null;
    userInfo = null;
    ugcSoundInfo = null;
    clickPhotoList = null;
    photoListPackage = null;
    musicPackage = null;
    topicClickInfo = null;
    musicInfo = null;
    listItem = null;
    channelMessage = null;
    tab = null;
    editProto = null;
    filterList = null;
    element = null;
    // this.tag and tag mean the same here because no local variable hides the field in this
    // method.
    this.tag = null;
    params = null;
    friendStatus = null;
    resultItem = null;
    clientExt = null;
    musicDetail = null;
    essay = null;
    // Marks the cached size as unknown. A size computed before the reset would describe fields
    // that are now null, and a later getSerializedSize would report bytes that writeTo no longer
    // emits.
    cachedSize = -1;
    return this;
  }

  /**
   * Adds up, for each non-null field, the tag, the length prefix and the child's own size. The
   * result must equal the byte count writeTo produces, because an enclosing message writes this
   * number as the length prefix.
   */
  @Override
  public int computeSerializedSize() {
    // Starts from the base class's count so anything it writes in writeTo is included in the
    // total.
    int size = super.computeSerializedSize();
    // Null fields add nothing. For example, if field1 holds a child that serializes to 5 bytes,
    // computeMessageSize adds 1 byte of tag (10), 1 byte of length and the 5 payload bytes, 7 in
    // all.
    if (field1 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(1, field1);
    }
    if (field2 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(2, field2);
    }
    if (field3 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(3, field3);
    }
    if (field4 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(4, field4);
    }
    if (field5 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(5, field5);
    }
    if (field6 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(6, field6);
    }
    if (field7 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(7, field7);
    }
    // clickPhotoInfo is counted under field number 8. field19 is counted separately below under
    // 19, even when both hold equal content.
    if (clickPhotoInfo != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(8, clickPhotoInfo);
    }
    if (field9 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(9, field9);
    }
    if (field10 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(10, field10);
    }
    if (field11 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(11, field11);
    }
    if (field12 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(12, field12);
    }
    if (field13 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(13, field13);
    }
    if (field14 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(14, field14);
    }
    if (field15 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(15, field15);
    }
    // From here on the tag takes two bytes. A 5-byte field16 child therefore costs 2 + 1 + 5 = 8
    // bytes, one more than the same child under field 1.
    if (field16 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(16, field16);
    }
    if (field17 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(17, field17);
    }
    if (field18 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(18, field18);
    }
    if (field19 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(19, field19);
    }
    if (field20 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(20, field20);
    }
    if (field21 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(21, field21);
    }
    if (field22 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(22, field22);
    }
    if (field23 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(23, field23);
    }
    if (field24 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(24, field24);
    }
    if (field25 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(25, field25);
    }
    if (field26 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(26, field26);
    }
    if (field27 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(27, field27);
    }
    if (field28 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(28, field28);
    }
    if (field29 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(29, field29);
    }
    if (field30 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(30, field30);
    }
    if (field31 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(31, field31);
    }
    if (field32 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(32, field32);
    }
    if (field33 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(33, field33);
    }
    if (field34 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(34, field34);
    }
    if (field35 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(35, field35);
    }
    if (coverChange != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(36, coverChange);
    }
    if (field37 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(37, field37);
    }
    if (field38 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(38, field38);
    }
    if (field39 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(39, field39);
    }
    if (field40 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(40, field40);
    }
    if (field41 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(41, field41);
    }
    if (field42 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(42, field42);
    }
    if (field43 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(43, field43);
    }
    if (field44 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(44, field44);
    }
    if (field45 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(45, field45);
    }
    if (field46 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(46, field46);
    }
    if (field47 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(47, field47);
    }
    if (field48 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(48, field48);
    }
    if (field49 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(49, field49);
    }
    if (field50 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(50, field50);
    }
    if (field51 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(51, field51);
    }
    if (field52 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(52, field52);
    }
    if (field53 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(53, field53);
    }
    if (field54 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(54, field54);
    }
    if (field55 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(55, field55);
    }
    if (field56 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(56, field56);
    }
    if (field57 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(57, field57);
    }
    if (field58 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(58, field58);
    }
    if (field59 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(59, field59);
    }
    if (field60 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(60, field60);
    }
    if (field61 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(61, field61);
    }
    if (field62 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(62, field62);
    }
    if (field63 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(63, field63);
    }
    // The count moves straight from 63 to 65; nothing is counted for field number 64.
    if (field65 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(65, field65);
    }
    if (field66 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(66, field66);
    }
    if (field67 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(67, field67);
    }
    if (field68 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(68, field68);
    }
    if (field69 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(69, field69);
    }
    if (field70 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(70, field70);
    }
    if (field71 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(71, field71);
    }
    if (field72 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(72, field72);
    }
    if (field73 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(73, field73);
    }
    if (field74 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(74, field74);
    }
    if (field75 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(75, field75);
    }
    if (field76 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(76, field76);
    }
    if (field77 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(77, field77);
    }
    if (field78 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(78, field78);
    }
    if (field79 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(79, field79);
    }
    if (field80 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(80, field80);
    }
    if (field81 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(81, field81);
    }
    if (field82 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(82, field82);
    }
    if (field83 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(83, field83);
    }
    if (field84 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(84, field84);
    }
    if (field85 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(85, field85);
    }
    if (field86 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(86, field86);
    }
    if (field87 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(87, field87);
    }
    if (field88 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(88, field88);
    }
    if (field89 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(89, field89);
    }
    if (field90 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(90, field90);
    }
    if (field91 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(91, field91);
    }
    // Sizing resumes at field number 102 after 91, matching the declared fields.
    if (field102 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(102, field102);
    }
    if (field103 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(103, field103);
    }
    if (field104 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(104, field104);
    }
    if (field105 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(105, field105);
    }
    if (field106 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(106, field106);
    }
    if (field107 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(107, field107);
    }
    if (field108 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(108, field108);
    }
    if (field109 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(109, field109);
    }
    if (field110 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(110, field110);
    }
    if (field111 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(111, field111);
    }
    if (field112 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(112, field112);
    }
    if (field113 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(113, field113);
    }
    if (field114 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(114, field114);
    }
    if (field115 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(115, field115);
    }
    if (field116 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(116, field116);
    }
    if (field117 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(117, field117);
    }
    if (field118 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(118, field118);
    }
    if (field119 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(119, field119);
    }
    if (field120 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(120, field120);
    }
    if (field121 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(121, field121);
    }
    if (field122 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(122, field122);
    }
    if (field123 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(123, field123);
    }
    if (field124 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(124, field124);
    }
    if (field125 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(125, field125);
    }
    if (field126 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(126, field126);
    }
    if (field127 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(127, field127);
    }
    if (field128 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(128, field128);
    }
    if (field129 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(129, field129);
    }
    if (field130 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(130, field130);
    }
    if (field131 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(131, field131);
    }
    if (field132 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(132, field132);
    }
    if (field133 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(133, field133);
    }
    if (field134 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(134, field134);
    }
    if (field135 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(135, field135);
    }
    if (field136 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(136, field136);
    }
    if (field137 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(137, field137);
    }
    // Field number 139 follows 137; number 138 contributes nothing.
    if (field139 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(139, field139);
    }
    if (field140 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(140, field140);
    }
    if (field141 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(141, field141);
    }
    if (field142 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(142, field142);
    }
    if (field143 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(143, field143);
    }
    if (field144 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(144, field144);
    }
    if (field145 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(145, field145);
    }
    if (field146 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(146, field146);
    }
    if (field147 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(147, field147);
    }
    if (field148 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(148, field148);
    }
    if (field149 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(149, field149);
    }
    if (field150 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(150, field150);
    }
    if (field151 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(151, field151);
    }
    if (field152 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(152, field152);
    }
    if (field153 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(153, field153);
    }
    if (field154 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(154, field154);
    }
    if (field155 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(155, field155);
    }
    if (field156 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(156, field156);
    }
    if (field157 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(157, field157);
    }
    if (field158 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(158, field158);
    }
    if (field159 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(159, field159);
    }
    if (field160 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(160, field160);
    }
    if (field161 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(161, field161);
    }
    if (field162 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(162, field162);
    }
    if (field163 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(163, field163);
    }
    if (field164 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(164, field164);
    }
    if (field165 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(165, field165);
    }
    if (field166 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(166, field166);
    }
    if (field167 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(167, field167);
    }
    if (field168 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(168, field168);
    }
    if (field169 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(169, field169);
    }
    if (field170 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(170, field170);
    }
    if (field171 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(171, field171);
    }
    if (field172 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(172, field172);
    }
    if (field173 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(173, field173);
    }
    if (field174 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(174, field174);
    }
    if (field175 != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(175, field175);
    }
    // Field number 176 still has a two-byte tag: 1410 is below 16384, the point where a varint
    // needs a third byte.
    if (authorInfo != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(176, authorInfo);
    }
    if (userInfo != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(177, userInfo);
    }
    if (ugcSoundInfo != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(178, ugcSoundInfo);
    }
    // After 178 the next counted field number is 191, for clickPhotoList.
    if (clickPhotoList != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(191, clickPhotoList);
    }
    if (photoListPackage != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(192, photoListPackage);
    }
    if (musicPackage != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(193, musicPackage);
    }
    if (topicClickInfo != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(194, topicClickInfo);
    }
    if (musicInfo != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(195, musicInfo);
    }
    if (listItem != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(196, listItem);
    }
    if (channelMessage != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(197, channelMessage);
    }
    if (tab != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(198, tab);
    }
    if (editProto != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(199, editProto);
    }
    if (filterList != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(200, filterList);
    }
    if (element != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(201, element);
    }
    // The field, not a local, is read here; the shadowing problem exists only in mergeMessage.
    if (this.tag != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(202, this.tag);
    }
    if (params != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(203, params);
    }
    if (friendStatus != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(204, friendStatus);
    }
    if (resultItem != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(205, resultItem);
    }
    if (clientExt != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(206, clientExt);
    }
    if (musicDetail != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(207, musicDetail);
    }
    // Tag 1666 for field 208 is still a two-byte varint. A child of 200 bytes also needs a
    // two-byte length, since 200 is at least 128, so it costs 2 + 2 + 200 = 204 bytes.
    if (essay != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(208, essay);
    }
    // With every field null the result is just the base count, and writeTo emits only what the
    // base class writes.
    return size;
  }

  /**
   * Merges the input into this instance rather than replacing it. Fields already set keep their
   * objects and receive the parsed data on top, and fields absent from the input stay as they
   * were. Call clear first for a fresh parse.
   */
  @Override
  public MessageNano mergeFrom(
          CodedInputByteBufferNano input) throws IOException {
    // All parsing lives in mergeMessage, which the library's readMessage path reaches through this
    // override when this message is nested inside another.
    mergeMessage(input);
    return this;
  }

  /**
   * Writes each non-null field as tag, length and payload in ascending field-number order, the
   * same order and set computeSerializedSize counts. Adding a field here without counting it there
   * makes the length prefix written by an enclosing message wrong.
   */
  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // A null field writes nothing at all, not even an empty message, so a reader sees it as
    // absent.
    if (field1 != null) {
      output.writeMessage(1, field1);
    }
    if (field2 != null) {
      output.writeMessage(2, field2);
    }
    if (field3 != null) {
      output.writeMessage(3, field3);
    }
    if (field4 != null) {
      output.writeMessage(4, field4);
    }
    if (field5 != null) {
      output.writeMessage(5, field5);
    }
    if (field6 != null) {
      output.writeMessage(6, field6);
    }
    if (field7 != null) {
      output.writeMessage(7, field7);
    }
    // clickPhotoInfo goes out under field number 8 and field19 under 19. If both refer to the same
    // object, it is written twice.
    if (clickPhotoInfo != null) {
      output.writeMessage(8, clickPhotoInfo);
    }
    if (field9 != null) {
      output.writeMessage(9, field9);
    }
    if (field10 != null) {
      output.writeMessage(10, field10);
    }
    if (field11 != null) {
      output.writeMessage(11, field11);
    }
    if (field12 != null) {
      output.writeMessage(12, field12);
    }
    if (field13 != null) {
      output.writeMessage(13, field13);
    }
    if (field14 != null) {
      output.writeMessage(14, field14);
    }
    if (field15 != null) {
      output.writeMessage(15, field15);
    }
    if (field16 != null) {
      output.writeMessage(16, field16);
    }
    if (field17 != null) {
      output.writeMessage(17, field17);
    }
    if (field18 != null) {
      output.writeMessage(18, field18);
    }
    if (field19 != null) {
      output.writeMessage(19, field19);
    }
    if (field20 != null) {
      output.writeMessage(20, field20);
    }
    if (field21 != null) {
      output.writeMessage(21, field21);
    }
    if (field22 != null) {
      output.writeMessage(22, field22);
    }
    if (field23 != null) {
      output.writeMessage(23, field23);
    }
    if (field24 != null) {
      output.writeMessage(24, field24);
    }
    if (field25 != null) {
      output.writeMessage(25, field25);
    }
    if (field26 != null) {
      output.writeMessage(26, field26);
    }
    if (field27 != null) {
      output.writeMessage(27, field27);
    }
    if (field28 != null) {
      output.writeMessage(28, field28);
    }
    if (field29 != null) {
      output.writeMessage(29, field29);
    }
    if (field30 != null) {
      output.writeMessage(30, field30);
    }
    if (field31 != null) {
      output.writeMessage(31, field31);
    }
    if (field32 != null) {
      output.writeMessage(32, field32);
    }
    if (field33 != null) {
      output.writeMessage(33, field33);
    }
    if (field34 != null) {
      output.writeMessage(34, field34);
    }
    if (field35 != null) {
      output.writeMessage(35, field35);
    }
    if (coverChange != null) {
      output.writeMessage(36, coverChange);
    }
    if (field37 != null) {
      output.writeMessage(37, field37);
    }
    if (field38 != null) {
      output.writeMessage(38, field38);
    }
    if (field39 != null) {
      output.writeMessage(39, field39);
    }
    if (field40 != null) {
      output.writeMessage(40, field40);
    }
    if (field41 != null) {
      output.writeMessage(41, field41);
    }
    if (field42 != null) {
      output.writeMessage(42, field42);
    }
    if (field43 != null) {
      output.writeMessage(43, field43);
    }
    if (field44 != null) {
      output.writeMessage(44, field44);
    }
    if (field45 != null) {
      output.writeMessage(45, field45);
    }
    if (field46 != null) {
      output.writeMessage(46, field46);
    }
    if (field47 != null) {
      output.writeMessage(47, field47);
    }
    if (field48 != null) {
      output.writeMessage(48, field48);
    }
    if (field49 != null) {
      output.writeMessage(49, field49);
    }
    if (field50 != null) {
      output.writeMessage(50, field50);
    }
    if (field51 != null) {
      output.writeMessage(51, field51);
    }
    if (field52 != null) {
      output.writeMessage(52, field52);
    }
    if (field53 != null) {
      output.writeMessage(53, field53);
    }
    if (field54 != null) {
      output.writeMessage(54, field54);
    }
    if (field55 != null) {
      output.writeMessage(55, field55);
    }
    if (field56 != null) {
      output.writeMessage(56, field56);
    }
    if (field57 != null) {
      output.writeMessage(57, field57);
    }
    if (field58 != null) {
      output.writeMessage(58, field58);
    }
    if (field59 != null) {
      output.writeMessage(59, field59);
    }
    if (field60 != null) {
      output.writeMessage(60, field60);
    }
    if (field61 != null) {
      output.writeMessage(61, field61);
    }
    if (field62 != null) {
      output.writeMessage(62, field62);
    }
    if (field63 != null) {
      output.writeMessage(63, field63);
    }
    // Output skips from 63 to 65, just as the size count does.
    if (field65 != null) {
      output.writeMessage(65, field65);
    }
    if (field66 != null) {
      output.writeMessage(66, field66);
    }
    if (field67 != null) {
      output.writeMessage(67, field67);
    }
    if (field68 != null) {
      output.writeMessage(68, field68);
    }
    if (field69 != null) {
      output.writeMessage(69, field69);
    }
    if (field70 != null) {
      output.writeMessage(70, field70);
    }
    if (field71 != null) {
      output.writeMessage(71, field71);
    }
    if (field72 != null) {
      output.writeMessage(72, field72);
    }
    if (field73 != null) {
      output.writeMessage(73, field73);
    }
    if (field74 != null) {
      output.writeMessage(74, field74);
    }
    if (field75 != null) {
      output.writeMessage(75, field75);
    }
    if (field76 != null) {
      output.writeMessage(76, field76);
    }
    if (field77 != null) {
      output.writeMessage(77, field77);
    }
    if (field78 != null) {
      output.writeMessage(78, field78);
    }
    if (field79 != null) {
      output.writeMessage(79, field79);
    }
    if (field80 != null) {
      output.writeMessage(80, field80);
    }
    if (field81 != null) {
      output.writeMessage(81, field81);
    }
    if (field82 != null) {
      output.writeMessage(82, field82);
    }
    if (field83 != null) {
      output.writeMessage(83, field83);
    }
    if (field84 != null) {
      output.writeMessage(84, field84);
    }
    if (field85 != null) {
      output.writeMessage(85, field85);
    }
    if (field86 != null) {
      output.writeMessage(86, field86);
    }
    if (field87 != null) {
      output.writeMessage(87, field87);
    }
    if (field88 != null) {
      output.writeMessage(88, field88);
    }
    if (field89 != null) {
      output.writeMessage(89, field89);
    }
    if (field90 != null) {
      output.writeMessage(90, field90);
    }
    if (field91 != null) {
      output.writeMessage(91, field91);
    }
    // Output resumes at 102 after 91, mirroring computeSerializedSize.
    if (field102 != null) {
      output.writeMessage(102, field102);
    }
    if (field103 != null) {
      output.writeMessage(103, field103);
    }
    if (field104 != null) {
      output.writeMessage(104, field104);
    }
    if (field105 != null) {
      output.writeMessage(105, field105);
    }
    if (field106 != null) {
      output.writeMessage(106, field106);
    }
    if (field107 != null) {
      output.writeMessage(107, field107);
    }
    if (field108 != null) {
      output.writeMessage(108, field108);
    }
    if (field109 != null) {
      output.writeMessage(109, field109);
    }
    if (field110 != null) {
      output.writeMessage(110, field110);
    }
    if (field111 != null) {
      output.writeMessage(111, field111);
    }
    if (field112 != null) {
      output.writeMessage(112, field112);
    }
    if (field113 != null) {
      output.writeMessage(113, field113);
    }
    if (field114 != null) {
      output.writeMessage(114, field114);
    }
    if (field115 != null) {
      output.writeMessage(115, field115);
    }
    if (field116 != null) {
      output.writeMessage(116, field116);
    }
    if (field117 != null) {
      output.writeMessage(117, field117);
    }
    if (field118 != null) {
      output.writeMessage(118, field118);
    }
    if (field119 != null) {
      output.writeMessage(119, field119);
    }
    if (field120 != null) {
      output.writeMessage(120, field120);
    }
    if (field121 != null) {
      output.writeMessage(121, field121);
    }
    if (field122 != null) {
      output.writeMessage(122, field122);
    }
    if (field123 != null) {
      output.writeMessage(123, field123);
    }
    if (field124 != null) {
      output.writeMessage(124, field124);
    }
    if (field125 != null) {
      output.writeMessage(125, field125);
    }
    if (field126 != null) {
      output.writeMessage(126, field126);
    }
    if (field127 != null) {
      output.writeMessage(127, field127);
    }
    if (field128 != null) {
      output.writeMessage(128, field128);
    }
    if (field129 != null) {
      output.writeMessage(129, field129);
    }
    if (field130 != null) {
      output.writeMessage(130, field130);
    }
    if (field131 != null) {
      output.writeMessage(131, field131);
    }
    if (field132 != null) {
      output.writeMessage(132, field132);
    }
    if (field133 != null) {
      output.writeMessage(133, field133);
    }
    if (field134 != null) {
      output.writeMessage(134, field134);
    }
    if (field135 != null) {
      output.writeMessage(135, field135);
    }
    if (field136 != null) {
      output.writeMessage(136, field136);
    }
    if (field137 != null) {
      output.writeMessage(137, field137);
    }
    // Field number 139 directly follows 137 in the output.
    if (field139 != null) {
      output.writeMessage(139, field139);
    }
    if (field140 != null) {
      output.writeMessage(140, field140);
    }
    if (field141 != null) {
      output.writeMessage(141, field141);
    }
    if (field142 != null) {
      output.writeMessage(142, field142);
    }
    if (field143 != null) {
      output.writeMessage(143, field143);
    }
    if (field144 != null) {
      output.writeMessage(144, field144);
    }
    if (field145 != null) {
      output.writeMessage(145, field145);
    }
    if (field146 != null) {
      output.writeMessage(146, field146);
    }
    if (field147 != null) {
      output.writeMessage(147, field147);
    }
    if (field148 != null) {
      output.writeMessage(148, field148);
    }
    if (field149 != null) {
      output.writeMessage(149, field149);
    }
    if (field150 != null) {
      output.writeMessage(150, field150);
    }
    if (field151 != null) {
      output.writeMessage(151, field151);
    }
    if (field152 != null) {
      output.writeMessage(152, field152);
    }
    if (field153 != null) {
      output.writeMessage(153, field153);
    }
    if (field154 != null) {
      output.writeMessage(154, field154);
    }
    if (field155 != null) {
      output.writeMessage(155, field155);
    }
    if (field156 != null) {
      output.writeMessage(156, field156);
    }
    if (field157 != null) {
      output.writeMessage(157, field157);
    }
    if (field158 != null) {
      output.writeMessage(158, field158);
    }
    if (field159 != null) {
      output.writeMessage(159, field159);
    }
    if (field160 != null) {
      output.writeMessage(160, field160);
    }
    if (field161 != null) {
      output.writeMessage(161, field161);
    }
    if (field162 != null) {
      output.writeMessage(162, field162);
    }
    if (field163 != null) {
      output.writeMessage(163, field163);
    }
    if (field164 != null) {
      output.writeMessage(164, field164);
    }
    if (field165 != null) {
      output.writeMessage(165, field165);
    }
    if (field166 != null) {
      output.writeMessage(166, field166);
    }
    if (field167 != null) {
      output.writeMessage(167, field167);
    }
    if (field168 != null) {
      output.writeMessage(168, field168);
    }
    if (field169 != null) {
      output.writeMessage(169, field169);
    }
    if (field170 != null) {
      output.writeMessage(170, field170);
    }
    if (field171 != null) {
      output.writeMessage(171, field171);
    }
    if (field172 != null) {
      output.writeMessage(172, field172);
    }
    if (field173 != null) {
      output.writeMessage(173, field173);
    }
    if (field174 != null) {
      output.writeMessage(174, field174);
    }
    if (field175 != null) {
      output.writeMessage(175, field175);
    }
    // Fields 176 to 178 use imported types but are written the same way as the others.
    if (authorInfo != null) {
      output.writeMessage(176, authorInfo);
    }
    if (userInfo != null) {
      output.writeMessage(177, userInfo);
    }
    if (ugcSoundInfo != null) {
      output.writeMessage(178, ugcSoundInfo);
    }
    // The next field written after 178 is number 191.
    if (clickPhotoList != null) {
      output.writeMessage(191, clickPhotoList);
    }
    if (photoListPackage != null) {
      output.writeMessage(192, photoListPackage);
    }
    if (musicPackage != null) {
      output.writeMessage(193, musicPackage);
    }
    if (topicClickInfo != null) {
      output.writeMessage(194, topicClickInfo);
    }
    if (musicInfo != null) {
      output.writeMessage(195, musicInfo);
    }
    if (listItem != null) {
      output.writeMessage(196, listItem);
    }
    if (channelMessage != null) {
      output.writeMessage(197, channelMessage);
    }
    if (tab != null) {
      output.writeMessage(198, tab);
    }
    if (editProto != null) {
      output.writeMessage(199, editProto);
    }
    if (filterList != null) {
      output.writeMessage(200, filterList);
    }
    if (element != null) {
      output.writeMessage(201, element);
    }
    // Refers to the field; there is no local named tag in writeTo.
    if (this.tag != null) {
      output.writeMessage(202, this.tag);
    }
    if (params != null) {
      output.writeMessage(203, params);
    }
    if (friendStatus != null) {
      output.writeMessage(204, friendStatus);
    }
    if (resultItem != null) {
      output.writeMessage(205, resultItem);
    }
    if (clientExt != null) {
      output.writeMessage(206, clientExt);
    }
    if (musicDetail != null) {
      output.writeMessage(207, musicDetail);
    }
    if (essay != null) {
      output.writeMessage(208, essay);
    }
    // The base class writes last, after all declared fields, so anything it contributes follows
    // field 208 in the byte stream.
    super.writeTo(output);
  }

  // Every field is a length-delimited message, so each tag is (field number << 3) | 2.
  public RootMessage mergeMessage(
          CodedInputByteBufferNano input) throws IOException {
    // Loops one field at a time until readTag reports the end of input or parseUnknownField says
    // to stop. Each readMessage call consumes exactly one length-delimited child.
    while (true) {
      // readTag returns 0 when the input, or the current length limit of an enclosing readMessage,
      // is used up.
      int tag = input.readTag();
      switch (tag) {
        // End of input: parsing stops normally and the instance is returned with whatever fields
        // were read.
        case 0:
          return this;
        // Tag 10 is field 1 with wire type 2. The child is created only when missing, then
        // readMessage reads a length and merges that many bytes into it. A second field-1 entry
        // therefore merges into the same object instead of replacing it. If field 1 arrived with
        // another wire type, for example tag 8, no case matches and the default branch skips it.
        case 10:
          if (field1 == null) {
            field1 = new Field1Message();
          }
          // If the length or payload is malformed, the IOException propagates out of mergeMessage.
          // Fields read before the failure stay set, and this one may be partly filled.
          input.readMessage(field1);
          break;
        case 18:
          if (field2 == null) {
            field2 = new Field2Message();
          }
          input.readMessage(field2);
          break;
        case 26:
          if (field3 == null) {
            field3 = new Field3Message();
          }
          input.readMessage(field3);
          break;
        case 34:
          if (field4 == null) {
            field4 = new Field4Message();
          }
          input.readMessage(field4);
          break;
        case 42:
          if (field5 == null) {
            field5 = new Field5Message();
          }
          input.readMessage(field5);
          break;
        case 50:
          if (field6 == null) {
            field6 = new Field6Message();
          }
          input.readMessage(field6);
          break;
        case 58:
          if (field7 == null) {
            field7 = new Field7Message();
          }
          input.readMessage(field7);
          break;
        // Tag 66 is field 8, (8 << 3) | 2. It fills clickPhotoInfo, never field19.
        case 66:
          if (clickPhotoInfo == null) {
            clickPhotoInfo = new ClickPhotoInfo();
          }
          input.readMessage(clickPhotoInfo);
          break;
        case 74:
          if (field9 == null) {
            field9 = new ExportFileMessage();
          }
          input.readMessage(field9);
          break;
        case 82:
          if (field10 == null) {
            field10 = new Field10Message();
          }
          input.readMessage(field10);
          break;
        case 90:
          if (field11 == null) {
            field11 = new Field11Message();
          }
          input.readMessage(field11);
          break;
        case 98:
          if (field12 == null) {
            field12 = new Field12Message();
          }
          input.readMessage(field12);
          break;
        case 106:
          if (field13 == null) {
            field13 = new Field13Message();
          }
          input.readMessage(field13);
          break;
        case 114:
          if (field14 == null) {
            field14 = new ImportCount();
          }
          input.readMessage(field14);
          break;
        case 122:
          if (field15 == null) {
            field15 = new PreviewRetryCanceller();
          }
          input.readMessage(field15);
          break;
        // Tag 130 is field 16, (16 << 3) | 2, the first tag that arrives as two varint bytes;
        // readTag still returns it as a single int.
        case 130:
          if (field16 == null) {
            field16 = new Field16Message();
          }
          input.readMessage(field16);
          break;
        case 138:
          if (field17 == null) {
            field17 = new Field17Message();
          }
          input.readMessage(field17);
          break;
        case 146:
          if (field18 == null) {
            field18 = new Field18Message();
          }
          input.readMessage(field18);
          break;
        // Tag 154 is field 19, (19 << 3) | 2. It gets its own ClickPhotoInfo even when
        // clickPhotoInfo is already set.
        case 154:
          if (field19 == null) {
            field19 = new ClickPhotoInfo();
          }
          input.readMessage(field19);
          break;
        case 162:
          if (field20 == null) {
            field20 = new Field20Message();
          }
          input.readMessage(field20);
          break;
        case 170:
          if (field21 == null) {
            field21 = new Field21Message();
          }
          input.readMessage(field21);
          break;
        case 178:
          if (field22 == null) {
            field22 = new Field22Message();
          }
          input.readMessage(field22);
          break;
        case 186:
          if (field23 == null) {
            field23 = new Field23Message();
          }
          input.readMessage(field23);
          break;
        case 194:
          if (field24 == null) {
            field24 = new Field24Message();
          }
          input.readMessage(field24);
          break;
        case 202:
          if (field25 == null) {
            field25 = new Field25Message();
          }
          input.readMessage(field25);
          break;
        case 210:
          if (field26 == null) {
            field26 = new BasePresenter();
          }
          input.readMessage(field26);
          break;
        case 218:
          if (field27 == null) {
            field27 = new Field27Message();
          }
          input.readMessage(field27);
          break;
        case 226:
          if (field28 == null) {
            field28 = new Field28Message();
          }
          input.readMessage(field28);
          break;
        case 234:
          if (field29 == null) {
            field29 = new Field29Message();
          }
          input.readMessage(field29);
          break;
        case 242:
          if (field30 == null) {
            field30 = new Field30Message();
          }
          input.readMessage(field30);
          break;
        case 250:
          if (field31 == null) {
            field31 = new Field31Message();
          }
          input.readMessage(field31);
          break;
        case 258:
          if (field32 == null) {
            field32 = new Field32Message();
          }
          input.readMessage(field32);
          break;
        case 266:
          if (field33 == null) {
            field33 = new Field33Message();
          }
          input.readMessage(field33);
          break;
        case 274:
          if (field34 == null) {
            field34 = new BaseResponse();
          }
          input.readMessage(field34);
          break;
        case 282:
          if (field35 == null) {
            field35 = new Field35Message();
          }
          input.readMessage(field35);
          break;
        case 290:
          if (coverChange == null) {
            coverChange = new CoverChangeAction();
          }
          input.readMessage(coverChange);
          break;
        case 298:
          if (field37 == null) {
            field37 = new Field37Message();
          }
          input.readMessage(field37);
          break;
        case 306:
          if (field38 == null) {
            field38 = new ObjectHolder();
          }
          input.readMessage(field38);
          break;
        case 314:
          if (field39 == null) {
            field39 = new Field39Message();
          }
          input.readMessage(field39);
          break;
        case 322:
          if (field40 == null) {
            field40 = new Field40Message();
          }
          input.readMessage(field40);
          break;
        case 330:
          if (field41 == null) {
            field41 = new Field41Message();
          }
          input.readMessage(field41);
          break;
        case 338:
          if (field42 == null) {
            field42 = new Field42Message();
          }
          input.readMessage(field42);
          break;
        case 346:
          if (field43 == null) {
            field43 = new Field43Message();
          }
          input.readMessage(field43);
          break;
        case 354:
          if (field44 == null) {
            field44 = new Field44Message();
          }
          input.readMessage(field44);
          break;
        case 362:
          if (field45 == null) {
            field45 = new Field45Message();
          }
          input.readMessage(field45);
          break;
        case 370:
          if (field46 == null) {
            field46 = new Field46Message();
          }
          input.readMessage(field46);
          break;
        case 378:
          if (field47 == null) {
            field47 = new Field47Message();
          }
          input.readMessage(field47);
          break;
        case 386:
          if (field48 == null) {
            field48 = new Field48Message();
          }
          input.readMessage(field48);
          break;
        case 394:
          if (field49 == null) {
            field49 = new Field49Message();
          }
          input.readMessage(field49);
          break;
        case 402:
          if (field50 == null) {
            field50 = new Field50Message();
          }
          input.readMessage(field50);
          break;
        case 410:
          if (field51 == null) {
            field51 = new PreviewMarker();
          }
          input.readMessage(field51);
          break;
        case 418:
          if (field52 == null) {
            field52 = new Field52Message();
          }
          input.readMessage(field52);
          break;
        case 426:
          if (field53 == null) {
            field53 = new ClickHandlerHost();
          }
          input.readMessage(field53);
          break;
        case 434:
          if (field54 == null) {
            field54 = new Field54Message();
          }
          input.readMessage(field54);
          break;
        case 442:
          if (field55 == null) {
            field55 = new Field55Message();
          }
          input.readMessage(field55);
          break;
        case 450:
          if (field56 == null) {
            field56 = new Field56Message();
          }
          input.readMessage(field56);
          break;
        case 458:
          if (field57 == null) {
            field57 = new CallableRunner();
          }
          input.readMessage(field57);
          break;
        case 466:
          if (field58 == null) {
            field58 = new Field58Message();
          }
          input.readMessage(field58);
          break;
        case 474:
          if (field59 == null) {
            field59 = new Field59Message();
          }
          input.readMessage(field59);
          break;
        case 482:
          if (field60 == null) {
            field60 = new Field60Message();
          }
          input.readMessage(field60);
          break;
        case 490:
          if (field61 == null) {
            field61 = new Field61Message();
          }
          input.readMessage(field61);
          break;
        case 498:
          if (field62 == null) {
            field62 = new ClipStatsHolder();
          }
          input.readMessage(field62);
          break;
        // Tag 506 is field 63. The next case is 522, for field 65, so tag 514 for field 64 reaches
        // default.
        case 506:
          if (field63 == null) {
            field63 = new Field63Message();
          }
          input.readMessage(field63);
          break;
        case 522:
          if (field65 == null) {
            field65 = new TrimSpec();
          }
          input.readMessage(field65);
          break;
        case 530:
          if (field66 == null) {
            field66 = new Field66Message();
          }
          input.readMessage(field66);
          break;
        case 538:
          if (field67 == null) {
            field67 = new CameraSize();
          }
          input.readMessage(field67);
          break;
        case 546:
          if (field68 == null) {
            field68 = new Field68Message();
          }
          input.readMessage(field68);
          break;
        case 554:
          if (field69 == null) {
            field69 = new Field69Message();
          }
          input.readMessage(field69);
          break;
        case 562:
          if (field70 == null) {
            field70 = new Field70Message();
          }
          input.readMessage(field70);
          break;
        case 570:
          if (field71 == null) {
            field71 = new Field71Message();
          }
          input.readMessage(field71);
          break;
        case 578:
          if (field72 == null) {
            field72 = new Field72Message();
          }
          input.readMessage(field72);
          break;
        case 586:
          if (field73 == null) {
            field73 = new Field73Message();
          }
          input.readMessage(field73);
          break;
        case 594:
          if (field74 == null) {
            field74 = new Field74Message();
          }
          input.readMessage(field74);
          break;
        case 602:
          if (field75 == null) {
            field75 = new Field75Message();
          }
          input.readMessage(field75);
          break;
        case 610:
          if (field76 == null) {
            field76 = new Field76Message();
          }
          input.readMessage(field76);
          break;
        case 618:
          if (field77 == null) {
            field77 = new RetryStartRunnable();
          }
          input.readMessage(field77);
          break;
        case 626:
          if (field78 == null) {
            field78 = new Field78Message();
          }
          input.readMessage(field78);
          break;
        case 634:
          if (field79 == null) {
            field79 = new Field79Message();
          }
          input.readMessage(field79);
          break;
        case 642:
          if (field80 == null) {
            field80 = new Field80Message();
          }
          input.readMessage(field80);
          break;
        case 650:
          if (field81 == null) {
            field81 = new Field81Message();
          }
          input.readMessage(field81);
          break;
        case 658:
          if (field82 == null) {
            field82 = new RunnableCallable();
          }
          input.readMessage(field82);
          break;
        case 666:
          if (field83 == null) {
            field83 = new Field83Message();
          }
          input.readMessage(field83);
          break;
        case 674:
          if (field84 == null) {
            field84 = new Field84Message();
          }
          input.readMessage(field84);
          break;
        case 682:
          if (field85 == null) {
            field85 = new Field85Message();
          }
          input.readMessage(field85);
          break;
        case 690:
          if (field86 == null) {
            field86 = new Field86Message();
          }
          input.readMessage(field86);
          break;
        case 698:
          if (field87 == null) {
            field87 = new Field87Message();
          }
          input.readMessage(field87);
          break;
        case 706:
          if (field88 == null) {
            field88 = new Field88Message();
          }
          input.readMessage(field88);
          break;
        case 714:
          if (field89 == null) {
            field89 = new Field89Message();
          }
          input.readMessage(field89);
          break;
        case 722:
          if (field90 == null) {
            field90 = new MusicPlayer();
          }
          input.readMessage(field90);
          break;
        case 730:
          if (field91 == null) {
            field91 = new Field91Message();
          }
          input.readMessage(field91);
          break;
        // Tag 818 is field 102, (102 << 3) | 2. Tags 738 to 810 between the previous case and this
        // one have no case and are skipped.
        case 818:
          if (field102 == null) {
            field102 = new ExceptionHolder();
          }
          input.readMessage(field102);
          break;
        case 826:
          if (field103 == null) {
            field103 = new ConcurrentUtils();
          }
          input.readMessage(field103);
          break;
        case 834:
          if (field104 == null) {
            field104 = new Field104Message();
          }
          input.readMessage(field104);
          break;
        case 842:
          if (field105 == null) {
            field105 = new Field105Message();
          }
          input.readMessage(field105);
          break;
        case 850:
          if (field106 == null) {
            field106 = new Field106Message();
          }
          input.readMessage(field106);
          break;
        case 858:
          if (field107 == null) {
            field107 = new Field107Message();
          }
          input.readMessage(field107);
          break;
        case 866:
          if (field108 == null) {
            field108 = new Field108Message();
          }
          input.readMessage(field108);
          break;
        case 874:
          if (field109 == null) {
            field109 = new Field109Message();
          }
          input.readMessage(field109);
          break;
        case 882:
          if (field110 == null) {
            field110 = new Field110Message();
          }
          input.readMessage(field110);
          break;
        case 890:
          if (field111 == null) {
            field111 = new Field111Message();
          }
          input.readMessage(field111);
          break;
        case 898:
          if (field112 == null) {
            field112 = new Field112Message();
          }
          input.readMessage(field112);
          break;
        case 906:
          if (field113 == null) {
            field113 = new Field113Message();
          }
          input.readMessage(field113);
          break;
        case 914:
          if (field114 == null) {
            field114 = new Field114Message();
          }
          input.readMessage(field114);
          break;
        case 922:
          if (field115 == null) {
            field115 = new Field115Message();
          }
          input.readMessage(field115);
          break;
        case 930:
          if (field116 == null) {
            field116 = new Field116Message();
          }
          input.readMessage(field116);
          break;
        case 938:
          if (field117 == null) {
            field117 = new Field117Message();
          }
          input.readMessage(field117);
          break;
        case 946:
          if (field118 == null) {
            field118 = new Field118Message();
          }
          input.readMessage(field118);
          break;
        case 954:
          if (field119 == null) {
            field119 = new Field119Message();
          }
          input.readMessage(field119);
          break;
        case 962:
          if (field120 == null) {
            field120 = new Field120Message();
          }
          input.readMessage(field120);
          break;
        case 970:
          if (field121 == null) {
            field121 = new Field121Message();
          }
          input.readMessage(field121);
          break;
        case 978:
          if (field122 == null) {
            field122 = new Field122Message();
          }
          input.readMessage(field122);
          break;
        case 986:
          if (field123 == null) {
            field123 = new Field123Message();
          }
          input.readMessage(field123);
          break;
        case 994:
          if (field124 == null) {
            field124 = new Field124Message();
          }
          input.readMessage(field124);
          break;
        case 1002:
          if (field125 == null) {
            field125 = new Field125Message();
          }
          input.readMessage(field125);
          break;
        case 1010:
          if (field126 == null) {
            field126 = new Field126Message();
          }
          input.readMessage(field126);
          break;
        case 1018:
          if (field127 == null) {
            field127 = new Field127Message();
          }
          input.readMessage(field127);
          break;
        case 1026:
          if (field128 == null) {
            field128 = new Field128Message();
          }
          input.readMessage(field128);
          break;
        case 1034:
          if (field129 == null) {
            field129 = new Field129Message();
          }
          input.readMessage(field129);
          break;
        case 1042:
          if (field130 == null) {
            field130 = new Field130Message();
          }
          input.readMessage(field130);
          break;
        case 1050:
          if (field131 == null) {
            field131 = new Field131Message();
          }
          input.readMessage(field131);
          break;
        case 1058:
          if (field132 == null) {
            field132 = new Field132Message();
          }
          input.readMessage(field132);
          break;
        case 1066:
          if (field133 == null) {
            field133 = new Field133Message();
          }
          input.readMessage(field133);
          break;
        case 1074:
          if (field134 == null) {
            field134 = new Field134Message();
          }
          input.readMessage(field134);
          break;
        case 1082:
          if (field135 == null) {
            field135 = new Field135Message();
          }
          input.readMessage(field135);
          break;
        case 1090:
          if (field136 == null) {
            field136 = new Field136Message();
          }
          input.readMessage(field136);
          break;
        case 1098:
          if (field137 == null) {
            field137 = new Field137Message();
          }
          input.readMessage(field137);
          break;
        // Tag 1114 is field 139. Tag 1106 for field 138 has no case and is skipped.
        case 1114:
          if (field139 == null) {
            field139 = new Field139Message();
          }
          input.readMessage(field139);
          break;
        case 1122:
          if (field140 == null) {
            field140 = new Field140Message();
          }
          input.readMessage(field140);
          break;
        case 1130:
          if (field141 == null) {
            field141 = new RetryRunnable();
          }
          input.readMessage(field141);
          break;
        case 1138:
          if (field142 == null) {
            field142 = new Field142Message();
          }
          input.readMessage(field142);
          break;
        case 1146:
          if (field143 == null) {
            field143 = new Field143Message();
          }
          input.readMessage(field143);
          break;
        case 1154:
          if (field144 == null) {
            field144 = new Field144Message();
          }
          input.readMessage(field144);
          break;
        case 1162:
          if (field145 == null) {
            field145 = new Field145Message();
          }
          input.readMessage(field145);
          break;
        case 1170:
          if (field146 == null) {
            field146 = new Field146Message();
          }
          input.readMessage(field146);
          break;
        case 1178:
          if (field147 == null) {
            field147 = new Field147Message();
          }
          input.readMessage(field147);
          break;
        case 1186:
          if (field148 == null) {
            field148 = new Field148Message();
          }
          input.readMessage(field148);
          break;
        case 1194:
          if (field149 == null) {
            field149 = new Field149Message();
          }
          input.readMessage(field149);
          break;
        case 1202:
          if (field150 == null) {
            field150 = new Field150Message();
          }
          input.readMessage(field150);
          break;
        case 1210:
          if (field151 == null) {
            field151 = new Field151Message();
          }
          input.readMessage(field151);
          break;
        case 1218:
          if (field152 == null) {
            field152 = new Field152Message();
          }
          input.readMessage(field152);
          break;
        case 1226:
          if (field153 == null) {
            field153 = new Field153Message();
          }
          input.readMessage(field153);
          break;
        case 1234:
          if (field154 == null) {
            field154 = new Field154Message();
          }
          input.readMessage(field154);
          break;
        case 1242:
          if (field155 == null) {
            field155 = new Field155Message();
          }
          input.readMessage(field155);
          break;
        case 1250:
          if (field156 == null) {
            field156 = new Field156Message();
          }
          input.readMessage(field156);
          break;
        case 1258:
          if (field157 == null) {
            field157 = new Field157Message();
          }
          input.readMessage(field157);
          break;
        case 1266:
          if (field158 == null) {
            field158 = new Field158Message();
          }
          input.readMessage(field158);
          break;
        case 1274:
          if (field159 == null) {
            field159 = new Field159Message();
          }
          input.readMessage(field159);
          break;
        case 1282:
          if (field160 == null) {
            field160 = new Field160Message();
          }
          input.readMessage(field160);
          break;
        case 1290:
          if (field161 == null) {
            field161 = new Field161Message();
          }
          input.readMessage(field161);
          break;
        case 1298:
          if (field162 == null) {
            field162 = new Field162Message();
          }
          input.readMessage(field162);
          break;
        case 1306:
          if (field163 == null) {
            field163 = new Field163Message();
          }
          input.readMessage(field163);
          break;
        case 1314:
          if (field164 == null) {
            field164 = new Field164Message();
          }
          input.readMessage(field164);
          break;
        case 1322:
          if (field165 == null) {
            field165 = new Field165Message();
          }
          input.readMessage(field165);
          break;
        case 1330:
          if (field166 == null) {
            field166 = new Field166Message();
          }
          input.readMessage(field166);
          break;
        case 1338:
          if (field167 == null) {
            field167 = new Field167Message();
          }
          input.readMessage(field167);
          break;
        case 1346:
          if (field168 == null) {
            field168 = new Field168Message();
          }
          input.readMessage(field168);
          break;
        case 1354:
          if (field169 == null) {
            field169 = new Field169Message();
          }
          input.readMessage(field169);
          break;
        case 1362:
          if (field170 == null) {
            field170 = new Field170Message();
          }
          input.readMessage(field170);
          break;
        case 1370:
          if (field171 == null) {
            field171 = new Field171Message();
          }
          input.readMessage(field171);
          break;
        case 1378:
          if (field172 == null) {
            field172 = new Field172Message();
          }
          input.readMessage(field172);
          break;
        case 1386:
          if (field173 == null) {
            field173 = new Field173Message();
          }
          input.readMessage(field173);
          break;
        case 1394:
          if (field174 == null) {
            field174 = new Field174Message();
          }
          input.readMessage(field174);
          break;
        case 1402:
          if (field175 == null) {
            field175 = new Field175Message();
          }
          input.readMessage(field175);
          break;
        // Tag 1410 is field 176, (176 << 3) | 2, filling authorInfo with an AuthorInfo from the
        // imported package.
        case 1410:
          if (authorInfo == null) {
            authorInfo = new AuthorInfo();
          }
          input.readMessage(authorInfo);
          break;
        case 1418:
          if (userInfo == null) {
            userInfo = new ClickUserInfo();
          }
          input.readMessage(userInfo);
          break;
        case 1426:
          if (ugcSoundInfo == null) {
            ugcSoundInfo = new UgcSoundInfo();
          }
          input.readMessage(ugcSoundInfo);
          break;
        // Tag 1530 is field 191. Tags 1434 through 1522, for fields 179 to 190, have no case.
        case 1530:
          if (clickPhotoList == null) {
            clickPhotoList = new ClickPhotoList();
          }
          input.readMessage(clickPhotoList);
          break;
        case 1538:
          if (photoListPackage == null) {
            photoListPackage = new PhotoListPackage();
          }
          input.readMessage(photoListPackage);
          break;
        case 1546:
          if (musicPackage == null) {
            musicPackage = new MusicPackage();
          }
          input.readMessage(musicPackage);
          break;
        case 1554:
          if (topicClickInfo == null) {
            topicClickInfo = new TopicClickInfo();
          }
          input.readMessage(topicClickInfo);
          break;
        case 1562:
          if (musicInfo == null) {
            musicInfo = new MusicInfo();
          }
          input.readMessage(musicInfo);
          break;
        // Tag 1570 is field 196. listItem is filled here, while tag 1642 (field 205) fills
        // resultItem with a separate ListItemInfo.
        case 1570:
          if (listItem == null) {
            listItem = new ListItemInfo();
          }
          input.readMessage(listItem);
          break;
        case 1578:
          if (channelMessage == null) {
            channelMessage = new ChannelMessage();
          }
          input.readMessage(channelMessage);
          break;
        case 1586:
          if (tab == null) {
            tab = new TabMessage();
          }
          input.readMessage(tab);
          break;
        case 1594:
          if (editProto == null) {
            editProto = new EditProto();
          }
          input.readMessage(editProto);
          break;
        case 1602:
          if (filterList == null) {
            filterList = new FilterMessageList();
          }
          input.readMessage(filterList);
          break;
        case 1610:
          if (element == null) {
            element = new ContentMessage();
          }
          input.readMessage(element);
          break;
        // The local int tag declared at the top of the loop hides the field, so this.tag is
        // required. A bare tag here would name the int and fail to compile.
        case 1618:
          if (this.tag == null) {
            this.tag = new TagMessage();
          }
          input.readMessage(this.tag);
          break;
        case 1626:
          if (params == null) {
            params = new ParamsMessage();
          }
          input.readMessage(params);
          break;
        case 1634:
          if (friendStatus == null) {
            friendStatus = new FriendStatusPackage();
          }
          input.readMessage(friendStatus);
          break;
        case 1642:
          if (resultItem == null) {
            resultItem = new ListItemInfo();
          }
          input.readMessage(resultItem);
          break;
        case 1650:
          if (clientExt == null) {
            clientExt = new ClientExt();
          }
          input.readMessage(clientExt);
          break;
        case 1658:
          if (musicDetail == null) {
            musicDetail = new MusicDetail();
          }
          input.readMessage(musicDetail);
          break;
        // Tag 1666 is field 208, the highest case in the switch.
        case 1666:
          if (essay == null) {
            essay = new EssayMessage();
          }
          input.readMessage(essay);
          break;
        // Handles any tag with no case: an unknown field number, or a known number with an
        // unexpected wire type.
        default:
          // The library skips the unknown field's bytes and returns true to keep reading. It
          // returns false on an end-group tag, which ends this message. Skipped bytes are not
          // stored, so writeTo never reproduces them.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }

}
