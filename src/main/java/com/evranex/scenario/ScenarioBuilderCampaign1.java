/*
 * Builds the single campaign of eight scenarios on the engine and map set in the constructor. A
 * campaign and scenario number select a localised name and a new scenario object. createUnit and
 * setupPlayer fill game.players and the map while a scenario is set up, so the constructor must
 * have run first. Each save and load makes a new SaveGame that wraps this builder.
 */
package com.evranex.scenario;

import com.evranex.android.DebugLog;
import com.evranex.android.SaveGame;
import com.evranex.b.StandardRulesGame;
import com.evranex.b.GameEngine2;
import com.evranex.targeting.GameMap;
import com.evranex.scenario2.ScenarioBase;
import com.evranex.campaign.scenario.KentScenario;
import com.evranex.campaign.scenario.BritainPrologueScenario;
import com.evranex.campaign.scenario.BritanniaBriefingScenario;
import com.evranex.campaign.scenario.DumnoniiScenario;
import com.evranex.campaign.scenario.CoritaniScenario;
import com.evranex.campaign.scenario.SilureScenario;
import com.evranex.campaign.scenario.RomansVsOrdovicesScenario;
import com.evranex.campaign.scenario.RomansVsIceniScenario;
import com.evranex.terrain.Unit;
import com.evranex.view.MapScreen;
import com.ww2strategy.wg1939_free.R;

public class ScenarioBuilderCampaign1 extends ScenarioBuilder
{

	public ScenarioBuilderCampaign1() 
	{
		// game and map are assigned only after super() returns, so the parent constructor cannot
		// depend on the values set here.
		super();
		
		game = GameEngine2.getInstance();
		
		map = GameMap.create();
	}

	@Override
	public int getCampaignCount() 
	{
		return 1;
	}
	
	/**
	 * Holds one entry per campaign, indexed by campaign minus one; the 8 must match the scenario
	 * cases in getScenarioName and createScenario.
	 */
	private final static int [] scenarioCounts = { 8 };

	@Override
	public int getScenarioCount(int campaign) 
	{
		// Campaign 1 reads scenarioCounts[0] = 8; any other number falls outside the one-entry
		// array and throws ArrayIndexOutOfBoundsException.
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
		// Fifteen letters map to distinct ids 0 to 14; matching is case-sensitive, so 'w' matches
		// no case.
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

		// A closing parenthesis is also a valid type letter.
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
			// Example: 'R' at x=3, y=5 for player 1 gives a type 10 unit that gets its counts and
			// position (3,5) here, then is added to game.players[1] and the map.
			unit.setVictories(victories);
			
			unit.setEngagements(engagements);
			
			unit.setPosition(x,y);
			
			game.players[player].addUnit(unit);
			
			map.addUnit(unit);
		}
		else // invalid unit type
		{
			// No player or map holds the unit yet, so throwing leaves nothing half-added; the log
			// keeps the position and player, which the exception message drops.
			DebugLog.log("ScenarioBuilder","cannot create unit of type '" + unitType + "'" +
				" at x=" + x + " y=" + y + " for player " + player);
			
			throw new IllegalStateException("failed to initialize scenario");
		}
		
		return unit;
		
	}

	@Override
	public String getScenarioName(int campaign, int scenario) 
	{
		// Scenarios 1 to 8 each pass their own PRB_ resource id to game.getStatusText; every other
		// number throws, so null is never returned.
		String str = null;
		
		switch(campaign)
		{
		case 1:
			
			switch(scenario)
			{
			case 1: str = game.getStatusText(R.string.PRB_cam01_sc01_name); break;
			case 2: str = game.getStatusText(R.string.PRB_cam01_sc02_name); break;
			case 3: str = game.getStatusText(R.string.PRB_cam01_sc03_name); break;
			case 4: str = game.getStatusText(R.string.PRB_cam01_sc04_name); break;
			case 5: str = game.getStatusText(R.string.PRB_cam01_sc05_name); break;
			case 6: str = game.getStatusText(R.string.PRB_cam01_sc06_name); break;
			case 7: str = game.getStatusText(R.string.PRB_cam01_sc07_name); break;
			case 8: str = game.getStatusText(R.string.PRB_cam01_sc08_name); break;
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
		
		// Exact, case-sensitive match; a null playerVal throws NullPointerException here. Some
		// peoples share a colour, e.g. Volsci and Coritani both get 8978312.
		if (playerVal.equals("Romans"))
		{
			color= 16737894; adjective="Roman";
		}
		else if (playerVal.equals("Cantiaci"))
		{
			color = 8947967; adjective="Cantiacian";
		}
		else if (playerVal.equals("Volsci"))
		{
			color= 8978312; adjective="Volscian";
		}
		else if (playerVal.equals("Coritani"))
		{
			color= 8978312; adjective="Coritanian";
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
		else if (playerVal.equals("Demetae"))
		{
			adjective="Demetaean"; color= 12268475; 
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
		else if (playerVal.equals("Dumnonii"))
		{
			adjective="Dumnonian";
			color= 30464;
		}
		
		// An unmatched name still reaches these calls, with colour 0 and a null adjective.
		game.players[playerNum].setColor(color);
		game.players[playerNum].setNames(playerVal, adjective);
		
		// A player for whom isUnitAllowed is true goes through configure; any other player has its
		// AI set to null.
		if ( scenario.isUnitAllowed(playerNum) )
			configure( game.players[playerNum] );
		else
			game.players[playerNum].setAi(null);
	}

	@Override
	public ScenarioBase createScenario(int campaign, int scenario) 
	{
		// Returned as null for any campaign other than 1, since the outer switch has no default.
		ScenarioBase scen = null;
		
		switch(campaign)
		{
		case 1:
			switch(scenario)
			{
			case 1:
				scen = new KentScenario();
				break;
			case 2:
				scen = new BritainPrologueScenario();
				break;
			case 3:
				scen = new BritanniaBriefingScenario();
				break;
			case 4:
				scen = new DumnoniiScenario();
				break;
			case 5:
				scen = new CoritaniScenario();
				break;
			case 6:
				scen = new SilureScenario();
				break;
			case 7:
				scen = new RomansVsOrdovicesScenario();
				break;
			case 8:
				scen = new RomansVsIceniScenario();
				break;
			default:
				// Throws UnsupportedOperationException, while getScenarioName throws
				// IllegalArgumentException for the same bad number.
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
