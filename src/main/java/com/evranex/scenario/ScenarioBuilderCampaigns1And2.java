/*
 * Builds two campaigns, of eight and three scenarios, on the engine and map set in the
 * constructor. A campaign and scenario number select both a localised name and a new scenario
 * object. createUnit and setupPlayer write into game.players and the map while a scenario is set
 * up, so the constructor must run first. scenarioCounts, getScenarioName and createScenario must
 * list the same scenarios for each campaign. Each save and load goes through a new SaveGame that
 * wraps this builder.
 */
package com.evranex.scenario;

import com.evranex.android.DebugLog;
import com.evranex.android.SaveGame;
import com.evranex.b.StandardRulesGame;
import com.evranex.b.GameEngine2;
import com.evranex.targeting.GameMap;
import com.evranex.scenario2.ScenarioBase;
import com.evranex.campaign.scenario2.VeiiBattle;
import com.evranex.campaign.scenario2.EtruscanScenario;
import com.evranex.campaign.scenario2.VolsciScenario;
import com.evranex.campaign.scenario2.RomeVolsciScenario;
import com.evranex.campaign.scenario2.CampanianSamniteScenario;
import com.evranex.campaign.scenario2.MarsicWarScenario;
import com.evranex.campaign.scenario2.PyrrhusScenario;
import com.evranex.campaign.scenario2.SicilyScenario;
import com.evranex.campaign.scenario2.HannibalScenario;
import com.evranex.campaign.scenario2.TrebiaBattle;
import com.evranex.campaign.scenario2.GeroniumBattle;
import com.evranex.terrain.Unit;
import com.evranex.view.MapScreen;
import com.ww2strategy.wg1939_free.R;

/**
 * Builder for two campaigns with 8 and 3 scenarios. Campaign and scenario numbers are 1-based.
 */
public class ScenarioBuilderCampaigns1And2 extends ScenarioBuilder
{

	public ScenarioBuilderCampaigns1And2() 
	{
		// game and map are assigned only after super() returns, so the parent constructor cannot
		// rely on the values set here.
		super();
		
		game = GameEngine2.getInstance();
		
		map = GameMap.create();
	}

	@Override
	public int getCampaignCount() 
	{
		return 2;
	}
	
	/**
	 * Adding a campaign needs an entry here, matching cases in getScenarioName and createScenario,
	 * and a getCampaignCount result equal to this array's length.
	 */
	private final static int [] scenarioCounts = { 8, 3 };

	@Override
	public int getScenarioCount(int campaign) 
	{
		// Campaign 2 reads scenarioCounts[1] = 3. Campaign 0 or 3 throws
		// ArrayIndexOutOfBoundsException.
		return scenarioCounts[campaign-1];
	}

	@Override
	protected Unit createUnit(char unitType, int x, int y,
		final int player, int victories, int engagements )
	{
		// Stays null when the letter matches no case, which selects the error branch below.
		Unit unit = null;
		
		// unit type letter -> unit type id
		switch(unitType)
		{
		// Fifteen letters map to distinct ids 0 to 14, and ')' is one of them; matching is
		// case-sensitive, so 'w' matches no case.
		case 'W':
			unit = StandardRulesGame.createUnitOfType( 8,
				game.players[player]);
			break;

		case 'R':
			unit = StandardRulesGame.createUnitOfType( 10,
				game.players[player]);
			break;

		case 'M':
			unit = StandardRulesGame.createUnitOfType( 11,
				game.players[player]);
			break;

		case 'N':
			unit = StandardRulesGame.createUnitOfType( 12,
				game.players[player]);
			break;

		case 'A':
			unit = StandardRulesGame.createUnitOfType( 0,
				game.players[player]);
			break;

		case 'B':
			unit = StandardRulesGame.createUnitOfType( 4,
				game.players[player]);
			break;

		case 'C':
			unit = StandardRulesGame.createUnitOfType( 2,
				game.players[player]);
			break;

		case 'O':
			unit = StandardRulesGame.createUnitOfType( 9,
				game.players[player]);
			break;

		case 'P':
			unit = StandardRulesGame.createUnitOfType( 5,
				game.players[player]);
			break;

		case ')':
			unit = StandardRulesGame.createUnitOfType( 13,
				game.players[player]);
			break;

		case 'L':
			unit = StandardRulesGame.createUnitOfType( 1,
				game.players[player]);
			break;

		case 'H':
			unit = StandardRulesGame.createUnitOfType( 7,
				game.players[player]);
			break;

		case 'E':
			unit = StandardRulesGame.createUnitOfType( 6,
				game.players[player]);
			break;

		case 'D':
			unit = StandardRulesGame.createUnitOfType( 14,
				game.players[player]);
			break;

		case 'S':
			unit = StandardRulesGame.createUnitOfType( 3,
				game.players[player]);
			break;
		}
		
		if (unit != null) // was a valid unit type
		{
			// Example: 'S' at x=0, y=2 for player 0 gives a type 3 unit that gets its victories,
			// engagements and position (0,2) here, then is added to game.players[0] and to the
			// map.
			unit.setVictories(victories);
			
			unit.setEngagements(engagements);
			
			unit.setPosition(x,y);
			
			game.players[player].addUnit(unit);
			
			map.addUnit(unit);
		}
		else // invalid unit type
		{
			// No player or map holds the unit yet when this throws; the log records position and
			// player, while the exception message names only the letter.
			DebugLog.log("ScenarioBuilder","cannot create unit of type '" + unitType + "'" +
				" at x=" + x + " y=" + y + " for player " + player);

			throw new IllegalStateException("Cannot create unit '" + unitType + "'");
		}
		
		return unit;
		
	}

	/**
	 * Returns the localised name. Numbers outside 1-8 for campaign 1, 1-3 for campaign 2, or any
	 * other campaign throw IllegalArgumentException.
	 */
	@Override
	public String getScenarioName(int campaign, int scenario) 
	{
		String str = null;
		
		switch(campaign)
		{
		case 1:
			
			switch(scenario)
			{
			// Each case passes its own PR_ resource id to game.getStatusText; each inner default
			// throws, so the method never returns null.
			case 1: str = game.getStatusText(R.string.PR_cam01_sc01_name); break;
			case 2: str = game.getStatusText(R.string.PR_cam01_sc02_name); break;
			case 3: str = game.getStatusText(R.string.PR_cam01_sc03_name); break;
			case 4: str = game.getStatusText(R.string.PR_cam01_sc04_name); break;
			case 5: str = game.getStatusText(R.string.PR_cam01_sc05_name); break;
			case 6: str = game.getStatusText(R.string.PR_cam01_sc06_name); break;
			case 7: str = game.getStatusText(R.string.PR_cam01_sc07_name); break;
			case 8: str = game.getStatusText(R.string.PR_cam01_sc08_name); break;
			default: throw new IllegalArgumentException("bad scenario number");
			}
			break;
			
		// The three cases here must agree with scenarioCounts[1].
		case 2:
			switch(scenario)
			{
			case 1: str = game.getStatusText(R.string.PR_cam02_sc01_name); break;
			case 2: str = game.getStatusText(R.string.PR_cam02_sc02_name); break;
			case 3: str = game.getStatusText(R.string.PR_cam02_sc03_name); break;
			default: throw new IllegalArgumentException("bad scenario number");
			}
			break;

		default:
			throw new IllegalArgumentException("bad campaign number");
		}
		return str;
	}

	@Override
	public void loadScenario(int slot, MapScreen view) 
	{
		// The local SaveGame named game hides the game field inside this method.
		SaveGame game = new SaveGame(this);
		game.loadSlot(slot, view);
	}

	@Override
	protected void setupPlayer(ScenarioBase scenario, int playerNum, String playerVal) 
	{
		String adjective = null;	
		// unknown peoples keep colour 0
		int color = 0;
		
		// Exact, case-sensitive match; a null playerVal throws NullPointerException here. Several
		// peoples share a colour, e.g. Illyrians, Silures and Samnites all get 6710886.
		if (playerVal.equals("Romans"))
		{
			color= 16737894; adjective="Roman";
		}
		else if (playerVal.equals("Volsci"))
		{
			color= 8978312; adjective="Volscian";
		}
		else if (playerVal.equals("Paeligni"))
		{
			adjective="Paelignian"; color = 30464;
		}
		else if (playerVal.equals("Marrucini"))
		{
			adjective="Marrucinian"; color= 12268475;
		}
		else if (playerVal.equals("Volcae"))
		{
			adjective="Volcan"; color= 12268475; 
		}
		else if (playerVal.equals("Etruscans"))
		{
			color= 16777096; adjective="Etruscan";
		}
		else if (playerVal.equals("Senones"))
		{
			adjective="Senonian"; color = 8947967;
		}
		else if (playerVal.equals("Carthaginians"))
		{
			color= 16777096; adjective="Carthaginian"; 
		}
		else if (playerVal.equals("Greeks"))
		{
			color= 16729343; adjective="Greek";
		}
		else if (playerVal.equals("Illyrians"))
		{
			adjective="Illyrian";
			color= 6710886;
		}
		else if (playerVal.equals("Silures"))
		{
			adjective="Silurian";
			color= 6710886;
		}
		else if (playerVal.equals("Samnites"))
		{
			adjective="Samnite";
			color= 6710886; 
		}
		else if (playerVal.equals("Catuvellauni"))
		{
			adjective="Catuvellaunian";
			color= 16777096; 
		}
		else if (playerVal.equals("Iceni"))
		{
			color= 16729343;
			adjective="Icenian";
		}
		else if (playerVal.equals("Mamertines"))
		{
			adjective="Mamertine";
			color= 3355579; 
		}
		else if (playerVal.equals("Campanians"))
		{
			adjective="Campanian";
			color= 3355579;
		}
		else if (playerVal.equals("Atrebates"))
		{
			adjective="Atrebatean";
			color= 3355579;
		}
		else if (playerVal.equals("Durotriges"))
		{
			color = 14540253;
			adjective="Durotrigean";
		}
		else if (playerVal.equals("Thurians"))
		{
			color = 14540253;
			adjective="Thurian";
		}
		else if (playerVal.equals("Ordovices"))
		{
			adjective="Ordovician";
			color = 8947967;
		}
		else if (playerVal.equals("Saguntines"))
		{
			adjective="Saguntine";
			color = 30464;
		}
		
		// An unmatched name still reaches these calls, with colour 0 and a null adjective.
		game.players[playerNum].setColor(color);
		game.players[playerNum].setNames(playerVal, adjective);
		
		// When isUnitAllowed is false this method does nothing more, so the player's AI setting is
		// not changed here.
		if ( scenario.isUnitAllowed(playerNum) )
			configure( game.players[playerNum] );
	}

	@Override
	public ScenarioBase createScenario(int campaign, int scenario) 
	{
		// Returned as null for any campaign other than 1 or 2, since the outer switch has no
		// default.
		ScenarioBase scen = null;
		
		switch(campaign)
		{
		case 1:
			switch(scenario)
			{
			case 1:
				scen = new VeiiBattle();
				break;
			case 2:
				scen = new EtruscanScenario();
				break;
			case 3:
				scen = new VolsciScenario();
				break;
			case 4:
				scen = new RomeVolsciScenario();
				break;
			case 5:
				scen = new CampanianSamniteScenario();
				break;
			case 6:
				scen = new MarsicWarScenario();
				break;
			case 7:
				scen = new PyrrhusScenario();
				break;
			case 8:
				scen = new SicilyScenario();
				break;
			default:
				// Throws UnsupportedOperationException, while getScenarioName throws
				// IllegalArgumentException for the same bad number.
				throw new UnsupportedOperationException("No class for scenario " + scenario);
			}
			break;
		// Campaign 2 stops at scenario 3; requesting 4 or more throws.
		case 2:
			switch(scenario)
			{
			case 1:
				scen = new HannibalScenario();
				break;
			case 2:
				scen = new TrebiaBattle();
				break;
			case 3:
				scen = new GeroniumBattle();
				break;
			default:
				throw new UnsupportedOperationException("No class for scenario " + scenario);
			}
			break;
		}
		
		return scen;
	}
	
	@Override
	public void saveScenario(int slot, MapScreen view) 
	{
		// As in loadScenario, a new SaveGame wrapping this builder is made for each call.
		SaveGame game = new SaveGame(this);
		game.saveSlot(slot, view);
	}
}
