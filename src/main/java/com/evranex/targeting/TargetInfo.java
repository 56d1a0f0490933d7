/*
 * Holds a map target's position, owning faction, naming, rank and score. Rank drives both the
 * description string and the attack power, so setting it through setRank keeps those two in step.
 */
package com.evranex.targeting;

import com.evranex.pathfinding.unit.Movable;
import com.evranex.game.faction.Faction;

public class TargetInfo extends Movable {
    private int row;
    private int column;
    private String name;
    private String title;
    private String description;
    private Faction owner;
    private int rank;
    private int score;

    /**
     * name is assigned before setRank because setRank builds the description from it; the defaults
     * give rank 1, score 0 and attack power 5.
     */
    public TargetInfo(Faction owner, String name, String title) {
        this.name = name;
        setOwner(owner);
        setTitle(title);
        setRank(1);
        setScore(0);
    }

    public String getDescription() {
        return description;
    }

    public void setColumn(int column) {
        this.column = column;
    }

    /**
     * Updates the row and column fields and the inherited position together; setColumn or setRow
     * alone leave the position as it was.
     */
    public void setColumnAndRow(int column, int row) {
        setColumn(column);
        setRow(row);
        setPosition(column, row);
    }

    public void setOwner(Faction owner) {
        this.owner = owner;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public Faction getOwner() {
        return owner;
    }

    /**
     * Negative ranks are stored as 0, and the description string is rebuilt on every call.
     */
    public void setRank(int rank) {
        if (rank >= 0) {
            this.rank = rank;
        } else {
            this.rank = 0;
        }

        this.description = "$999" + name + " $666($595" + rank + "$666)";
    }

    public int getColumn() {
        return column;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getRow() {
        return row;
    }

    public int getRank() {
        return rank;
    }

    /**
     * Rank 0 and rank 1 both give 5; above that it is 5 per rank, so rank 3 gives 15.
     */
    public int getAttackPower() {
        return (getRank() == 0 ? 5 : (5 * getRank()));
    }

    public int getAttackValue() {
        return getAttackPower();
    }

    public int getScore() {
        return score;
    }

    public String getTitle() {
        return title;
    }
}
