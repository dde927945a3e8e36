/*
 * Holds one fixed build timestamp in epoch milliseconds, set at class load.
 */
package app.ui;

import java.util.Date;

public abstract class BuildInfo {
    public final static Date buildDate = new Date(1685498845884L);
}
