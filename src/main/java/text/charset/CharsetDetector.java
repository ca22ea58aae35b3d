/*
 * Guesses a text's charset from raw bytes by pairing a fixed list of models with optional
 * frequency statistics. handleData runs a two-byte lead/trail state machine over each chunk and
 * tallies bytes in 0xA1..0xFE into the shared analyser, which keeps its counts and state across
 * calls. Once enough bytes are seen, each model that has statistics, except Big5, is scored by the
 * distance between its expected byte ratios and the observed ones, and the closest model's name
 * goes to the listener. The constructor leaves listener null, so set it before feeding data.
 */
package text.charset;

import net.fortuna.ical4j.model.a_2;

import statistics.ProberModel;

public final class CharsetDetector {
    /**
     * byteBuf and order are sized 16, and the constructor writes one slot of each per model, so
     * the model list cannot exceed 16 entries without an ArrayIndexOutOfBoundsException.
     */
    public final byte[] byteBuf = new byte[16];
    /**
     * Maps a position among the first activeCount slots to an index into models and probers; every
     * lookup in handleData goes through it, and it starts as the identity 0..14.
     */
    public final int[] order = new int[16];
    /**
     * Set by handleData: true when more than one active model has statistics and the last chunk
     * did not drive the state machine into failure state 1.
     */
    public boolean multiByte;
    /**
     * Becomes true once a scoring pass picks a model; handleData never reads it, so later
     * qualifying calls score and notify again.
     */
    public boolean found;
    /**
     * Receives the chosen name through onDetected; handleData skips the callback when this is
     * null.
     */
    public DetectListener listener;
    /**
     * Index-aligned with probers; a model whose probers entry is null is never scored.
     */
    public a_2[] models = null;
    public ProberModel[] probers = null;
    /**
     * Number of leading order slots that handleData considers; it is set to the model count and
     * not changed elsewhere in this class.
     */
    public int activeCount;
    public final CharDistributionAnalyser analyser = new CharDistributionAnalyser();

    public CharsetDetector() {
        models = new a_2[]{
                new FirstModel(), new SecondModel(), new EucJpModel(),
                new FourthModel(), new EucKrModel(), new SixthModel(),
                new Big5Model(), new EucTwModel(), new Gb2312Model(),
                new Gb18030Model(), new EleventhModel(), new TwelfthModel(),
                new Windows1252Model(), new FourteenthModel(), new FifteenthModel()
        };

        // Statistics are aligned by index with the models above
        probers = new ProberModel[]{
                null, null, new EucJpStatistics(),
                null, new EucKrStatistics(), null,
                new Big5Statistics(), new EucTwStatistics(), new Gb2312Statistics(),
                null, null, null, null, null, null
        };

        multiByte = true;
        found = false;

        activeCount = models.length;

        for (int i = 0; i < activeCount; i++) {
            byteBuf[i] = 0;
            order[i] = i;
        }

        analyser.reset();

        listener = null;
    }

    public final void handleData(int len, byte[] buf, boolean isEnd) {
        // The local copies shadow the fields; the loops below read only these locals.
        int activeCount = this.activeCount;
        final int[] order = this.order;
        final ProberModel[] probers = this.probers;
        final a_2[] models = this.models;
        int proberCount = 0;
        int nonGb18030Count = 0;

        // Counts, among the active models, those with statistics and those whose d() is false and
        // whose name is not GB18030; scoring below runs only when the two counts match.
        for (int i = 0; i < activeCount; ++i) {
            if (probers[order[i]] != null) {
                ++proberCount;
            }
            if (!models[order[i]].d() && !models[order[i]].c().equals("GB18030")) {
                ++nonGb18030Count;
            }
        }

        // With the constructor's prober list, five entries are non-null, so this starts true; with
        // one or none, no bytes are examined and nothing is reported.
        multiByte = proberCount > 1;
        int state;

        if (multiByte) {
            int[] charFreq;
            int[] secondCharFreq;
            int firstByte, i;
            final CharDistributionAnalyser analyser = this.analyser;
            state = analyser.state;
            secondCharFreq = analyser.secondCharFreq;
            charFreq = analyser.firstCharFreq;
            i = 0;

            // State 1 is terminal: once a chunk has broken the lead/trail pattern, every later
            // call skips the byte loop and reports multiByte false.
            if (1 != state) {
                int byteCount = 0;

state_machine:
                while (byteCount < len) {
                    // State 0 expects a lead byte and state 2 a trail byte; the state persists in
                    // the analyser, so a character split across two chunks is still paired.
                    switch (analyser.state) {
                        case 0:
                            firstByte = buf[i];

                            // Bytes below 0x80 leave state 0 unchanged and are not counted.
                            if ((firstByte & 0x80) != 0) {
                                // Java bytes are signed; masking gives 128..255, so byte -80
                                // becomes 0xB0.
                                firstByte = 0xFF & firstByte;

                                // Lead bytes 0xA1..0xFE map to slots 0..93, so 0xB0 goes to slot
                                // 15; 0x80..0xA0 and 0xFF fail the pattern.
                                if (255 != firstByte && 0xA1 <= firstByte) {
                                    ++analyser.charCount;
                                    ++charFreq[firstByte - 0xA1];
                                    analyser.state = 2;
                                } else {
                                    analyser.state = 1;
                                }
                            }

                            break;
                        case 1:
                            // Leaves the loop at once, so the rest of the chunk is ignored.
                            break state_machine;
                        case 2:
                            // Unlike state 0, an ASCII byte here also fails. For example, B0 A1
                            // adds one to firstCharFreq[15] and secondCharFreq[0] and raises
                            // charCount by 2, because each byte is counted.
                            firstByte = buf[i];

                            if ((firstByte & 0x80) != 0) {
                                firstByte = 0xFF & firstByte;

                                if (255 != firstByte && 0xA1 <= firstByte) {
                                    ++analyser.charCount;
                                    ++secondCharFreq[firstByte - 0xA1];
                                    analyser.state = 0;
                                } else {
                                    analyser.state = 1;
                                }
                            } else {
                                analyser.state = 1;
                            }

                            break;
                        default:
                            analyser.state = 1;
                    }

                    byteCount++;
                    i++;
                }
                // A chunk that ends mid-character leaves state 2, which still counts as multibyte.
                multiByte = 1 != analyser.state;
            } else {
                multiByte = false;
            }

            // Scoring starts once more than 200 bytes are counted, or at end of input with at
            // least 2; this check runs even when the current chunk just failed the pattern.
            if (((isEnd && analyser.charCount > 1)
                    || analyser.charCount > 200) && proberCount == nonGb18030Count) {
                float[] sndRatio = analyser.secondRatio;
                float[] fstRatio = analyser.firstRatio;

                for (i = 0; i < 94; i++) {
                    // The divisor counts lead and trail bytes together. With 100 characters
                    // (charCount 200), a lead slot seen 10 times gets 0.05, and all lead ratios
                    // sum to about 0.5.
                    fstRatio[i] = (float) charFreq[i] / analyser.charCount;
                    sndRatio[i] = (float) secondCharFreq[i] / analyser.charCount;
                }

                float diff;
                int jj;
                int active = 0;
                float dist = 0.0f;
                int detected = -1;

                // p is a position in order, not a model index; detected stores p and is mapped
                // through order again when reporting.
                for (int p = 0; p < activeCount; p++) {
                    if (probers[order[p]] == null) {
                        continue;
                    }

                    final String name = models[order[p]].c();

                    // Big5 has statistics but is never scored, so it can never be reported.
                    if (name.equals("Big5")) {
                        continue;
                    }

                    float sum = 0.0f;
                    // Each prober must supply arrays of at least 94 floats, indexed like the
                    // observed ratios.
                    float[] ratio = probers[order[p]].firstByteFreq();
                    float j = probers[order[p]].firstByteWeight();
                    float[] pjRatio = probers[order[p]].secondByteFreq();
                    float pjj = probers[order[p]].secondByteWeight();
                    jj = 0;

                    while (jj < 94) {
                        diff = ratio[jj] - fstRatio[jj];
                        sum += diff * diff;
                        jj++;
                    }

                    // The cast applies to the square root, which is then divided by 94 and
                    // multiplied by the weight; a squared-difference sum of 0.0376 gives sqrt
                    // 0.194, then about 0.00206, then that times the weight.
                    final float tmp =
                            (float) Math.sqrt(sum) / 94 * j;

                    sum = 0.0f;
                    jj = 0;

                    while (jj < 94) {
                        diff = pjRatio[jj] - sndRatio[jj];
                        sum += diff * diff;
                        jj++;
                    }

                    diff = (float) Math.sqrt(sum) / 94 * pjj;
                    final float val = tmp + diff;

                    // The first scored model always wins at first; later ones replace it only with
                    // a strictly smaller distance, so ties keep the earlier position.
                    if (active == 0 || dist > val) {
                        dist = val;
                        detected = p;
                    }

                    active++;
                }

                // detected stays -1 when no model was scored, and then found and the listener are
                // left untouched.
                if (detected >= 0) {
                    found = true;
                    final DetectListener l = this.listener;

                    if (l != null) {
                        l.onDetected(models[order[detected]].c());
                    }
                }
            }
        }
    }
}
