/*
 * Static table of named long durations. Almost every entry copies a value from BaseDurations. A
 * few are aliases of earlier entries: durationXi equals durationEta, and durationAlphaTwo and
 * durationBetaTwo both equal durationAlpha. The class is abstract and only holds these constants.
 */
package app.core;

public abstract class DurationConstants {
    public static final long durationAlpha = BaseDurations.alpha;
    public static final long durationBeta = BaseDurations.beta;
    public static final long durationGamma = BaseDurations.gamma;
    public static final long durationDelta = BaseDurations.delta;
    public static final long durationEpsilon = BaseDurations.epsilon;
    public static final long durationZeta = BaseDurations.zeta;
    public static final long durationEta = BaseDurations.eta;
    public static final long durationTheta = BaseDurations.theta;
    public static final long durationIota = BaseDurations.iota;
    public static final long durationKappa = BaseDurations.kappa;
    public static final long durationLambda = BaseDurations.lambda;
    public static final long durationMu = BaseDurations.mu;
    public static final long durationNu = BaseDurations.nu;
    /**
     * Reads durationEta by simple name, so this line must stay below durationEta; moving it above
     * would be an illegal forward reference.
     */
    public static final long durationXi = durationEta;
    public static final long durationOmicron = BaseDurations.omicron;
    public static final long durationPi = BaseDurations.pi;
    public static final long durationRho = BaseDurations.rho;
    public static final long durationSigma = BaseDurations.sigma;
    public static final long durationTau = BaseDurations.tau;
    public static final long durationUpsilon = BaseDurations.upsilon;
    public static final long durationPhi = BaseDurations.phi;
    public static final long durationChi = BaseDurations.chi;
    public static final long durationPsi = BaseDurations.psi;
    public static final long durationOmega = BaseDurations.omega;
    public static final long durationAlphaTwo = durationAlpha;
    /**
     * Chained through durationAlphaTwo, so this also ends up equal to durationAlpha and must stay
     * declared after it.
     */
    public static final long durationBetaTwo = durationAlphaTwo;
    public static final long durationAlphaThree = BaseDurations.alphaThree;
    public static final long durationBetaThree = BaseDurations.betaThree;
    public static final long durationGammaTwo = BaseDurations.gammaTwo;
    public static final long durationDeltaTwo = BaseDurations.deltaTwo;
    public static final long durationEtaTwo = BaseDurations.etaTwo;
    public static final long durationIotaTwo = BaseDurations.iotaTwo;
    public static final long durationPiTwo = BaseDurations.piTwo;
    public static final long durationIotaThree = BaseDurations.iotaThree;
    public static final long durationKappaTwo = BaseDurations.kappaTwo;
}
