package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

/** Stand-in for Minecraft's GUI renderer: each draw call is written out as a line. */
public class GuiGraphicsExtractor {
	private final StringBuilder out;

	public GuiGraphicsExtractor(StringBuilder out) {
		this.out = out;
	}

	public void fill(int x0, int y0, int x1, int y1, int argb) {
		line("fill %d,%d to %d,%d #%08X", x0, y0, x1, y1, argb);
	}

	/**
	 * Font and shadow are ignored, unlike Minecraft, which draws with both.
	 */
	public void text(Font font, Component text, int x, int y, int argb, boolean shadow) {
		line("text \"%s\" at %d,%d #%08X", text.getString(), x, y, argb);
	}

	public void centeredText(Font font, Component text, int x, int y, int argb) {
		line("centered text \"%s\" at %d,%d #%08X", text.getString(), x, y, argb);
	}

	public void line(String format, Object... args) {
		out.append(String.format(format, args)).append('\n');
	}
}
