package app.core;

import com.jalsavik.aegissole.core.intent.pathquality.PathQualityCoordinator;

import kotlin.collections.MapsKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Built by ServiceFactory (id 46) with the constructor it calls. RoutingController (id 34) takes it
 * as its latency probe: per-server latencies, health scores and path-quality stats, each a map by
 * server id, empty until measured.
 */
public final class PathSelector {
    public final PathQualityCoordinator pathQualityCoordinator;
    public final MutableStateFlow latencies = StateFlowKt.MutableStateFlow(MapsKt.emptyMap());
    public final MutableStateFlow healthScores = StateFlowKt.MutableStateFlow(MapsKt.emptyMap());
    public final MutableStateFlow pathQuality = StateFlowKt.MutableStateFlow(MapsKt.emptyMap());

    public PathSelector(PathQualityCoordinator pathQualityCoordinator) {
        this.pathQualityCoordinator = pathQualityCoordinator;
    }
}
