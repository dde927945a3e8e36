/*
 * Holds one immutable mode field, fixed at Mode.DEFAULT.
 */
package threads;

public final class Defaults {

    /**
     * Final and set inline, so every instance has the same mode.
     */
    public final Mode mode = Mode.DEFAULT;
}
