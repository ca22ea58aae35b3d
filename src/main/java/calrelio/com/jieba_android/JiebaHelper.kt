/*
 * Segments text into word strings with a segmenter that is created lazily from the app's assets.
 * appContext must be set before the first segment or initSegmenter call. segment normalizes each
 * character and collects runs of CJK ideographs, ASCII letters, digits and connectors, which
 * addSentenceTokens cuts into words. Every other character becomes a token of one character. The
 * token words are returned in order, optionally trimmed, with empty ones dropped.
 */
package calrelio.com.jieba_android

import android.content.Context
import android.util.Log
import com.huaban.analysis.jieba.CharacterUtil
import com.huaban.analysis.jieba.SegToken

object JiebaHelper {

    var appContext: Context? = null

    @Volatile
    var segmenter: JiebaSegmenter? = null
        private set


    /**
     * A null modeFlag, or any value other than 1, selects search mode; only 1 selects index mode.
     */
    fun segment(text: String, modeFlag: Int?, trimTokens: Boolean): ArrayList<String> {

        if (segmenter == null) {
            if (appContext == null) {
                throw IllegalStateException("Call setApplication first!")
            }

            initSegmenter()
        }

        val segmenter = segmenter!!

        val segMode: JiebaSegmenter.SegMode? = if (modeFlag == null) {
            JiebaSegmenter.SegMode.SEARCH
        } else {
            when (modeFlag) {
                1 -> JiebaSegmenter.SegMode.INDEX
                else -> null
            }
        }

        val startTime = System.currentTimeMillis()
        val mode = segMode ?: JiebaSegmenter.SegMode.SEARCH

        val divideList = ArrayList<SegToken>()
        var sentence = StringBuilder()
        var offset = 0
        for (i in text.indices) {
            val wordDict = segmenter.wordDict

            // Full-width to half-width, upper case to lower case
            var ch = text[i]
            // Example: full-width 'Ａ' (U+FF21) minus 0xFEE0 gives 'A' (U+0041), and 'A' (65) plus
            // 32 gives 'a' (97). The branches are exclusive, so a converted full-width capital
            // stays upper case, though it still passes the letter check below.
            if (ch == '\u3000') {
                ch = ' '
            } else if (ch > '\uFF00' && ch < '\uFF5F') {
                ch -= 0xFEE0
            } else if (ch in 'A'..'Z') {
                ch += 32
            }

            if (ch in '\u4E00'..'\u9FA5' || ch in 'A'..'Z' || ch in 'a'..'z' || ch in '0'..'9'
                    || CharacterUtil.isConnector(ch)) {
                sentence.append(ch)
            } else {
                if (sentence.isNotEmpty()) {
                    addSentenceTokens(segmenter, sentence.toString(), mode, divideList, offset)
                    sentence = StringBuilder()
                    // offset holds the start index in text of the next token. After a run is
                    // flushed, it moves to the current character, which the single-character token
                    // then occupies.
                    offset = i
                }

                // Any other character becomes a token of its own
                val single = text.substring(i, i + 1)
                if (wordDict.containsWord(single)) {
                    divideList.add(SegToken(single, offset, offset + 1))
                } else {
                    divideList.add(SegToken(single, offset, offset + 1))
                }
                offset++
            }
        }
        // Flushes a run that reaches the end of the text.
        if (sentence.isNotEmpty()) {
            addSentenceTokens(segmenter, sentence.toString(), mode, divideList, offset)
        }
        Log.d("JiebaSeg", String.format("getDivideList takes %d ms", System.currentTimeMillis() - startTime))

        val resultList: ArrayList<String> = ArrayList()
        for (token in divideList) {

            var word: String = token.word ?: continue
            if (trimTokens) {
                word = word.trim()
            }

            if (word.isEmpty()) {
                continue
            }
            resultList.add(word)
        }
        return resultList
    }

    /**
     * Appends tokens in order, with any sub-word tokens placed before the word that contains them.
     * Token offsets advance from startOffset by each word's length.
     */
    private fun addSentenceTokens(
        segmenter: JiebaSegmenter,
        sentence: String,
        mode: JiebaSegmenter.SegMode,
        tokens: ArrayList<SegToken>,
        startOffset: Int
    ) {
        var offset = startOffset
        for (word in segmenter.cutSentence(sentence)) {
            if (mode != JiebaSegmenter.SegMode.SEARCH) {
                // Index mode also emits the dictionary words of two and three characters inside longer words
                val wordDict = segmenter.wordDict
                if (word.length > 2) {
                    // A four-character word, for example, checks three two-character windows at j
                    // = 0, 1, 2 and two three-character windows at j = 0, 1. A three-character
                    // word gets only the two-character check.
                    for (j in 0 until word.length - 1) {
                        val gram2 = word.substring(j, j + 2)
                        if (wordDict.containsWord(gram2)) {
                            tokens.add(SegToken(gram2, offset + j, offset + j + 2))
                        }
                    }
                }
                if (word.length > 3) {
                    for (j in 0 until word.length - 2) {
                        val gram3 = word.substring(j, j + 3)
                        if (wordDict.containsWord(gram3)) {
                            tokens.add(SegToken(gram3, offset + j, offset + j + 3))
                        }
                    }
                }
            }
            tokens.add(SegToken(word, offset, offset + word.length))
            offset += word.length
        }
    }

    fun initSegmenter() {
        val ctx = appContext ?: throw IllegalStateException("Call setApplication first!")

        val startTime = System.currentTimeMillis()
        // Double-checked locking. The unlocked check skips the lock once the segmenter exists, and
        // the @Volatile field makes the finished segmenter visible to other threads. The second
        // check stops two waiting threads from both loading the dictionary.
        if (segmenter == null) {
            synchronized(JiebaHelper::class.java) {
                if (segmenter == null) {
                    segmenter = JiebaSegmenter(ctx.assets)


                    val costTime = System.currentTimeMillis() - startTime
                    val costTimeWarn = "init complete takes:%d ms"
                    Log.d("JiebaSeg", java.lang.String.format(costTimeWarn, costTime))
                }
            }
        }
    }

}
