package app.core;

public final class VersionDecoder extends BitMatrixReader {

    public final boolean isLeft;

    public VersionDecoder(BitMatrix linear, boolean isLeft) {
        super(linear);
        this.isLeft = isLeft;
    }

    @Override
    public final String toString() {
        return "IsLeft: " + isLeft + '\n' + super.toString();
    }

    /**
     * Takes each candidate's index modulo 30 and uses its level, shifted by 2 on the right side,
     * modulo 3, to pick which parameter it reports; the first value of each parameter becomes the
     * result.
     */
    public final Candidate decode() {
        IntBag modulus = new IntBag();
        IntBag offset = new IntBag();
        IntBag group = new IntBag();
        IntBag index = new IntBag();
        Candidate[] codewords = (Candidate[]) this.codewords;

        for (Candidate codeword : codewords) {
            if (codeword == null) {
                continue;
            }
            codeword.normalize();
            // Example: index 47 gives rowOffset 17; type 0 reports 52, type 1 group 5 and index 2,
            // type 2 offset 18.
            int rowOffset = codeword.index % 30;
            int k = isLeft ? codeword.level : 2 + codeword.level;
            switch (k % 3) {
                case 0:
                    modulus.add(rowOffset * 3 + 1);
                    break;
                case 1:
                    group.add(rowOffset / 3);
                    index.add(rowOffset % 3);
                    break;
                case 2:
                    rowOffset++;
                    offset.add(rowOffset);
            }
        }

        // All four parameters need at least one report; the combined count must lie within 3 to
        // 90.
        if (modulus.toArray().length == 0
                || offset.toArray().length == 0
                || group.toArray().length == 0
                || index.toArray().length == 0
                || offset.toArray()[0] < 1
                || modulus.toArray()[0] + index.toArray()[0] < 3
                || modulus.toArray()[0] + index.toArray()[0] > 90) {
            return null;
        }
        Candidate r = new Candidate(offset.toArray()[0], modulus.toArray()[0], index.toArray()[0], group.toArray()[0], 0);
        // Clears, in place, candidates whose reports disagree with the chosen values.
        removeMismatched(codewords, r);
        return r;
    }

    public final void removeMismatched(Candidate[] rs, Candidate r) {
        for (int i = 0; i < rs.length; i++) {
            Candidate codeword = rs[i];
            if (codeword == null) {
                continue;
            }
            int rowModulus = codeword.index % 30;
            int k = codeword.level;
            // A candidate above the result's level is dropped regardless of its values.
            if (k > r.level) {
                rs[i] = null;
                continue;
            }
            k = isLeft ? codeword.level : 2 + codeword.level;
            switch (k % 3) {
                case 0:
                    int rowOffset = rowModulus * 3 + 1;
                    if (rowOffset != r.modulus) {
                        rs[i] = null;
                    }
                    break;
                case 1:
                    int rowGroup = rowModulus / 3;
                    int rowIndex = rowModulus % 3;
                    if (rowGroup != r.group || rowIndex != r.index) {
                        rs[i] = null;
                    }
                    break;
                case 2:
                    rowModulus++;
                    if (rowModulus != r.offset) {
                        rs[i] = null;
                    }
                    break;
            }
        }
    }
}
