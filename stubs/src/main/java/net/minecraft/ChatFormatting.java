package net.minecraft;

/** Stand-in for Minecraft's chat colours: only those the mod names. */
public enum ChatFormatting {
	GREEN,
	YELLOW,
	RED
}
