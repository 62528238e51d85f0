/*
 * Bundles a source sequence, a predicate and a oneByOne flag, and hands itself to a new
 * ConditionalIterator on every iterator() call, so each call gets its own iterator.
 */
package app.core;

import kotlin.jvm.functions.Function1;
import java.util.Iterator;

public final class ConditionalIterable implements ItemSequence {
   public final ItemSequence source;
   public final boolean oneByOne;
   public final Function1 predicate;

   public ConditionalIterable(ItemSequence source, boolean oneByOne, Function1 predicate) {
      this.source = source;
      this.oneByOne = oneByOne;
      this.predicate = predicate;
   }

   @Override
   public final Iterator iterator() {
      return new ConditionalIterator(this);
   }
}
