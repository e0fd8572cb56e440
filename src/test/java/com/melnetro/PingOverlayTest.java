/*
 * Drives the game through Main's text commands and checks what they print: nametag colours for
 * each latency band, the mod's pause-menu button and its settings screen, and the config file on
 * disk. The game starts once for the whole class, after the config file is deleted, so whatever
 * file exists afterwards was written by start-up. Before each test the file is deleted again, the
 * config reloaded and any screen closed, so tests share the running client but not its thresholds
 * or open screen. Joined players and tab-list entries stay in the client across tests, and no two
 * tests use the same player name.
 */
package com.melnetro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melnetro.config.PingOverlayConfig;
import com.melnetro.util.PingUtil;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;
import java.util.stream.Stream;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.Main;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.world.entity.Entity;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Plays the stand-in game, which starts the mod from fabric.mod.json with its mixins woven in. */
class PingOverlayTest {
	private static final Path CONFIG = Path.of("config", "ping-overlay.json");
	/**
	 * Captured right after start-up, before any per-test reset rewrites the file, so
	 * startWritesDefaultConfig sees only what start-up wrote.
	 */
	private static String configAtStart;

	@BeforeAll
	static void startGame() throws IOException {
		Files.deleteIfExists(CONFIG);
		Main.start();
		configAtStart = config();
	}

	@BeforeEach
	void resetConfigAndScreen() throws IOException {
		Files.deleteIfExists(CONFIG);
		// Reloading with no file restores the defaults in memory and on disk, which the final
		// check in settingsErrorsCancelAndEscapeDoNotSave relies on; without it, thresholds saved
		// by one test would carry into the next.
		PingOverlayConfig.load();
		// With no screen open, the first esc of each test opens the pause menu instead of closing
		// whatever the last test left.
		Minecraft.getInstance().setScreen(null);
	}

	/** Runs the commands and returns what the last one printed. */
	private static String run(String... commands) {
		// Stays empty when no commands are given; each command's output replaces the previous one.
		String out = "";
		for (String command : commands) {
			out = Main.command(command);
		}
		return out;
	}

	private static String json(int green, int yellow) {
		return "{\"greenMaxMs\":" + green + ",\"yellowMaxMs\":" + yellow + "}";
	}

	private static String config() throws IOException {
		// Whitespace is stripped so comparisons ignore how the JSON is laid out, which is why "not
		// json" reads back as "notjson".
		return Files.readString(CONFIG).replaceAll("\\s", "");
	}

	private static String load(String file) throws IOException {
		Files.writeString(CONFIG, file);
		PingOverlayConfig.load();
		return config();
	}

	@Test
	void startWritesDefaultConfig() {
		assertEquals(json(50, 150), configAtStart);
	}

	@Test
	void nametagsShowPingInBandColours() {
		run("join Green 30", "join Yellow 100", "join Red 300");
		// 30 is at most the default green max of 50, so green; the tag is the name plus one
		// sibling " [30ms]" carrying the colour. 100 falls in (50, 150], so yellow, and 300 is
		// above 150, so red.
		assertEquals("Green [30ms]\n  \" [30ms]\" #55FF55\n", run("nametag Green"));
		assertEquals("Yellow [100ms]\n  \" [100ms]\" #FFFF55\n", run("nametag Yellow"));
		assertEquals("Red [300ms]\n  \" [300ms]\" #FF5555\n", run("nametag Red"));
	}

	@Test
	void pauseMenuButtonOpensPrefilledSettingsOverIt() {
		// The pause menu has no buttons of its own here, so this one is the mod's.
		assertTrue(run("esc").contains("Button \"Ping Overlay Settings\" at 80,188 160x20"));
		Screen pauseMenu = Minecraft.getInstance().screen;
		String settings = run("click Ping Overlay Settings");
		assertTrue(settings.contains("EditBox \"50\"") && settings.contains("EditBox \"150\""));
		run("esc");
		// The same instance, not just some pause menu: leaving settings goes back to the screen it
		// was opened from.
		assertSame(pauseMenu, Minecraft.getInstance().screen);
	}

	@Test
	void savingWritesThresholdsAndReturnsToPauseMenu() throws IOException {
		// Under the defaults Bob's 80 ms is yellow; edit boxes count from 1, so box 1 is green max
		// and box 2 yellow max.
		run("join Bob 80", "esc", "click Ping Overlay Settings", "type 1 100", "type 2 300");
		// After saving, the pause menu is open again, and its first drawn line is the mod's
		// button.
		assertTrue(run("click Save").startsWith("Button \"Ping Overlay Settings\""));
		assertEquals(json(100, 300), config());
		// With green max now 100, 80 ms is green, so the saved values apply at once.
		assertTrue(run("nametag Bob").contains("#55FF55"));
	}

	@Test
	void settingsErrorsCancelAndEscapeDoNotSave() throws IOException {
		run("esc");
		Screen pauseMenu = Minecraft.getInstance().screen;
		run("click Ping Overlay Settings");
		// A refused save keeps the settings screen and its boxes open, so the following type
		// commands still reach the same fields.
		assertTrue(run("type 1 abc", "click Save").contains("Please enter whole numbers"));
		assertTrue(run("type 1 -1", "click Save").contains("Values must be >= 0"));
		// Green 200 against the unchanged yellow of 150 breaks the ordering rule.
		assertTrue(run("type 1 200", "click Save").contains("Yellow max must be >= Green max"));
		run("type 1 10", "click Cancel");
		assertSame(pauseMenu, Minecraft.getInstance().screen);
		// Escape, like Cancel, throws away the typed 10, so the file still holds 50 and 150.
		run("click Ping Overlay Settings", "type 1 10", "esc");
		assertEquals(json(50, 150), config());
	}

	@Test
	void configLoadClampsAndFallsBackToDefaults() throws IOException {
		// Yellow -1 ends as 200, green's value, so the loaded pair keeps yellow >= green.
		assertEquals(json(200, 200), load("{\"greenMaxMs\": 200, \"yellowMaxMs\": -1}"));
		// Negative green is clamped to 0 and the missing yellow falls back to 150.
		assertEquals(json(0, 150), load("{\"greenMaxMs\": -5}"));
		assertEquals("notjson", load("not json"));
		// An empty file gives the defaults and writes them back.
		assertEquals(json(50, 150), load(""));
	}

	@Test
	void nametagRules() {
		// Unlisted joins with no latency, so it gets no tab-list entry.
		run("join Tagged[5ms] 40", "join Unlisted");
		// Tagged[5ms] has a 40 ms entry, yet its tag comes back unchanged with no ping sibling.
		assertEquals("Tagged[5ms]\n", run("nametag Tagged[5ms]"));
		assertEquals("Unlisted\n", run("nametag Unlisted"));
		// A non-player entity keeps its plain name.
		assertEquals("Creeper", new EntityRenderer<>().getNameTag(new Entity("Creeper")).getString());
		// These entries have fresh UUIDs that do not match the players joined below, so the ping
		// must be found by name: exactly for Named, and ignoring case when CASED finds cased.
		Minecraft.getInstance().getConnection().addPlayerInfo(new PlayerInfo(UUID.randomUUID(), "Named", 60));
		Minecraft.getInstance().getConnection().addPlayerInfo(new PlayerInfo(UUID.randomUUID(), "cased", 70));
		assertTrue(run("join Named", "nametag Named").startsWith("Named [60ms]\n"));
		assertTrue(run("join CASED", "nametag CASED").startsWith("CASED [70ms]\n"));
		// Rejoining Cached keeps its UUID and replaces its entry with 400, yet the nametag still
		// shows 40, the value from the first lookup.
		run("join Cached 40", "nametag Cached", "join Cached 400");
		assertTrue(run("nametag Cached").startsWith("Cached [40ms]\n"));
	}

	@Test
	void bandsIncludeTheirThresholds() {
		// Both thresholds are inclusive: 50 is green, 51 and 150 are yellow, and 151 is red.
		assertEquals(List.of(ChatFormatting.GREEN, ChatFormatting.YELLOW, ChatFormatting.YELLOW, ChatFormatting.RED),
			Stream.of(50, 51, 150, 151).map(PingUtil::getPingColor).toList());
		assertEquals(List.of(0x55FF55, 0xFFFF55, 0xFFFF55, 0xFF5555),
			Stream.of(50, 51, 150, 151).map(PingUtil::getPingColorRGB).toList());
	}
}
