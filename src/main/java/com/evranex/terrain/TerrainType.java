/*
 * Holds one terrain entry's names, stats and flags as read by the table builder, and turns them on
 * demand into a new Unit. Fields are set once in the constructor and then read only by toTile and
 * four getters.
 */
package com.evranex.terrain;

public class TerrainType {
    private String name;
    private String description;
    private String icon;
    private int maxHealth;
    private int baseAttack;
    private int baseDefense;
    private int maxMoves;
    private int baseSupplyCost;
    private int fuel;
    private int visionRange;

    private int range;
    private int ammo;
    private int transportType;
    private boolean canFly;
    private boolean canSwim;

    private int level;
    private boolean naval;
    private boolean fixed;
    private boolean fortress;

    private int category;
    private String tag;

    /**
     * The table builder passes display, veteran and elite names as name, description and icon, and
     * toTile hands them back as the Unit's base, veteran and elite display names.
     */
    protected TerrainType(
            String name,
            String description,
            String icon,
            int maxHealth,
            int baseAttack,
            int baseDefense,
            int maxMoves,
            int baseSupplyCost,
            int fuel,
            int visionRange,
            int range,
            int ammo,
            int transportType,
            boolean canFly,
            boolean canSwim,
            int level,
            boolean naval,
            boolean fixed,
            boolean fortress,
            int category,
            String tag
    ) {
        this.baseAttack = baseAttack;
        this.baseDefense = baseDefense;
        this.maxMoves = maxMoves;
        this.maxHealth = maxHealth;
        this.baseSupplyCost = baseSupplyCost;
        this.fuel = fuel;
        this.visionRange = visionRange;
        this.range = range;
        this.ammo = ammo;
        this.transportType = transportType;
        this.canFly = canFly;
        this.canSwim = canSwim;
        this.level = level;

        this.name = name;
        this.description = description;
        this.icon = icon;

        this.naval = naval;
        this.fixed = fixed;
        this.fortress = fortress;

        this.category = category;
        this.tag = tag;
    }

    public Unit toTile() {
        Unit unit = new Unit();
        unit.setBaseDisplayName(name);
        unit.setVeteranDisplayName(description);
        unit.setEliteDisplayName(icon);
        unit.setMaxHealth(maxHealth);
        // A new Unit starts at full health, equal to maxHealth.
        unit.setHealth(maxHealth);
        unit.setBaseAttack(baseAttack);
        unit.setMovementAllowance(baseDefense);
        unit.setRange(maxMoves);
        unit.setBaseDefense(baseSupplyCost);
        unit.setMaxMoves(fuel);
        unit.setAttack(visionRange);
        unit.setDefense(range);
        unit.setVisionRange(ammo);

        // Transport type 3 sets the entrenched flag and 2 sets the selected flag; types 0, 1 and 4
        // set neither.
        if(transportType == 3)
            unit.setEntrenched(true);
        else if(transportType == 2)
            unit.setSelected(true);

        unit.setCanFly(canFly);
        unit.setCanSwim(canSwim);
        unit.setNaval(naval);
        unit.setExperience(level);
        unit.setFixed(fixed);
        unit.setFortress(fortress);

        // Rank is left unset here; the table's createTile assigns it after this returns.
        return unit;
    }

    public int getCategory() {
        return category;
    }

    public String getTag() {
        return tag;
    }

    public String getName() {
        return name;
    }

    public int getLevel() {
        return level;
    }

}
