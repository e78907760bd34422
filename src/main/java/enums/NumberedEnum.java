package enums;

/** An enum with a fixed wire number for each value (protobuf's EnumLite). */
public interface NumberedEnum extends com.google.protobuf.Internal.EnumLite {
}
