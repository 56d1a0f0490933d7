/*
 * Supplies the faction order and diplomacy list inherited by the Normandy scenario, with Allies
 * first or Germany first chosen by formatVersion.
 */
package com.evranex.b.j.a.normandy;

import com.evranex.scenario2.EncodedScenario;

public class NormandyScenarioBase extends EncodedScenario {

    private String[] alliedNames = { "Allies", "Germany" };
    private String[] germanNames = { "Germany", "Allies" };
    private String[] tacticalNames = { "Allies", "!", "Germany" };
    
    @Override
    public String[] getFactions() {
        // Only 1 and 2 are valid; any other value throws IllegalStateException.
        if (formatVersion == 1)
            return alliedNames;
        else if (formatVersion == 2)
            return germanNames;
        else
            throw new IllegalStateException("No variant " + formatVersion);
    }
    
    @Override
    public String[] getDiplomacy() {
        return tacticalNames;
        
    }
}
