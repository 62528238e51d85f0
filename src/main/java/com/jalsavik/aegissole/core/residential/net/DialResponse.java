/*
 * An immutable record of the residential dial answer's sixteen fields, set once by the
 * constructor. port, protocolVersion and ipv6Port are boxed Integers, and any field may hold null.
 * altPort, relayPort and ticket stay raw JSON elements, leaving their shape to the code that reads
 * them.
 */
package com.jalsavik.aegissole.core.residential.net;

import kotlinx.serialization.json.JsonElement;

/**
 * The residential dial answer as the app reads it (PointsUi.buildSession / toServerConfig): the transport and a
 * redirect, the carrier endpoint (host, port, server name, key, certificate and its SHA-256, token, protocol
 * version, path, IPv6 address and port, alternate port) and the relay (port and ticket).
 */
public final class DialResponse {
    public final String transport;
    public final String redirect;
    public final String host;
    /**
     * Because port is boxed, it can be null, and unboxing a null throws NullPointerException;
     * ipv6Port and protocolVersion behave the same way.
     */
    public final Integer port;
    public final String serverName;
    public final String keyHex;
    public final String certificatePem;
    public final String certificateSha256;
    public final String token;
    public final Integer protocolVersion;
    public final String path;
    public final String ipv6Address;
    public final Integer ipv6Port;
    /**
     * As a JsonElement, this value can be a number, a string or a JSON null, and the reader must
     * tell these apart.
     */
    public final JsonElement altPort;
    public final JsonElement relayPort;
    public final JsonElement ticket;

    public DialResponse(String transport, String redirect, String host, Integer port, String serverName, String keyHex,
            String certificatePem, String certificateSha256, String token, Integer protocolVersion, String path,
            String ipv6Address, Integer ipv6Port, JsonElement altPort, JsonElement relayPort, JsonElement ticket) {
        this.transport = transport;
        this.redirect = redirect;
        this.host = host;
        this.port = port;
        this.serverName = serverName;
        this.keyHex = keyHex;
        this.certificatePem = certificatePem;
        this.certificateSha256 = certificateSha256;
        this.token = token;
        this.protocolVersion = protocolVersion;
        this.path = path;
        this.ipv6Address = ipv6Address;
        this.ipv6Port = ipv6Port;
        this.altPort = altPort;
        this.relayPort = relayPort;
        this.ticket = ticket;
    }
}
