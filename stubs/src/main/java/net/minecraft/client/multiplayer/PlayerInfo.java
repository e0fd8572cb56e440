package net.minecraft.client.multiplayer;

import java.util.UUID;

/** Stand-in for Minecraft's tab-list entry: a profile id, a name and a latency in ms. */
public record PlayerInfo(UUID id, String name, int latency) {
	public int getLatency() {
		return latency;
	}
}
