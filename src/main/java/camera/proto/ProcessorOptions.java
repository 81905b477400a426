/*
 * Holds a rotation, a priority, three boolean flags and a repeated list of strings as a protobuf
 * lite message, with a Builder that can set each of them. Each Builder setter calls copyOnWrite
 * and then a static helper that forwards to the instance setter. Serialization writes the scalars
 * only when nonzero or true, plus one length-delimited entry per name. Parsing in dynamicMethod
 * reads them back and appends names. getSerializedSize caches its total in memoizedSerializedSize.
 */
package camera.proto;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.util.List;

public final class ProcessorOptions extends
        GeneratedMessageLite<
                ProcessorOptions, ProcessorOptions.Builder> implements
        ProcessorOptionsOrBuilder {
    /**
     * Combined by OR from the other message in VISIT, but only when the merge visitor runs.
     */
    public int bitField0_;
    public int rotation_;
    public boolean enabled_;
    /**
     * Repeated field 3. Parsing accepts only valid UTF-8 strings for it.
     */
    public com.google.protobuf.Internal.ProtobufList<String> names_;
    public int priority_;
    public boolean verbose_;
    public boolean strict_;
    public static final ProcessorOptions DEFAULT_INSTANCE;
    public static volatile com.google.protobuf.Parser<ProcessorOptions> PARSER;

    static {
        DEFAULT_INSTANCE = new ProcessorOptions();
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * names_ starts as the shared list from emptyProtobufList. Every add in this class first
     * replaces it with mutableCopy when isModifiable() is false.
     */
    public ProcessorOptions() {
        names_ = emptyProtobufList();
    }

    /**
     * Static forwarders called by the Builder, which passes the instance it holds in the base
     * Builder's instance field.
     */
    public static void setRotation(ProcessorOptions instance, int value) {
        instance.setRotation(value);
    }

    public static void setEnabled(ProcessorOptions instance, boolean value) {
        instance.setEnabled(value);
    }

    public static void addAllNames(ProcessorOptions instance, Iterable values) {
        instance.addAllNames(values);
    }

    public static void setPriority(ProcessorOptions instance, int value) {
        instance.setPriority(value);
    }

    public static void setVerbose(ProcessorOptions instance, boolean value) {
        instance.setVerbose(value);
    }

    public static void setStrict(ProcessorOptions instance, boolean value) {
        instance.setStrict(value);
    }

    /**
     * Hands out the field itself rather than a copy. On the default instance, or after
     * MAKE_IMMUTABLE, that list is frozen.
     */
    public List<String> getNamesList() {
        return this.names_;
    }

    @Override
    public void writeTo(CodedOutputStream codedOutputStream)
            throws IOException {
        // Field 1 is an int32 varint, and a negative rotation takes ten bytes on the wire.
        if (this.rotation_ != 0) {
            codedOutputStream.writeInt32(1, this.rotation_);
        }
        // A boolean is written only when true. False is the default and takes no bytes.
        if (this.enabled_) {
            codedOutputStream.writeBool(2, this.enabled_);
        }
        // Writes one tag-26 entry per name, in list order, including repeats and empty strings.
        for (int i = 0; i < this.names_.size(); i++) {
            codedOutputStream.writeString(3, (String) this.names_.get(i));
        }
        if (this.priority_ != 0) {
            codedOutputStream.writeInt32(4, this.priority_);
        }
        if (this.verbose_) {
            codedOutputStream.writeBool(5, this.verbose_);
        }
        if (this.strict_) {
            codedOutputStream.writeBool(6, this.strict_);
        }
    }

    @Override
    public int getSerializedSize() {
        // A value other than -1 is returned as is, so the size is worked out once, at the first
        // call.
        int i = this.memoizedSerializedSize;
        if (i != -1) {
            return i;
        }
        i = this.rotation_ != 0 ? CodedOutputStream.computeInt32Size(1, this.rotation_) + 0 : 0;
        if (this.enabled_) {
            i += CodedOutputStream.computeBoolSize(2, this.enabled_);
        }
        int i2 = i;
        int i3 = 0;
        for (int i4 = 0; i4 < this.names_.size(); i4++) {
            i3 += CodedOutputStream.computeStringSizeNoTag((String) this.names_.get(i4));
        }
        // Tag 26 for field 3 fits in one byte, hence one extra byte per name on top of each
        // length-prefixed string. Example: rotation_ 90, enabled_ true and names_ ["ab"] give 2 +
        // 2 + 3 + 1 = 8 bytes before the later fields.
        i = (i2 + i3) + (getNamesList().size() * 1);
        if (this.priority_ != 0) {
            i += CodedOutputStream.computeInt32Size(4, this.priority_);
        }
        if (this.verbose_) {
            i += CodedOutputStream.computeBoolSize(5, this.verbose_);
        }
        if (this.strict_) {
            i += CodedOutputStream.computeBoolSize(6, this.strict_);
        }
        this.memoizedSerializedSize = i;
        return i;
    }

    public final void setRotation(int value) {
        this.rotation_ = value;
    }

    public final void setEnabled(boolean value) {
        this.enabled_ = value;
    }

    public final void ensureNamesIsMutable() {
        // Swaps a shared or frozen list for a modifiable copy. It must run before any add, as
        // addAllNames does.
        if (!this.names_.isModifiable()) {
            this.names_ = GeneratedMessageLite.mutableCopy(this.names_);
        }
    }

    public final void addAllNames(Iterable<String> iterable) {
        ensureNamesIsMutable();
        // Appends rather than replaces, so two calls with ["a"] leave ["a", "a"].
        com.google.protobuf.AbstractMessageLite.addAll(iterable, this.names_);
    }

    public final void setPriority(int value) {
        this.priority_ = value;
    }

    public final void setVerbose(boolean value) {
        this.verbose_ = value;
    }

    public final void setStrict(boolean value) {
        this.strict_ = value;
    }

    public static Builder newBuilder() {
        // Goes through toBuilder on the default instance, so every field starts at zero, false or
        // empty.
        return DEFAULT_INSTANCE.toBuilder();
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        // Reused as the other message's presence flag for each int field in VISIT.
        boolean z = false;
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new ProcessorOptions();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                this.names_.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                Visitor visitor = (Visitor) obj;
                ProcessorOptions processorOptions = (ProcessorOptions) obj2;
                int i = this.rotation_;
                if (processorOptions.rotation_ != 0) {
                    z = true;
                }
                this.rotation_ = visitor.visitInt(i != 0, this.rotation_, z, processorOptions.rotation_);
                // A boolean passes its own value as its presence flag. Under the merge visitor, a
                // true in other sets the field, and a false in other never clears it.
                boolean z2 = this.enabled_;
                boolean z3 = processorOptions.enabled_;
                this.enabled_ = visitor.visitBoolean(z2, z2, z3, z3);
                // Under the merge visitor, other's names are added after this message's own.
                this.names_ = visitor.visitList(this.names_, processorOptions.names_);
                i = this.priority_;
                z = processorOptions.priority_ != 0;
                this.priority_ = visitor.visitInt(i != 0, this.priority_, z, processorOptions.priority_);
                z2 = this.verbose_;
                z3 = processorOptions.verbose_;
                this.verbose_ = visitor.visitBoolean(z2, z2, z3, z3);
                z3 = this.strict_;
                z2 = processorOptions.strict_;
                this.strict_ = visitor.visitBoolean(z3, z3, z2, z2);
                // Presence bits are combined only for merges, not for other visitor kinds such as
                // equality checks.
                if (visitor == MergeFromVisitor.INSTANCE) {
                    this.bitField0_ |= processorOptions.bitField0_;
                }
                return this;
            case MERGE_FROM_STREAM:
                com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) obj;
                com.google.protobuf.ExtensionRegistryLite w = (com.google.protobuf.ExtensionRegistryLite) obj2;
                // Reads tag after tag until readTag returns 0 at the end of input or skipField
                // meets an end-group tag. A scalar seen twice keeps the last value read.
                boolean done = false;
                while (!done) {
                    try {
                        int r = input.readTag();
                        if (r != 0) {
                            if (r == 8) {
                                this.rotation_ = input.readInt32();
                            } else if (r == 16) {
                                this.enabled_ = input.readBool();
                            } else if (r == 26) {
                                // Invalid UTF-8 makes readStringRequireUtf8 throw, and the catch
                                // below wraps that like any other parse error.
                                String s = input.readStringRequireUtf8();
                                // The shared empty list is copied before the first add, so the
                                // default instance's list is never touched.
                                if (!this.names_.isModifiable()) {
                                    this.names_ = GeneratedMessageLite.mutableCopy(this.names_);
                                }
                                this.names_.add(s);
                            } else if (r == 32) {
                                this.priority_ = input.readInt32();
                            } else if (r == 40) {
                                this.verbose_ = input.readBool();
                            } else if (r == 48) {
                                this.strict_ = input.readBool();
                            } else if (!input.skipField(r)) {
                                done = true;
                            }
                        } else {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The parse error becomes an unchecked exception with the partly filled
                        // message attached.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    } catch (Throwable e3) {
                        // Unchecked exceptions and errors pass through without wrapping.
                        throw e3;
                    }
                }
                break;
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                if (PARSER == null) {
                    synchronized (ProcessorOptions.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<ProcessorOptions>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        // Only MERGE_FROM_STREAM reaches this point. The parsed data lives in this instance's
        // fields, not in the returned value.
        return DEFAULT_INSTANCE;
    }

    /**
     * Each setter calls copyOnWrite first, so the instance it edits belongs to this builder and is
     * neither the default nor a message already handed out.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<ProcessorOptions, Builder> implements ProcessorOptionsOrBuilder {
        public Builder() {
            super(ProcessorOptions.DEFAULT_INSTANCE);
        }

        public Builder setRotation(int i) {
            copyOnWrite();
            ProcessorOptions.setRotation(this.instance, i);
            return this;
        }

        public Builder setEnabled(boolean z) {
            copyOnWrite();
            ProcessorOptions.setEnabled(this.instance, z);
            return this;
        }

        public Builder addAllNames(Iterable<String> iterable) {
            copyOnWrite();
            ProcessorOptions.addAllNames(this.instance, iterable);
            return this;
        }

        public Builder setPriority(int i) {
            copyOnWrite();
            ProcessorOptions.setPriority(this.instance, i);
            return this;
        }

        public Builder setVerbose(boolean z) {
            copyOnWrite();
            ProcessorOptions.setVerbose(this.instance, z);
            return this;
        }

        public Builder setStrict(boolean z) {
            copyOnWrite();
            ProcessorOptions.setStrict(this.instance, z);
            return this;
        }

    }
}
