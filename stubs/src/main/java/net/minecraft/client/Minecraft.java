package net.minecraft.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientPacketListener;

/**
 * Stand-in for the Minecraft client: a 320x240 window, a connection with its tab list and the
 * open screen. Creating it runs the mods' "main", then "client" entrypoints.
 */
public class Minecraft {
	private static Minecraft instance;
	public final Font font = new Font();
	public Screen screen;
	private final ClientPacketListener connection = new ClientPacketListener();

	public Minecraft() {
		instance = this;
		FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
		FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)
			.forEach(ClientModInitializer::onInitializeClient);
	}

	public static Minecraft getInstance() {
		return instance;
	}

	public ClientPacketListener getConnection() {
		return connection;
	}

	public void setScreen(Screen screen) {
		this.screen = screen;
		if (screen != null) {
			screen.init(this, 320, 240);
		}
	}
}
