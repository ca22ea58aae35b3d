/*
 * Supplies fixed detection data for Big5 through five overrides: b returns a 32-int state table, f
 * a 3-int length table, e the class factor 5, c the name and d false. The constructor writes
 * static fields, so each new instance replaces the arrays that every instance returns, and before
 * the first construction b and f return null.
 */
package text.charset;

import net.fortuna.ical4j.model.a_2;

public final class Big5Model extends a_2 {

    /**
     * Fresh arrays are allocated on each construction, so a caller holding an earlier array keeps
     * the old one while b() returns the new one.
     */
    public static int[] stateTable;
    public static int[] charLenTable;

    public static int classFactor;
    public static String charsetName;

    public Big5Model() {
        stateTable = new int[32];
        stateTable[0] = 286331153;
        stateTable[1] = 1118481;
        stateTable[2] = 286331153;
        stateTable[3] = 286327057;
        stateTable[4] = 286331153;
        stateTable[5] = 286331153;
        stateTable[6] = 286331153;
        stateTable[7] = 286331153;
        stateTable[8] = 572662306;
        stateTable[9] = 572662306;
        stateTable[10] = 572662306;
        stateTable[11] = 572662306;
        stateTable[12] = 572662306;
        stateTable[13] = 572662306;
        stateTable[14] = 572662306;
        stateTable[15] = 304226850;
        stateTable[16] = 1145324612;
        stateTable[17] = 1145324612;
        stateTable[18] = 1145324612;
        stateTable[19] = 1145324612;
        stateTable[20] = 858993460;
        stateTable[21] = 858993459;
        stateTable[22] = 858993459;
        stateTable[23] = 858993459;
        stateTable[24] = 858993459;
        stateTable[25] = 858993459;
        stateTable[26] = 858993459;
        stateTable[27] = 858993459;
        stateTable[28] = 858993459;
        stateTable[29] = 858993459;
        stateTable[30] = 858993459;
        stateTable[31] = 53687091;
        charLenTable = new int[3];
        charLenTable[0] = 286339073;
        charLenTable[1] = 304226833;
        charLenTable[2] = 1;
        // CharsetDetector matches this exact string to skip Big5 when scoring, even though its
        // index 6 has statistics.
        charsetName = "Big5";
        classFactor = 5;
    }

    @Override
    public int[] b() {
        return stateTable;
    }

    @Override
    public int[] f() {
        return charLenTable;
    }

    @Override
    public int e() {
        return classFactor;
    }

    @Override
    public String c() {
        return charsetName;
    }

    @Override
    public boolean d() {
        return false;
    }
}
