/*
 * Supplies GB18030 detection data through overrides: b gives a 32-int state table, f a 6-int
 * length table, e the class factor 7, c the name and d false. The values sit in static fields
 * rewritten on each construction, so all instances return the latest arrays.
 */
package text.charset;

import net.fortuna.ical4j.model.a_2;

public final class Gb18030Model extends a_2 {

    public static int[] stateTable;
    public static int[] charLenTable;

    public static int classFactor;
    public static String charsetName;

    public Gb18030Model() {
        stateTable = new int[32];
        // Entries 0 to 5 equal those of Big5Model, EucKrModel and Gb2312Model; later entries
        // differ.
        stateTable[0] = 286331153;
        stateTable[1] = 1118481;
        stateTable[2] = 286331153;
        stateTable[3] = 286327057;
        stateTable[4] = 286331153;
        stateTable[5] = 286331153;
        stateTable[6] = 858993459;
        stateTable[7] = 286331187;
        stateTable[8] = 572662306;
        stateTable[9] = 572662306;
        stateTable[10] = 572662306;
        stateTable[11] = 572662306;
        stateTable[12] = 572662306;
        stateTable[13] = 572662306;
        stateTable[14] = 572662306;
        stateTable[15] = 1109533218;
        stateTable[16] = 1717986917;
        stateTable[17] = 1717986918;
        stateTable[18] = 1717986918;
        stateTable[19] = 1717986918;
        stateTable[20] = 1717986918;
        stateTable[21] = 1717986918;
        stateTable[22] = 1717986918;
        stateTable[23] = 1717986918;
        stateTable[24] = 1717986918;
        stateTable[25] = 1717986918;
        stateTable[26] = 1717986918;
        stateTable[27] = 1717986918;
        stateTable[28] = 1717986918;
        stateTable[29] = 1717986918;
        stateTable[30] = 1717986918;
        stateTable[31] = 107374182;
        charLenTable = new int[6];
        charLenTable[0] = 318767105;
        charLenTable[1] = 571543825;
        charLenTable[2] = 17965602;
        charLenTable[3] = 286326804;
        charLenTable[4] = 303109393;
        charLenTable[5] = 17;
        // CharsetDetector looks for this exact string to leave the model out of nonGb18030Count;
        // with a null prober at index 9, it is never scored and never reported.
        charsetName = "GB18030";
        classFactor = 7;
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
