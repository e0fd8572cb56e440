package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

/** Stand-in for Minecraft's widget: bounds and a message, drawn as one line. */
public abstract class AbstractWidget {
	/**
	 * Bounds are fixed text here, unlike Minecraft's widgets, which can be moved and resized.
	 */
	private final String bounds;
	private final Component message;

	AbstractWidget(int x, int y, int width, int height, Component message) {
		this.bounds = x + "," + y + " " + width + "x" + height;
		this.message = message;
	}

	public Component getMessage() {
		return message;
	}

	protected String label() {
		return message.getString();
	}

	public void extractRenderState(GuiGraphicsExtractor context) {
		context.line("%s \"%s\" at %s", getClass().getSimpleName(), label(), bounds);
	}
}
