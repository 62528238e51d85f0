package app.core;

import com.jalsavik.aegissole.core.intent.pathquality.PathQualityCoordinator;

/**
 * Built by ServiceFactory (id 46) with the constructor it calls, and nothing more yet.
 */
public final class PathSelector {
    public final PathQualityCoordinator pathQualityCoordinator;

    public PathSelector(PathQualityCoordinator pathQualityCoordinator) {
        this.pathQualityCoordinator = pathQualityCoordinator;
    }
}
