package app.core;

import java.util.Iterator;

/**
 * Lazy sequence that passes source items through a suspend predicate; the iterator reads oneByOne.
 */
public final class ConditionalIterable implements ItemSequence {
   public final ItemSequence source;
   public final boolean oneByOne;
   public final SuspendFunction1 predicate;

   public ConditionalIterable(ItemSequence source, boolean oneByOne, SuspendFunction1 predicate) {
      this.source = source;
      this.oneByOne = oneByOne;
      this.predicate = predicate;
   }

   @Override
   public final Iterator iterator() {
      return new ConditionalIterator(this);
   }
}
