/*
 * Shows a settings screen with two text boxes prefilled from the current config, plus Save and
 * Cancel buttons that both return to the parent screen. Save parses both boxes and rejects
 * negative or misordered values with a status message. Only on success does it store the
 * thresholds through the config and close. Rendering draws a dim backdrop, then the widgets, then
 * labels placed from the same center and start offsets that init uses.
 */
package com.melnetro.screen;

import com.melnetro.config.PingOverlayConfig;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class PingOverlayConfigScreen extends Screen {
	private final Screen parent;
	private EditBox greenField;
	private EditBox yellowField;
	/**
	 * Starts empty so no message is drawn until a Save attempt fails.
	 */
	private Component statusText = Component.empty();

	public PingOverlayConfigScreen(Screen parent) {
		super(Component.literal("Ping Overlay Settings"));
		this.parent = parent;
	}

	@Override
	protected void init() {
		int centerX = this.width / 2;
		// extractRenderState computes startY the same way. On a 300-high screen it is 105, so the
		// boxes sit at 105 and 135 and the buttons at 169.
		int startY = this.height / 2 - 45;

		PingOverlayConfig config = PingOverlayConfig.get();

		this.greenField = new EditBox(this.font, centerX - 70, startY, 140, 20, Component.literal("Green threshold"));
		this.greenField.setValue(String.valueOf(config.greenMaxMs));
		this.addRenderableWidget(this.greenField);

		this.yellowField = new EditBox(this.font, centerX - 70, startY + 30, 140, 20, Component.literal("Yellow threshold"));
		this.yellowField.setValue(String.valueOf(config.yellowMaxMs));
		this.addRenderableWidget(this.yellowField);

		this.addRenderableWidget(
			Button.builder(Component.literal("Save"), button -> this.saveAndClose())
				.bounds(centerX - 70, startY + 64, 68, 20)
				.build()
		);

		this.addRenderableWidget(
			Button.builder(Component.literal("Cancel"), button -> this.onClose())
				.bounds(centerX + 2, startY + 64, 68, 20)
				.build()
		);
	}

	private void saveAndClose() {
		try {
			int green = Integer.parseInt(this.greenField.getValue().trim());
			int yellow = Integer.parseInt(this.yellowField.getValue().trim());

			// These checks follow validate's rules but report the error and keep the screen open,
			// instead of silently clamping.
			if (green < 0 || yellow < 0) {
				this.statusText = Component.literal("Values must be >= 0");
				return;
			}
			if (yellow < green) {
				this.statusText = Component.literal("Yellow max must be >= Green max");
				return;
			}

			PingOverlayConfig.updateThresholds(green, yellow);
			if (this.minecraft != null) {
				this.minecraft.setScreen(this.parent);
			}
		} catch (NumberFormatException ignored) {
			// Empty boxes, non-digit text and values beyond int range all land here.
			this.statusText = Component.literal("Please enter whole numbers");
		}
	}

	@Override
	public void onClose() {
		if (this.minecraft != null) {
			this.minecraft.setScreen(this.parent);
		}
	}

	@Override
	public void extractRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
		// Draw a translucent dark background.
		context.fill(0, 0, this.width, this.height, 0xAA101010);
		// Filling before calling super puts the backdrop beneath whatever super draws.
		super.extractRenderState(context, mouseX, mouseY, delta);

		int centerX = this.width / 2;
		int startY = this.height / 2 - 45;

		context.centeredText(this.font, this.title, centerX, startY - 22, 0xFFFFFFFF);
		// Labels start 140 pixels left of center, 70 pixels left of the boxes, and 6 pixels below
		// each box's top edge.
		context.text(this.font, Component.literal("Green max ms:"), centerX - 140, startY + 6, 0xFF55FF55, true);
		context.text(this.font, Component.literal("Yellow max ms:"), centerX - 140, startY + 36, 0xFFFFFF55, true);
		context.centeredText(this.font, Component.literal("Red is anything above Yellow max"), centerX, startY + 92, 0xFFFF5555);

		// The status line appears only after a failed Save has set a message.
		if (!this.statusText.getString().isEmpty()) {
			context.centeredText(this.font, this.statusText, centerX, startY + 110, 0xFFFF6666);
		}
	}
}
