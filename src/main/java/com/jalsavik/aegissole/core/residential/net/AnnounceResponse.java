/*
 * An immutable record of the announce answer's seven fields, set once by the constructor. When it
 * is built by AnnounceRequest.responseOf, absent strings are empty rather than null, and an absent
 * bridgePort is 0.
 */
package com.jalsavik.aegissole.core.residential.net;

/**
 * The residential announce answer as the app reads it (ResultKt.buildWebSocketUrl): the node and its cloud node,
 * the agent key or host token, and the bridge's address, port and WebSocket path.
 */
public final class AnnounceResponse {
    public final String nodeId;
    public final String cloudNode;
    public final String agentKey;
    public final String hostToken;
    public final String bridgeAddress;
    public final int bridgePort;
    public final String bridgeWssPath;

    public AnnounceResponse(String nodeId, String cloudNode, String agentKey, String hostToken, String bridgeAddress,
            int bridgePort, String bridgeWssPath) {
        this.nodeId = nodeId;
        this.cloudNode = cloudNode;
        this.agentKey = agentKey;
        this.hostToken = hostToken;
        this.bridgeAddress = bridgeAddress;
        this.bridgePort = bridgePort;
        this.bridgeWssPath = bridgeWssPath;
    }
}
