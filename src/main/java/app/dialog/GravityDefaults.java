/*
 * Holds a fixed set of gravity values in which every field is START except endGravity, which is
 * END.
 */
package app.dialog;

import com.afollestad.materialdialogs.GravityEnum;

/** Stores default gravity settings. */
public final class GravityDefaults {
    public static GravityDefaults instance;

    public final GravityEnum startGravity;
    public final GravityEnum titleGravity;
    public final GravityEnum endGravity;
    public final GravityEnum buttonGravity;
    public final GravityEnum iconGravity;

    /**
     * The chained assignments copy START from titleGravity down to buttonGravity and iconGravity.
     */
    public GravityDefaults() {
        startGravity = GravityEnum.START;
        titleGravity = startGravity;
        endGravity = GravityEnum.END;
        buttonGravity = titleGravity;
        iconGravity = buttonGravity;
    }
}
