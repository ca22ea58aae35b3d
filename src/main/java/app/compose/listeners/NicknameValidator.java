/*
 * Validator for nickname input that returns a prompt text when the input is null or empty and an
 * empty string otherwise.
 */
package app.compose.listeners;

import android.text.TextUtils;

import kotlin.jvm.functions.Function1;

public final class NicknameValidator implements Function1 {
    public static final NicknameValidator INSTANCE = new NicknameValidator();

    @Override
    public final Object invoke(Object obj) {
        return TextUtils.isEmpty((String) obj) ? "请输入昵称" : "";
    }
}
