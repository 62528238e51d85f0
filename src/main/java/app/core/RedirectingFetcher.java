/*
 * Suspend block that fetches a JSON document over HTTPS with blocking OkHttp calls, following
 * redirects itself. Each pass sends a GET with Accept set to application/json. A 3xx response with
 * a Location moves to the next URL, a 2xx response has its body read up to a size limit, and
 * anything else throws FetchException. The URL and every redirect target must use https, and the
 * number of requests is capped. Responses are closed on every path.
 */
package app.core;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class RedirectingFetcher extends SuspendLambda implements Function2<Object, Object, Object> {
   public final HttpUrl url;
   public final SnapshotSource snapshotSource;

   public RedirectingFetcher(HttpUrl url, SnapshotSource snapshotSource, Continuation continuation) {
      super(2, continuation);
      this.url = url;
      this.snapshotSource = snapshotSource;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      // Builds a fresh instance with the same URL and source, bound to the given continuation;
      // invoke then runs it at once.
      return new RedirectingFetcher(this.url, this.snapshotSource, continuation);
   }

   @Override
   public Object invoke(Object scope, Object continuation) {
      return ((RedirectingFetcher)this.create((CoroutineScope)scope, (Continuation)continuation)).invokeSuspend(UnitMarker.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      try {
         // If the block is resumed with a failure result, that failure is rethrown before any
         // request is made.
         ResultKt.throwOnFailure(result);
         HttpUrl current = this.url;
         // The scheme comparison ignores case, so HTTPS passes too.
         boolean secure = StringsKt.equals(current.scheme(), "https", true);
         InsecureSchemeError insecure = InsecureSchemeError.INSTANCE;
         if(!secure) {
            throw new FetchException(insecure);
         }
         // Counts requests, not redirects. If requests 1 through 5 all redirect, attempt reaches 5
         // and BadStatusError(null) is thrown, so at most four redirects are followed.
         int attempt = 0;
         while(true) {
            // Reset on each pass; it stays null after a redirect, which makes the loop request
            // again.
            String body = null;
            if(attempt >= 5) {
               throw new FetchException(new BadStatusError(null));
            }
            Request.Builder builder = new Request.Builder();
            Intrinsics.checkNotNullParameter(current, "url");
            builder.url(current);
            builder.header("Accept", "application/json");
            builder.get();
            Request request = builder.build();
            Response response = this.snapshotSource.client.newCall(request).execute();
            readResponse: {
               Throwable failure;
               failed: {
                  ResponseBody responseBody;
                  try {
                     int code = response.code();
                     if(300 <= code && code < 400) {
                        String location = response.header("Location");
                        if(location == null) {
                           throw new FetchException(new BadStatusError(Integer.valueOf(code)));
                        }

                        // The Location value is resolved against the current URL, so relative
                        // targets work; a value OkHttp cannot parse gives null and fails with the
                        // status code.
                        HttpUrl.Builder redirect = current.newBuilder(location);
                        if(redirect != null) {
                           current = redirect.build();
                        } else {
                           current = null;
                        }

                        if(current == null) {
                           throw new FetchException(new BadStatusError(Integer.valueOf(code)));
                        }

                        // Redirect targets are checked as well, so a chain cannot move from https
                        // to http.
                        if(!StringsKt.equals(current.scheme(), "https", true)) {
                           throw new FetchException(insecure);
                        }
                        break readResponse;
                     }

                     // isSuccessful covers only 200 to 299, so a 404 or a 1xx code throws
                     // BadStatusError carrying that code.
                     if(!response.isSuccessful()) {
                        throw new FetchException(new BadStatusError(Integer.valueOf(code)));
                     }

                     responseBody = response.body();
                  } catch (Throwable e) {
                     // Any failure up to here, including the FetchExceptions thrown above, is
                     // rethrown only after the response is closed below.
                     failure = e;
                     break failed;
                  }

                  InvalidBodyError invalidBody = InvalidBodyError.INSTANCE;
                  try {
                     // A missing body or a missing source is reported as InvalidBodyError.
                     if(responseBody != null) {
                        BufferedSource bodySource = responseBody.source();
                        if(bodySource != null) {
                           Buffer buffer = new Buffer();
                           long size;
                           // reads at most one byte past the limit so oversized bodies are detected
                           do {
                              size = buffer.size();
                           } while(size < 262145L && bodySource.read(buffer, 262145L - size) != -1L);
                           // A 262144-byte body is accepted; one of 262145 bytes or more reads
                           // 262145 and is rejected.
                           if(buffer.size() > 262144L) {
                              throw new FetchException(invalidBody);
                           }
                           // Decodes the whole buffered body as UTF-8.
                           body = buffer.readUtf8();
                           break readResponse;
                        }
                     }
                     throw new FetchException(invalidBody);
                  } catch (Throwable e) {
                     failure = e;
                  }
               }

               try {
                  throw failure;
               } finally {
                  // closeFinally closes the response and attaches any close error to the failure,
                  // which then propagates.
                  CloseableKt.closeFinally(response, failure);
               }
            }

            // Reached after a redirect or a successful read, so the response is closed before the
            // next request or the return.
            response.close();
            if(body != null) {
               return body;
            }
            attempt++;
         }
      } catch (Throwable undeclared$) {
         // Passes on any Throwable unchanged, including checked IO exceptions from execute.
         throw rethrow$(undeclared$);
      }
   }

   private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
