/*
 * Value holding a network type and a mobile subtype, either of which may be null; equality,
 * hashing and text are all built from both fields.
 */
package app.core;

public final class NetworkConnectionInfo extends ConnectionInfo {
   public final NetworkType networkType;
   public final MobileSubtype mobileSubtype;

   public NetworkConnectionInfo(NetworkType networkType, MobileSubtype mobileSubtype) {
      this.networkType = networkType;
      this.mobileSubtype = mobileSubtype;
   }

   @Override
   public final boolean equals(Object other) {
      if (other == this) {
         return true;
      }
      if (other instanceof ConnectionInfo) {
         ConnectionInfo info = (ConnectionInfo) other;
         NetworkType type = this.networkType;
         // Two null fields count as equal; otherwise the field's own equals decides.
         if (type == null ? ((NetworkConnectionInfo) info).networkType == null : type.equals(((NetworkConnectionInfo) info).networkType)) {
            MobileSubtype subtype = this.mobileSubtype;
            if (subtype == null ? ((NetworkConnectionInfo) info).mobileSubtype == null : subtype.equals(((NetworkConnectionInfo) info).mobileSubtype)) {
               return true;
            }
         }
      }
      return false;
   }

   @Override
   public final int hashCode() {
      NetworkType type = this.networkType;
      // A null field contributes 0. The type hash is XORed with a fixed constant and multiplied by
      // 1000003 before the subtype hash is XORed in, so swapping the two values generally changes
      // the hash.
      int hash = ((type == null ? 0 : type.hashCode()) ^ 0xf4243) * 1000003;
      MobileSubtype subtype = this.mobileSubtype;
      return (subtype != null ? subtype.hashCode() : 0) ^ hash;
   }

   @Override
   public final String toString() {
      return "NetworkConnectionInfo{networkType=" + this.networkType + ", mobileSubtype=" + this.mobileSubtype + "}";
   }
}
