/*
 * Sends clicks into room 1 the way the window does and checks positions, facing, tiles, level
 * counters and the shown message afterwards. Each test starts from a fresh game built by
 * startRoomOne, so players moved and tiles replaced in one test never reach another. Many tests
 * set fields such as px, py, hasHat or hatsTaken directly, or swap in tiles built for one case, to
 * reach that case in a few clicks. Since the loop is not running, stepTick and animationTick are
 * called by hand where a test needs them.
 */
package brivilix;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.MouseEvent;
import java.util.Random;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Clicks sent as the window sends them, into room 1 as run() builds it. Without start() the loop
 * does not run, so run() only sets up the game and returns.
 */
class JobsTest {
	/**
	 * Left clicks select, move and use things; right clicks open portals and send players into or
	 * out of them.
	 */
	static final int LEFT = MouseEvent.BUTTON1, RIGHT = MouseEvent.BUTTON3;
	BriviLix game;
	Level level;
	Player player;

	@BeforeEach
	void startRoomOne() {
		game = new BriviLix();
		game.run();
		// The level object is kept for the whole test; changeRoomThroughTheStartPortal shows that
		// changing room reloads this same object.
		level = game.currentLevel;
		player = level.currentPlayer;
	}

	/**
	 * A tile position becomes the pixel at the middle of its 32-pixel cell, so tile (5, 6) is sent
	 * as pixel (176, 208).
	 */
	void click(int button, int x, int y) {
		game.mouseReleased(new MouseEvent(game, MouseEvent.MOUSE_RELEASED, 0, 0, x * 32 + 16, y * 32 + 16, 1, false, button));
	}

	@Test
	void selectAPlayer() {
		Player other = new Player(9, 7, 0, level, false);
		level.players.add(other);
		click(LEFT, 9, 7);
		assertSame(other, level.currentPlayer);
		assertEquals(2, other.pdir);
	}

	@Test
	void moveOnlyToAFreeWalkableNeighbour() {
		click(LEFT, 5, 6);
		assertTrue(player.isAt(5, 6));
		// A click three tiles away does not move the player, but it still turns the player to face
		// it, which is direction 1.
		click(LEFT, 9, 6);
		assertTrue(player.isAt(5, 6));
		assertEquals(1, player.pdir);
		// From (3, 6), the neighbouring tile (2, 6) can't be entered, so the click only turns the
		// player to direction 3.
		player.px = 3;
		click(LEFT, 2, 6);
		assertTrue(player.isAt(3, 6));
		assertEquals(3, player.pdir);
	}

	@Test
	void readTheWelcomeFromBelowTheTerminal() {
		// The terminal at (6, 5) is straight above the start player at (6, 6), so it is read from
		// in front.
		click(LEFT, 6, 5);
		assertTrue(game.message.body.startsWith("Wow, you made it!"));
		assertTrue(game.message.getNextAndLoop().body.startsWith("Anyhow, I need"));
	}

	@Test
	void terminalBranches() {
		// From (5, 6) the terminal at (6, 5) is diagonal, which gives the hint to stand in front
		// instead.
		click(LEFT, 5, 6);
		click(LEFT, 6, 5);
		assertTrue(game.message.body.contains("you have to get in front to read it."));

		// An empty text reads as a blank screen from below, and as a blank screen seen at an angle
		// from the diagonal tile (6, 6).
		level.tiles[5][5] = new TileTerminal(5, 5, "", new Random());
		click(LEFT, 5, 5);
		assertEquals("\n(the screen is blank.)", game.message.body);
		click(LEFT, 6, 6);
		click(LEFT, 5, 5);
		assertEquals("\n(It looks like the screen is blank.)", game.message.body);

		// When every nextDouble draw is 0, reading the terminal gives the win line instead of the
		// text.
		level.tiles[6][5] = new TileTerminal(6, 5, "text", new Random() {
			public double nextDouble() {
				return 0;
			}
		});
		click(LEFT, 6, 5);
		assertEquals("You've found the password! YOU WIN!", game.message.body);
	}

	@Test
	void takeAndReturnALockerHat() {
		// The player walks to (8, 5), below the locker, and the two clicks on the locker move the
		// one hat there and back, with hatsTaken rising to 1 and falling back to 0.
		click(LEFT, 7, 6);
		click(LEFT, 8, 6);
		click(LEFT, 8, 5);
		TileLocker locker = (TileLocker) level.tiles[8][4];
		click(LEFT, 8, 4);
		assertTrue(player.hasHat);
		assertFalse(locker.hasHat);
		assertEquals(1, level.hatsTaken);
		click(LEFT, 8, 4);
		assertFalse(player.hasHat);
		assertTrue(locker.hasHat);
		assertEquals(0, level.hatsTaken);
	}

	@Test
	void openPortalsOnFloorWithinRange() {
		// From (6, 6), the tiles (8, 6) and (7, 7) take a portal, but (8, 7), two columns and one
		// row away, does not.
		click(RIGHT, 8, 6);
		click(RIGHT, 7, 7);
		click(RIGHT, 8, 7);
		assertTrue(level.tiles[8][6].hasPortal);
		assertTrue(level.tiles[7][7].hasPortal);
		assertFalse(level.tiles[8][7].hasPortal);

		player.px = 3;
		player.py = 3;
		click(RIGHT, 2, 3);
		assertFalse(level.tiles[2][3].hasPortal);
		// The start portal is closed here, and a right click on it from the tile below does not
		// open it again.
		level.myStartTile.removePortal(null);
		player.px = 12;
		player.py = 6;
		click(RIGHT, 12, 5);
		assertFalse(level.myStartTile.hasPortal);
	}

	@Test
	void comeOutOfAPortal() {
		level.hatsTaken = 3;
		// The first right click opens a portal at (7, 7). The second brings out a new player with
		// a hat, who becomes current and closes both that portal and the start portal.
		click(RIGHT, 7, 7);
		click(RIGHT, 7, 7);
		Player newcomer = level.currentPlayer;
		assertEquals(2, level.players.size());
		assertTrue(newcomer.isAt(7, 7) && newcomer.hasHat);
		assertTrue(level.mustTakeHat);
		assertFalse(level.tiles[7][7].hasPortal);
		assertFalse(level.myStartTile.hasPortal);

		// Rescued out of the start portal, the only player leaves it open.
		level.players.clear();
		level.myStartTile.addPortal(null);
		click(RIGHT, 12, 5);
		assertEquals(1, level.players.size());
		assertTrue(level.myStartTile.hasPortal);
	}

	@Test
	void goIntoAPortal() {
		Player hatted = new Player(9, 7, 2, level, true);
		level.players.add(hatted);
		level.tiles[9][7].addPortal(null);
		click(RIGHT, 9, 7);
		assertFalse(level.players.contains(hatted));
		assertFalse(level.mustTakeHatSatisfied);

		// The start player takes the locker hat and then goes into a portal it opens beneath
		// itself, which leaves the level with no players and the hat rule satisfied.
		click(LEFT, 7, 6);
		click(LEFT, 8, 6);
		click(LEFT, 8, 5);
		click(LEFT, 8, 4);
		click(RIGHT, 8, 5);
		click(RIGHT, 8, 5);
		assertTrue(level.players.isEmpty());
		assertNull(level.currentPlayer);
		assertTrue(level.mustTakeHatSatisfied);
	}

	@Test
	void startPortalRules() {
		level.stepTick();
		assertTrue(level.myStartTile.hasPortal);
		assertTrue(game.portalMessage.body.startsWith("The portal is open."));

		// Each case changes one field and resets the one before it, so every stepTick sees just
		// one broken rule.
		player.hasHat = true;
		level.stepTick();
		assertFalse(level.myStartTile.hasPortal);
		assertTrue(game.portalMessage.body.contains("that stolen hat"));

		player.hasHat = false;
		level.hatsTaken = 1;
		level.stepTick();
		assertTrue(game.portalMessage.body.contains("take 1 more hats than you put back"));

		level.hatsTaken = 0;
		level.mustTakeHat = true;
		level.stepTick();
		assertFalse(level.myStartTile.hasPortal);
		assertTrue(game.portalMessage.body.startsWith("You can't fool Me!"));

		level.players.add(new Player(9, 7, 2, level, false));
		level.mustTakeHat = false;
		level.stepTick();
		assertFalse(level.myStartTile.hasPortal);
		assertTrue(game.portalMessage.body.startsWith("To keep the temporal anomolies"));

		level.players.clear();
		level.stepTick();
		assertTrue(level.myStartTile.hasPortal);
		assertTrue(game.portalMessage.body.contains("rescue you"));
	}

	@Test
	void changeRoomThroughTheStartPortal() {
		player.px = 12;
		player.py = 5;
		click(RIGHT, 12, 5);
		assertNotSame(Tile.class, level.tiles[0][0].getClass());
		assertEquals(1, level.players.size());
		Player arrived = level.currentPlayer;
		assertTrue(arrived.isAt(level.myStartTile.xpos, level.myStartTile.ypos));

		click(RIGHT, arrived.px, arrived.py);
		assertSame(Tile.class, level.tiles[0][0].getClass());
		assertSame(level.tiles[12][5], level.myStartTile);
		assertTrue(level.currentPlayer.isAt(6, 6));
	}

	@Test
	void randomRoomTerminalShowsItsText() {
		// Each pass loads a random room into the same level, stands the current player below its
		// terminal and reads it. The win line is also accepted, since reading can produce it, as
		// terminalBranches shows.
		for (int room = 0; room < 20; room++) {
			new levelLoader(0).load(level);
			TileTerminal terminal = null;
			for (Tile[] column : level.tiles) {
				for (Tile t : column) {
					if (t instanceof TileTerminal) {
						terminal = (TileTerminal) t;
					}
				}
			}
			level.currentPlayer.px = terminal.xpos;
			level.currentPlayer.py = terminal.ypos + 1;
			click(LEFT, terminal.xpos, terminal.ypos);
			String shown = game.message.body;
			String expected = terminal.m == null ? "\n(the screen is blank.)" : terminal.m.body;
			assertTrue(shown.equals(expected) || shown.equals("You've found the password! YOU WIN!"), shown);
		}
	}

	@Test
	void switchRaisesAndLowersBollardsOfItsColour() {
		level.tiles[7][6] = new TileSwitch(7, 6, level.tiles);
		TileBollard free = new TileBollard(10, 6, false, 0, level);
		TileBollard occupied = new TileBollard(9, 7, false, 0, level);
		level.tiles[10][6] = free;
		level.tiles[9][7] = occupied;
		level.players.add(new Player(9, 7, 2, level, false));

		// The switch raises the bollard on the free tile but leaves the one under a player
		// enterable. The second switch click lowers it again.
		click(LEFT, 7, 6);
		assertFalse(free.canEnter());
		assertTrue(occupied.canEnter());
		click(LEFT, 6, 6);
		click(LEFT, 7, 6);
		assertTrue(free.canEnter());
	}

	@Test
	void idlePlayerUsesTheLockerAboveIt() {
		player.px = 8;
		player.py = 5;
		// The bound ends the loop even if no hat is ever taken, and the asserts then fail.
		for (int tick = 0; tick < 100000 && level.hatsTaken == 0; tick++) {
			level.animationTick();
		}
		assertEquals(1, level.hatsTaken);
		assertTrue(player.hasHat);
	}
}
