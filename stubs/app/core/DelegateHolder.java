package app.core;

import androidx.lifecycle.ViewModel;
import java.util.Map;

/** Stand-in: a library view model that keeps the saved-state handle it is made with (MultiLambda kind 24). */
public final class DelegateHolder extends ViewModel {
    public final Map<String, Object> handle;

    public DelegateHolder(Map<String, Object> handle) {
        this.handle = handle;
    }
}
