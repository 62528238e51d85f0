/*
 * Value bundle for a link request: source, target and options, plus an optional request id that
 * may be null because it is a boxed Integer.
 */
package app.core;

public final class LinkRequest extends RequestBase {
   public final LinkSource source;
   public final LinkTarget target;
   public final LinkOptions options;
   public final Integer requestId;

   public LinkRequest(LinkSource source, LinkTarget target, LinkOptions options, Integer requestId) {
      this.source = source;
      this.target = target;
      this.options = options;
      this.requestId = requestId;
   }
}
