/*
 * Protobuf nano message for a place: province, city, district, street and code as strings, and
 * latitude and longitude as doubles. Values at their defaults are left out on write. mergeFrom
 * takes fields in any order and keeps the last value of each.
 */
package app.logproto.common;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class LocationInfo extends MessageNano {
  public String province;
  public String city;
  public double latitude;
  public double longitude;
  public String district;
  public String street;
  public String code;

  public LocationInfo() {
    clear();
  }

  public LocationInfo clear() {
    province = "";
    city = "";
    latitude = 0D;
    longitude = 0D;
    district = "";
    street = "";
    code = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (!province.equals("")) {
      output.writeString(1, province);
    }
    if (!city.equals("")) {
      output.writeString(2, city);
    }
    // The test compares raw bits. +0.0 has all bits zero and is skipped, while -0.0 (sign bit set)
    // and NaN are written. A plain latitude != 0 check would drop -0.0.
    if (Double.doubleToLongBits(latitude) != 0L) {
      output.writeDouble(3, latitude);
    }
    if (Double.doubleToLongBits(longitude) != 0L) {
      output.writeDouble(4, longitude);
    }
    if (!district.equals("")) {
      output.writeString(5, district);
    }
    if (!street.equals("")) {
      output.writeString(6, street);
    }
    if (!code.equals("")) {
      output.writeString(7, code);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!province.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, province);
    }
    if (!city.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, city);
    }
    if (Double.doubleToLongBits(latitude) != 0L) {
      // A double always takes 8 fixed bytes plus a 1-byte tag, so each coordinate that is written
      // adds 9 bytes.
      size += CodedOutputByteBufferNano.computeDoubleSize(3, latitude);
    }
    if (Double.doubleToLongBits(longitude) != 0L) {
      size += CodedOutputByteBufferNano.computeDoubleSize(4, longitude);
    }
    if (!district.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(5, district);
    }
    if (!street.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(6, street);
    }
    if (!code.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(7, code);
    }
    return size;
  }

  @Override
  public LocationInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          province = input.readString();
          break;
        case 18:
          city = input.readString();
          break;
        // 25 is field 3 with wire type 1 (3 << 3 | 1, fixed 64-bit), and 33 is field 4 in the same
        // way. The strings use type 2; for example, 42 is 5 << 3 | 2.
        case 25:
          latitude = input.readDouble();
          break;
        case 33:
          longitude = input.readDouble();
          break;
        case 42:
          district = input.readString();
          break;
        case 50:
          street = input.readString();
          break;
        case 58:
          code = input.readString();
          break;
        // Unknown tags are skipped. An end-group tag stops the read and returns what has been
        // parsed so far.
        default:
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }
}
