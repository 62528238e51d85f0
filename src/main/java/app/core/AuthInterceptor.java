/*
 * Tags outgoing HTTP requests with the Session that matches their Authorization credential, when a
 * cached one is found. The credential goes to the token store's findCachedToken along with a
 * reference to secure storage's auth snapshot getter. A found session is attached as a request tag
 * keyed by Session.class, and the request then continues down the chain.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class AuthInterceptor implements Provider3 {
   private static final AuthInterceptorCompanion Companion = new AuthInterceptorCompanion();
   public final SecureStorage secureStorage;
   public final AccessTokenStore authOperations;

   public AuthInterceptor(SecureStorage secureStorage, AccessTokenStore authOperations) {
      super();
      Intrinsics.checkNotNullParameter(secureStorage, "secureStorage");
      Intrinsics.checkNotNullParameter(authOperations, "authOperations");
      this.secureStorage = secureStorage;
      this.authOperations = authOperations;
   }

   @Override
   public final HttpResponse intercept(InterceptorChain chain) {
      HttpRequest originalRequest = chain.request;
      String header = ((HttpHeaders)originalRequest.headers).getHeader("Authorization");
      Session session = null;
      String authHeaderValue;
      // keep only the credential after the scheme; a blank credential counts as none
      if (header == null || TextFunctions.isBlank(authHeaderValue = TextFunctions.replace(' ', header, ""))) {
         // A missing header and a blank credential both skip the lookup, so the request goes on
         // untagged.
         authHeaderValue = null;
      }

      if (authHeaderValue != null) {
         AdaptiveFlowCollector snapshotReference =
            new AdaptiveFlowCollector(0, this.secureStorage, SecureStorage.class, "currentAuthSnapshot", "currentAuthSnapshot$app_directRelease()Lcom/jalsavik/aegissole/core/auth/StoredAuthSnapshot;", 0, 0);
         session = this.authOperations.findCachedToken(authHeaderValue, snapshotReference);
      }

      // Only a found session causes a rebuilt request; otherwise the original request object is
      // passed on.
      HttpRequest authenticatedRequest = originalRequest;
      if (session != null) {
         RequestBuilder builder = originalRequest.toBuilder();
         builder.putTag(Session.class, session);
         authenticatedRequest = builder.build();
      }

      // proceed is called exactly once per intercept, with either the tagged copy or the original
      // request.
      return chain.proceed(authenticatedRequest);
   }
}
