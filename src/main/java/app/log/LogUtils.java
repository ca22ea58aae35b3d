/*
 * Static helpers around an application log. appendLog and logException write comma-joined lines to
 * one file under the class lock, and the file's contents are replaced once it would exceed 51200
 * bytes. The log path and line prefix are static fields that start empty, so appendLog writes
 * nothing until logFileName and logPrefix are both set. The remaining methods are independent
 * utilities: a binomial coefficient and a sequence count built on it, char-to-byte conversion, DOS
 * timestamp packing, a blank check, logback converter-chain setup, SHA-256 hex hashing and zip4j
 * archiving.
 */
package app.log;

import android.text.TextUtils;

import android.util.Log;

import app.util.common.CommonUtils;

import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.pattern.ExtendedThrowableProxyConverter;
import ch.qos.logback.classic.pattern.ThrowableHandlingConverter;
import ch.qos.logback.classic.pattern.ThrowableProxyConverter;
import ch.qos.logback.core.Context;
import ch.qos.logback.core.pattern.Converter;
import ch.qos.logback.core.util.OptionHelper;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.CompressionLevel;
import net.lingala.zip4j.model.enums.CompressionMethod;
import net.lingala.zip4j.model.enums.EncryptionMethod;

public final class LogUtils {
    /**
     * Directory that holds the log file; appendLog creates it if it is missing.
     */
    public static String logDir;
    public static String logPrefix;
    /**
     * Name of the log file inside logDir; while it is empty, appendLog does nothing.
     */
    public static String logFileName = "";
    /**
     * Allow-list that sha256 checks its fixed algorithm name against.
     */
    public static final String[] HASH_ALGORITHMS = {"SHA-256", "SHA-384", "SHA-512"};

    static {
        String str = "";
        logDir = str;
        logPrefix = str;
    }

    public static synchronized void logException(Throwable t) {
        // This method and appendLog both lock LogUtils.class; the lock is reentrant, so the nested
        // call does not block.
        synchronized (LogUtils.class) {
            ArrayList additionInfo = new ArrayList();
            String stack = "";
            // A null throwable still appends a line, with an empty stack item.
            if (t != null) {
                StringWriter sw = new StringWriter();
                t.printStackTrace(new PrintWriter(sw));
                stack = sw.toString();
            }
            additionInfo.add(stack);
            appendLog(additionInfo);
        }
    }

    public static synchronized void appendLog(ArrayList additionInfo) {
        synchronized (LogUtils.class) {
            // An empty name or prefix drops the line without any error.
            if (!OptionHelper.isEmpty(logFileName) && !OptionHelper.isEmpty(logPrefix)) {
                StringBuffer logContent = new StringBuffer();
                logContent.append(logPrefix);
                Iterator iterator = additionInfo.iterator();
                while (iterator.hasNext()) {
                    // Line shape: prefix P with items a and b gives P, a, b followed by a newline.
                    logContent.append(", " + ((String) iterator.next()));
                }
                logContent.append("\n");
                try {
                    File dirFile = new File(logDir);
                    if (!dirFile.exists()) {
                        dirFile.mkdirs();
                    }
                    File logFile = new File(logDir, logFileName);
                    if (!logFile.exists()) {
                        logFile.createNewFile();
                    }
                    // The line's character count is added to the file's byte length. Example: a
                    // 51000-byte file plus a 300-character line exceeds 51200, so the file is
                    // truncated and then holds only the new line.
                    long len = logFile.length();
                    FileWriter writer = null;
                    // The file is overwritten once it would grow past 50 KB
                    if (logContent.length() + len <= 51200) {
                        writer = new FileWriter(logFile, true);
                    } else {
                        writer = new FileWriter(logFile);
                    }
                    try {
                        writer.write(logContent.toString());
                        writer.flush();
                    } finally {
                        // Closing in finally releases the file even when the write fails; the
                        // outer catch then swallows that failure.
                        writer.close();
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    // Binomial coefficient C(fileSize, fileCount)
    public static int combination(int fileSize, int fileCount) {
        // temp becomes the smaller of k and n - k, and fileCount the larger, so the loop below
        // multiplies the fewest factors.
        int temp = fileSize - fileCount;
        if (temp > fileCount) {
            int swap = temp;
            temp = fileCount;
            fileCount = swap;
        }
        int sum = 1;
        int i = 1;
        // Multiplies n down to fileCount + 1 while dividing by 1, 2, … in step. After j steps sum
        // equals C(n, j), so each division is exact. C(5, 2): 5/1 = 5, then 20/2 = 10. Each
        // intermediate product must fit in an int.
        while (fileSize > fileCount) {
            sum *= fileSize;
            if (i <= temp) {
                sum /= i;
                i++;
            }
            fileSize--;
        }
        // When fileCount exceeds fileSize, neither loop runs and 1 is returned.
        while (i <= temp) {
            sum /= i;
            i++;
        }
        return sum;
    }

    /**
     * Converts chars to bytes. With noError it encodes through the platform default charset and,
     * if that throws, keeps each char's low 8 bits. Without noError it always keeps the low 8
     * bits. So é becomes the single byte 0xE9 by truncation but two bytes under UTF-8 encoding.
     */
    public static byte[] toBytes(char[] values, boolean noError) {
        byte[] buf;
        if (noError) {
            try {
                CharBuffer cBuffer = CharBuffer.wrap(values);
                ByteBuffer bBuffer = Charset.defaultCharset().encode(cBuffer);
                // limit() is the encoded length, which can differ from values.length.
                buf = new byte[bBuffer.limit()];
                bBuffer.get(buf);
            } catch (Exception e) {
                buf = new byte[values.length];
                for (int i = 0; i < values.length; i++) {
                    buf[i] = (byte) values[i];
                }
            }
        } else {
            buf = new byte[values.length];
            for (int i = 0; i < values.length; i++) {
                buf[i] = (byte) values[i];
            }
        }
        return buf;
    }

    // Packs a millisecond time into the DOS date/time format used by zip entries
    public static long toDosTime(long time) {
        // Negative times get the same fallback value as years before 1980, and neither one carries
        // a millisecond part.
        if (time < 0) {
            return 2162688;
        }
        long dostime = 2162688;
        Calendar cld = Calendar.getInstance();
        cld.setTimeInMillis(time);
        int year = cld.get(1);
        if (year >= 1980) {
            // Years since 1980 start at bit 25 and the month at bit 21, plus 1 because Calendar
            // months start at 0. Day starts at bit 16, hour at 11, minute at 5, and halved seconds
            // fill the low bits, giving two-second resolution.
            dostime = (year - 1980) << 25 | (cld.get(2) + 1) << 21 | cld.get(5) << 16 | cld.get(11) << 11 | cld.get(12) << 5 | cld.get(13) >> 1;
        }
        if (dostime != 2162688) {
            // time % 2000 keeps the milliseconds that the halved seconds cannot hold and stores
            // them above bit 32; a remainder of 1500 adds 1500 << 32.
            return dostime + ((time % 2000) << 32);
        }
        return 2162688;
    }

    /**
     * Counts the sequences of n positive parts with the same total that come before values,
     * position by position. For each position ci and each smaller value v, it adds the ways to
     * fill the remaining positions, minus fillings with a part above prevVal. The last position is
     * never iterated because the total fixes it.
     */
    public static int countValidSequences(int[] values, int prevVal, boolean didCutPrevVal) {
        int adjustedCount;
        int count = 0;
        for (int value : values) {
            count += value;
        }
        int n = values.length;
        int bitMask = 0;
        int sequencesBefore = 0;
        for (int ci = 0; ci < n - 1; ci++) {
            int bit = 1 << ci;
            bitMask |= bit;
            int v = 1;
            for (; v < values[ci]; v++) {
                // Compositions of count - v into n - ci - 1 positive parts: C(count - v - 1, n -
                // ci - 2).
                int validCount = combination((count - v) - 1, (n - ci) - 2);
                if (didCutPrevVal && bitMask == 0 && ((count - v) - (n - ci)) + 1 >= (n - ci) - 1) {
                    validCount -= combination((count - v) - (n - ci), (n - ci) - 2);
                }
                if ((n - ci) - 1 > 1) {
                    int m = 0;
                    // m counts the fillings whose first remaining part, upper, is above prevVal;
                    // multiplied by the n - 1 - ci remaining positions, these are removed from
                    // validCount.
                    for (int upper = (count - v) - ((n - ci) - 2); upper > prevVal; upper--) {
                        m += combination(((count - v) - upper) - 1, ((n - ci) - 1) - 2);
                    }
                    adjustedCount = validCount - ((((n - 1) - ci) * m) * 1);
                } else if (count - v > prevVal) {
                    adjustedCount = validCount - 1;
                } else {
                    adjustedCount = validCount;
                }
                sequencesBefore += adjustedCount;
                bitMask &= ~bit;
            }
            // v ends equal to values[ci] when that is at least 1, so count now holds the total of
            // the later positions.
            count -= v;
        }
        return sequencesBefore;
    }

    public static boolean isNotBlank(String message) {
        // True only for non-null text that still has characters after trim strips leading and
        // trailing ones up to U+0020.
        return message != null && message.trim().length() > 0;
    }

    // Appends a final converter to the chain unless it already contains one
    public static void setupConverterChain(Context context, Converter chain) {
        if (chain == null) {
            throw new IllegalArgumentException("cannot process empty chain");
        }
        Converter head = chain;
        boolean hasConverterSpecifier = false;
        // If any converter in the chain already handles throwables, the chain is left as it is.
        while (true) {
            if (head == null) {
                break;
            } else if (head instanceof ThrowableHandlingConverter) {
                hasConverterSpecifier = true;
                break;
            } else {
                head = head.getNext();
            }
        }
        if (!hasConverterSpecifier) {
            // Moves chain to the last converter; for example A then B with no throwable handler
            // becomes A, B, then the new converter.
            while (true) {
                Converter next = chain.getNext();
                if (next != null) {
                    chain = next;
                } else {
                    // The cast requires context to be a LoggerContext; its packaging-data flag picks
                    // the extended converter.
                    ThrowableProxyConverter converter = ((LoggerContext) context).isPackagingDataEnabled() ? new ExtendedThrowableProxyConverter() : new ThrowableProxyConverter();
                    if (chain.getNext() != null) {
                        throw new IllegalStateException("Next converter has been already set");
                    }
                    chain.setNext(converter);
                    return;
                }
            }
        }
    }

    /**
     * Returns the SHA-256 of the UTF-8 bytes, as lowercase hex; null or empty content
     * returns an empty string.
     */
    public static String sha256(String content) {
        byte[] bytes = null;
        boolean legal = false;
        // Passes as long as HASH_ALGORITHMS keeps "SHA-256"; otherwise the method logs and returns
        // an empty string.
        for (String algorithm : HASH_ALGORITHMS) {
            if (algorithm.equals("SHA-256")) {
                legal = true;
                break;
            }
        }
        // The literal name is never empty, so only null or empty content takes this branch.
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty("SHA-256")) {
            Log.e("SHA", "content or algorithm is null.");
            return "";
        } else if (!legal) {
            Log.e("SHA", "algorithm is not safe or legal");
            return "";
        } else {
            try {
                // Every Java platform must support UTF-8, so this catch is not expected to run; if
                // it did, the empty array would be hashed.
                bytes = content.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                bytes = new byte[0];
                Log.e("SHA", "Error in generate SHA UnsupportedEncodingException");
            }
            byte[] results;
            if (bytes != null && !TextUtils.isEmpty("SHA-256")) {
                boolean digestLegal = false;
                for (String algorithm : HASH_ALGORITHMS) {
                    if (algorithm.equals("SHA-256")) {
                        digestLegal = true;
                        break;
                    }
                }
                if (!digestLegal) {
                    Log.e("SHA", "algorithm is not safe or legal");
                    results = new byte[0];
                } else {
                    try {
                        // A missing algorithm yields an empty digest, which is still passed to
                        // bytesToHex instead of returning early.
                        MessageDigest digest = MessageDigest.getInstance("SHA-256");
                        digest.update(bytes);
                        results = digest.digest();
                    } catch (NoSuchAlgorithmException e) {
                        Log.e("SHA", "Error in generate SHA NoSuchAlgorithmException");
                        results = new byte[0];
                    }
                }
            } else {
                Log.e("SHA", "content or algorithm is null.");
                results = new byte[0];
            }
            return CommonUtils.bytesToHex(results);
        }
    }

    /**
     * Writes sourceFile into the archive dstZipFile with DEFLATE at normal level. A non-null,
     * non-empty pwd turns on standard zip encryption with that password; otherwise the archive is
     * opened without one. A ZipException is printed and not rethrown, so callers get no failure
     * signal.
     */
    public static void zipFile(String sourceFile, String dstZipFile, String pwd) {
        char[] pc;
        File sFile = new File(sourceFile);
        ZipParameters zipParameters = new ZipParameters();
        zipParameters.setCompressionMethod(CompressionMethod.DEFLATE);
        zipParameters.setCompressionLevel(CompressionLevel.NORMAL);
        if (pwd != null && !"".equals(pwd)) {
            pc = pwd.toCharArray();
            zipParameters.setEncryptFiles(true);
            zipParameters.setEncryptionMethod(EncryptionMethod.ZIP_STANDARD);
        } else {
            pc = null;
        }
        try {
            ZipFile archive = new ZipFile(dstZipFile, pc);
            // A directory's direct entries are added as a list, and an empty directory gives an
            // empty list. If listFiles returns null, as on an I/O error, the folder is added as a
            // whole.
            if (sFile.isDirectory()) {
                File[] files = sFile.listFiles();
                if (files != null) {
                    ArrayList parameters = new ArrayList();
                    Collections.addAll(parameters, files);
                    archive.addFiles(parameters, zipParameters);
                } else {
                    archive.addFolder(sFile, zipParameters);
                }
            } else {
                archive.addFiles(Collections.singletonList(sFile), zipParameters);
            }
        } catch (ZipException e) {
            e.printStackTrace();
        }
    }
}
