/*
 * A board coordinate used as a search node: it links to the node it was reached from, so following
 * parents from a goal rebuilds the route. It also carries cost, estimate and priority values that
 * callers fill in. Ordering compares priority only, while equality compares column and row only.
 */
package com.evranex.pathfinding.path;

public class HexNode implements Comparable {
	private int column;
	private int row;
	private HexNode parent;
	private int priority;
	private int estimate;
	private int cost;
	
	public HexNode(int column, int row){
		setColumn(column);
		setRow(row);
		setParent(null);
	}

	public HexNode(int column, int row, HexNode parent){
		setColumn(column);
		setRow(row);
		setParent(parent);
	}
	
	public int getColumn() {
		return column;
	}

	public void setColumn(int column) {
		this.column = column;
	}

	public void setParent(HexNode parent) {
		this.parent = parent;
	}

	public int getRow() {
		return row;
	}

	public void setRow(int row) {
		this.row = row;
	}
	
	public Path toPath(){
		return new Path(this);
	}
	
	public void setPriority(int priority){
		this.priority = priority;
	}
	
	public HexNode getParent(){
		return parent;
	}
	
	public void setEstimate(int estimate){
		this.estimate = estimate;
	}

	/**
	 * Lower priority sorts first, so in a java.util.PriorityQueue the node with the smallest
	 * priority is taken first.
	 */
	@Override
	public int compareTo(Object other){		
		if(!(other instanceof HexNode)){
			throw new ClassCastException();
		}
		return (this.getPriority() < ((HexNode) other).getPriority() ? -1 : 
			(this.getPriority() > ((HexNode) other).getPriority() ? 1 : 0));
	}
	
	public int getPriority(){
		return priority;
	}
	
	public void setCost(int cost){
		this.cost = cost;
	}

	public int getEstimate() {
		return estimate;
	}

	public int getCost() {
		return cost;
	}
	
	/**
	 * Two nodes on the same cell are equal whatever their parents or costs; an argument that is
	 * not a HexNode throws ClassCastException.
	 */
	@Override
	public boolean equals(Object o){
		if(o == null) return false;
		return this.column == ((HexNode) o).getColumn() && this.row == ((HexNode) o).getRow();
	}
	
	@Override
	public String toString(){
		return "("+column+", "+row+")";
	}
}
