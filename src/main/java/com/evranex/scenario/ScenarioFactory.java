/*
 * Maps a campaign number and a scenario number to a localized scenario title and to a newly built
 * scenario object, for the save and load builder base class. Campaigns 1 and 2 share the same
 * seven titles and scenario classes, and each scenario is constructed with its own campaign
 * number. Campaign 0 yields an empty scenario from createScenarioData, but getScenarioName rejects
 * it.
 */
package com.evranex.scenario;

import com.evranex.scenario2.EmptyScenario;
import com.evranex.scenario2.ScenarioBase;
import com.evranex.campaign.scenario3.KobrynScenario;
import com.evranex.campaign.scenario3.KutnoLodzScenario;
import com.evranex.campaign.scenario3.Scenario06;
import com.evranex.campaign.scenario3.Scenario07;
import com.evranex.campaign.scenario3.WarOpsScenario01;
import com.evranex.campaign.scenario3.WarOpsScenario02;
import com.evranex.campaign.scenario3.WiznaScenario;
import com.ww2strategy.wg1939_free.R;

/**
 * Choose saved scenarios based on campaign and
 * number.
 */
public class ScenarioFactory extends SavableScenarioBuilder {	
	@Override
	public String getScenarioName(int campaign, int number) {
		// Campaigns 1 and 2 resolve to the same seven title resources. Any other campaign throws
		// IllegalArgumentException, including 0, which createScenarioData accepts.
		String result = "";
		switch (campaign) {
		case 1:
		case 2:
			switch (number) {
			case 1: result = game.getStatusText(R.string.warops_cam01_sc01_name);break;
			case 2: result = game.getStatusText(R.string.warops_cam01_sc02_name);break;
			case 3: result = game.getStatusText(R.string.warops_cam01_sc03_name);break;
			case 4: result = game.getStatusText(R.string.warops_cam01_sc04_name);break;
			case 5: result = game.getStatusText(R.string.warops_cam01_sc05_name);break;
			case 6: result = game.getStatusText(R.string.warops_cam01_sc06_name);break;
			case 7: result = game.getStatusText(R.string.warops_cam01_sc07_name);break;
			default:
				throw new IllegalArgumentException("bad scenario number");
			}
			break;
		default:
			throw new IllegalArgumentException("bad campaign number");
		}
		return result;
	}
	@Override
	public ScenarioBase createScenario(int campaign, int scenario) {
		// Delegates without change, so a new scenario and one rebuilt during a load are created
		// the same way.
		return createScenarioData(campaign, scenario);
	}
	@Override
	public ScenarioBase createScenarioData(int campaign, int number) {
		// Stays null for a campaign outside 0 to 2 because the outer switch has no default, so
		// callers get null rather than an exception.
		ScenarioBase scenario = null;
		switch (campaign) {
			case 0:
				scenario = new EmptyScenario();
				break;
			case 1:
				// Records the campaign in the inherited campaignNumber field before building;
				// campaign 0 leaves that field untouched. For example, (2, 3) sets it to 2 and
				// returns new WiznaScenario(2), and a number outside 1 to 7 throws
				// UnsupportedOperationException.
				campaignNumber = 1;
				switch (number) {
					case 1:scenario = new WarOpsScenario01(1);break;
					case 2:scenario = new WarOpsScenario02(1);break;
					case 3:scenario = new WiznaScenario(1);break;
					case 4:scenario = new KutnoLodzScenario(1);break;
					case 5:scenario = new KobrynScenario(1);break;
					case 6:scenario = new Scenario06(1);break;
					case 7:scenario = new Scenario07(1);break;
					default:
						throw new UnsupportedOperationException("No class for scenario " + number);
				}
				break;
			case 2:
				campaignNumber = 2;
				switch (number) {
					case 1:scenario = new WarOpsScenario01(2);break;
					case 2:scenario = new WarOpsScenario02(2);break;
					case 3:scenario = new WiznaScenario(2);break;
					case 4:scenario = new KutnoLodzScenario(2);break;
					case 5:scenario = new KobrynScenario(2);break;
					case 6:scenario = new Scenario06(2);break;
					case 7:scenario = new Scenario07(2);break;
					default:
						throw new UnsupportedOperationException("No class for scenario " + number);
				}
				break;
		}
		return scenario;
	}
}
