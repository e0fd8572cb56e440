/*
 * Injects at the end of the pause screen's init, after its own widgets are built, and adds a
 * centered button that opens the ping config screen with the pause screen as its parent.
 */
package com.melnetro.mixin.client;

import com.melnetro.screen.PingOverlayConfigScreen;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(PauseScreen.class)
public abstract class GameMenuScreenMixin extends Screen {
	protected GameMenuScreenMixin(Component title) {
		super(title);
	}

	@Inject(method = "init", at = @At("TAIL"))
	private void addPingOverlaySettingsButton(CallbackInfo ci) {
		int buttonWidth = 160;
		int buttonHeight = 20;
		int x = (width - buttonWidth) / 2;
		// The button sits 52 pixels above the bottom edge, so on a 240-high screen y is 188.
		int y = height - 52;

		addRenderableWidget(
			Button.builder(Component.literal("Ping Overlay Settings"), button -> {
					if (minecraft != null) {
						// The double cast lets the mixin pass itself as the PauseScreen it is
						// merged into, so Save or Cancel returns there.
						minecraft.setScreen(new PingOverlayConfigScreen((Screen)(Object) this));
					}
				})
				.bounds(x, y, buttonWidth, buttonHeight)
				.build()
		);
	}
}
