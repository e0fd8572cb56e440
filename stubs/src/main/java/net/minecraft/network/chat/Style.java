package net.minecraft.network.chat;

/** Stand-in for Minecraft's text style: a colour, 0xRRGGBB, or null. */
public record Style(Integer color) {
	public static final Style EMPTY = new Style(null);

	public Style withColor(int rgb) {
		return new Style(rgb);
	}
}
