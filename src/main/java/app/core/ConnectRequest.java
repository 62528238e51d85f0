/*
 * Immutable record of one connect attempt. It holds the sequence and owner that identify the
 * attempt, the target server and routing snapshot, telemetry values, and optional fleet, carrier,
 * residential and research inputs. Instances are never changed; copyWith derives a new one where a
 * bitmask decides, field by field, whether to keep the source value or take a replacement. equals,
 * hashCode and toString all cover the same 22 fields in declaration order, so two requests are
 * equal only when every field compares equal.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import com.jalsavik.aegissole.core.research.RuntimeCheck;
import com.jalsavik.aegissole.core.server.ServerConfig;

import java.util.List;

import kotlinx.coroutines.Job;

public final class ConnectRequest {
    /**
     * Ordering value for attempts; copyWith keeps it only when mask bit 1 is set.
     */
    public final long sequence;
    /**
     * copyWith has no parameter for this flag, so it can only keep the source value (bit 2 set) or
     * force it to true (bit 2 clear).
     */
    public final boolean accepted;
    public final CacheKey owner;
    public final ServerConfig server;
    /**
     * Required routing settings for this attempt, replaceable through mask bit 16.
     */
    public final RouteSettings routingSnapshot;
    public final String detectedCountry;
    public final List webDirectDomains;
    /**
     * Required key that copyWith always copies from the source.
     */
    public final String intentKey;
    public final String telemetrySessionRef;
    public final String telemetryCountryCode;
    public final Long telemetryDialStartedAtMs;
    public final Long telemetryOwnerGeneration;
    /**
     * Nullable gate, for example an ActivationCheck; a null contributes 0 to hashCode.
     */
    public final Clock3 activationGate;
    /**
     * Fleet and carrier jobs sit next to their auth values, and each of the four has its own
     * copyWith bit, so each can be replaced separately.
     */
    public final Job fleetTask;
    public final FleetAuth fleetAuth;
    public final Job carrierTask;
    public final Token carrierAuth;
    public final DialAnswer residentialDatagramMaterial;
    public final FleetLease fleetAdmission;
    public final boolean fleetManual;
    /**
     * The research deadline and runtime check are never replaced by copyWith; they always come
     * from the source.
     */
    public final Long researchDeadline;
    public final RuntimeCheck researchRuntimeCheck;

    public ConnectRequest(
            long sequence,
            boolean accepted,
            CacheKey owner,
            ServerConfig server,
            RouteSettings routingSnapshot,
            String detectedCountry,
            List webDirectDomains,
            String intentKey,
            String telemetrySessionRef,
            String telemetryCountryCode,
            Long telemetryDialStartedAtMs,
            Long telemetryOwnerGeneration,
            Clock3 activationGate,
            Job fleetTask,
            FleetAuth fleetAuth,
            Job carrierTask,
            Token carrierAuth,
            DialAnswer residentialDatagramMaterial,
            FleetLease fleetAdmission,
            boolean fleetManual,
            Long researchDeadline,
            RuntimeCheck researchRuntimeCheck) {
        super();
        // owner, routingSnapshot and intentKey are required, and a null for any of them throws
        // here. A copyWith that passes a null owner or routingSnapshot with its mask bit clear
        // therefore fails too. server and the other references may be null.
        Intrinsics.checkNotNull(owner, "owner");
        Intrinsics.checkNotNull(routingSnapshot, "routingSnapshot");
        Intrinsics.checkNotNull(intentKey, "intentKey");
        this.sequence = sequence;
        this.accepted = accepted;
        this.owner = owner;
        this.server = server;
        this.routingSnapshot = routingSnapshot;
        this.detectedCountry = detectedCountry;
        this.webDirectDomains = webDirectDomains;
        this.intentKey = intentKey;
        this.telemetrySessionRef = telemetrySessionRef;
        this.telemetryCountryCode = telemetryCountryCode;
        this.telemetryDialStartedAtMs = telemetryDialStartedAtMs;
        this.telemetryOwnerGeneration = telemetryOwnerGeneration;
        this.activationGate = activationGate;
        this.fleetTask = fleetTask;
        this.fleetAuth = fleetAuth;
        this.carrierTask = carrierTask;
        this.carrierAuth = carrierAuth;
        this.residentialDatagramMaterial = residentialDatagramMaterial;
        this.fleetAdmission = fleetAdmission;
        this.fleetManual = fleetManual;
        this.researchDeadline = researchDeadline;
        this.researchRuntimeCheck = researchRuntimeCheck;
    }

    /**
     * Each bit set in mask keeps the source field, and each clear bit takes the matching argument.
     * Bits 1, 2, 4, 8 and 16 cover sequence, accepted, owner, server and routingSnapshot. Bits
     * 4096 through 65536 cover activationGate, fleetTask, fleetAuth, carrierTask and carrierAuth.
     * Bit 262144 covers fleetAdmission and 524288 covers fleetManual. For example, mask 7 (1|2|4)
     * keeps sequence, accepted and owner and takes every other covered field from the arguments,
     * so callers must supply every replacement they do not mask out.
     */
    public static ConnectRequest copyWith(ConnectRequest source, long newSequence, CacheKey newOwner, ServerConfig newServer, RouteSettings newRoutingSnapshot, Clock3 newActivationGate, Job newFleetTask, FleetAuth newFleetAuth, Job newCarrierTask, Token newCarrierAuth, FleetLease newFleetAdmission, boolean newFleetManual, int mask) {
        // Fields with no mask bit are always copied from source: detectedCountry through
        // telemetryOwnerGeneration, residentialDatagramMaterial, researchDeadline and
        // researchRuntimeCheck.
        return new ConnectRequest(
                (mask & 1) != 0 ? source.sequence : newSequence,
                (mask & 2) != 0 ? source.accepted : true,
                (mask & 4) != 0 ? source.owner : newOwner,
                (mask & 8) != 0 ? source.server : newServer,
                (mask & 16) != 0 ? source.routingSnapshot : newRoutingSnapshot,
                source.detectedCountry,
                source.webDirectDomains,
                source.intentKey,
                source.telemetrySessionRef,
                source.telemetryCountryCode,
                source.telemetryDialStartedAtMs,
                source.telemetryOwnerGeneration,
                (mask & 4096) != 0 ? source.activationGate : newActivationGate,
                (mask & 8192) != 0 ? source.fleetTask : newFleetTask,
                (mask & 16384) != 0 ? source.fleetAuth : newFleetAuth,
                (mask & 32768) != 0 ? source.carrierTask : newCarrierTask,
                (mask & 65536) != 0 ? source.carrierAuth : newCarrierAuth,
                source.residentialDatagramMaterial,
                (mask & 262144) != 0 ? source.fleetAdmission : newFleetAdmission,
                (mask & 524288) != 0 ? source.fleetManual : newFleetManual,
                source.researchDeadline,
                source.researchRuntimeCheck);
    }

    // ==============================================================================
    // EQUALS
    // ==============================================================================
    @Override
    public final boolean equals(Object obj) {
        // Compares every field in declaration order and stops at the first difference. Primitives
        // use !=; references use Intrinsics.areEqual, which treats two nulls as equal and
        // otherwise calls equals.
        if (this == obj) return true;
        if (!(obj instanceof ConnectRequest)) return false;
        ConnectRequest other = (ConnectRequest) obj;
        if (this.sequence != other.sequence) return false;
        if (this.accepted != other.accepted) return false;
        if (!Intrinsics.areEqual(this.owner, other.owner)) return false;
        if (!Intrinsics.areEqual(this.server, other.server)) return false;
        if (!Intrinsics.areEqual(this.routingSnapshot, other.routingSnapshot)) return false;
        if (!Intrinsics.areEqual(this.detectedCountry, other.detectedCountry)) return false;
        if (!Intrinsics.areEqual(this.webDirectDomains, other.webDirectDomains)) return false;
        if (!Intrinsics.areEqual(this.intentKey, other.intentKey)) return false;
        if (!Intrinsics.areEqual(this.telemetrySessionRef, other.telemetrySessionRef)) return false;
        if (!Intrinsics.areEqual(this.telemetryCountryCode, other.telemetryCountryCode)) return false;
        if (!Intrinsics.areEqual(this.telemetryDialStartedAtMs, other.telemetryDialStartedAtMs)) return false;
        if (!Intrinsics.areEqual(this.telemetryOwnerGeneration, other.telemetryOwnerGeneration)) return false;
        if (!Intrinsics.areEqual(this.activationGate, other.activationGate)) return false;
        if (!Intrinsics.areEqual(this.fleetTask, other.fleetTask)) return false;
        if (!Intrinsics.areEqual(this.fleetAuth, other.fleetAuth)) return false;
        if (!Intrinsics.areEqual(this.carrierTask, other.carrierTask)) return false;
        if (!Intrinsics.areEqual(this.carrierAuth, other.carrierAuth)) return false;
        if (!Intrinsics.areEqual(this.residentialDatagramMaterial, other.residentialDatagramMaterial)) return false;
        if (!Intrinsics.areEqual(this.fleetAdmission, other.fleetAdmission)) return false;
        if (this.fleetManual != other.fleetManual) return false;
        if (!Intrinsics.areEqual(this.researchDeadline, other.researchDeadline)) return false;
        if (!Intrinsics.areEqual(this.researchRuntimeCheck, other.researchRuntimeCheck)) return false;
        return true;
    }

    // ==============================================================================
    // HASHCODE
    // ==============================================================================
    @Override
    public final int hashCode() {
        // Builds a 31-based polynomial over all fields in the same order as equals. Each step adds
        // a field's hash and multiplies by 31, and a null field adds 0, so equal requests get
        // equal hashes.
        int hash = Long.hashCode(this.sequence);
        // HashUtils.combineWithBoolean folds in accepted and receives the running hash already
        // multiplied by 31.
        hash = HashUtils.combineWithBoolean(hash * 31, 31, this.accepted);
        // owner and routingSnapshot are null-checked in the constructor, while server and
        // activationGate may be null and contribute 0 when they are, matching how equals
        // accepts them.
        hash = (hash + this.owner.hashCode()) * 31;
        hash = (hash + (this.server != null ? this.server.hashCode() : 0)) * 31;
        hash = (hash + this.routingSnapshot.hashCode()) * 31;

        int countryHash = 0;
        if (this.detectedCountry != null) {
            countryHash = this.detectedCountry.hashCode();
        }
        hash = (hash + countryHash) * 31;

        // webDirectDomains and intentKey are mixed in through HashUtils helpers, each given the
        // running hash and the multiplier 31.
        hash = HashUtils.combineWithString(HashUtils.combineWithList(this.webDirectDomains, hash, 31), 31, this.intentKey);

        int telemetrySessionHash = 0;
        if (this.telemetrySessionRef != null) telemetrySessionHash = this.telemetrySessionRef.hashCode();
        hash = (hash + telemetrySessionHash) * 31;

        int telemetryCountryHash = 0;
        if (this.telemetryCountryCode != null) telemetryCountryHash = this.telemetryCountryCode.hashCode();
        hash = (hash + telemetryCountryHash) * 31;

        int dialStartedHash = 0;
        if (this.telemetryDialStartedAtMs != null) dialStartedHash = this.telemetryDialStartedAtMs.hashCode();
        hash = (hash + dialStartedHash) * 31;

        int generationHash = 0;
        if (this.telemetryOwnerGeneration != null) generationHash = this.telemetryOwnerGeneration.hashCode();
        hash = (hash + generationHash) * 31;

        hash = (hash + (this.activationGate != null ? this.activationGate.hashCode() : 0)) * 31;

        int taskHash = 0;
        if (this.fleetTask != null) taskHash = this.fleetTask.hashCode();
        hash = (hash + taskHash) * 31;

        int authHash = 0;
        if (this.fleetAuth != null) authHash = this.fleetAuth.hashCode();
        hash = (hash + authHash) * 31;

        int carrierTaskHash = 0;
        if (this.carrierTask != null) carrierTaskHash = this.carrierTask.hashCode();
        hash = (hash + carrierTaskHash) * 31;

        int carrierAuthHash = 0;
        if (this.carrierAuth != null) carrierAuthHash = this.carrierAuth.hashCode();
        hash = (hash + carrierAuthHash) * 31;

        int materialHash = 0;
        if (this.residentialDatagramMaterial != null) materialHash = this.residentialDatagramMaterial.hashCode();
        hash = (hash + materialHash) * 31;

        int admissionHash = 0;
        if (this.fleetAdmission != null) admissionHash = this.fleetAdmission.hashCode();

        // fleetManual is the second boolean and is folded in the same way as accepted.
        hash = HashUtils.combineWithBoolean(((hash + admissionHash) * 31), 31, this.fleetManual);

        int deadlineHash = 0;
        if (this.researchDeadline != null) deadlineHash = this.researchDeadline.hashCode();
        hash = (hash + deadlineHash) * 31;

        int runtimeCheckHash = 0;
        if (this.researchRuntimeCheck != null) runtimeCheckHash = this.researchRuntimeCheck.hashCode();

        // The last field is added without a trailing multiply, which ends the chain.
        return hash + runtimeCheckHash;
    }

    @Override
    public final String toString() {
        // Prints every field as name=value in declaration order, in the form of a Kotlin data
        // class string.
        return "ConnectRequest(sequence=" + this.sequence + ", accepted=" + this.accepted + ", owner=" + this.owner + ", server=" + this.server
                + ", routingSnapshot=" + this.routingSnapshot + ", detectedCountry=" + this.detectedCountry + ", webDirectDomains=" + this.webDirectDomains
                + ", intentKey=" + this.intentKey + ", telemetrySessionRef=" + this.telemetrySessionRef
                + ", telemetryCountryCode=" + this.telemetryCountryCode + ", telemetryDialStartedAtMs=" + this.telemetryDialStartedAtMs
                + ", telemetryOwnerGeneration=" + this.telemetryOwnerGeneration + ", activationGate=" + this.activationGate
                + ", fleetTask=" + this.fleetTask + ", fleetAuth=" + this.fleetAuth + ", carrierTask=" + this.carrierTask
                + ", carrierAuth=" + this.carrierAuth + ", residentialDatagramMaterial=" + this.residentialDatagramMaterial
                + ", fleetAdmission=" + this.fleetAdmission + ", fleetManual=" + this.fleetManual + ", researchDeadline=" + this.researchDeadline
                + ", researchRuntimeCheck=" + this.researchRuntimeCheck + ")";
    }
}
