/*
 * Success result whose output data is always the empty WorkInputData. Two results are equal only
 * if both are exactly this class with equal output data, and the hash mixes the class name with
 * that data.
 */
package app.core;

public final class SuccessResult2 extends ResultBase {
    public final WorkInputData mOutputData;

    public SuccessResult2() {
        this.mOutputData = WorkInputData.EMPTY;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && SuccessResult2.class == obj.getClass()) {
            return this.mOutputData.equals(((SuccessResult2) obj).mOutputData);
        }
        return false;
    }

    public final int hashCode() {
        return (SuccessResult2.class.getName().hashCode() * 31) + this.mOutputData.hashCode();
    }

    public final String toString() {
        return "Success {mOutputData=" + this.mOutputData + '}';
    }
}
