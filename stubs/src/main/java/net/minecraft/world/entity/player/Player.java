package net.minecraft.world.entity.player;

import net.minecraft.world.entity.Entity;

/** Stand-in for Minecraft's player entity. */
public class Player extends Entity {
	public Player(String name) {
		super(name);
	}
}
