/*
 * An event that pairs a payload with product data, with a fixed DEFAULT priority and no code.
 * Equality, hashing and toString all treat the priority as that constant.
 */
package app.core;

public final class ProductEvent {
    public final EventPayload payload;
    public final ProductData productData;

    public ProductEvent(EventPayload eventPayload, ProductData productData) {
        this.payload = eventPayload;
        this.productData = productData;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ProductEvent) {
            ProductEvent productEvent = (ProductEvent) obj;
            productEvent.getClass();
            if (this.payload.equals(productEvent.payload)) {
                if (EventPriority.DEFAULT.equals(EventPriority.DEFAULT)) {
                    if (this.productData.equals(productEvent.productData)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Follows a 1000003-multiplier XOR scheme over the payload, the constant priority and the
        // product data, so only payload and product data make hashes differ.
        int i = ((1000003 * 1000003 ^ this.payload.hashCode()) * 1000003 ^ EventPriority.DEFAULT.hashCode()) * 1000003;
        return this.productData.hashCode() ^ i;
    }

    @Override
    public final String toString() {
        // Always prints code=null and the DEFAULT priority, whatever the instance.
        return "Event{code=null, payload=" + this.payload + ", priority=" + EventPriority.DEFAULT + ", productData=" + this.productData + "}";
    }
}
