/*
 * Lists failure categories, each paired with a fixed lowercase wireName string, for example
 * REFUSED with "refused".
 */
package app.core;

public enum FailureReason {
    NO_REPLY("no_reply"),

    REFUSED("refused"),

    TLS_FAILURE("tls_failure"),

    HTTP_ERROR("http_error"),

    BUDGET_EXPIRED("budget_expired");

    public final String wireName;

    private FailureReason(String wireName) {
        this.wireName = wireName;
    }
}
