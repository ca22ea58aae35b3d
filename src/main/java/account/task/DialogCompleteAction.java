/*
 * Kotlin one-argument callback that ignores its argument, ends the wrapped command with success
 * and returns Unit, as Kotlin function types require.
 */
package account.task;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DialogCompleteAction implements Function1 {
    public final AuthErrorHandleCmd mission;

    @Override
    public final Object invoke(Object o) {
        this.mission.missionCompleted(true);
        return Unit.INSTANCE;
    }

    public DialogCompleteAction(AuthErrorHandleCmd command) {
        this.mission = command;
    }
}
