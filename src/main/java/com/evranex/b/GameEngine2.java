package com.evranex.b;

import com.evranex.android.DebugLog;
import com.evranex.pathfinding.CostFunction;
import com.evranex.pathfinding.path.HexNode;
import com.evranex.pathfinding.path.Path;
import com.evranex.pathfinding.unit.Movable;
import com.evranex.game.action.Action;
import com.evranex.game.action.BattleIntroAction;
import com.evranex.game.action.ClearOrdersAction;
import com.evranex.game.action.ResetAction;
import com.evranex.ai.PlayerAI;
import com.evranex.battle.BattleResolver;
import com.evranex.battle.BattleResult;
import com.evranex.game.faction.Faction;
import com.evranex.game.faction.TerrainMap;
import com.evranex.targeting.GameMap;
import com.evranex.targeting.TargetInfo;
import com.evranex.targeting.TileRange;
import com.evranex.targeting.range.GameEvent;
import com.evranex.pathing.EmptyOrAllyRule;
import com.evranex.pathing.OccupiedByAllyRule;
import com.evranex.pathing.OwnedOrEmptyRule;
import com.evranex.pathing.PathFinder;
import com.evranex.scenario.ScenarioBuilder;
import com.evranex.scenario2.ScenarioBase;
import com.evranex.terrain.Unit;
import com.evranex.view.MapScreen;
import com.ww2strategy.wg1939_free.R;

import java.security.SecureRandom;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
 * Abstract base class for the hex-based game engine.
 *
 * <p>The engine holds the game state (factions, map, turn counters, status
 * lines, selection, options) and runs the turn sequence.  Subclasses supply
 * unit placement, recruitment, the unit types per faction and the per-turn
 * loop.</p>
 *
 * <p>Terrain maps and map ownership are updated while holding {@link #lock}.</p>
 */
public abstract class GameEngine2
		extends CostFunction {

	/** Start time of the game in millis; set by {@link #startTimer()} while it is -1. */
	public static volatile long gameStartTime;

	/** Storage slot index for single-player save games. */
	static int SLOT_SINGLE = 0;

	/** Storage slot index for multiplayer save games. */
	static int SLOT_MULTIPLAYER = 1;

	/** Singleton instance; created lazily by {@link #getInstance()}. */
	private static GameEngine2 instance = null;

	/** Initial values of the option flags of each engine. */
	public static boolean defaultConfirmBattles = true;
	public static boolean defaultConfirmEndTurn = true;
	public static boolean defaultAllowScreenDimming = false;
	public static boolean defaultDisplayPlayerColors = false;
	public static boolean defaultCenterOnSelect = false;
	public static boolean defaultCenterAfterMove = false;
	public static boolean defaultStrictSupplyRoutes = true;

	private volatile int difficulty;

	/** Source of randomness for {@link #nextRandom()}. */
	private final SecureRandom random = new SecureRandom();

	/** Index of the current player in {@link #players}. */
	private volatile int currentPlayer = 0;

	/** Current message level; 0 clears the status lines. */
	private volatile int messageLevel = 0;

	/** The three status lines; new lines are appended at the end. */
	private volatile String[] recentMessages = new String[] { "", "", "" };

	/** Number of factions in {@link #players}. */
	public volatile int playerCount;

	/** All factions taking part in the game. */
	public volatile Faction[] players;

	public volatile String statusText = "";

	/** Monitor guarding the terrain maps and the map ownership. */
	public Object lock = new Integer( 1 );

	public boolean soundEnabled = true;

	private volatile boolean isMultiplayer = false;

	private volatile int lastX = -1;
	private volatile int lastY = -1;

	private volatile int anchorX = -1;
	private volatile int anchorY = -1;

	/** Tiles currently highlighted in the UI. */
	private volatile Collection highlights = null;

	/** The currently selected target. */
	private volatile TargetInfo selectedTarget = null;

	volatile boolean running = false;

	public int[] defaults = new int[] { 1, 1 };

	/** Highest won scenario of each campaign, indexed by [campaign - 1]. */
	public int[] scores = new int[] { 0, 0 };

	volatile GameMap map = null;

	/** Current engine phase. */
	private volatile int phase = 0;

	private volatile GameEvent pendingEvent = null;

	/** 1-based turn counter. */
	private volatile int turnNumber = 1;

	volatile int scenarioNumber = 1;

	volatile int campaignNumber = 1;

	/** Scenario objectives and their messages. */
	private volatile ScenarioBase eventLog = null;

	/** Text to show next and the action to run once it is dismissed. */
	private volatile String pendingAction = "";
	private volatile Action pendingListener = null;
	private volatile int actionIndex = -1;

	public boolean confirmBattles = defaultConfirmBattles;
	public boolean confirmEndTurn = defaultConfirmEndTurn;
	public boolean allowScreenDimming = defaultAllowScreenDimming;
	public boolean displayPlayerColors = defaultDisplayPlayerColors;
	public int defaultPercent = 75;
	public boolean centerOnSelect = defaultCenterOnSelect;
	public boolean centerAfterMove = defaultCenterAfterMove;

	/** Selects the path rule used when checking whether a unit may heal. */
	public boolean strictSupplyRoutes = defaultStrictSupplyRoutes;

	/** Set by a thread that wants the engine to pause (see {@link #waitForPause()}). */
	public volatile boolean pauseRequested = false;
	/** While true, {@link #waitForPause()} keeps waiting. */
	public volatile boolean pauseAcknowledged = false;

	/** Point between two tiles to center the view on. */
	public volatile float centerX = 0;
	public volatile float centerY = 0;
	/** Validity flag for `centerX`/`centerY`. */
	public volatile boolean centerValid = false;

	/** Set together with the phase by {@link #setPhaseAndRedraw(int)}. */
	public volatile boolean needsRedraw = false;

	private Collection observers = new Vector();

	protected ScenarioBuilder controller = null;

	private final static float SLOT_ROW_HEIGHT = 0.826f;
	private final static float SLOT_COL_WIDTH = 0.751f;

	protected GameEngine2() {
		super();
	}

	/**
	 * Picks a unit type out of {@link #getUnitIds(Faction)}: the first one whose
	 * value is at most maxValue, or sometimes one of the two that follow it.
	 * Returns -1 if nothing is picked.
	 */
	public static int pickUnitType( int maxValue, boolean force, int[] types, Faction faction ) {
		int result = -1;
		GameEngine2 engine = getInstance();
		// Without force, a type is picked only when maxValue exceeds the average type value of the
		// current player's units, which need not be the faction passed in. Otherwise -1 is
		// returned.
		if ( force || maxValue > engine.getAverageUnitValue() ) {
			int[] ids = getInstance().getUnitIds( faction );
			int index = 0;
			// Finds the first id whose type value is at most maxValue. index becomes -1 when none
			// qualifies.
			while ( true ) {
				if ( index >= ids.length ) {
					index = -1;
					break;
				}
				if ( Unit.getPrice( ids[ index ] ) <= maxValue )
					break;
				index++;
			}
			if ( index != -1 ) {
				// With two ids after the match the split is 70% / 20% / 10%, so a roll of 0.85
				// gives the second one.
				if ( index < ids.length - 2 ) {
					float roll = engine.nextRandom();
					if ( roll < 0.7f )
						return ids[ index ];
					if ( roll < 0.9f )
						return ids[ index + 1 ];
					return ids[ index + 2 ];
				}
				// With one id after the match the split is 70% / 30%. A match on the last id is
				// returned as is.
				if ( index < ids.length - 1 ) {
					if ( engine.nextRandom() < 0.7f )
						return ids[ index ];
					return ids[ index + 1 ];
				}
				return ids[ index ];
			}
			return -1;
		}
		return result;
	}

	/**
	 * Returns the unit with the lowest score among the units of factions that
	 * {@code faction} is at war with; units standing on a target count less.
	 */
	public static Unit findBestTarget( Faction faction, GameMap map, Unit attacker, Collection units ) {
		Unit best = null;
		// Lower scores are better. A unit scoring 9999 or more is never picked, and null comes
		// back when nothing qualifies.
		float bestScore = 9999.0f;
		for ( Unit unit : (Collection<Unit>) units ) {
			Faction owner = unit.getOwner();
			// Units of the faction itself are skipped, as are units of factions it is not at war
			// with.
			if ( owner.equals( faction ) || !owner.isEnemy( faction ) )
				continue;
			BattleResult result = BattleResolver.attackOneSided( attacker, unit );
			// Example: defender score 4, strength factor 2, priority 1 and health 3 of 6 give 4 /
			// 2 * 1 * 3 / 6 = 1.0.
			float score = result.getDefenderRating() / unit.getCombatScore() * unit.getEffectiveDefense() * unit.getHealth() / unit.getMaxHealth();
			Movable object = map.getObjectAt( unit.getX(), unit.getY() );
			// On a target tile the score is halved, halved again if the unit is damaged and once
			// more at health 1, so 1.0 can fall to 0.125.
			if ( object != null && object instanceof TargetInfo ) {
				score /= 2.0f;
				if ( unit.getHealth() < unit.getMaxHealth() ) {
					score /= 2.0f;
					if ( unit.getHealth() == 1 )
						score /= 2.0f;
				}
			}
			// Read as (odds rejected AND within one hex) OR not better, so a rejected unit farther
			// than one hex may still be chosen. acceptsOdds is always called here and draws a
			// random number whenever the attacker score falls short.
			if ( !acceptsOdds( result.getAttackerRating(), score )
					&& TileRange.distance( attacker.getX(), attacker.getY(), unit.getX(), unit.getY() ) <= 1
					|| !( score < bestScore ) )
				continue;
			bestScore = score;
			best = unit;
		}
		return best;
	}

	/** Same as {@link #findBestTarget(Faction, GameMap, Unit, Collection)} without the target bonus. */
	public static Unit findBestTarget( Faction faction, Unit attacker, Collection units ) {
		Unit best = null;
		float bestScore = 9999.0f;
		for ( Unit unit : (Collection<Unit>) units ) {
			Faction owner = unit.getOwner();
			if ( owner.equals( faction ) || !owner.isEnemy( faction ) )
				continue;
			BattleResult result = BattleResolver.attackOneSided( attacker, unit );
			float score = result.getDefenderRating() / unit.getCombatScore() * unit.getEffectiveDefense() * unit.getHealth() / unit.getMaxHealth();
			if ( !acceptsOdds( result.getAttackerRating(), score )
					&& TileRange.distance( attacker.getX(), attacker.getY(), unit.getX(), unit.getY() ) <= 1
					|| !( score < bestScore ) )
				continue;
			bestScore = score;
			best = unit;
		}
		return best;
	}

	/**
	 * Always true when value reaches threshold; otherwise true with a falling
	 * chance the further the threshold exceeds the value, and never beyond four times.
	 */
	public static boolean acceptsOdds( float value, float threshold ) {
		boolean accept = true;
		GameEngine2 engine = getInstance();
		// The 0.01 margin lets values just under the threshold count as reaching it.
		if ( !( value + 0.01f >= threshold ) ) {
			// Example: value 2 and threshold 4 fail 2.01 and 3.01 but meet 5.01, so the attack is
			// accepted with a 20% chance. A threshold of 9 exceeds 8.01 and is always refused.
			if ( 1.5f * value + 0.01f >= threshold ) {
				if ( !( engine.nextRandom() < 0.4f ) )
					accept = false;
			} else if ( 2.5f * value + 0.01f >= threshold ) {
				if ( !( engine.nextRandom() < 0.2f ) )
					accept = false;
			} else if ( 4.0f * value + 0.01f >= threshold ) {
				if ( !( engine.nextRandom() < 0.07f ) )
					accept = false;
			} else {
				accept = false;
			}
		}
		return accept;
	}

	protected abstract ScenarioBuilder createController();

	public ScenarioBuilder getController() {
		if ( controller == null )
			controller = createController();
		return controller;
	}

	public boolean isRunning() { return running; }
	public TargetInfo getSelectedTarget() { return selectedTarget; }
	public Collection getHighlights() { return highlights; }
	public int getLastX() { return lastX; }
	public int getLastY() { return lastY; }
	public float getCurrentCityValue() { PlayerAI player = getCurrentPlayer().getAi(); return player != null ? player.getProgress() : 0; }
	public int getAnchorX() { return anchorX; }
	public int getAnchorY() { return anchorY; }
	public int getTurnNumber() { return turnNumber; }

	/** Average type value of the current player's units; 0 if it has none. */
	public int getAverageUnitValue() {
		int average = 0;
		Collection units = getCurrentPlayer().getUnits();
		if ( !units.isEmpty() ) {
			int sum = 0;
			for ( Unit unit : (Collection<Unit>) units )
				sum = Unit.getPrice( unit.getRank() ) + sum;
			// Integer division truncates, so values 3 and 4 average to 3.
			average = sum / units.size();
		}
		return average;
	}

	public void startTimer() {
		GameEngine.getInstance().getController().clearCache();
		GameEngine.getInstance().getController().showDialog();
		// -1 marks an unset start time, so only the first call after it is reset records the time.
		// clearCache runs on every call.
		if ( gameStartTime == -1 ) {
			gameStartTime = System.currentTimeMillis();
			GameEngine.getInstance().delay( gameStartTime );
		}
	}

	public ScenarioBase getEventLog() { return eventLog; }
	public int getScenarioNumber() { return scenarioNumber; }
	public int getCampaignNumber() { return campaignNumber; }

	public void clearCenter() {
		centerValid = false;
	}

	public Collection getObservers() { return observers; }

	/** Shows the message of each "conquerTown" objective whose town is held by its faction. */
	void applyScenarioEvents() {
		int index = 0;
		// The objectives form a flat token list: faction name, event name, and for "conquerTown"
		// one town name. Other events take only two tokens.
		String[] objectives = eventLog.getObjectives();
		int i = 0;
		while ( i < objectives.length ) {
			Faction faction = getFactionByName( objectives[ i++ ] );
			String e = objectives[ i++ ];
			if ( e.equals( "conquerTown" ) ) {
				String name = objectives[ i++ ];
				// findTargetByName returns null for an unknown name, so every town named here must
				// exist.
				if ( findTargetByName( name ).getOwner().equals( faction ) && !eventLog.isFlagSet( index ) ) {
					String text = eventLog.consumeFlagText( index );
					if ( text != null ) {
						setPendingAction( text, null );
						clearPendingAction();
						// One text is shown per satisfied objective. For an AI player the call
						// blocks until the message phase ends.
						setPhaseAndRedraw( 3 );
						if ( getCurrentPlayer().getAi() != null )
							waitUntilIdle();
					}
				}
			}
			index++;
		}
	}

	public boolean isMultiplayer() { return isMultiplayer; }
	public String[] getStatusLines() { return recentMessages; }
	public void clearStatus() {
		recentMessages[ 0 ] = "";
		recentMessages[ 1 ] = "";
		recentMessages[ 2 ] = "";
	}

	/** Returns true if a single-player game is marked as in progress. */
	public boolean hasSavedGame() {
		return GameEngine.getInstance().getController().getStringValue( "game_in_progress" , 0 ) == 1;
	}

	/** Returns true if a multiplayer game is marked as in progress. */
	public boolean hasMultiplayerSavedGame() {
		return GameEngine.getInstance().getController().getStringValue( "multiplayer_game_in_progress" , 0 ) == 1;
	}

	/** Waits until the phase is 1, 4 or 5, then sets it to 4. */
	private void waitUntilIdle() {
		// Polls every 200 ms with no timeout and ignores interruptions, so only a phase change
		// made by another thread ends the loop.
		for ( ; ; ) {
			if ( getPhase() == 1 ||
					getPhase() == 5 ||
					getPhase() == 4 )
				break;
			try {
				Thread.sleep( 200 );
			} catch ( InterruptedException ignored ) {
			}
		}
		// Phase 4 is set even when the wait ended on phase 1 or 5.
		setPhase( 4 );
	}

	@Override
	public int computeCost( int column, int row, Movable movable ) {
		// Without a movable, the general tile cost is used instead of a unit's terrain cost.
		if ( movable == null )
			return Unit.getMovementCost( column, row );
		else
			return ((Unit) movable).getTerrainCost( column, row );
	}
	public int terrainCost( int column, int row, Movable movable ) { return computeCost( column, row, movable ); }

	private void resetUnits() {
		Faction current = players[currentPlayer];
		for ( Unit unit : (Collection<Unit>) current.getUnits() )
			unit.endAction();
	}

	private void refreshVisibility() {
		Faction me = getCurrentPlayer();
		updateVisibility( me );
	}

	/** Focuses the current player's best city or unit and shows its turn message. */
	void showTurnStart() {
		Faction faction1 = getCurrentPlayer();
		GameEngine engine = GameEngine.getInstance();
		TargetInfo max = findMaxCity( faction1 );
		if ( max != null )
			engine.selectTile( max.getColumn(), max.getRow() );
		else {
			Unit target = findMaxUnit( faction1 );
			if ( target != null )
				engine.selectTile( target.getX(), target.getY() );
		}
		// A notice held by another faction takes precedence over the turn news and resets the
		// session.
		if ( !faction1.getVictoryConditions().isSatisfied() ) {
			for ( int i = 0; i < playerCount; i++ ) {
				Faction other = players[i];
				if ( other.equals( faction1 ) )
					continue;
				if ( other.getVictoryConditions().isSatisfied() ) {
					engine.resetSession();
					setPendingAction( other.getVictoryConditions().getName(), new ResetAction() );
					clearPendingAction();
					setPhase( 3 );
					return;
				}
			}
			String news;
			StringBuilder newsBuilder = new StringBuilder();
			// Turn 1 always shows the opening text, even if news is queued. News items are
			// separated by "\r\r".
			if ( turnNumber == 1 )
				newsBuilder.append( "\r\r" ).append( getStatusText( R.string.let_war_begin ) );
			else if ( !faction1.hasMessages() )
				newsBuilder.append( "\r\r" ).append( getStatusText( R.string.no_news ) );
			else {
				while ( faction1.hasMessages() )
					newsBuilder.append( "\r\r" ).append( faction1.poll().toString() );
			}
			String header = formatString( R.string.turn_header, faction1.getName(), turnNumber );
			// The header goes in front only after all news has been collected.
			newsBuilder.insert( 0, header );
			news = newsBuilder.toString();
			setPendingAction( news, new ClearOrdersAction() );
			clearPendingAction();
			setPhase( 3 );
			return;
		} else {
			// The current faction's own notice ends the turn. Single player then continues with
			// the battle numbered scenarioNumber + 1.
			engine.finishTurn();
			if ( isMultiplayer() )
				setPendingAction( faction1.getVictoryConditions().getName(), new ResetAction() );
			else
				setPendingAction( faction1.getVictoryConditions().getName(), new BattleIntroAction( campaignNumber, scenarioNumber + 1 ) );
			clearPendingAction();
			setPhase( 3 );
		}
	}

	/** Requests a pause and waits up to 5 seconds while {@link #pauseAcknowledged} is set. */
	final void waitForPause() {
		// pauseRequested stays set until resumeGame(). Only the wait ends here.
		pauseRequested = true;
		long start = System.currentTimeMillis();
		// Returns at once if pauseAcknowledged is already false, and after about 5 seconds at
		// most. An interrupt ends the wait early.
		while ( pauseAcknowledged ) {
			try {
				Thread.sleep( 1 );
			} catch ( Exception ignored ) {
				return;
			}
			if ( System.currentTimeMillis() <= start + 5000 )
				continue;
			break;
		}
	}

	/** Clears the pause request. */
	final void resumeGame() {
		pauseRequested = false;
	}

	protected abstract Unit placeUnit( TargetInfo target, int delta );

	private Collection findNeighbors( Faction faction ) {
		Collection neighbors = new Vector();
		for ( int i = 0; i < playerCount; i++ ) {
			if ( faction.equals( players[i] ) )
				continue;
			if ( faction.isAlly( players[i] ) )
				neighbors.add( players[i] );
		}
		return neighbors;
	}

	/** Returns true if one of the current player's targets is at the unit's position. */
	protected boolean isTargeted( Unit unit ) {
		Faction enemy = players[currentPlayer];
		Collection targets = enemy.getTargets();
		for ( TargetInfo target : (Vector<TargetInfo>) targets )
			if ( target.getColumn() == unit.getX() && target.getRow() == unit.getY() )
				return true;
		return false;
	}

	/** Updates the fog-of-war on the given player's terrain map. */
	private void updateVisibility( Faction faction ) {
		synchronized ( lock ) {

			TerrainMap terrain = faction.getTerrainMap();
			terrain.refreshFog();

		}
	}

	private TargetInfo findMaxCity( Faction faction ) {
		TargetInfo best = null;
		// Ties keep the first target. The result is null only when the faction holds no targets.
		int maxRank = -1;
		Collection cities = faction.getTargets();
		for ( TargetInfo target : (Vector<TargetInfo>) cities ) {
			if ( target.getRank() > maxRank ) {
				maxRank = target.getRank();
				best = target;
			}
		}
		return best;
	}

	private Unit findMaxUnit( Faction faction ) {
		// Units with attack 0 or less are never chosen, so null can come back even when the
		// faction has units.
		int maxAttack = 0;
		Unit best = null;
		Collection units = faction.getUnits();
		for ( Unit unit : (Collection<Unit>) units ) {
			if ( unit.getEffectiveAttack() > maxAttack ) {
				maxAttack = unit.getEffectiveAttack();
				best = unit;
			}
		}
		return best;
	}

	/** Returns the engine instance, creating a {@link UnitPlacer} on first use. */
	public static GameEngine2 getInstance() {
		// When no instance exists yet, the first call fixes the concrete type as UnitPlacer.
		if ( instance == null )
			instance = new UnitPlacer();
		return instance;
	}

	public Faction getCurrentPlayer() {
		return players[ currentPlayer ];
	}

	public int getCurrentPlayerIndex() { return currentPlayer; }

	public Collection getCurrentNeighbors() {
		Faction current = getCurrentPlayer();
		return getAdjacentFactions( current );
	}

	/** Returns the highest won scenario stored for the given campaign number (1-based). */
	public int getScoreFor(int campaign) {
		// Campaign numbers are 1-based. A value of 0, or anything above scores.length, throws.
		return scores[ campaign - 1 ];
	}

	public String getStatusText( int resId ) {
		return GameEngine.getInstance().getController().getStringResource( resId );
	}

	public String getString( int resId ) { return getStatusText( resId ); }

	public String describeCities() {
		String names = null;
		// Targets are listed in player order. "none" is returned when no faction holds any.
		for ( int i = 0; i < playerCount; i++ ) {
			Collection targets = players[i].getTargets();
			for ( TargetInfo target : (Vector<TargetInfo>) targets ) {
				if ( names == null )
					names = "";
				else
					names += ", ";
				names += "'" + target.getName() + "'";
			}
		}
		if ( names == null )
			names = "none";
		return names;
	}

	/** Returns the units of {@link #getCurrentNeighbors()} within `range` hexes of (x,y). */
	public Collection getUnitsInRange( int x, int y, int range ) {
		Collection result = new Vector();
		Iterator iterator = getCurrentNeighbors().iterator();
		while ( iterator.hasNext() ) {
			Faction faction = (Faction) iterator.next();
			Iterator iterator2 = faction.getUnits().iterator();
			while ( iterator2.hasNext() ) {
				Unit unit = (Unit) iterator2.next();
				int pathLength = TileRange.distance( x, y, unit.getX(), unit.getY() );
				if ( pathLength <= range )
					result.add( unit );
			}
		}
		return result;
	}

	public Collection getAdjacentFactions( Faction faction ) {
		Collection adjacent = new Vector();
		for ( int i = 0; i < playerCount; i++ ) {
			if ( faction.equals( players[i] ) )
				continue;
			if ( faction.isEnemy( players[i] ) )
				adjacent.add( players[i] );
		}
		return adjacent;
	}

	/** Returns the neighbor tiles of (x,y) that are not threatened and hold no unit. */
	public Collection getFreeTilesAround( Faction faction, int x, int y ) {
		Collection unused = new Vector();
		for ( HexNode hexNode : (Collection<HexNode>) TileRange.tilesInRange( new HexNode( x, y ) ) ) {
			if ( isThreatened( hexNode.getColumn(), hexNode.getRow(), faction ) )
				continue;
			if ( map.getUnitAt( hexNode.getColumn(), hexNode.getRow() ) != null )
				continue;
			unused.add( hexNode );
		}
		return unused;
	}

	/** Returns the units of the adjacent factions within `range` hexes of (x,y). */
	public Collection getUnitsNear( Faction faction, int x, int y, int range ) {
		Collection adjacent = getAdjacentFactions( faction );
		Collection result = new Vector();
		Iterator iterator = adjacent.iterator();
		while ( iterator.hasNext() ) {
			Faction enemy = (Faction) iterator.next();
			Iterator iterator2 = enemy.getUnits().iterator();
			while ( iterator2.hasNext() ) {
				Unit unit = (Unit) iterator2.next();
				int pathLength = TileRange.distance( x, y, unit.getX(), unit.getY() );
				if ( pathLength <= range )
					result.add( unit );
			}
		}
		return result;
	}

	public Collection getUnitsInBand( Faction faction, int x, int y, int min, int max ) {
		Collection adjacent = getAdjacentFactions( faction );
		Collection result = new Vector();
		Iterator iterator = adjacent.iterator();
		while ( iterator.hasNext() ) {
			Faction enemy = (Faction) iterator.next();
			Iterator iterator2 = enemy.getUnits().iterator();
			while ( iterator2.hasNext() ) {
				Unit unit = (Unit) iterator2.next();
				int pathLength = TileRange.distance( x, y, unit.getX(), unit.getY() );
				// Both bounds of the band are inclusive.
				if ( pathLength >= min && pathLength <= max )
					result.add( unit );
			}
		}
		return result;
	}

	/** Returns the units of the faction and of the factions it is allied with, within `range` hexes of (x,y). */
	public Collection getSideUnitsNear( Faction faction, int x, int y, int range ) {
		Collection result = new Vector();
		Collection side = findNeighbors( faction );
		// The faction's own units are included, along with those of every faction it is allied
		// with.
		side.add( faction );
		Iterator iterator = side.iterator();
		while ( iterator.hasNext() ) {
			Faction member = (Faction) iterator.next();
			Iterator iterator2 = member.getUnits().iterator();
			while ( iterator2.hasNext() ) {
				Unit unit = (Unit) iterator2.next();
				if ( TileRange.distance( x, y, unit.getX(), unit.getY() ) <= range )
					result.add( unit );
			}
		}
		return result;
	}

	public void setDifficulty( int difficulty ) {
		this.difficulty = difficulty;
	}

	public void setAnchor( int x, int y ) {
		anchorX = x;
		anchorY = y;
	}
	public void setLastPosition( int x, int y ) {
		lastX = x;
		lastY = y;
	}
	public void setMessageLevel( int level ) {
		// Level 0 blanks all three status lines by appending three empty strings.
		if ( level == 0 ) {
			messageLevel = 0;
			for ( int i = 0; i < 3; i++ )
				appendStatus( "" );
			return;
		}
		messageLevel = level;
	}

	protected void restoreStatus() {
		// Reapplies the current level. At level 0 this clears the status lines again.
		setMessageLevel( messageLevel );
	}

	public void setCenter( int fromX, int fromY, int toX, int toY ) {
		// Columns are SLOT_COL_WIDTH apart and rows are counted from the top, so y is flipped
		// against the map height. Odd columns sit half a row lower.
		float ax = fromX * SLOT_COL_WIDTH;
		float bx = toX * SLOT_COL_WIDTH;
		float ay = fromX % 2 == 0
			? ( map.getHeight() - fromY ) * SLOT_ROW_HEIGHT - SLOT_ROW_HEIGHT
			: ( map.getHeight() - fromY ) * SLOT_ROW_HEIGHT - SLOT_ROW_HEIGHT / 2 - SLOT_ROW_HEIGHT;
		float by = toX % 2 == 0
			? ( map.getHeight() - toY ) * SLOT_ROW_HEIGHT - SLOT_ROW_HEIGHT
			: ( map.getHeight() - toY ) * SLOT_ROW_HEIGHT - SLOT_ROW_HEIGHT / 2 - SLOT_ROW_HEIGHT;
		// Example with height 10: (0,0) gives (0, 7.434) and (1,0) gives (0.751, 7.021), so the
		// center is (0.3755, 7.2275).
		centerX = ( ax + bx ) / 2;
		centerY = ( ay + by ) / 2;
		centerValid = true;
	}

	/** Switches to phase 13 and runs a {@link MapLoadTask} on a new thread. */
	public void loadMapAsync(int cols, int rows, boolean forceRefresh, int seed ) {
		// Phase 13 is set before the loader thread exists, so the phase reads as loading before
		// any map work starts. An interruption of the short sleep is ignored.
		setPhase( 13 );
		try {
			Thread.sleep( 5 );
		} catch ( Exception ignored ) {
		}
		MapLoadTask mapLoadTask = new MapLoadTask( this, cols, rows, forceRefresh, seed );
		new Thread( mapLoadTask ).start();
	}

	/** Switches to phase 13 and runs a {@link SaveLoadTask} on a new thread. */
	public void loadGameAsync( MapScreen data, boolean flag ) {
		setPhase( 13 );
		try {
			Thread.sleep( 5 );
		} catch ( Exception ignored ) {
		}
		new Thread( new SaveLoadTask( this, data, flag ) ).start();
	}

	/** Saves the game to the single-player or multiplayer slot and marks it as in progress. */
	public void saveGame( MapScreen data ) {
		// A new builder from createController() is used here, not the cached controller.
		ScenarioBuilder builder = createController();
		GameHost settings = GameEngine.getInstance().getController();
		if ( isMultiplayer() ) {
			builder.saveScenario( SLOT_MULTIPLAYER, data );
			// These flags are what hasSavedGame() and hasMultiplayerSavedGame() check for the
			// value 1.
			settings.setStringValue( "multiplayer_game_in_progress", 1 );
		} else {
			builder.saveScenario( SLOT_SINGLE, data );
			settings.setStringValue( "game_in_progress", 1 );
		}
	}

	public void setPendingEvent( GameEvent event ) { pendingEvent = event; }
	public GameEvent getPendingEvent() { return pendingEvent; }

	public void setSelectedTarget( TargetInfo target ) { selectedTarget = target; }
	public void linkFactions( Faction a, Faction b ) {
		// The pair is removed before it is added, so a repeated call does not add the link a
		// second time.
		unlinkFactions( a, b );
		a.addNeighbor( b );
		b.addNeighbor( a );
	}

	public void unlinkFactions( Faction a, Faction b ) {
		a.removeNeighbor( b );
		b.removeNeighbor( a );
	}

	public void clearEnemies( Faction a, Faction b ) {
		a.removeEnemy( b );
		b.removeEnemy( a );
	}

	public void setEnemies( Faction a, Faction b ) {
		// As with linkFactions, the pair is cleared before it is added, so a repeated call does
		// not add it a second time.
		clearEnemies( a, b );
		unlinkFactions( a, b );
		a.addEnemy( b );
		b.addEnemy( a );
	}

	public void setScenario( ScenarioBase eventLog ) { this.eventLog = eventLog; }
	public Faction getFactionByName( String name ) {
		for ( int i = 0; i < playerCount; i++ )
			if ( players[i].getName().equals( name ) )
				return players[i];
		return null;
	}
	public Faction getFaction( String name ) { return getFactionByName( name ); }

	public TargetInfo findTargetByName( String name ) {
		for ( int i = 0; i < playerCount; i++ ) {
			Iterator iterator = players[i].getTargets().iterator();
			while ( iterator.hasNext() ) {
				TargetInfo target = (TargetInfo) iterator.next();
				if ( target.getName().equals( name ) )
					return target;
			}
		}
		return null;
	}

	public void setHighlights( Collection highlights ) { this.highlights = highlights; }

	/** Nearest target controlled on the current player's terrain map with at least the given rank. */
	public TargetInfo findNearestTarget( int x, int y, int rankFilter ) {
		int mindist = 9999;
		TargetInfo result = null;
		Faction current = getCurrentPlayer();
		TerrainMap terrain = current.getTerrainMap();
		for ( int i = 0; i < playerCount; i++ ) {
			Faction faction = players[i];
			Collection targets = faction.getTargets();
			for ( TargetInfo target : (Vector<TargetInfo>) targets ) {
				if ( !terrain.isControlledAt( target.getColumn(), target.getRow() ) )
					continue;
				int distance = TileRange.distance( x, y, target.getColumn(), target.getRow() );
				// Ties keep the target found first. The rank filter is applied after the distance
				// test.
				if ( distance >= mindist )
					continue;
				if ( target.getRank() < rankFilter )
					continue;
				mindist = distance;
				result = target;
			}
		}
		return result;
	}

	/** Nearest candidate in the same region as (x,y). */
	public TargetInfo findNearestTargetIn( int x, int y, Collection candidates ) {
		TargetInfo result = null;
		int mindist = 9999;
		int sameRegion = map.getRegion( x, y );
		for ( Object cities1 : candidates ) {
			TargetInfo target = (TargetInfo) cities1;
			if ( map.getRegion( target.getColumn(), target.getRow() ) != sameRegion )
				continue;
			int distance = TileRange.distance( x, y, target.getColumn(), target.getRow() );
			// The first candidate in the region is always taken, however far away. Ties keep the
			// earlier one, and null comes back if no candidate shares the region.
			if ( result != null && distance >= mindist )
				continue;
			mindist = distance;
			result = target;
		}
		return result;
	}

	/** Nearest target of the current player with a positive rank, other than `exclude`. */
	public TargetInfo findNearestTargetOther( int column, int row, TargetInfo exclude ) {
		TargetInfo result = null;
		int mindist = 9999;
		Faction current = getCurrentPlayer();
		Collection targets = current.getTargets();
		for ( TargetInfo target : (Vector<TargetInfo>) targets ) {
			if ( target.equals( exclude ) )
				continue;
			int distance = TileRange.distance( column, row, target.getColumn(), target.getRow() );
			if ( distance >= mindist )
				continue;
			// Targets with rank 0 or less are never returned, even when closest.
			if ( target.getRank() <= 0 )
				continue;
			mindist = distance;
			result = target;
		}
		return result;
	}

	/** Picks a random reachable tile without a unit that is unowned or owned by `faction`. */
	protected boolean pickAlliedTile( int x, int y, int range, HexNode out, Faction faction ) {
		// Candidates come from OwnedOrEmptyRule within range. out is written only when true is
		// returned.
		Collection candidates = OwnedOrEmptyRule.getInstance().findReachable( x, y, range, faction, null );
		Vector free = new Vector();
		Iterator cityIterator = candidates.iterator();
		while ( cityIterator.hasNext() ) {
			HexNode node = (HexNode) cityIterator.next();
			if ( map.getUnitAt( node.getColumn(), node.getRow() ) != null )
				continue;
			Faction owner = map.getFactionAt( node.getColumn(), node.getRow() );
			if ( owner != null )
				if ( !faction.equals( owner ) )
					continue;
			free.add( node );
		}
		if ( free.isEmpty() ) return false;
		// nextRandom() stays below 1, so the index lies within 0..size-1. For example, 0.99 with 4
		// tiles picks index 3.
		HexNode node = (HexNode) free.get( (int) Math.floor( nextRandom() * free.size() ) );
		out.setColumn( node.getColumn() );
		out.setRow( node.getRow() );
		return true;
	}

	/** Heal check: true if an owned supply point or "HQ" can be reached by a path. */
	boolean canHealUnit(Unit unit) {
		// A unit at full health or a fixed unit never heals, whatever the paths.
		if ( unit.getHealth() == unit.getMaxHealth() ) {
			return false;
		}
		if ( unit.isFixed() ) {
			return false;
		}
		// strictSupplyRoutes chooses which path rule decides whether a route counts as passable.
		PathFinder finder = strictSupplyRoutes ?
				OccupiedByAllyRule.getInstance() : EmptyOrAllyRule.getInstance();
		Collection targets = unit.getOwner().getTargets();
		for ( Object cities1 : targets ) {
			TargetInfo target = (TargetInfo) cities1;
			// Only targets with a positive rank, or named "HQ", serve as heal points.
			if ( target.getRank() <= 0 && !target.getName().equals( "HQ" ) )
				continue;
			Path path = finder.findPath( this, unit.getX(), unit.getY(),
					target.getColumn(), target.getRow(), unit.getOwner(), unit );
			// The first reachable heal point decides, and the rest are not searched.
			if ( path != null ) {
				DebugLog.log( "isMovableAllowedToHeal", "there is a non-enemy-occupied path to an own supply point / victory point, so healing is ALLOWED" );
				return true;
			}
		}
		DebugLog.log( "isMovableAllowedToHeal", "there is NO non-enemy-occupied path to an own supply point / victory point, so healing is DENIED" );
		return false;
	}

	/** Picks a random reachable tile other than (x,y) with neither a unit nor a city. */
	public boolean pickFreeTile( int x, int y, int range, HexNode out, Faction faction ) {
		Collection candidates = OwnedOrEmptyRule.getInstance().findReachable( x, y, range, faction, null );
		Vector free = new Vector();
		Iterator cityIterator = candidates.iterator();
		while ( cityIterator.hasNext() ) {
			HexNode node = (HexNode) cityIterator.next();
			if ( map.getUnitAt( node.getColumn(), node.getRow() ) != null )
				continue;
			if ( map.getObjectAt( node.getColumn(), node.getRow() ) != null )
				continue;
			// The starting tile is excluded even though it may be reachable.
			if ( node.getColumn() == x && node.getRow() == y )
				continue;
			free.add( node );
		}
		if ( free.isEmpty() ) return false;
		HexNode node = (HexNode) free.get( (int)
				Math.floor ( nextRandom() * free.size() ) );
		out.setColumn( node.getColumn() );
		out.setRow( node.getRow() );
		return true;
	}

	/** Ends the current turn and starts the next player's; returns true if an AI played it. */
	boolean advanceTurn() {
		boolean aiPlayed = false;
		// Units are reset for the outgoing player before currentPlayer changes.
		resetUnits();
		if ( currentPlayer < playerCount - 1 ) {
			currentPlayer++;
		} else {
			// Wrapping back to player 0 is the only place turnNumber advances.
			currentPlayer = 0;
			turnNumber++;
		}
		PlayerAI ai = getCurrentPlayer().getAi();
		if ( ai != null ) {
			// For an AI, orders are cleared and the message phase must end before visibility is
			// rebuilt.
			new ClearOrdersAction().execute();
			waitUntilIdle();
		}
		Thread.yield();
		refreshVisibility();
		lockCurrent();
		if ( ai == null ) {
			// A human player's terrain map is revealed before the turn loop runs.
			freezeCurrent();
		}
		// runTurnLoop() runs before the AI plays or the human sees the turn start.
		runTurnLoop();
		if ( ai != null ) {
			ai.run();
			// Visibility is refreshed again because the AI's moves change what is seen.
			refreshVisibility();
			lockCurrent();
			aiPlayed = true;
		} else {
			showTurnStart();
		}
		return aiPlayed;
	}

	protected abstract void runTurnLoop();

	/** True if a unit of a faction at war with `faction` stands next to (fromX,fromY). */
	public boolean isThreatened( int fromX, int fromY, Faction faction ) {
		// A null faction is never threatened.
		if ( faction == null )
			return false;
		for ( HexNode hexNode : (Collection<HexNode>) TileRange.tilesInRange( new HexNode( fromX, fromY ) ) ) {
			Unit unit = (Unit) map.getUnitAt( hexNode.getColumn(), hexNode.getRow() );
			if ( unit != null ) {
				Faction owner = unit.getOwner();
				if ( !owner.equals( faction ) )
					if ( owner.isEnemy( faction ) )
						return true;
			}
		}
		return false;
	}
	public boolean isBlocked( int fromX, int fromY, Faction faction ) { return isThreatened( fromX, fromY, faction ); }

	public void applyFogSetting( boolean fogEnabled ) {
		lockCurrent();
		// Fog is cleared before the setting is applied, and ownership is rebuilt afterwards.
		setFogEnabled( fogEnabled );
		refreshMap();
	}

	/** Sets each tile's owner to the first faction whose terrain map owns it. */
	public void refreshMap() {
		synchronized ( lock ) {
			int width = map.getWidth();
			int height = map.getHeight();
			for ( int row = 0; row < height; row++ ) {
				for ( int column = 0; column < width; column++ ) {
					// Each tile is cleared first, so a tile no faction owns ends up unowned. On a
					// shared tile the first faction in players order wins.
					map.setOwnerAt( column, row, null );
					for ( Faction faction : players ) {
						if ( faction.getTerrainMap().isOwnedAt( column, row ) ) {
							map.setOwnerAt( column, row, faction );
							break;
						}
					}
				}
			}
		}
	}

	/** Returns a value in [0, 1), shifted by the current millisecond. */
	public float nextRandom() {
		float f = 0;
		float result = random.nextFloat();
		// Subtracting the millisecond fraction and wrapping keeps the value in [0, 1). For
		// example, 0.3 at 700 ms gives -0.4, which becomes 0.6.
		result -= System.currentTimeMillis() % 1000 / 1000f;
		if ( result < 0 )
			result += 1;
		if ( result < 0 ) {
			DebugLog.log( "HexGameEngine", "Random number generation warning: below lower limit" );
		}
		else if ( result >= 1 ) {
			DebugLog.log( "HexGameEngine", "Random number generation warning: exceeded upper limit" );
			f = 0.999999f;
		}
		else
			f = result;
		return f;
	}

	public void setScenarioNumber(int i) { scenarioNumber = i; }
	public void setCampaignNumber(int i) { campaignNumber = i; }
	public void setTurnNumber( int turnNumber ) { this.turnNumber = turnNumber; }

	public void updateAllPlayers() {
		Faction[] players = this.players;
		for ( Faction faction : players )
			refreshFaction( faction );
	}

	public void setObservers( Collection widgets ) { observers = widgets; }

	void refreshFaction( Faction faction ) {
		updateVisibility( faction );
		unlockPlayer( faction );
	}

	/** Clears the fog on the current player's terrain map. */
	void lockCurrent() {
		Faction current = getCurrentPlayer();
		unlockPlayer( current );
	}

	public void freezeAll() {
		synchronized ( lock ) {
			Faction[] players = this.players;
			for ( Faction faction : players )
				faction.getTerrainMap().revealAll();
		}
	}

	public void freezeCurrent() {
		synchronized ( lock ) {
			Faction faction = getCurrentPlayer();
			faction.getTerrainMap().revealAll();
		}
	}

	void unlockAll() {
		synchronized ( lock ) {
			Faction[] players = this.players;
			for ( Faction faction : players )
				faction.getTerrainMap().setFogEnabled( false );
		}
	}

	public void freezeAiPlayers() {
		synchronized ( lock ) {
			// Only factions without an AI are revealed.
			for ( Faction faction : players )
				if ( faction.getAi() == null )
					faction.getTerrainMap().revealAll();
		}
	}

	public void thawAiPlayers() {
		synchronized ( lock ) {
			// Only factions without an AI are hidden.
			for ( Faction faction : players )
				if ( faction.getAi() == null )
					faction.getTerrainMap().hideAll();
		}
	}

	void unlockPlayer( Faction faction ) {
		synchronized ( lock ) {
			TerrainMap terrain = faction.getTerrainMap();
			terrain.clearFog();
		}
	}

	void setFogEnabled( boolean fogEnabled ) {
		synchronized ( lock ) {
			Faction faction = getCurrentPlayer();
			TerrainMap terrain = faction.getTerrainMap();
			terrain.setFogEnabled(fogEnabled);
		}
	}

	public int getDifficulty() { return difficulty; }
	public void setMultiplayer(boolean flag) { isMultiplayer = flag; }
	public String formatString(int templateId, Object... args) { return GameEngine.getInstance().getController().formatString( templateId, args ); }
	/**
	 * The oldest line drops off the top and the new one goes last.
	 */
	public void appendStatus(String s) { recentMessages[ 0 ] = recentMessages[1]; recentMessages[ 1 ] = recentMessages[2]; recentMessages[2] = s; }
	public void postMessage(String s) { appendStatus( s ); }
	public String formatText(int templateId, Object... args) { return formatString( templateId, args ); }

	public void nextMessage() {
		setMessageLevel(messageLevel + 1);
		getEventLog().onStart();
	}

	public Unit getNearestUnit( int fromX, int fromY ) {
		int mindist = 9999;
		Unit result = null;
		Faction current = getCurrentPlayer();
		Collection units = current.getUnits();
		for ( Unit unit : (Collection<Unit>) units ) {
			int distance = TileRange.distance( fromX, fromY, unit.getX(), unit.getY() );
			if ( distance < mindist ) {
				mindist = distance;
				result = unit;
			}
		}
		return result;
	}

	public int getMessageLevel() { return messageLevel; }

	/** Fills the status row with the three given message keys. */
	public void showTutorial( int key1, int key2, int key3 ) {
		recentMessages[ 0 ] = getStatusText( key1 );
		recentMessages[ 1 ] = getStatusText( key2 );
		recentMessages[ 2 ] = getStatusText( key3 );
	}

	public void showTutorialStep( int key1, int key2, int key3 ) { showTutorial( key1, key2, key3 ); }

	/** Returns the targets of the factions `faction` is at war with. */
	public Collection getTargetsIn( Faction faction ) {
		Collection cities = new Vector();
		for ( int i = 0; i < playerCount; i++ ) {
			if ( faction.equals( players[i] ) )
				continue;
			if ( !faction.isEnemy( players[i] ) )
				continue;
			Collection targets = players[i].getTargets();
			for ( TargetInfo target : (Collection<TargetInfo>) targets )
				cities.add( target );
		}
		return cities;
	}

	/** True if the unit's owner is at war with the current player. */
	public boolean isEnemyOfCurrent( Unit unit ) {
		Faction owner = unit.getOwner();
		Faction current = getCurrentPlayer();
		return owner.isEnemy(current);
	}

	/** Returns the units of the factions `faction` is at war with. */
	public Collection getUnitsIn( Faction faction ) {
		Collection units = new Vector();
		for ( int i = 0; i < playerCount; i++ ) {
			if ( faction.equals( players[i] ) )
				continue;
			if ( !faction.isEnemy( players[i] ) )
				continue;
			Collection playerUnits = players[i].getUnits();
			for ( Unit unit : (Collection<Unit>) playerUnits )
				units.add( unit );
		}
		return units;
	}

	/** Nearest unit of the adjacent factions; on equal distance the later one wins. */
	public Unit findNearestUnit( Faction faction, int column, int row ) {
		Collection enemies = getAdjacentFactions( faction );
		// Only units within 999 hexes count, and ties go to the unit checked later.
		int mindist = 999;
		Unit result = null;
		for ( Object enemies1 : enemies ) {
			Faction enemy = (Faction) enemies1;
			Collection units = enemy.getUnits();
			for ( Object units1 : units ) {
				Unit unit = (Unit) units1;
				int distance = TileRange.distance( column, row, unit.getX(), unit.getY() );
				if ( distance <= mindist ) {
					mindist = distance;
					result = unit;
				}
			}
		}
		return result;
	}

	public void setPhase( int phase ) {
		this.phase = phase;
	}

	public int getPhase() {
		return phase;
	}

	public void setPhaseAndRedraw( int phase ) {
		this.phase = phase;
		needsRedraw = true;
	}

	public void setCurrentPlayer( int player ) {
		currentPlayer = player;
	}

	/** Stores a new highest won scenario for the given campaign number (1-based) and saves it. */
	void updateScore( int campaign, int scenario ) {
		// Only a higher value is stored, and only then is it saved through the host.
		if ( scenario > scores[ campaign - 1 ] ) {
			scores[ campaign - 1 ] = scenario;
			GameEngine.getInstance().storeHighestScenarioWon(campaign, scores[ campaign - 1 ]);
		}
	}

	public void setActionIndex( int index ) {
		actionIndex = index;
	}

	public abstract int[] getUnitIds( Faction faction );

	public int getActionIndex() { return actionIndex; }

	public void clearPendingAction() { actionIndex = -1; }
	public void setPendingAction( String text, Action listener ) {
		this.pendingAction = text;
		this.pendingListener = listener;
	}
	public String getPendingAction() {
		return pendingAction;
	}
	public Action getPendingListener() {
		return pendingListener;
	}
	public abstract boolean recruitBestUnit( TargetInfo target );

	public abstract boolean recruitUnit( TargetInfo target, boolean push );

	public boolean canAttackAt( Unit unit, int column, int row ) {
		Faction faction = unit.getOwner();
		// Human players may only attack visible tiles. AI players skip this check.
		if ( faction.getAi() == null && !faction.getTerrainMap().isVisibleAt( column, row ) )
			return false;
		// The distance must lie between getAttack() and getDefense(), inclusive. For example, 1
		// and 3 accept 1, 2 or 3 hexes.
		if ( TileRange.distance( unit.getX(), unit.getY(), column, row ) < unit.getAttack() )
			return false;
		if ( TileRange.distance( unit.getX(), unit.getY(), column, row ) > unit.getDefense() )
			return false;
		Unit other = (Unit) map.getUnitAt( column, row );
		// The defender must be a unit not owned by the current player. The current player is
		// compared here, not the attacker's owner.
		if ( other == null || other.getOwner().equals( players[ currentPlayer ] ) )
			return false;
		return true;
	}
	public boolean canTargetTile( Unit unit, int column, int row ) { return canAttackAt( unit, column, row ); }

	 boolean canMoveTo( Unit unit, int column, int row, Path path ) {
		Unit other = (Unit) map.getUnitAt( column, row );
		if ( other != null )
			return false;
		if ( !unit.canRecover() )
			return false;
		Faction faction = unit.getOwner();
		if ( faction.getAi() == null && !faction.getTerrainMap().isVisibleAt( column, row ) )
			return false;
		// This straight-line distance check rejects far tiles before any path search.
		if ( TileRange.distance( unit.getX(), unit.getY(), column, row ) > unit.getRemainingMoves() )
			return false;
		// A route is searched with OwnedOrEmptyRule only when none was supplied.
		if ( path == null ) {
			path = OwnedOrEmptyRule.getInstance().findPath( this,
					unit.getX(), unit.getY(), column, row,
					unit.getOwner(), unit );
		}
		if ( path == null )
			return false;
		// A path of length 2 or less is always allowed when the unit has full moves, whatever its
		// cost. Otherwise the path cost must fit the remaining moves.
		if ( path.getLength() <= 2 && unit.getRemainingMoves() == unit.getMaxMoves() )
			return true;
		return path.totalCost( this, 1, unit ) <= unit.getRemainingMoves();
	}

	/** Returns how much health the unit is missing. */
	int unitHealGap( Unit unit ) {
		return unit.getMaxHealth() - unit.getHealth();
	}

	/** The free build is the one whose package name ends in "_free". */
	public boolean isFreeVersion() { return R.class.getPackage().getName().endsWith( "_free" ); }
	public boolean isFullVersion() { return !isFreeVersion(); }

	/** True in the free build once the scenario just played is the last free one of its campaign. */
	public boolean isDemoOver() {
		return isFreeVersion() && scenarioNumber >= getController().getScenarioCount( campaignNumber );
	}

	/** Ends both alliance and war between the two factions. */
	public void makeNeutral( Faction a, Faction b ) {
		unlinkFactions( a, b );
		clearEnemies( a, b );
	}

	/** Gives every computer faction a fresh AI (so it plans by the current diplomacy), or none. */
	public void setAiControl( boolean enabled ) {
		for ( Faction faction : players )
			if ( faction.getAi() != null )
				if ( enabled ) ScenarioBuilder.configure( faction ); else faction.setAi( null );
	}

	/** Each town is a victory point: sets every faction's victory points to the towns it holds. */
	public void updateStandings() {
		for ( int i = 0; i < playerCount; i++ )
			players[i].setVictoryPoints( players[i].getTargets().size() );
	}
}
