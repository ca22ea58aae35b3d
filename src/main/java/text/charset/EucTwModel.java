/*
 * Provides EUC-TW detection data: b returns a 32-int state table, f a 6-int length table, e the
 * class factor 7, c the name and d false. The constructor assigns static fields, so the data
 * belongs to the class and each new instance replaces it; until one exists, the getters return
 * null and 0.
 */
package text.charset;

import net.fortuna.ical4j.model.a_2;

public final class EucTwModel extends a_2 {

    public static int[] stateTable;
    public static int[] charLenTable;

    public static int classFactor;
    public static String charsetName;

    public EucTwModel() {
        stateTable = new int[32];
        stateTable[0] = 572662306;
        stateTable[1] = 2236962;
        stateTable[2] = 572662306;
        stateTable[3] = 572654114;
        stateTable[4] = 572662306;
        stateTable[5] = 572662306;
        stateTable[6] = 572662306;
        stateTable[7] = 572662306;
        stateTable[8] = 572662306;
        stateTable[9] = 572662306;
        stateTable[10] = 572662306;
        stateTable[11] = 572662306;
        stateTable[12] = 572662306;
        stateTable[13] = 572662306;
        stateTable[14] = 572662306;
        stateTable[15] = 572662306;
        stateTable[16] = 0;
        stateTable[17] = 100663296;
        stateTable[18] = 0;
        stateTable[19] = 0;
        stateTable[20] = 1145324592;
        stateTable[21] = 286331221;
        stateTable[22] = 286331153;
        stateTable[23] = 286331153;
        stateTable[24] = 858985233;
        stateTable[25] = 858993459;
        stateTable[26] = 858993459;
        stateTable[27] = 858993459;
        stateTable[28] = 858993459;
        stateTable[29] = 858993459;
        stateTable[30] = 858993459;
        stateTable[31] = 53687091;
        charLenTable = new int[6];
        charLenTable[0] = 338898961;
        charLenTable[1] = 571543825;
        charLenTable[2] = 269623842;
        charLenTable[3] = 286330880;
        charLenTable[4] = 1052949;
        charLenTable[5] = 16;
        // This lowercase string is exactly what CharsetDetector hands to onDetected when this
        // model wins; the model sits at index 7, paired with EucTwStatistics.
        charsetName = "x-euc-tw";
        // The same class factor as Gb18030Model.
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
