/*
 * A FixedBuffer subclass exposing four shared instances, each built with a count of 8.
 */
package app.core;

public final class SmallBufferPool extends FixedBuffer {
   /**
    * The four instances are separate objects of equal size.
    */
   public static final SmallBufferPool SMALL_A = new SmallBufferPool(8);
    public static final SmallBufferPool SMALL_B = new SmallBufferPool(8);
    public static final SmallBufferPool SMALL_C = new SmallBufferPool(8);
    public static final SmallBufferPool SMALL_D = new SmallBufferPool(8);

   public SmallBufferPool(int count) {
      super(count);
   }
}
