/*
 * Supplies one of three float measurements of the owner's current node, chosen by index and
 * recomputed on each call. Index 0 gives the main-axis size adjusted by the node's leading and
 * trailing values. The other indexes give a score built from the node's two bound values, and the
 * default index adds 100 when the node is pinned.
 */
package app.core;

public final class MeasureSupplier extends ComposeLambdaBase implements Producer {
   public final int index;
   public final MeasureOwner owner;

   public MeasureSupplier(MeasureOwner owner, int index) {
      super(0);
      this.index = index;
      this.owner = owner;
   }

   @Override
   public final Object now() {
      switch (this.index) {
      case 0: {
         MeasureOwner owner = this.owner;
         MeasureNode node = owner.state.node;
         // A vertical layout reads the low 32 bits of the packed size; any other orientation reads
         // the high 32 bits.
         int mainAxisSize = (int) (node.layout().orientation == Axis.Vertical ? node.layout().packedSize() & 0xffffffffL : node.layout().packedSize() >> 32);
         MeasureNode paddedNode = owner.state.node;
         // Subtracts trailing minus leading: a size of 1000 with leading 40 and trailing 60 gives
         // 980.
         return (float) (mainAxisSize - (-paddedNode.layout().leading + paddedNode.layout().trailing));
      }
      case 1: {
         MeasureNode node = this.owner.state.node;
         // Weights the first value by 500: a first of 2 and a second of 7 give 1007, and the
         // default branch gives 1107 for a pinned node.
         return (float) (((ParcelableIntState) node.bounds.first).getIntValue() * 500 + ((ParcelableIntState) node.bounds.second).getIntValue());
      }
      default: {
         MeasureNode node = this.owner.state.node;
         int first = ((ParcelableIntState) node.bounds.first).getIntValue();
         int second = ((ParcelableIntState) node.bounds.second).getIntValue();
         return node.isPinned() ? (float) (first * 500 + second) + 100 : (float) (first * 500 + second);
      }
      }
   }
}
