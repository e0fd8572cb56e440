package com.melnetro.render;

/**
 * Kept so the client entrypoint can call register(); it does nothing.
 */
public final class PingOverlayRenderer {
	private PingOverlayRenderer() {
	}

	// Empty - nametag rendering is handled by PlayerNametagMixin
	public static void register() {
	}
}
