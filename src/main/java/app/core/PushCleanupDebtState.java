/*
 * A serializable enum of a cleanup debt's stage. The lazy serializer pairs values() with the names
 * provisional, current and cleanup_required by position, so adding or reordering a constant must
 * update that array too. PUBLICATION mode lets concurrent first accesses each build a serializer,
 * but every reader ends up with the one that was published.
 */
package app.core;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.EnumsKt;
import com.jalsavik.aegissole.core.notifications.PushCleanupDebtState$Companion;

@Serializable
public enum PushCleanupDebtState {
    Provisional,
    Current,
    CleanupRequired;

    public static final PushCleanupDebtState$Companion Companion = new PushCleanupDebtState$Companion();

    /**
     * Built on first access by the factory, not when the class loads.
     */
    public static final Object single = LazyKt.lazy(
            LazyThreadSafetyMode.PUBLICATION,
            () -> EnumsKt.createMarkedEnumSerializer("com.jalsavik.aegissole.core.notifications.PushCleanupDebtState", values(), new String[]{"provisional", "current", "cleanup_required"}, new java.lang.annotation.Annotation[][]{null, null, null}));
}
