/*
 * Runs once per connect request. It checks that its generation is still current and that VPN
 * permission is granted, establishes the TUN and writes a small YAML config. It then starts the
 * engine and, depending on the request, starts either the fleet datagram path or the residential
 * bridge. Every failure reports onDialFailed with a reason text and closes any TUN it opened
 * first. Success is reported only after every step has passed.
 */
package app.core;

import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import com.jalsavik.aegissole.core.tunnel.NativeTunnel;
import com.jalsavik.aegissole.core.tunnel.TunnelVpnService;

import engine.Engine;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Starts one connect request on the service's session executor: builds the TUN through
 * VpnService.Builder, writes the native tunnel's config and starts the engines; the service is told
 * the outcome (onDialStarted / onDialFailed), which it applies only while {@code generation} is
 * still current.
 */
public final class DialTask implements Runnable {
    public final TunnelVpnService service;
    public final long generation;
    public final ConnectKey key;
    public final ResidentialDialAnswer answer;
    public final String ownerHash;
    public final long ownerGeneration;
    public final Long requestSequence;
    public final String persistedConfigJson;
    public final String serverName;
    public final String configJson;
    public final String dialRole;
    public final String dialAddress;

    public DialTask(TunnelVpnService service, long generation, ConnectKey key, ResidentialDialAnswer answer, String ownerHash, long ownerGeneration,
                    Long requestSequence, String persistedConfigJson, String serverName, String configJson, String dialRole, String dialAddress) {
        this.service = service;
        this.generation = generation;
        this.key = key;
        this.answer = answer;
        this.ownerHash = ownerHash;
        this.ownerGeneration = ownerGeneration;
        this.requestSequence = requestSequence;
        this.persistedConfigJson = persistedConfigJson;
        this.serverName = serverName;
        this.configJson = configJson;
        this.dialRole = dialRole;
        this.dialAddress = dialAddress;
    }

    @Override
    public void run() {
        // A task whose generation no longer matches the service's has been superseded. It returns
        // at once and reports neither success nor failure.
        if (generation != service.generation) {
            return;
        }
        // prepare returns a non-null Intent while the user's VPN consent is missing. This task
        // cannot show that prompt, so it fails the dial.
        if (VpnService.prepare(service) != null) {
            service.onDialFailed(generation, key, "VPN permission not granted");
            return;
        }
        ParcelFileDescriptor tun;
        try {
            VpnService.Builder builder = service.newBuilder()
                    .setSession(serverName.isEmpty() ? "Aegis" : serverName)
                    .setMtu(1500)
                    .addAddress("172.19.0.1", 30)
                    .addRoute("0.0.0.0", 0)
                    .addDnsServer("172.19.0.2");
            try {
                // Any exception here is swallowed, so the TUN is still established even when the
                // app cannot be excluded.
                builder.addDisallowedApplication(service.getPackageName());
            } catch (Exception ignored) {
                // The app's own traffic goes direct when it can be excluded.
            }
            // establish returns null when the interface cannot be created. That null, like a
            // thrown error, ends in the failure just below.
            tun = builder.establish();
        } catch (Throwable t) {
            Logs.logger.tag(TunnelVpnService.TAG);
            Logs.logger.error(t, "[tunnel] TUN establish failed");
            tun = null;
        }
        if (tun == null) {
            service.onDialFailed(generation, key, "Tunnel interface unavailable");
            return;
        }
        // The same variable feeds both the engine and the SOCKS5 port written into the config,
        // which keeps the two in step at 1080.
        int socksPort = 1080;
        TunnelEngine engine = new TunnelEngine(configJson, tun, socksPort);
        try {
            // The config is rewritten in the no-backup directory on every dial, overwriting any
            // earlier tunnel.yml. Its MTU of 1500 matches the TUN's.
            File config = new File(service.getNoBackupFilesDir(), "tunnel.yml");
            try (FileOutputStream out = new FileOutputStream(config)) {
                out.write(("tunnel:\n  mtu: 1500\nsocks5:\n  address: 127.0.0.1\n  port: " + socksPort + "\n").getBytes(StandardCharsets.UTF_8));
            }
            // If writing the file or starting the engine fails, the TUN is closed before the
            // failure is reported, so the descriptor is not left open.
            engine.start(config.getAbsolutePath());
        } catch (Throwable t) {
            Logs.logger.tag(TunnelVpnService.ENGINE_TAG);
            Logs.logger.error(t, "[engine] start failed");
            try {
                tun.close();
            } catch (Throwable ignored) {
                // Already closed.
            }
            service.onDialFailed(generation, key, "data plane unavailable");
            return;
        }
        // The dial takes the fleet lease its CONNECT carried and starts the fleet datagram path over it
        PendingSlot fleet = service.fleetSlot;
        // The fleet path starts only for a dial with no residential answer. It also needs a
        // pending slot holding a FleetLease whose request sequence equals this task's;
        // Objects.equals lets two nulls match. The slot is cleared before use, so one lease serves
        // one dial.
        if (answer == null && fleet != null && fleet.lease instanceof FleetLease && java.util.Objects.equals(fleet.requestSequence, requestSequence)) {
            service.fleetSlot = null;
            FleetLease lease = (FleetLease) fleet.lease;
            SecondaryPath via = lease.via;
            try {
                // With no via path, the call receives null host, auth and sid and port 0. A false
                // result only logs a warning, and the dial still goes on to succeed. The finally
                // block closes the lease whether the start returned true or false.
                if (!NativeTunnel.fleetDatagramStart(lease.serverId, lease.port, lease.auth, lease.privateKey, lease.nodePublicKey,
                        via == null ? null : via.host, via == null ? 0 : via.port, via == null ? null : via.auth, via == null ? null : via.sid)) {
                    Logs.logger.tag("Aegis.Fleet");
                    Logs.logger.warn("[fleet] datagram path not started for %s", lease.serverId);
                }
            } finally {
                lease.close();
            }
        }
        // A residential dial's session starts once its bridge to the relay is up
        if (answer != null) {
            // startResidentialBridge returns null on success, or otherwise a failure text. On
            // failure the teardown stops the native tunnel, then the engine tunnel, then the
            // engine, and finally closes the TUN. The text becomes the dial's failure reason.
            String failure = service.startResidentialBridge(answer);
            if (failure != null) {
                NativeTunnel.stop();
                Engine.stopTunnel();
                engine.stop();
                try {
                    tun.close();
                } catch (Throwable ignored) {
                    // Already closed.
                }
                service.onDialFailed(generation, key, failure);
                return;
            }
        }
        // Reached only when every earlier step succeeded. The running engine is handed to the
        // service together with the name, persisted config, role and address.
        service.onDialStarted(generation, key, engine, serverName, persistedConfigJson, dialRole, dialAddress);
    }
}
