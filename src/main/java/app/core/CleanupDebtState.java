package app.core;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import com.jalsavik.aegissole.core.notifications.PushCleanupDebtState$Companion;

@SerializableMarker
public enum CleanupDebtState {
    Provisional,
    Current,
    CleanupRequired;

    public static final PushCleanupDebtState$Companion Companion = new PushCleanupDebtState$Companion();

    /**
     * Built on first access by the factory, not when the class loads.
     */
    public static final Object single = LazyKt.lazy(
            LazyThreadSafetyMode.PUBLICATION,
            new ProviderFactory(20));
}
