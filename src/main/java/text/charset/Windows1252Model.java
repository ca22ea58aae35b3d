/*
 * Holds windows-1252 detection data: b returns a 32-int state table, f a 3-int length table, e the
 * class factor 3, c the name and d false. All of it is static and replaced by each constructor
 * call.
 */
package text.charset;

import net.fortuna.ical4j.model.a_2;

public final class Windows1252Model extends a_2 {

    public static int[] stateTable;
    public static int[] charLenTable;

    public static int classFactor;
    public static String charsetName;

    public Windows1252Model() {
        stateTable = new int[32];
        stateTable[0] = 572662305;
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
        stateTable[16] = 572662274;
        stateTable[17] = 16851234;
        stateTable[18] = 572662304;
        stateTable[19] = 285286690;
        stateTable[20] = 572662306;
        stateTable[21] = 572662306;
        stateTable[22] = 572662306;
        stateTable[23] = 572662306;
        stateTable[24] = 286331153;
        stateTable[25] = 286331153;
        stateTable[26] = 554766609;
        stateTable[27] = 286331153;
        stateTable[28] = 286331153;
        stateTable[29] = 286331153;
        stateTable[30] = 554766609;
        stateTable[31] = 286331153;
        // Three entries, like Big5Model's length table, though with different values.
        charLenTable = new int[3];
        charLenTable[0] = 571543601;
        charLenTable[1] = 340853778;
        charLenTable[2] = 65;
        // Its probers entry at models index 12 is null, so handleData never scores or reports this
        // model.
        charsetName = "windows-1252";
        classFactor = 3;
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
     * Returning false, with a name other than GB18030, adds this model to nonGb18030Count, which
     * handleData compares with the number of models that have statistics before scoring.
     */
    @Override
    public boolean d() {
        return false;
    }
}
