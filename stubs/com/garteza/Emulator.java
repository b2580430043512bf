package com.garteza;

import java.io.File;
import java.util.TreeSet;

/**
 * Stand-in for the emulator core, whose native library megjb is not rebuilt here. It runs no
 * game: it keeps the ROM it was started on, the game functions switched on (0 grow/shrink, 2 full
 * game, 3 bullets) and the sound setting, and tells them as text.
 */
public class Emulator {
	private static Emulator instance = null;
	private final String romPath;
	private final TreeSet<Integer> functions = new TreeSet<Integer>();
	private boolean soundEnabled = true;

	private Emulator(String romPath) {
		this.romPath = romPath;
	}

	/** The emulator of the open game screen, or null when none is open. */
	public static Emulator getInstance() {
		return instance;
	}

	public static Emulator start(String romPath) {
		instance = new Emulator(romPath);
		return instance;
	}

	public void stop() {
		if (instance == this) {
			instance = null;
		}
	}

	public void FunActive(int function) {
		functions.add(function);
	}

	public void setSoundEnabled(boolean soundEnabled) {
		this.soundEnabled = soundEnabled;
	}

	public String getStateText() {
		return new File(romPath).getName() + "\n功能: " + functions + "\n声音: " + (soundEnabled ? "开" : "关");
	}
}
