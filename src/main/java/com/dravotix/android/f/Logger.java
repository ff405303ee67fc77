package com.dravotix.android.f;

import android.util.Log;

/**
 * A switchable logger: Logger.toggle().eat(Level, new Entry(text)).
 */
public class Logger {

	public enum Level {
		debug, info, warn, error
	}

	public static class Entry {
		final String text;

		public Entry(String text) {
			this.text = text;
		}
	}

	private static final Logger LOGGER = new Logger();

	public static Logger toggle() {
		return LOGGER;
	}

	public void eat(Level level, Entry entry) {
		Log.println(level.ordinal() + Log.DEBUG, "Logger", String.valueOf(entry.text));
	}
}
