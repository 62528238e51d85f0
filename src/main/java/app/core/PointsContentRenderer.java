/*
 * A lambda whose kind picks one of two jobs. Kind 0 fills a lazy column for a ClientPoints
 * subject. It adds, in display order, two sections, an optional expiry block, the points list, a
 * spacer, a third section, history rows and a footer. Any other kind writes push unregistration
 * bookkeeping into a SharedPreferences editor. The fields change role with kind: argument is a
 * Clock3 or a Session, and extra is a MessageHost or an owner set.
 */
package app.core;

import android.content.SharedPreferences;

import com.jalsavik.aegissole.core.points.ClientPoints;
import com.jalsavik.aegissole.core.points.PointsExpiry;

import java.util.LinkedHashSet;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class PointsContentRenderer implements SuspendFunction1 {
    public final int kind;
    public final Object subject;
    public final Object argument;
    /**
     * Kind 0 passes this to the points list content; the other kind stores it as the unregister
     * flag.
     */
    public final boolean flag;
    public final Object extra;

    public PointsContentRenderer(int kind, Object subject, Object argument, Object extra, boolean flag) {
        this.kind = kind;
        this.subject = subject;
        this.argument = argument;
        this.flag = flag;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0: {
                ListContentBuilder scope = (ListContentBuilder) obj;
                Intrinsics.checkNotNullParameter(scope, "$this$LazyColumn");
                ClientPoints clientPoints = (ClientPoints) subject;
                PointsSection firstSection = new PointsSection(clientPoints, 0);
                // Items show in the order they are added, so the call order here is the on-screen
                // order.
                ListContentBuilder.item(scope, null, new SpringConfig(1764303948, firstSection, true), 3);
                PointsSection secondSection = new PointsSection(clientPoints, 1);
                ListContentBuilder.item(scope, null, new SpringConfig(-1876271179, secondSection, true), 3);
                PointsExpiry nextExpiry = clientPoints.nextExpiry;
                if (nextExpiry != null) {
                    // An expiry of zero or fewer points counts as absent and gets no block.
                    if (nextExpiry.points <= 0) {
                        nextExpiry = null;
                    }
                    if (nextExpiry != null) {
                        RenderBlock expiryBlock = new RenderBlock(3, nextExpiry);
                        ListContentBuilder.item(scope, null, new SpringConfig(849722279, expiryBlock, true), 3);
                    }
                }
                PointsListContent pointsListContent = new PointsListContent(clientPoints, (Clock3) argument, flag);
                ListContentBuilder.item(scope, null, new SpringConfig(-2010853868, pointsListContent, true), 3);
                ListContentBuilder.item(scope, null, ComposableSingletons.sectionSpacer, 3);
                PointsSection thirdSection = new PointsSection(clientPoints, 2);
                ListContentBuilder.item(scope, null, new SpringConfig(2014948050, thirdSection, true), 3);
                List list = clientPoints.history;
                // An empty history adds neither the header nor any rows.
                if (!list.isEmpty()) {
                    ListContentBuilder.item(scope, null, ComposableSingletons.historyHeader, 3);
                    MappingFunction mappingFunction = new MappingFunction(13);
                    int size = list.size();
                    KeyIndexMapping keyIndexMapping = new KeyIndexMapping(3, mappingFunction, list);
                    IndexedContent indexedContent = new IndexedContent(3, list);
                    PointsItem pointsItem = new PointsItem(3, list);
                    // Adds one row per history entry, each built from the same list through the
                    // key mapping, the indexed content and the PointsItem renderer.
                    scope.items(size, keyIndexMapping, indexedContent, new SpringConfig(-632812321, pointsItem, true));
                }
                RenderBlock footerBlock = new RenderBlock(4, (MessageHost) extra);
                ListContentBuilder.item(scope, null, new SpringConfig(1880365361, footerBlock, true), 3);
                return UnitMarker.INSTANCE;
            }
            default: {
                // Only writes into the editor; the caller must apply or commit it for the values
                // to be saved.
                SharedPreferences.Editor persist = (SharedPreferences.Editor) obj;
                Intrinsics.checkNotNullParameter(persist, "$this$persist");
                ((PushRegistrar) subject).getClass();
                // The boolean key comes from the session, so each session keeps its own flag,
                // while the owner set sits under one fixed key.
                persist.putBoolean(PushDebtKeys.unregisterDebtKey((Session) argument), flag);
                persist.putStringSet("aegis.update_notifications.unregister_debt_owners", (LinkedHashSet) extra);
                return UnitMarker.INSTANCE;
            }
        }
    }
}
