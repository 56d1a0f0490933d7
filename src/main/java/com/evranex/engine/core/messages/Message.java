package com.evranex.engine.core.messages;

/**
 * A news item held in a faction's MessageQueue; its text is built by toString().
 */
public abstract class Message {
	public abstract String toString();
}
