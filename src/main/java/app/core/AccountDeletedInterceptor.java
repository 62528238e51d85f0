/*
 * Checks every control-plane response for an account-deleted refusal and signals the events object
 * when it finds one. The caller gets the response back untouched.
 */
package app.core;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Control-plane interceptor (ServiceFactory id 10): a 403 whose body names account_deleted is reported
 * to the account-deleted events. The response itself goes back to the caller unchanged.
 */
public final class AccountDeletedInterceptor implements Interceptor {
    public final AccountDeletedEvents accountDeletedEvents;
    public final AccountLifecycle accountLifecycle;

    public AccountDeletedInterceptor(AccountDeletedEvents accountDeletedEvents, AccountLifecycle accountLifecycle) {
        this.accountDeletedEvents = accountDeletedEvents;
        this.accountLifecycle = accountLifecycle;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // peekBody copies at most 4096 bytes, so the caller can still read the whole body. A
        // marker that lies beyond those bytes is not seen, and a 403 without the marker passes
        // with no signal.
        if (response.code() == 403 && response.peekBody(4096L).string().contains("account_deleted")) {
            this.accountDeletedEvents.report();
        }
        return response;
    }
}
