package app.compose.listeners;

import kotlin.jvm.functions.Function1;

/**
 * Returns the input unchanged; a value that is not a String throws ClassCastException.
 */
public final class PassThroughHandler implements Function1 {
    public static final PassThroughHandler INSTANCE = new PassThroughHandler();

    @Override
    public final Object invoke(Object value) {
        return (String) value;
    }
}
