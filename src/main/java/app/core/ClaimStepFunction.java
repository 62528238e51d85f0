/*
 * Checks one form state held by a SearchController and, when it passes, builds the request object
 * for the next step. kind chooses the flow and the result: 0 reads filterFlow into a
 * LoginSubmission, 1 reads registerFlow into a RegisterSubmission, 2 reads otpFlow into an
 * OtpRequest, 3 reads searchFlow into a ResetRequest, 4 reads registerFlow into a VerifyRequest,
 * and anything else reads otpFlow into an OtpSubmit. On a failed check, each case writes back a
 * copy carrying an error key and returns null. On success, it writes a copy with a true flag and
 * no error, then returns the request built from the claim and trimmed text. A null return
 * therefore means the error has already been published on the flow.
 */
package app.core;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class ClaimStepFunction implements Function1 {
    /**
     * Selects the case in invoke; every value above 4 falls to the default case.
     */
    public final int kind;
    public final SearchController owner;

    public ClaimStepFunction(SearchController owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object o) {
        // The argument must be a LongValue claim in every case; a null claim fails
        // checkNotNullParameter before any state changes.
        switch (kind) {
            case 0: {
                LongValue claim = (LongValue) o;
                Intrinsics.checkNotNullParameter(claim, "claim");
                FilterState result;
                FilterState current = (FilterState) owner.filterFlow.getValue();
                // Both the query and the password must be non-blank; a password made only of
                // whitespace counts as blank.
                if (StringsKt.isBlank(current.query) || StringsKt.isBlank(current.password)) {
                    result = FilterState.copy(current, null, null, false, "missing_fields", 7);
                    MutableStateFlow searchFlow = owner.filterFlow;
                    searchFlow.getClass();
                    searchFlow.setValue(result);
                    return null;
                }
                result = FilterState.copy(current, null, null, true, null, 3);
                MutableStateFlow searchFlow = owner.filterFlow;
                searchFlow.getClass();
                searchFlow.setValue(result);
                // Only the query is trimmed; the password is passed exactly as stored.
                return new LoginSubmission(claim, StringsKt.trim(current.query).toString(), current.password);
            }
            case 1: {
                LongValue claim = (LongValue) o;
                Intrinsics.checkNotNullParameter(claim, "claim");
                RegisterUiState current = (RegisterUiState) owner.registerFlow.getValue();
                RegisterUiState result;
                // Checks run in this order and only the first failure is reported: blank email,
                // password under 8 characters, password not equal to confirm, legalAccepted false.
                // For example, a 7-character password with a matching confirm yields
                // password_too_short.
                if (StringsKt.isBlank(current.email)) {
                    result = RegisterUiState.copy(current, null, null, null, null, false, false, false, "missing_email", null, 0L, 0, false, 0L, 16255);
                    MutableStateFlow searchFlow = owner.registerFlow;
                    searchFlow.getClass();
                    searchFlow.setValue(result);
                    return null;
                }
                if (current.password.length() < 8) {
                    result = RegisterUiState.copy(current, null, null, null, null, false, false, false, "password_too_short", null, 0L, 0, false, 0L, 16255);
                    MutableStateFlow searchFlow = owner.registerFlow;
                    searchFlow.getClass();
                    searchFlow.setValue(result);
                    return null;
                }
                if (!current.password.equals(current.confirm)) {
                    result = RegisterUiState.copy(current, null, null, null, null, false, false, false, "passwords_mismatch", null, 0L, 0, false, 0L, 16255);
                    MutableStateFlow searchFlow = owner.registerFlow;
                    searchFlow.getClass();
                    searchFlow.setValue(result);
                    return null;
                }
                // A false legalAccepted reuses the missing_fields key rather than a key of its
                // own.
                if (!current.legalAccepted) {
                    result = RegisterUiState.copy(current, null, null, null, null, false, false, false, "missing_fields", null, 0L, 0, false, 0L, 16255);
                    MutableStateFlow searchFlow = owner.registerFlow;
                    searchFlow.getClass();
                    searchFlow.setValue(result);
                    return null;
                }
                // Success passes an empty string in the copy slot that case 4 fills with the
                // filtered digits.
                result = RegisterUiState.copy(current, null, null, null, null, false, true, false, null, "", 0L, 0, false, 0L, 351);
                MutableStateFlow searchFlow = owner.registerFlow;
                searchFlow.getClass();
                searchFlow.setValue(result);
                return new RegisterSubmission(claim, StringsKt.trim(current.email).toString(), current.password, current.inviteCode);
            }
            case 2: {
                LongValue claim = (LongValue) o;
                Intrinsics.checkNotNullParameter(claim, "claim");
                OtpUiState current = (OtpUiState) owner.otpFlow.getValue();
                OtpUiState result;
                if (StringsKt.isBlank(current.email)) {
                    result = OtpUiState.copy(current, null, null, false, false, "missing_email", 15);
                    MutableStateFlow searchFlow = owner.otpFlow;
                    searchFlow.getClass();
                    searchFlow.setValue(result);
                    return null;
                }
                result = OtpUiState.copy(current, null, null, false, true, null, 7);
                MutableStateFlow searchFlow = owner.otpFlow;
                searchFlow.getClass();
                searchFlow.setValue(result);
                return new OtpRequest(claim, StringsKt.trim(current.email).toString());
            }
            case 3: {
                LongValue claim = (LongValue) o;
                Intrinsics.checkNotNullParameter(claim, "claim");
                SearchState current = (SearchState) owner.searchFlow.getValue();
                SearchState result;
                // Only a blank email is rejected here; its format is not checked.
                if (StringsKt.isBlank(current.email)) {
                    result = SearchState.copy(current, null, false, "missing_email", 7);
                    MutableStateFlow searchFlow = owner.searchFlow;
                    searchFlow.getClass();
                    searchFlow.setValue(result);
                    return null;
                }
                result = SearchState.copy(current, null, true, null, 5);
                MutableStateFlow searchFlow = owner.searchFlow;
                searchFlow.getClass();
                searchFlow.setValue(result);
                return new ResetRequest(claim, StringsKt.trim(current.email).toString());
            }
            case 4: {
                LongValue claim = (LongValue) o;
                Intrinsics.checkNotNullParameter(claim, "claim");
                RegisterUiState current = (RegisterUiState) owner.registerFlow.getValue();
                String raw = current.verificationCode;
                StringBuilder builder = new StringBuilder();
                // Keeps only digit characters, so a pasted "1234-5678" becomes "12345678" and
                // passes the length check.
                for (int index = 0; index < raw.length(); index++) {
                    char ch = raw.charAt(index);
                    if (Character.isDigit(ch)) builder.append(ch);
                }
                String digits = builder.toString();
                RegisterUiState result;
                // Returns null without touching state while loading or checkingVerification is
                // set, when checkEmail is false, or when the email is blank, so these cases
                // produce no error key.
                if (current.loading || current.checkingVerification || !current.checkEmail || StringsKt.isBlank(current.email)) {
                    return null;
                }
                // Exactly 8 digits are required after filtering; both fewer and more give
                // registration_code_too_short.
                if (digits.length() != 8) {
                    result = RegisterUiState.copy(current, null, null, null, null, false, false, false, "registration_code_too_short", null, 0L, 0, false, 0L, 16255);
                    MutableStateFlow searchFlow = owner.registerFlow;
                    searchFlow.getClass();
                    searchFlow.setValue(result);
                    return null;
                }
                // The filtered digits are written back into the state and also sent in the
                // VerifyRequest, so the stored code loses any non-digit characters.
                result = RegisterUiState.copy(current, null, null, null, null, false, false, true, null, digits, 0L, 0, false, 0L, 11583);
                MutableStateFlow searchFlow = owner.registerFlow;
                searchFlow.getClass();
                searchFlow.setValue(result);
                return new VerifyRequest(claim, StringsKt.trim(current.email).toString(), digits);
            }
            default: {
                LongValue claim = (LongValue) o;
                Intrinsics.checkNotNullParameter(claim, "claim");
                OtpUiState current = (OtpUiState) owner.otpFlow.getValue();
                OtpUiState result;
                // Unlike case 4, the code is not filtered: its raw length must be exactly 6, so
                // "12 345" fails with code_too_short.
                if (current.code.length() != 6) {
                    result = OtpUiState.copy(current, null, null, false, false, "code_too_short", 15);
                    MutableStateFlow searchFlow = owner.otpFlow;
                    searchFlow.getClass();
                    searchFlow.setValue(result);
                    return null;
                }
                result = OtpUiState.copy(current, null, null, false, true, null, 7);
                MutableStateFlow searchFlow = owner.otpFlow;
                searchFlow.getClass();
                searchFlow.setValue(result);
                // Builds the OtpSubmit from the trimmed email and the code as stored.
                return new OtpSubmit(claim, StringsKt.trim(current.email).toString(), current.code);
            }
        }
    }
}
