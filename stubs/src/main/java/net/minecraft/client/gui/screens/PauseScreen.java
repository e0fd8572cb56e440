package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

/** Stand-in for Minecraft's pause menu, without the game's own buttons. */
public class PauseScreen extends Screen {
	public PauseScreen() {
		super(Component.literal("Game Menu"));
	}

	@Override
	protected void init() {
	}
}
