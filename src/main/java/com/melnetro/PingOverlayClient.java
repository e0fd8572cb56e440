/*
 * Client startup loads the saved ping thresholds first, then calls the renderer's registration
 * hook.
 */
package com.melnetro;

import com.melnetro.config.PingOverlayConfig;
import com.melnetro.render.PingOverlayRenderer;

import net.fabricmc.api.ClientModInitializer;

public class PingOverlayClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		PingOverlayConfig.load();
		PingOverlayRenderer.register();
	}
}
