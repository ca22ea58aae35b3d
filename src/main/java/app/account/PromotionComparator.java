/*
 * Orders promotion display entries by position in ascending order. Entries with equal positions
 * are ordered by online_time, newest first, using the SimpleDateFormat passed in.
 */
package app.account;

import com.sina.mail.model.dvo.gson.PromotionResponse;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class PromotionComparator implements Comparator {
    public final SimpleDateFormat dateFormat;

    @Override
    public final int compare(Object lhs, Object rhs) {
        try {
            PromotionResponse.DisplayBean o1 = (PromotionResponse.DisplayBean) lhs;
            PromotionResponse.DisplayBean o2 = (PromotionResponse.DisplayBean) rhs;
            int result = Intrinsics.compare(o1.getPosition(), o2.getPosition());
            if (result == 0) {
                Date date1 = dateFormat.parse(o1.getOnline_time());
                Date date2 = dateFormat.parse(o2.getOnline_time());
                // Swapping the operands puts the later date first. For example, an online_time of
                // day 2 sorts before day 1. If either parse returns null, the two entries count as
                // equal.
                return date1 != null && date2 != null ? date2.compareTo(date1) : 0;
            } else {
                return result;
            }
        } catch (Throwable thrown) {
            // 日期解析异常不经包装直接抛出
            throw sneakyThrow(thrown);
        }
    }

    public PromotionComparator(SimpleDateFormat dateFormat) {
        this.dateFormat = dateFormat;
    }

    /**
     * The type parameter is erased, so the cast is never checked at runtime. The original
     * Throwable, including a checked ParseException, propagates even though compare declares none.
     * The RuntimeException return type lets callers write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
