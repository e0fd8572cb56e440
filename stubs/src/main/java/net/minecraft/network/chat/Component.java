package net.minecraft.network.chat;

import java.util.List;

/** Stand-in for Minecraft's text component: text with a style and appended parts. */
public interface Component {
	static MutableComponent literal(String text) {
		return new MutableComponent(text);
	}

	static MutableComponent empty() {
		return literal("");
	}

	String getString();

	Style getStyle();

	List<Component> getSiblings();

	MutableComponent copy();
}
