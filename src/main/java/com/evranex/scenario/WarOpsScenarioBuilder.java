/*
 * Maps campaign and scenario numbers to display names and scenario objects for a two-campaign
 * game. Campaigns 1 and 2 each have only scenario 1, a NormandyScenario given the campaign number;
 * campaign 0 yields an EmptyScenario. createScenarioData also writes the static campaignNumber,
 * which later decides the player swap in createUnit, so it must run before the map is built.
 */
package com.evranex.scenario;

import com.evranex.scenario2.EmptyScenario;
import com.evranex.scenario2.ScenarioBase;
import com.evranex.b.j.a.normandy.NormandyScenario;
import com.ww2strategy.wg1939_free.R;

public class WarOpsScenarioBuilder extends SavableScenarioBuilder {
    @Override
    public String getScenarioName(int campaign, int i) {
        String name = null;
        // Both campaigns use the same name resource; other numbers throw IllegalArgumentException.
        if (campaign == 1) {
            switch (i) {
                case 1:
                    name = game.getStatusText(R.string.warops_cam01_sc01_name);
                    break;
                default:
                    throw new IllegalArgumentException("bad scenario number");
            }
        } else if (campaign == 2) {
            switch (i) {
                case 1:
                    name = game.getStatusText(R.string.warops_cam01_sc01_name);
                    break;
                default:
                    throw new IllegalArgumentException("bad scenario number");
            }
        } else {
            throw new IllegalArgumentException("bad campaign number");
        }
        return name;
    }

    @Override
    public ScenarioBase createScenario(int campaign, int scenario) {
        return createScenarioData(campaign, scenario);
    }

    @Override
    public ScenarioBase createScenarioData(int campaign, int i) {
        if (campaign == 0) {
            return new EmptyScenario();
        } else if (campaign == 1) {
            // Set before the scenario number is checked, so it changes even when the switch then
            // throws.
            campaignNumber = 1;
            switch(i) {
                case 01: return new NormandyScenario(1);
                default:
                    throw new UnsupportedOperationException("No class for scenario " + i);
            }
        } else if (campaign == 2) {
            campaignNumber = 2;
            switch(i) {
                case 01: return new NormandyScenario(2);
                default:
                    throw new UnsupportedOperationException("No class for scenario " + i);
            }
        }
        // Campaign numbers other than 0, 1 and 2 return null rather than throwing.
        return null;
    }

}
