package brivilix;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.util.function.BooleanSupplier;

import javax.swing.JFrame;

import org.junit.jupiter.api.Test;

/**
 * The game as main() starts it, with its loop running: jobs 1, 2, 8, 9, 14 and 15.
 */
class GameLoopTest {

	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
		assertTrue(done.getAsBoolean());
	}

	@Test
	void startShowPanelTickAndStop() throws Exception {
		// MouseEvent's class is loaded before the window opens: loading it while AWT hands the
		// new window its first pointer events can deadlock.
		MouseEvent.getMouseModifiersText(0);
		BriviLix.main(new String[0]);
		JFrame frame = null;
		for (Frame f : Frame.getFrames()) {
			if (f instanceof JFrame && f.isVisible()) {
				frame = (JFrame) f;
			}
		}
		BriviLix game = (BriviLix) frame.getContentPane().getComponent(0);
		try {
			// Job 1: the window, room 1 and the help text.
			assertEquals(768, game.getWidth());
			assertEquals(512, game.getHeight());
			waitFor(() -> game.currentLevel != null && game.message != null);
			Level level = game.currentLevel;
			assertTrue(level.tiles[2][2] instanceof TileWall && level.tiles[17][9] instanceof TileWall);
			assertTrue(level.tiles[6][5] instanceof TileTerminal && level.tiles[8][4] instanceof TileLocker);
			assertSame(level.tiles[12][5], level.myStartTile);
			assertTrue(level.myStartTile.hasPortal);
			assertTrue(level.currentPlayer.isAt(6, 6));
			assertEquals(2, level.currentPlayer.pdir);
			Message help = game.message;
			assertTrue(help.body.startsWith("Left click a player"));

			// Job 2: a panel click shows the next kept message, and the kept ones loop.
			MouseEvent panel = new MouseEvent(game, MouseEvent.MOUSE_RELEASED, 0, 0, 300, 450, 1, false, MouseEvent.BUTTON1);
			game.mouseReleased(panel);
			waitFor(() -> game.message == game.portalMessage);
			game.mouseReleased(panel);
			waitFor(() -> game.message == help);

			// Job 14: the step tick applies the start portal rules. Both ticks run at their
			// timeouts' rates, not on every pass of the loop: in a second the starfield scrolls a
			// few times and the step tick rewrites the portal message once or twice.
			waitFor(() -> game.portalMessage.body.startsWith("The portal is open."));
			int scrolls = 0, steps = 0, y = game.starfieldY;
			long tickEnd = System.currentTimeMillis() + 1000;
			while (System.currentTimeMillis() < tickEnd) {
				if (game.starfieldY != y) {
					scrolls++;
					y = game.starfieldY;
				}
				if (!game.portalMessage.body.isEmpty()) {
					steps++;
					game.portalMessage.body = "";
				}
				Thread.sleep(1);
			}
			assertTrue(scrolls > 0 && scrolls < 50, "scrolls " + scrolls);
			assertTrue(steps < 5, "steps " + steps);
			assertTrue(game.portalspin >= 4 && game.portalspin <= 7);

			// Jobs 8 and 9 while the loop runs: players coming out of and going into a portal on
			// the event thread leave the loop running.
			MouseEvent right = new MouseEvent(game, MouseEvent.MOUSE_RELEASED, 0, 0, 7 * 32, 6 * 32, 1, false, MouseEvent.BUTTON3);
			long end = System.currentTimeMillis() + 1000;
			while (System.currentTimeMillis() < end) {
				for (int i = 0; i < 4; i++) {
					game.mouseReleased(right);
				}
			}
			assertEquals(1, level.players.size());
			int y2 = game.starfieldY;
			waitFor(() -> game.starfieldY != y2);
		} finally {
			// Job 15: stop() ends the loop.
			game.stop();
			frame.dispose();
		}
		Thread.sleep(500);
		int stopped = game.starfieldY;
		Thread.sleep(1000);
		assertEquals(stopped, game.starfieldY);
	}
}
