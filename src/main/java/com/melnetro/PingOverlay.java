package com.melnetro;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Common entrypoint that only logs at startup; client setup lives in PingOverlayClient.
 */
public class PingOverlay implements ModInitializer {
	public static final String MOD_ID = "ping-overlay";

	// This logger is used to write text to the console and the log file.
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		LOGGER.info("Ping Overlay mod initialized!");
	}
}
