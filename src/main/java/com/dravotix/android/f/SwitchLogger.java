package com.dravotix.android.f;

/**
 * Logger under the name its older callers use: SwitchLogger.toggle().eat(SwitchLogger.Levels.info, new SwitchLogger.TextEntry(text)).
 */
public class SwitchLogger extends Logger {

    /** The levels (Logger.Level). */
    public static final class Levels {
        public static final Level debug = Level.debug;
        public static final Level info = Level.info;
        public static final Level warn = Level.warn;
        public static final Level error = Level.error;
    }

    /** An entry (Logger.Entry). */
    public static final class TextEntry extends Entry {
        public TextEntry(String text) {
            super(text);
        }
    }
}
