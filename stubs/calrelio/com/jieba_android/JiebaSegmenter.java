// Stand-in for the segmenter of the jieba-android library (no registry serves it), handing on to the
// served jieba-analysis (com.huaban), whose dictionary comes with its jar instead of the app's assets.
package calrelio.com.jieba_android;

import android.content.res.AssetManager;

import com.huaban.analysis.jieba.WordDictionary;

import java.util.List;

public class JiebaSegmenter {
    public enum SegMode {
        INDEX, SEARCH
    }

    public final WordDictionary wordDict = WordDictionary.getInstance();

    private final com.huaban.analysis.jieba.JiebaSegmenter segmenter = new com.huaban.analysis.jieba.JiebaSegmenter();

    public JiebaSegmenter(AssetManager assets) {
    }

    /** The words of a sentence (no punctuation), in order, as the dictionary and the HMM cut it. */
    public List<String> cutSentence(String sentence) {
        return segmenter.sentenceProcess(sentence);
    }
}
