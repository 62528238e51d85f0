/*
 * Makes a repeated field of a message writable in place before it is changed.
 */
package app.core;

public final class ListFieldAccessor {
   public static ProtoList getOrGrowList(long offset, Object message) {
      ProtoList list = (ProtoList)FieldMemory.accessor.getObject(offset, message);
      // An immutable list is swapped for a mutable copy with capacity 10 when empty and double the
      // size otherwise, so 4 elements give capacity 8. The copy is written back at the same offset
      // so later reads see it.
      if (!((BaseProtoList)list).mutable) {
         int capacity = 10;
         GrowableProtoList growable = (GrowableProtoList)list;
         int size = growable.size;
         if (size != 0) {
            capacity = size * 2;
         }

         list = growable.copyWithCapacity(capacity);
         FieldMemory.putObject(offset, message, list);
      }

      return list;
   }
}
