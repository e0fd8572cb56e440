package net.minecraft.client.main;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

/**
 * Stand-in for the game's start: creates the client, which starts the mods, then runs the
 * README's typed commands, one a line, until "quit" or the end of input.
 */
public final class Main {
	private static final EntityRenderer<Entity> RENDERER = new EntityRenderer<>();
	private static final Map<String, Player> PLAYERS = new HashMap<>();

	public static void main(String[] args) {
		start();
		Scanner in = new Scanner(System.in);
		String line;
		while (in.hasNextLine() && !(line = in.nextLine().trim()).equals("quit")) {
			try {
				System.out.print(command(line));
			} catch (RuntimeException e) {
				System.out.println("error: " + e);
			}
		}
	}

	/** Starts the game unless it is running. */
	public static void start() {
		if (Minecraft.getInstance() == null) {
			new Minecraft();
		}
	}

	/** Runs one command; returns what it prints, then the open screen drawn. */
	public static String command(String line) {
		Minecraft game = Minecraft.getInstance();
		// Unlike Minecraft's Main, which has no such method, this splits a command into at most
		// three words, so a typed value keeps its spaces, while rest, everything after the first
		// word, names a player or button.
		String[] words = line.split(" ", 3);
		String rest = line.substring(words[0].length()).trim();
		StringBuilder out = new StringBuilder();
		switch (words[0]) {
			case "join" -> {
				Player player = PLAYERS.computeIfAbsent(words[1], Player::new);
				if (words.length > 2) {
					game.getConnection().addPlayerInfo(new PlayerInfo(player.getUUID(), words[1], Integer.parseInt(words[2])));
				}
			}
			case "nametag" -> {
				Component nameTag = RENDERER.getNameTag(PLAYERS.get(rest));
				out.append(nameTag.getString()).append('\n');
				for (Component part : nameTag.getSiblings()) {
					out.append(String.format("  \"%s\" #%06X%n", part.getString(), part.getStyle().color()));
				}
			}
			case "esc" -> {
				if (game.screen == null) {
					game.setScreen(new PauseScreen());
				} else {
					game.screen.onClose();
				}
			}
			case "click" -> widgets(Button.class).stream()
				.filter(button -> button.getMessage().getString().equals(rest)).findFirst().orElseThrow().onPress();
			case "type" -> widgets(EditBox.class).get(Integer.parseInt(words[1]) - 1).setValue(words.length > 2 ? words[2] : "");
			default -> out.append("unknown command\n");
		}
		if (game.screen != null) {
			game.screen.extractRenderState(new GuiGraphicsExtractor(out), 0, 0, 0);
		}
		return out.toString();
	}

	private static <T> List<T> widgets(Class<T> type) {
		return Minecraft.getInstance().screen.children().stream().filter(type::isInstance).map(type::cast).toList();
	}
}
