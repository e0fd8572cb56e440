package net.minecraft.client.renderer.entity;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;

/** Stand-in for Minecraft's entity renderer: the nametag is the entity's name. */
public class EntityRenderer<T extends Entity> {
	public Component getNameTag(T entity) {
		return entity.getName();
	}
}
