package com.dravotix.android.f;

/**
 * Logger under the name its older callers use: SwitchLogger.toggle().eat(SwitchLogger.c.info, new SwitchLogger.f(text)).
 */
public class SwitchLogger extends Logger {

    /** The levels (Logger.Level). */
    public static final class c {
        public static final Level debug = Level.debug;
        public static final Level info = Level.info;
        public static final Level warn = Level.warn;
        public static final Level error = Level.error;
    }

    /** An entry (Logger.Entry). */
    public static final class f extends Entry {
        public f(String text) {
            super(text);
        }
    }
}
