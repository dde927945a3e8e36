package i3;

public enum Mode {
    DEFAULT
}
