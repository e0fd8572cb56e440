package net.minecraft.client.gui;

/** Stand-in for Minecraft's font: it holds nothing, as text is printed. */
public class Font {
}
