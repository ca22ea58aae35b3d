/*
 * Holds fixed EUC-JP detection data behind five overrides: b gives a 32-int state table, f a 5-int
 * length table, e the class factor 6, c the name and d false. All of it lives in static fields
 * that each constructor call rewrites, so every instance shares the latest arrays.
 */
package text.charset;

import net.fortuna.ical4j.model.a_2;

public final class EucJpModel extends a_2 {

    public static int[] stateTable;
    public static int[] charLenTable;

    public static int classFactor;
    public static String charsetName;

    public EucJpModel() {
        stateTable = new int[32];
        stateTable[0] = 1145324612;
        stateTable[1] = 1430537284;
        stateTable[2] = 1145324612;
        stateTable[3] = 1145328708;
        stateTable[4] = 1145324612;
        stateTable[5] = 1145324612;
        stateTable[6] = 1145324612;
        stateTable[7] = 1145324612;
        stateTable[8] = 1145324612;
        stateTable[9] = 1145324612;
        stateTable[10] = 1145324612;
        stateTable[11] = 1145324612;
        stateTable[12] = 1145324612;
        stateTable[13] = 1145324612;
        stateTable[14] = 1145324612;
        stateTable[15] = 1145324612;
        stateTable[16] = 1431655765;
        stateTable[17] = 827675989;
        stateTable[18] = 1431655765;
        stateTable[19] = 1431655765;
        stateTable[20] = 572662309;
        stateTable[21] = 572662306;
        stateTable[22] = 572662306;
        stateTable[23] = 572662306;
        stateTable[24] = 572662306;
        stateTable[25] = 572662306;
        stateTable[26] = 572662306;
        stateTable[27] = 572662306;
        stateTable[28] = 0;
        stateTable[29] = 0;
        stateTable[30] = 0;
        stateTable[31] = 1342177280;

        // The length differs between models (5 here, 3 for Big5, 2 for EUC-KR), so code reading
        // f() cannot assume a fixed size.
        charLenTable = new int[5];
        charLenTable[0] = 286282563;
        charLenTable[1] = 572657937;
        charLenTable[2] = 286265378;
        charLenTable[3] = 319885329;
        charLenTable[4] = 4371;

        // Sits at models index 2, paired with EucJpStatistics, so it can be scored and this name
        // reported to the listener.
        charsetName = "EUC-JP";
        classFactor = 6;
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
     * Returning false counts this model toward nonGb18030Count in CharsetDetector.
     */
    @Override
    public boolean d() {
        return false;
    }
}
