package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.network.chat.Component;

/** Stand-in for Minecraft's entity: a random UUID and a name. */
public class Entity {
	private final UUID uuid = UUID.randomUUID();
	private final Component name;

	public Entity(String name) {
		this.name = Component.literal(name);
	}

	public UUID getUUID() {
		return uuid;
	}

	public Component getName() {
		return name;
	}
}
