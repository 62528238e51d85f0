/*
 * Defines a small serialisable message with an int version as field 1 and a byte block as field 3.
 * A static default instance is registered at class load and backs the builder, parsing and parser
 * lookups. dynamicMethod answers the runtime's per-operation requests by index.
 */
package app.core;

public final class KeyValueRecord extends ProtoMessage {
  public static final int KEY_VALUE_FIELD_NUMBER = 3;
  public static final int VERSION_FIELD_NUMBER = 1;
  private static final KeyValueRecord DEFAULT_INSTANCE;
  private static volatile MessageParser PARSER;
  private ByteBlock keyValue_;
  private int version_;

  public KeyValueRecord() {
    // The byte field starts as ByteBlock.EMPTY rather than null.
    this.keyValue_ = ByteBlock.EMPTY;
  }

  static {
    KeyValueRecord defaultInstance = new KeyValueRecord();
    DEFAULT_INSTANCE = defaultInstance;
    // Registration runs once at class load, before any builder or parser call can use the default
    // instance.
    ProtoMessage.registerDefault(KeyValueRecord.class, defaultInstance);
  }

  public static KeyValueRecordBuilder newBuilder() {
    return (KeyValueRecordBuilder)DEFAULT_INSTANCE.createBuilder();
  }

  public static KeyValueRecord parseFrom(ByteBlock data, ExtensionTable extensions) throws ProtoParseException {
    return (KeyValueRecord)parseMessage(DEFAULT_INSTANCE, data, extensions);
  }

  public static MessageParser parser() {
    return DEFAULT_INSTANCE.getParser();
  }

  public static void setKeyValue(KeyValueRecord record, LiteralByteBlock value) {
    // Calling getClass only forces a NullPointerException when record is null; value itself is
    // stored without any check.
    record.getClass();
    record.keyValue_ = value;
  }

  public final ByteBlock getKeyValue() {
    return this.keyValue_;
  }

  public final int getVersion() {
    return this.version_;
  }

  @Override
  public final Object dynamicMethod(int method) {
    // The index is mapped through MiscUtils.ordinalOf before dispatch. Any mapped value outside 0
    // to 6 throws UnsupportedOperationException.
    switch (MiscUtils.ordinalOf(method)) {
      case 0:
        return (byte) 1;
      case 1:
        return null;
      case 2:
        // Lists the stored fields by name for the runtime, version_ first and then keyValue_.
        return new MessageInfo(DEFAULT_INSTANCE, "", new Object[]{"version_", "keyValue_"});
      case 3:
        return new KeyValueRecord();
      case 4:
        return new KeyValueRecordBuilder(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
      case 6:
        // Double-checked locking: PARSER is volatile, so a parser created under the class lock is
        // visible to other threads, and only the first one created is ever stored.
        MessageParser current = PARSER;
        MessageParser parser = current;
        if (current == null) {
          synchronized (KeyValueRecord.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new DefaultParser();
              PARSER = parser;
            }
          }
        }

        return parser;
      default:
        throw new UnsupportedOperationException();
    }
  }
}
