package brivilix;

import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Level {

	public BriviLix myWorld;

	/**
	 * Indexed as tiles[x][y], with x from 0 to 23 and y from 0 to 11. The render loops below use
	 * the same bounds.
	 */
	public Tile[][] tiles = new Tile[BriviLix.TILES_WIDE][BriviLix.TILES_HIGH];

	/**
	 * Players keep the order they were added in. When the size is 1, players.get(0) is the only
	 * player. Clicks change it on the event thread while the game loop goes through it, so click,
	 * the ticks and render hold the level's lock.
	 */
	List<Player> players = Collections.synchronizedList(new ArrayList<Player>());

	Player currentPlayer;

	TileStart myStartTile;

	public int hatsTaken = 0;
	public boolean mustTakeHat = false;
	public boolean mustTakeHatSatisfied = false;

	public Level(BriviLix myworld) {
		// The loader runs before myWorld is assigned, so myWorld is still null during load.
		levelLoader loader = new levelLoader(1);
		loader.load(this);
		myWorld = myworld;
	}

	/*
	 * a tile can be moved to if it can be entered and nobody stands on it
	 */
	public boolean canMoveTo(int x, int y) {
		// There is no bounds check here, so a coordinate outside 24x12 throws
		// ArrayIndexOutOfBoundsException.
		return canEnter(x, y) && !isPlayerAt(x, y);
	}

	public boolean canEnter(int x, int y) {
		return tiles[x][y].canEnter();
	}

	public synchronized void animationTick() {
		for (Player p : players) {
			p.animationTick();
		}
		for (Tile[] ts : tiles) {
			for (Tile t : ts) {
				t.animationTick();
			}
		}
	}

	public synchronized void click(int x, int y, MouseEvent me) {

		/* do any tile event. This will be the terminal messages */
		tiles[x][y].click(me, myWorld, currentPlayer);

		Player p = playerAt(x, y);

		if (me.getButton() == MouseEvent.BUTTON1) {
			if (p != null) {// selecting a player
				currentPlayer = p;
				p.wave();
			} else if (currentPlayer != null) {// This player directs to to move
												// there
				currentPlayer.face(x, y);
				if (tiles[x][y].canEnter()) {
					// Only orthogonal neighbours can be reached. Occupancy is already ruled out
					// because p is null in this branch.
					if (currentPlayer.isNextTo(x, y)) {
						currentPlayer.moveTo(x, y);
					}

				}
			}
		} else if (me.getButton() == MouseEvent.BUTTON3) {

			if (tiles[x][y].hasPortal) {
				if (p == null) {
					// A right click on an empty portal brings out a new player facing down. Its
					// hat is rolled from hatsTaken.
					currentPlayer = new Player(x, y, 2, this);
					players.add(currentPlayer);
					currentPlayer.wave();
					if (currentPlayer.hasHat) {
						// Coming out wearing a hat means a hat theft must still happen later.
						mustTakeHat = true;

					}
					// On a TileStart, passing a player leaves the portal open.
					tiles[x][y].removePortal(currentPlayer);
					// dont close it if its the only one
					if (players.size() != 1) {
						myStartTile.removePortal(null);
					}
				} else {
					// If the portal tile is occupied, that player leaves through it.
					portalOut(tiles[x][y], p);
				}
			} else {
				if (currentPlayer != null) {
					// Within a straight-line distance of 2 grid squares.
					if (currentPlayer.isInPortalRange(x, y)) {
						tiles[x][y].addPortal(currentPlayer);
					}
				}
			}
		}
	}

	public boolean isPlayerAt(int x, int y) {
		for (Player p : players) {
			if (p.isAt(x, y))
				return true;
		}
		return false;
	}

	private Player playerAt(int x, int y) {
		for (Player p : players) {
			if (p.isAt(x, y))
				return p;
		}
		return null;
	}

	public boolean arePlayersNextTo(int x, int y) {
		for (Player p : players) {
			if (p.isAt(x, y + 1))
				return true;
			if (p.isAt(x + 1, y))
				return true;
			if (p.isAt(x, y - 1))
				return true;
			if (p.isAt(x - 1, y))
				return true;
		}
		return false;
	}

	public Player[] playersNextTo(int x, int y) {
		Player[] ps = new Player[4];
		for (Player p : players) {
			if (p.isAt(x, y + 1))
				ps[0] = p;
			if (p.isAt(x + 1, y))
				ps[1] = p;
			if (p.isAt(x, y - 1))
				ps[2] = p;
			if (p.isAt(x - 1, y))
				ps[3] = p;
		}
		return ps;
	}

	/*
	 * update logic on every step of the game
	 */
	public synchronized void stepTick() {
		for (Player p : players) {
			p.stepTick();
		}
		// The start portal is closed on every step and reopened below only when the rules allow
		// it.
		myStartTile.removePortal(null);
		myWorld.portalMessage.body = "To keep the temporal anomolies guild off my back, standad procedure "
				+ "\nis to require all temporal paradoxes to be wrapped up before moving between rooms."
				+ "\nPlease get yourselves together."
				+ "\nTo open the green portal, send all of your future/past selves except one back into a portal.";

		if (players.isEmpty()) {
			myWorld.portalMessage.body = "You should be more careful."
					+ "\nI'll open a portal to rescue you." + "\n\n\n"
					+ "I'm so lonely.";
			myStartTile.addPortal(null);
		} else if (players.size() == 1) {
			Player p = players.get(0);
			if (p.hasHat) {
				myWorld.portalMessage.body = "I cannot let you leave this room with that stolen hat on your head.";
			} else if (hatsTaken != 0) {
				myWorld.portalMessage.body = "I cannot let you get back, you still have work to do."
						+ "\nI can tell because I watched you take "
						+ hatsTaken
						+ " more hats than you put back."
						+ "\n"
						+ "That means you have to take more hats and jump into portals,"
						+ "\n"
						+ "or come out of portals with a hat and put them back.";
			} else if (mustTakeHat && !mustTakeHatSatisfied) {
				myWorld.portalMessage.body = "You can't fool Me!  I know you haven't stolen a hat (yet) but you will!"
						+ "\nI Saw a future you come out of a portal with a hat on.  That means you WILL steal"
						+ "\nso go ahead and take that hat out of the locker and jump into a portal."
						+ "\nthen come out again and put it back,  Theif.";
			} else {
				// open the portal
				myStartTile.addPortal(null);
				myWorld.portalMessage.body = "The portal is open."
						+ "\nIt will take you back and forth between the start room and other rooms to search."
						+ "\nthey may look random but each was carefully planned out by SPACE ARCHITECTS"
						+ "\nThose guys are very smart adn don't do anything without a reason. It's probably to make sure the spinning ship"
						+ "\nstays balanced. You know it spins in order to create artificial gravity, right?";

			}
		}
	}

	public synchronized void render(Graphics g) {
		for (int x = 0; x < BriviLix.TILES_WIDE; x++) {
			for (int y = 0; y < BriviLix.TILES_HIGH; y++) {

				tiles[x][y].render(g);
			}
		}
		for (Player p : players) {
			if (p != null) {
				p.render(g);
			}
		}
	}

	/**
	 * Removes a player from the level by putting him in a portal. Call is from
	 * a right mouse click on a tile
	 * 
	 * @param tile
	 * @param p
	 */
	public void portalOut(Tile tile, Player p) {
		// A hat counts as stolen only if the player did not arrive wearing it.
		if (!p.startedWithHat) {
			if (p.hasHat) {
				mustTakeHatSatisfied = true;
			}
		}
		tile.removePortal(p);
		players.remove(p);
		// When the last player leaves through the start tile, the level reloads.
		if (players.isEmpty() && tile == myStartTile) {
			myStartTile.levelloader.load(this);
		}
		if (currentPlayer != null) {
			if (p == currentPlayer) {
				// Selection passes on only when exactly one player remains; otherwise it is
				// cleared.
				if (players.size() == 1) {
					currentPlayer = players.get(0);
					currentPlayer.wave();
				} else {
					currentPlayer = null;
				}
			}
		}
	}
}
