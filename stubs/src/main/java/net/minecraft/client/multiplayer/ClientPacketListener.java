package net.minecraft.client.multiplayer;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

/** Stand-in for Minecraft's connection to a server: its tab list. */
public class ClientPacketListener {
	private final Map<UUID, PlayerInfo> playerInfo = new HashMap<>();

	/**
	 * Minecraft has no such method; its tab list fills from server packets.
	 */
	public void addPlayerInfo(PlayerInfo info) {
		playerInfo.put(info.id(), info);
	}

	public PlayerInfo getPlayerInfo(UUID id) {
		return playerInfo.get(id);
	}

	public PlayerInfo getPlayerInfo(String name) {
		return find(name::equals);
	}

	public PlayerInfo getPlayerInfoIgnoreCase(String name) {
		return find(name::equalsIgnoreCase);
	}

	private PlayerInfo find(Predicate<String> matchesName) {
		return playerInfo.values().stream().filter(info -> matchesName.test(info.name())).findFirst().orElse(null);
	}
}
