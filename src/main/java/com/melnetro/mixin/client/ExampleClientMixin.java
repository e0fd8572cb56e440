/*
 * Applies an empty mixin to the Minecraft client class, adding nothing.
 */
package com.melnetro.mixin.client;

import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(Minecraft.class)
public class ExampleClientMixin {
}
