package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

/** Stand-in for Minecraft's button: a message and an action, made through a builder. */
public class Button extends AbstractWidget {
	private final OnPress onPress;

	private Button(int x, int y, int width, int height, Component message, OnPress onPress) {
		super(x, y, width, height, message);
		this.onPress = onPress;
	}

	public static Builder builder(Component message, OnPress onPress) {
		// Without bounds() this button is 0x0 at 0,0, unlike Minecraft's builder default of
		// 150x20.
		return new Builder(message, onPress, new int[4]);
	}

	public void onPress() {
		onPress.onPress(this);
	}

	public interface OnPress {
		void onPress(Button button);
	}

	public record Builder(Component message, OnPress onPress, int[] bounds) {
		public Builder bounds(int x, int y, int width, int height) {
			return new Builder(message, onPress, new int[] {x, y, width, height});
		}

		public Button build() {
			return new Button(bounds[0], bounds[1], bounds[2], bounds[3], message, onPress);
		}
	}
}
