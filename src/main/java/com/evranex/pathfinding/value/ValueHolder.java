/*
 * Wraps one int that anyone can read but only subclasses or its package can set.
 */
package com.evranex.pathfinding.value;

public abstract class ValueHolder {
	private int value;
	
	public ValueHolder(int value){
		setValue(value);
	}
	
	public int getValue(){
		return value;
	}
	
	protected void setValue(int value){
		this.value = value;
	}
}
