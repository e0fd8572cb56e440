/*
 * Holds the green and yellow ping thresholds in one static instance, which is read from and
 * written to a pretty-printed JSON file in the loader's config directory. load reads the file or
 * falls back to defaults, clamps the values through validate and rewrites the file.
 * updateThresholds swaps in a validated new instance and saves it. Every public entry point is
 * synchronized on the class, and get hands out the live instance rather than a copy.
 */
package com.melnetro.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.melnetro.PingOverlay;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public final class PingOverlayConfig {
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	private static final String FILE_NAME = "ping-overlay.json";
	private static final int DEFAULT_GREEN_MAX = 50;
	private static final int DEFAULT_YELLOW_MAX = 150;

	/**
	 * Starts as defaults so get returns usable thresholds even before load runs.
	 */
	private static PingOverlayConfig instance = defaults();

	public int greenMaxMs = DEFAULT_GREEN_MAX;
	public int yellowMaxMs = DEFAULT_YELLOW_MAX;

	private PingOverlayConfig() {
	}

	private static PingOverlayConfig defaults() {
		PingOverlayConfig config = new PingOverlayConfig();
		config.greenMaxMs = DEFAULT_GREEN_MAX;
		config.yellowMaxMs = DEFAULT_YELLOW_MAX;
		return config;
	}

	public static synchronized void load() {
		Path path = getConfigPath();
		if (!Files.exists(path)) {
			instance = defaults();
			save();
			return;
		}

		try (Reader reader = Files.newBufferedReader(path)) {
			PingOverlayConfig loaded = GSON.fromJson(reader, PingOverlayConfig.class);
			// Gson yields null for an empty file, so defaults stand in.
			if (loaded == null) {
				loaded = defaults();
			}
			loaded.validate();
			instance = loaded;
			// Rewriting after a successful read persists any values that validate clamped.
			save();
		} catch (IOException | JsonSyntaxException e) {
			// A broken file is left on disk untouched; only the in-memory instance falls back to
			// defaults.
			PingOverlay.LOGGER.warn("Could not read {}, using defaults", path, e);
			instance = defaults();
		}
	}

	public static synchronized PingOverlayConfig get() {
		return instance;
	}

	public static synchronized void updateThresholds(int greenMaxMs, int yellowMaxMs) {
		PingOverlayConfig updated = new PingOverlayConfig();
		updated.greenMaxMs = greenMaxMs;
		updated.yellowMaxMs = yellowMaxMs;
		updated.validate();
		instance = updated;
		save();
	}

	private static void save() {
		Path path = getConfigPath();
		try {
			Files.createDirectories(path.getParent());
			try (Writer writer = Files.newBufferedWriter(path)) {
				GSON.toJson(instance, writer);
			}
		} catch (IOException ignored) {
			// Config persistence is best-effort; write failures are ignored.
		}
	}

	private static Path getConfigPath() {
		return FabricLoader.getInstance().getConfigDir().resolve(FILE_NAME);
	}

	/**
	 * Example: green -5 and yellow -1 become green 0 and yellow 150, while green 80 and yellow 40
	 * become yellow 80.
	 */
	private void validate() {
		if (greenMaxMs < 0) {
			greenMaxMs = 0;
		}
		if (yellowMaxMs < 0) {
			yellowMaxMs = DEFAULT_YELLOW_MAX;
		}
		if (yellowMaxMs < greenMaxMs) {
			yellowMaxMs = greenMaxMs;
		}
	}
}
