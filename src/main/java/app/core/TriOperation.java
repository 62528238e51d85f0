package app.core;

public interface TriOperation {
   boolean isEndless();

   /**
    * Derives a position from the three inputs that the build methods can take.
    */
   long computeIndex(VectorValue first, VectorValue second, VectorValue third);

   VectorValue buildFirst(long index, VectorValue first, VectorValue second, VectorValue third);

   VectorValue buildSecond(long index, VectorValue first, VectorValue second, VectorValue third);

   // Builds the second value at the index computed from the same three inputs.
   default VectorValue buildSecondComputed(VectorValue first, VectorValue second, VectorValue third) {
      return buildSecond(computeIndex(first, second, third), first, second, third);
   }
}
