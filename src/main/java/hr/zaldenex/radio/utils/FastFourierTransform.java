package hr.zaldenex.radio.utils;

/**
 * Radix-2 in-place FFT that returns normalized magnitudes for the lower half of the bins.
 */
public class FastFourierTransform {

    // The number of points in our FFT. This should be a power of 2 in order for the
    // Fast version of the algorithm to work.
    private int size;

    // The number of times that the length of the FFT was a power of 2,
    // ie. length = 8 -> power = 3, length 16 -> power = 4, etc.
    private int levels;

	/*
     * The actual coefficients for the computation.
	 */
    private float[] realPart;
    private float[] imagPart;

    // The normalized magnitude spectrum calculated with computeSpectrum()
    private float[] magnitudes;

    // Tables used for storing complex sinusoids.
    private float[] sinTable;
    private float[] cosTable;

    // Scaled down by 1/2 to avoid half computations
    // at various points
    private int halfSize;

    // Used to reorder the coefficients during the FFT computation
    private int[] bitReversed;

    public FastFourierTransform(int size) {

        // Compute the number of levels based on size
        this.levels = (int) Math.ceil(Math.log(size) / Math.log(2));
        this.size = (int) Math.pow(2, this.levels);

        // Cut down once
        this.halfSize = this.size >> 1;

        // Allocate space for the coefficients
        this.realPart = new float[this.size];
        this.imagPart = new float[this.size];

        // Allocate space for the output spectrum
        this.magnitudes = new float[this.halfSize];

        // Create the sin/cos lookup tables
        this.sinTable = new float[this.levels * this.halfSize];
        this.cosTable = new float[this.levels * this.halfSize];

        this.initTables();
    }

    // Reverses a number for lookup tables an other things
    private int reverseBits(int x, int bits) {
        int i, rev;

        i = rev = 0;

        for (i = 0; i < bits; i++) {
            rev = (rev << 1) | (x & 1);
            x >>= 1;
        }

        return rev;
    }


    // Initialize Reverse bits, and sin/cos tables
    private void initTables() {
        int j, i, phi;
        float twoPi = 6.2831855f;

        int tsize = halfSize;
        int tshift = levels - 1;

        // Create lookup table; each block of tsize entries skips the following tsize indices
        for (j = i = 0; i < levels; i++) {
            for (phi = 0; phi < size; phi += tsize) {
                // phi also advances in this loop, so the outer phi += tsize steps over the partner
                // half of each block. Entries come out in the exact order computeSpectrum reads
                // them through n.
                for (int k = 0; k < tsize; k++, phi++, j++) {
                    int value = phi >> tshift;
                    int val = reverseBits(value, levels);
                    // Each angle uses the bit-reversed index, matching the output order before the
                    // final reordering.
                    float theta = twoPi * val / size;
                    sinTable[j] = (float) Math.sin(theta);
                    cosTable[j] = (float) Math.cos(theta);
                }
            }

            tshift--;
            tsize = tsize >> 1;
        }

        // Create reverse bits lookup table
        bitReversed = new int[size];

        for (i = 0; i < size; i++) {
            bitReversed[i] = reverseBits(i, levels);
        }
    }

    /**
     * signal.length must not exceed size or the copy overruns, and shorter input is zero-padded.
     * The returned array is shared and overwritten by the next call.
     */
    public float[] computeSpectrum(float[] signal) {

        int nSize = halfSize;

        // Copy all of the values into the buffers
        for (int i = 0; i < signal.length; i++) {
            realPart[i] = signal[i];
            imagPart[i] = 0f;
        }

        for (int i = signal.length; i < size; i++) {
            realPart[i] = 0f;
            imagPart[i] = 0f;
        }

        float wr, wi, tempr, tempi;

        // Butterflies run in natural input order, so the bit-reversal reordering has to come after
        // them.
        for (int j, n, k = n = 0; k < levels; k++) {
            for (int m = 0; m < size; m += nSize) {
                for (j = 0; j < nSize; j++, n++, m++) {
                    wr = cosTable[n];
                    wi = sinTable[n];

                    tempr = realPart[m + nSize] * wr + imagPart[m + nSize]
                            * wi;
                    tempi = imagPart[m + nSize] * wr - realPart[m + nSize]
                            * wi;

                    realPart[m + nSize] = realPart[m] - tempr;
                    imagPart[m + nSize] = imagPart[m] - tempi;
                    realPart[m] += tempr;
                    imagPart[m] += tempi;
                }
            }

            nSize = nSize >> 1;
        }

        for (int i = 0; i < size; i++) {
            int j = bitReversed[i];
            // The j > i test swaps each pair once; swapping from both ends would undo the swap.
            if (j > i) {
                tempr = realPart[i];
                realPart[i] = realPart[j];
                realPart[j] = tempr;

                tempi = imagPart[i];
                imagPart[i] = imagPart[j];
                imagPart[j] = tempi;
            }
        }

        for (int i = 0; i < halfSize; i++) {
            // Dividing by size normalizes, e.g. eight samples of 1.0 give magnitudes[0] = 8 / 8 =
            // 1.
            magnitudes[i] = Math.abs((float) Math.sqrt(realPart[i] * realPart[i] + imagPart[i] * imagPart[i])
                    / size);
        }

        return magnitudes;
    }
}
