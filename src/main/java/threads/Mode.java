/*
 * Declares a one-value enum; DEFAULT is its only constant.
 */
package threads;

public enum Mode {
    DEFAULT
}
