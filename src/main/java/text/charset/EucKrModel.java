/*
 * Provides EUC-KR detection data through b (a 32-int state table), f (a 2-int length table), e
 * (class factor 4), c (the name) and d (false). All of it is backed by static fields that the
 * constructor overwrites for every instance.
 */
package text.charset;

import net.fortuna.ical4j.model.a_2;

public final class EucKrModel extends a_2 {

    public static int[] stateTable;
    public static int[] charLenTable;

    public static int classFactor;
    public static String charsetName;

    public EucKrModel() {
        stateTable = new int[32];
        stateTable[0] = 286331153;
        stateTable[1] = 1118481;
        stateTable[2] = 286331153;
        stateTable[3] = 286327057;
        stateTable[4] = 286331153;
        stateTable[5] = 286331153;
        stateTable[6] = 286331153;
        stateTable[7] = 286331153;
        stateTable[8] = 286331153;
        stateTable[9] = 286331153;
        stateTable[10] = 286331153;
        stateTable[11] = 286331153;
        stateTable[12] = 286331153;
        stateTable[13] = 286331153;
        stateTable[14] = 286331153;
        stateTable[15] = 286331153;
        stateTable[16] = 0;
        stateTable[17] = 0;
        stateTable[18] = 0;
        stateTable[19] = 0;
        stateTable[20] = 572662304;
        stateTable[21] = 858923554;
        stateTable[22] = 572662306;
        stateTable[23] = 572662306;
        stateTable[24] = 572662306;
        stateTable[25] = 572662322;
        stateTable[26] = 572662306;
        stateTable[27] = 572662306;
        stateTable[28] = 572662306;
        stateTable[29] = 572662306;
        stateTable[30] = 572662306;
        stateTable[31] = 35791394;
        // charLenTable and classFactor hold the same values as Gb2312Model's; the state tables
        // differ only in entries 21 and 25.
        charLenTable = new int[2];
        charLenTable[0] = 286331649;
        charLenTable[1] = 1122850;
        // Sits at index 4 in the detector's list, paired with EucKrStatistics, so this name can
        // reach the listener.
        charsetName = "EUC-KR";
        classFactor = 4;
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

    /**
     * Returning false keeps this model in CharsetDetector's nonGb18030Count.
     */
    @Override
    public boolean d() {
        return false;
    }
}
