/*
 * Hooks the return of the entity renderer's name tag lookup. For players only, it replaces the tag
 * with a copy ending in a colored ping suffix such as " [120ms]". PingUtil supplies both the ping
 * and a color picked from the configured thresholds.
 */
package com.melnetro.mixin.client;

import com.melnetro.util.PingUtil;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

// Client-only nametag mixin to append ping
@Mixin(EntityRenderer.class)
public class PlayerNametagMixin<T extends Entity> {
	@Inject(method = "getNameTag", at = @At("RETURN"), cancellable = true)
	private void appendPingToDisplayName(T entity, CallbackInfoReturnable<Component> cir) {
		Component text = cir.getReturnValue();
		if (!(entity instanceof Player player)) {
			return;
		}
		if (text == null) {
			return;
		}
		String textString = text.getString();

		// Avoid appending the ping twice
		if (textString.contains("ms]")) {
			return;
		}

		int ping = PingUtil.getPlayerPing(player);
		// A negative ping means no player info was found, so the tag is left as is.
		if (ping < 0) {
			return;
		}
		String pingStr = PingUtil.formatPing(ping);
		int pingColor = PingUtil.getPingColorRGB(ping);

		// Create ping part with color
		MutableComponent modifiedText = text.copy();
		// Copying leaves the original component untouched, and the RGB color is styled onto the
		// suffix alone.
		modifiedText.append(Component.literal(pingStr).withStyle(style -> style.withColor(pingColor)));

		cir.setReturnValue(modifiedText);
	}
}
