package com.melnetro.util;

import com.melnetro.config.PingOverlayConfig;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.world.entity.player.Player;

/**
 * Looks up, caches and colours player latency for nametags. Thresholds are read from config on
 * every call, so saved changes apply at once.
 */
public class PingUtil {
	/**
	 * A nametag drawn every frame reuses the cached value instead of querying the tab list each
	 * time.
	 */
	private static final long PING_CACHE_DURATION_MS = 3000;
	/**
	 * Keyed by UUID; entries are replaced, never removed.
	 */
	private static final Map<UUID, CachedPing> PING_CACHE = new ConcurrentHashMap<>();

	private static final class CachedPing {
		private final int ping;
		private final long timestampMs;

		private CachedPing(int ping, long timestampMs) {
			this.ping = ping;
			this.timestampMs = timestampMs;
		}
	}

	private static int getGreenThreshold() {
		return PingOverlayConfig.get().greenMaxMs;
	}

	private static int getYellowThreshold() {
		return PingOverlayConfig.get().yellowMaxMs;
	}

	/**
	 * Gets the ping of a player using the online player info.
	 * Returns -1 if ping cannot be determined.
	 */
	public static int getPlayerPing(Player player) {
		if (player == null) {
			return -1;
		}

		UUID playerId = player.getUUID();
		long now = System.currentTimeMillis();

		// Check cache first
		CachedPing cachedPing = PING_CACHE.get(playerId);
		// Age test: an entry cached at 1000 is a hit at 3999 and a miss at 4000.
		if (cachedPing != null && (now - cachedPing.timestampMs) < PING_CACHE_DURATION_MS) {
			return cachedPing.ping;
		}

		Minecraft client = Minecraft.getInstance();
		if (client.getConnection() == null) {
			return -1;
		}

		// Get player info from the connection
		var connection = client.getConnection();
		PlayerInfo entry = connection.getPlayerInfo(player.getUUID());

		// Fallback: look up by name if not found by UUID
		if (entry == null) {
			String playerName = player.getName().getString();
			if (playerName != null && !playerName.isEmpty()) {
				entry = connection.getPlayerInfo(playerName);
				// Try case-insensitive lookup as well
				if (entry == null) {
					entry = connection.getPlayerInfoIgnoreCase(playerName);
				}
			}
		}

		// Failed lookups are not cached, so they are retried on every call.
		if (entry == null) {
			return -1;
		}

		int ping = entry.getLatency();
		// Stores the lookup time, so the shown value may lag the tab list by up to 3 s.
		PING_CACHE.put(playerId, new CachedPing(ping, now));
		return ping;
	}

	/**
	 * Get color formatting based on ping value
	 */
	public static ChatFormatting getPingColor(int ping) {
		// Thresholds are inclusive: with the defaults, 50 is green, 51 to 150 yellow, above that
		// red.
		if (ping <= getGreenThreshold()) {
			return ChatFormatting.GREEN;
		} else if (ping <= getYellowThreshold()) {
			return ChatFormatting.YELLOW;
		} else {
			return ChatFormatting.RED;
		}
	}

	/**
	 * Format ping as a string like " [120ms]"
	 */
	public static String formatPing(int ping) {
		return " [" + ping + "ms]";
	}

	/**
	 * Get RGB color value for ping
	 */
	public static int getPingColorRGB(int ping) {
		// Same bands as getPingColor, returned as 0xRRGGBB for style colours.
		if (ping <= getGreenThreshold()) {
			return 0x55FF55; // green
		} else if (ping <= getYellowThreshold()) {
			return 0xFFFF55; // yellow
		} else {
			return 0xFF5555; // red
		}
	}
}
