/*
 * A ModelBuilder exposed as a ModelProvider; it returns the inherited default instance and clones
 * by delegating to the inherited duplicate().
 */
package app.core;

public final class CopyableNode extends ModelBuilder implements ModelProvider {
   @Override
   public final DataModel getDefaultInstance() {
      return this.defaultInstance;
   }

   @Override
   public final Object clone() {
      return this.duplicate();
   }

   public CopyableNode(DataModel model) {
      super(model);
   }
}
