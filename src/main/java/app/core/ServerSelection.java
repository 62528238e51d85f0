/*
 * Wraps one ServerConfig so it can be passed along as a value; the field is never reassigned.
 */
package app.core;

import com.jalsavik.aegissole.core.server.ServerConfig;

/**
 * A chosen server, as MappingFunction2 reads its id.
 */
public final class ServerSelection {
    public final ServerConfig server;

    public ServerSelection(ServerConfig server) {
        this.server = server;
    }
}
