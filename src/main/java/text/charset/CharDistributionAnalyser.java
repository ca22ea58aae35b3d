/*
 * Holds the byte counts that CharsetDetector builds: 94 slots each for lead and trail bytes in
 * 0xA1..0xFE, their ratios, a byte total and a parse state.
 */
package text.charset;

public final class CharDistributionAnalyser {

    public final int[] firstCharFreq = new int[94];
    public final int[] secondCharFreq = new int[94];
    public final float[] firstRatio = new float[94];
    public final float[] secondRatio = new float[94];
    public int charCount = 0;
    public int state = 0;

    public CharDistributionAnalyser() {
        reset();
    }

    /**
     * Zeroes the counts and the state; the ratio arrays keep old values, because CharsetDetector
     * rewrites all 94 before each read.
     */
    public final void reset() {
        charCount = 0;
        state = 0;

        for (int i = 0; i < 94; ++i) {
            secondCharFreq[i] = 0;
            firstCharFreq[i] = 0;
        }
    }
}
