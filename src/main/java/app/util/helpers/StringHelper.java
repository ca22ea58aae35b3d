/*
 * Stateless static helpers that mostly build text, either by plain concatenation or by appending
 * to a StringBuilder or StringBuffer. Many take the caller's builder, mutate it and return its
 * entire content, so any text it already held shows up in the result. Other helpers route that
 * text to a sink: Android Log, SMLogger, TbsLog, DebugLog, a LogSink or a greenDAO Database. Some
 * run Kotlin Intrinsics null checks, and the dp conversions read display metrics from the MailApp
 * instance. No state is shared, and the methods can be called in any order.
 */
package app.util.helpers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.lib.common.util.SMLogger;
import com.sina.mail.MailApp;
import com.sina.mail.model.dao.GDMessage;
import com.sun.mail.util.PropUtil;
import com.tencent.smtt.utils.TbsLog;
import com.umeng.commonsdk.debug.UMLogUtils;

import app.privacy.ui.BoldSpanHelper;
import app.log.DebugLog;

import app.log.LogSink;

import java.io.File;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Properties;

import jakarta.mail.internet.InternetHeaders;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.greendao.database.Database;

public class StringHelper {

    /**
     * Appends value as "true" or "false" and then suffix; for example, a builder holding "a=" with
     * true and ';' returns "a=true;".
     */
    public static String appendBoolChar(StringBuilder stringBuilder, boolean value, char suffix) {
        stringBuilder.append(value);
        stringBuilder.append(suffix);
        return stringBuilder.toString();
    }

    /**
     * append renders a null value as the text "null" rather than throwing.
     */
    public static StringBuffer newStringBuffer(String value) {
        return new StringBuffer().append(value);
    }

    public static StringBuilder newStringBuilder(String value) {
        return new StringBuilder().append(value);
    }

    /**
     * Returns the builder rather than a String so the caller can keep appending; for example,
     * ("id=", 5, ";") holds "id=5;".
     */
    public static StringBuilder concatWithInt(String prefix, int id, String suffix) {
        return new StringBuilder().append(prefix).append(id).append(suffix);
    }

    /**
     * For example, ("a", 1, "b", 2, "c") holds "a1b2c".
     */
    public static StringBuilder concatTwoInts(String prefix, int id, String mid, int pkey, String suffix) {
        return new StringBuilder().append(prefix).append(id).append(mid).append(pkey).append(suffix);
    }

    public static StringBuilder concatWithLong(String prefix, long uid, String suffix) {
        return new StringBuilder().append(prefix).append(uid).append(suffix);
    }

    /**
     * The StringBuilder(String) constructor throws NullPointerException for a null value, unlike
     * the append-based newStringBuilder.
     */
    public static StringBuilder newStringBuilderFrom(String value, String append) {
        return new StringBuilder(value).append(append);
    }

    public static StringBuilder concatPair(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    /**
     * Mutates sb with a space, then the view, adapter, layout manager and context via toString,
     * where null parts print "null"; rv itself must be non-null because its getters are called.
     */
    public static String appendExceptionLabel(RecyclerView rv, StringBuilder sb) {
        sb.append(" ").append(rv).append(", adapter:").append(rv.getAdapter()).append(", layout:")
                .append(rv.getLayoutManager()).append(", context:").append(rv.getContext());
        return sb.toString();
    }

    public static StringBuilder concatTriple(String first, String second, String third) {
        return new StringBuilder().append(first).append(second).append(third);
    }

    public static StringBuilder concatQuint(String v1, String v2, String v3, String v4, String v5) {
        return new StringBuilder().append(v1).append(v2).append(v3).append(v4).append(v5);
    }

    /**
     * initCause returns the same error typed as Throwable, so the ClassNotFoundException stays
     * reachable through getCause.
     */
    public static Throwable toNoClassDefError(ClassNotFoundException cnfe) {
        return new NoClassDefFoundError().initCause(cnfe);
    }

    /**
     * The span's end is read from builder before text is appended, so the appended text lies past
     * the bold range.
     */
    public static void applySpan(SpannableStringBuilder builder, BoldSpanHelper boldHelper, SpannableStringBuilder span, int secondStart, String text) {
        boldHelper.applyBoldSpan(span, secondStart, builder.length());
        builder.append(text);
    }

    /**
     * If pkey is null, the Kotlin check throws before any extra is put, using requireParameter as
     * the label, and the intent is left unchanged; otherwise pkey is stored as a long.
     */
    public static void putMessageExtras(GDMessage message, String requireParameter, Intent intent, String keyId, String keyUid, String value) {
        Number requireParameterResult = message.getPkey();
        Intrinsics.checkNotNullExpressionValue(requireParameterResult, requireParameter);
        intent.putExtra(keyId, requireParameterResult.longValue());
        intent.putExtra(keyUid, value);
    }

    public static void logErrorMessage(Exception e, String prefix, SMLogger smLogger, String tag) {
        // stringPlus renders a null message as "null", so a message-less exception logs prefix +
        // "null".
        smLogger.e(tag, Intrinsics.stringPlus(prefix, e.getMessage()));
    }

    /**
     * The caller's builder keeps the appended message after the call; its whole content is logged
     * at error level.
     */
    public static void logHmsError(Exception e, StringBuilder sb, String tag) {
        sb.append(e.getMessage());
        Log.e(tag, sb.toString());
    }

    public static void logVivoError(Exception e, StringBuilder sb, String tag) {
        sb.append(e.getMessage());
        Log.e(tag, sb.toString());
    }

    /**
     * For example, ("id=", 7) logs "id=7" at info level.
     */
    public static void logHmsInfo(String prefix, int messageId, String tag) {
        String sb = prefix + messageId;
        Log.i(tag, sb);
    }

    public static void encodeJsonBase64(String jsonString, int flags, StringBuilder builder, StringBuffer buffer) {
        byte[] encoded;
        // Uses UTF-8 explicitly rather than the platform charset.
        encoded = jsonString.getBytes(StandardCharsets.UTF_8);
        // flags are android.util.Base64 flags; NO_WRAP, for example, suppresses line breaks.
        String base64 = Base64.encodeToString(encoded, flags);
        builder.append(base64);
        // The builder's entire content, including anything it held before, is appended to buffer.
        buffer.append(builder.toString());
    }

    /**
     * The simple name is written twice, around param; String.class with "-" and "!" yields
     * "String-String!".
     */
    public static String appendClassNames(Class<?> cls, StringBuilder sb, String param, String delegate) {
        sb.append(cls.getSimpleName());
        sb.append(param);
        sb.append(cls.getSimpleName());
        sb.append(delegate);
        return sb.toString();
    }

    public static void logDebugException(String prefix, Exception e) {
        // Concatenation uses e.toString(), which gives the class name plus the message, not only
        // the message.
        DebugLog.log(prefix + e);
    }

    public static void logTaggedException(String prefix, Exception e, String tag) {
        Log.e(tag, prefix + e);
    }

    /**
     * The checks run in order, so the first null among fromMail, toMail and subject throws with
     * its paired name and later values go unchecked.
     */
    public static void checkPairs(String fromMail, String errMsg1, String toMail, String errMsg2, String subject, String errMsg3) {
        Intrinsics.checkNotNullParameter(fromMail, errMsg1);
        Intrinsics.checkNotNullParameter(toMail, errMsg2);
        Intrinsics.checkNotNullParameter(subject, errMsg3);
    }

    /**
     * headers is a raw List, so no element type is enforced; each call adds one Header, even if it
     * duplicates an earlier one.
     */
    public static void addInternetHeader(String name, String value, List headers) {
        headers.add(new jakarta.mail.Header(name, value));
    }

    public static void logDebugThrowable(String prefix, Throwable e) {
        DebugLog.log(prefix + e);
    }

    public static void logTaggedThrowable(String prefix, Throwable e, String tag) {
        Log.e(tag, prefix + e);
    }

    /**
     * Linear remap in which min maps to offset; value 5, min 2, scale 10 and offset 1 give
     * (5-2)*10+1 = 31.
     */
    public static float scaleOffset(float value, float min, float scale, float offset) {
        return (value - min) * scale + offset;
    }

    public static void appendCharSeparated(StringBuilder sb, String prefix, char separator, String suffix) {
        sb.append(prefix);
        sb.append(separator);
        sb.append(suffix);
    }

    /** Density-independent pixels to pixels, as the transfer lists call it. */
    public static float dpToPixels(float dp) {
        // The result depends on device density; for example, 8 dp at density 2.0 is 16 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                MailApp.getInstance2().getResources().getDisplayMetrics());
    }

    /**
     * The three strings only label the Kotlin null-check messages; unit is a
     * TypedValue.COMPLEX_UNIT_* constant, and the context is checked before its metrics are read.
     */
    public static float dpToPixels(String valueName, String paramName, String otherParamName, int unit, float value) {
        Context ctx = MailApp.getInstance2();
        Intrinsics.checkNotNullExpressionValue(ctx, valueName);
        Intrinsics.checkNotNullParameter(ctx, paramName);
        Intrinsics.checkNotNullParameter(ctx, otherParamName);
        return TypedValue.applyDimension(unit, value, ctx.getResources().getDisplayMetrics());
    }

    /**
     * The sink receives the whole builder content, including earlier text, and the builder keeps
     * the prefix.
     */
    public static void appendAndLog(StringBuilder sb, String prefix, LogSink logSink, String tag) {
        sb.append(prefix);
        logSink.log(tag, sb.toString());
    }

    /**
     * Ints become decimal text; ("h:", 514, "/", 3, "x") gives "h:514/3x".
     */
    public static String concatMixedInts(String param, int port, String syslog, int systemNotice, String syslogName) {
        return param + port + syslog + systemNotice + syslogName;
    }

    public static void appendThree(StringBuilder sb, String prefix, String middle, String suffix) {
        sb.append(prefix);
        sb.append(middle);
        sb.append(suffix);
    }

    public static String concatLong(String param, long config) {
        return param + config;
    }

    public static String concatInt(String param, int uniquePort) {
        return param + uniquePort;
    }

    /**
     * Uses Uri.toString(); a null uri prints "null".
     */
    public static String concatUri(String prefix, Uri uri) {
        return prefix + uri;
    }

    public static void appendFour(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
    }

    public static String concatFragment(String param, Fragment fragment, String id) {
        return param + fragment + id;
    }

    /**
     * The entire buffer runs as one statement, so sb must be empty or already hold a valid SQL
     * prefix; execSQL exceptions are not caught here.
     */
    public static void appendAndExecSql(StringBuilder sb, String sql, String join, Database database) {
        sb.append(sql);
        sb.append(join);
        database.execSQL(sb.toString());
    }

    public static String concatFile(String param, File file, String string) {
        return param + file + string;
    }

    public static void logStackTrace(Throwable t, StringBuilder sb, String tag) {
        // getStackTraceString includes the cause chain; the result is logged at info level through
        // TbsLog.
        sb.append(Log.getStackTraceString(t));
        TbsLog.i(tag, sb.toString());
    }

    public static String concatClass(String param, Class<?> clazz) {
        return param + clazz;
    }

    public static boolean fileExists(String path) {
        // A directory also returns true; a null path makes the File constructor throw
        // NullPointerException.
        return new File(path).exists();
    }

    public static String concatObject(String prefix, Object value) {
        return prefix + value;
    }

    public static boolean getBooleanProperty(String prefix, String name, String suffix, Properties props, boolean defaultValue) {
        // The key is assembled as prefix+name+suffix, and PropUtil resolves it against props with
        // defaultValue as the fallback.
        String key = prefix + name + suffix;
        return PropUtil.getBooleanProperty(props, key, defaultValue);
    }

    public static String concatViaBuffer(String uuid, String suffix) {
        // Gives the same text as uuid + suffix, with null parts appended as "null".
        return new StringBuffer().append(uuid).append(suffix).toString();
    }

    // endOffset is added to the length, so a negative value trims the end of the string
    public static String substringFromEnd(String source, int endOffset, int startIndex) {
        // For example, ("abcdef", -2, 1) gives substring(1, 4) = "bcd"; a start past the end, or a
        // positive offset, throws StringIndexOutOfBoundsException.
        return source.substring(startIndex, source.length() + endOffset);
    }

    public static String concatStrings(String a, String b) {
        return a + b;
    }

    public static String concatIntString(String a, int b, String c) {
        return a + b + c;
    }

    public static String concatThreeStrings(String a, String b, String c) {
        return a + b + c;
    }

    public static String concatStrIntStrInt(String a, int b, String c, int d) {
        return a + b + c + d;
    }

    /**
     * Long.hashCode XORs the two 32-bit halves, and the sum and product wrap on int overflow; l=1,
     * i=31, mult=31 gives (1+31)*31 = 992.
     */
    public static int hashLongMix(long l, int i, int mult) {
        return (Long.hashCode(l) + i) * mult;
    }

    public static String concatFourStrings(String a, String b, String c, String d) {
        return a + b + c + d;
    }

    public static String concatFiveStrings(String a, String b, String c, String d, String e) {
        return a + b + c + d + e;
    }

    public static String appendUrl(String path, StringBuilder sb) {
        // makeUrl turns path into the text that is appended; the builder's full content is
        // returned.
        String url = UMLogUtils.makeUrl(path);
        sb.append(url);
        return sb.toString();
    }

    public static String concatType(String param, Type type) {
        return param + type;
    }

    /**
     * Mutates authBuffer, so the returned string includes whatever it held before.
     */
    public static String appendTwoToBuffer(StringBuffer authBuffer, String param, String base64Key) {
        authBuffer.append(param);
        authBuffer.append(base64Key);
        return authBuffer.toString();
    }

    /**
     * For example, an empty builder with 12 and ':' returns "12:".
     */
    public static String appendIntChar(StringBuilder sb, int id, char colonChar) {
        sb.append(id);
        sb.append(colonChar);
        return sb.toString();
    }

    public static String appendIntString(StringBuilder sb, int id, String suffix) {
        sb.append(id);
        sb.append(suffix);
        return sb.toString();
    }

    public static String appendStringChar(StringBuilder sb, String prefix, char suffix) {
        sb.append(prefix);
        sb.append(suffix);
        return sb.toString();
    }

    public static String appendStringTwoChars(StringBuilder sb, String prefix, char c1, char c2) {
        sb.append(prefix);
        sb.append(c1);
        sb.append(c2);
        return sb.toString();
    }

    public static String appendTwoStrings(StringBuilder sb, String first, String second) {
        sb.append(first);
        sb.append(second);
        return sb.toString();
    }

    public static int hashStringMix(String s, int i, int mult) {
        // For example, "a" has hashCode 97, so i=1 and mult=31 give (97+1)*31 = 3038; overflow
        // wraps.
        return (s.hashCode() + i) * mult;
    }

    public static String appendThreeStrings(StringBuilder sb, String first, String second, String third) {
        sb.append(first);
        sb.append(second);
        sb.append(third);
        // Returns the builder's whole content, not only the three appended parts.
        return sb.toString();
    }

    public static String appendFourStrings(StringBuilder sb, String first, String second, String third, String fourth) {
        sb.append(first);
        sb.append(second);
        sb.append(third);
        sb.append(fourth);
        // As with the other append helpers, the caller's builder stays mutated after return.
        return sb.toString();
    }
}
