/*
 * One Function1 class serves two lambda bodies: kind picks the body in invoke, and first and
 * second carry its captured values, cast back to their real types there.
 */
package app.core;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.jalsavik.aegissole.core.announcements.ClientAnnouncement;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

/**
 * The announcements screens' one-argument lambdas, by kind: 1 the sheet's lifecycle effect (first the
 * LifecycleOwner, second the view model: each resume refreshes the announcements, until disposed), 2 the
 * detail's list content (first the selected announcement, second the rollout: the selected one's card, then the
 * support card with its contacts).
 */
public final class ScreenLambdas implements Function1 {
    public final int kind;
    public final Object first;
    public final Object second;

    public ScreenLambdas(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object invoke(Object arg) {
        switch (kind) {
            case 1: {
                LifecycleOwner owner = (LifecycleOwner) first;
                SupportViewModel2 vm = (SupportViewModel2) second;
                // Each resume calls refresh again, so returning to the sheet reloads the
                // announcements; other events pass through.
                LifecycleEventObserver observer = (source, event) -> {
                    if (event == Lifecycle.Event.ON_RESUME) {
                        vm.refresh();
                    }
                };
                owner.getLifecycle().addObserver(observer);
                // The result is the effect's dispose value; it carries the owner and the same
                // observer instance added above.
                return new DisposeAction(2, owner, observer);
            }
            case 2: {
                ClientAnnouncement selected = (ClientAnnouncement) first;
                // Nothing selected (the key no longer matches a shown announcement) gives an empty detail.
                if (selected != null) {
                    ((LazyListScope) arg).item(selected.dedupeKey(), null, (Function3) (scope, composer, changed) -> {
                        AnnouncementScreens.AnnouncementCard(selected, (Composer) composer, 0);
                        return UnitMarker.INSTANCE;
                    });
                    // Below the card, the support contacts (mail, Telegram, website), with the announcement's title as
                    // the mail's subject.
                    ((LazyListScope) arg).item("support", null, (Function3) (scope, composer, changed) -> {
                        // second is cast to Rollout only here, when an announcement is selected.
                        Units.SupportCard((Rollout) second, selected.title, EmptyModifier.INSTANCE, (UiComposer) composer, 0, 0);
                        return UnitMarker.INSTANCE;
                    });
                }
                return UnitMarker.INSTANCE;
            }
            default:
                // Any kind other than 1 or 2 is a construction error and fails at the first
                // invoke.
                throw new IllegalStateException("no lambda of kind " + kind);
        }
    }
}
