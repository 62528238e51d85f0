/*
 * A ModelBuilder exposed as a ModelProvider that also carries an integer kind; in both methods
 * every branch, including the default for values above 2, runs the same code, so the default
 * instance returned and the duplicate() used for cloning do not depend on kind.
 */
package app.core;

public final class TypedNode extends ModelBuilder implements ModelProvider {
   public final int kind;

   public TypedNode(DataModel model, int kind) {
      super(model);
      this.kind = kind;
   }

   @Override
   public final DataModel getDefaultInstance() {
      switch(this.kind) {
      case 0:
         return this.defaultInstance;
      case 1:
         return this.defaultInstance;
      case 2:
         return this.defaultInstance;
      default:
         return this.defaultInstance;
      }
   }

   @Override
   public final Object clone() {
      switch(this.kind) {
      case 0:
         return this.duplicate();
      case 1:
         return this.duplicate();
      case 2:
         return this.duplicate();
      default:
         return this.duplicate();
      }
   }
}
