/*
 * Message type with a version number (field 1) and a nested Params (field 2), built around
 * MessageBase's shared default instance. Static helpers create builders, parse input and return
 * the parser. dynamicMethod answers MessageBase's requests by case number, and bit 0 of bitField0_
 * records whether params was set.
 */
package app.core;

public final class VersionedParams extends MessageBase {
   private int bitField0_;
   public static final int VERSION_FIELD_NUMBER = 1;
   private int version_;
   public static final int PARAMS_FIELD_NUMBER = 2;
   private Params params_;
   private static final VersionedParams DEFAULT_INSTANCE = new VersionedParams();
   private static volatile MessageParser PARSER;

   public static VersionedParamsBuilder newBuilder() {
      return (VersionedParamsBuilder)DEFAULT_INSTANCE.createBuilder();
   }

   public static VersionedParams parseFrom(CodedInput data, ExtensionRegistry extensionRegistry) throws ParseException {
      return (VersionedParams)MessageBase.parseWith(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static MessageParser parser() {
      return DEFAULT_INSTANCE.getParserForType();
   }

   static {
      // Registers the default instance when the class loads, before any static builder or parse
      // call can use it.
      MessageBase.register(VersionedParams.class, DEFAULT_INSTANCE);
   }

   public static void setParams(VersionedParams message, Params value) {
      message.params_ = value;
      // Marks params as present; getParams does not read this bit and checks only for null.
      message.bitField0_ |= 1;
   }

   public final int getVersion() {
      return this.version_;
   }

   public final Params getParams() {
      Params params = this.params_;
      // Never returns null: an unset params reads as Params' default instance.
      return params == null ? Params.getDefaultInstance() : params;
   }

   @Override
   public final Object dynamicMethod(int method) {
      switch(MiscUtils.ordinalOf(method)) {
      case 0:
         return (byte)1;
      case 1:
         return null;
      case 2: {
         // Names the three storage fields, with the bit field first.
         Object[] fields = new Object[]{"bitField0_", "version_", "params_"};
         return new RawMessageInfo(DEFAULT_INSTANCE, "", fields);
      }
      case 3:
         return new VersionedParams();
      case 4:
         return new VersionedParamsBuilder(DEFAULT_INSTANCE);
      case 5:
         return DEFAULT_INSTANCE;
      case 6: {
         // PARSER is volatile and is read again under the class lock, so racing threads store only
         // one ParserImpl and all of them return it.
         MessageParser parser = PARSER;
         if (parser == null) {
            MessageParser created;
            synchronized(VersionedParams.class) {
               created = PARSER;
               if (created == null) {
                  created = new ParserImpl();
                  PARSER = created;
               }
            }

            return created;
         }

         return parser;
      }
      default:
         throw new UnsupportedOperationException();
      }
   }
}
