package brivilix;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.util.function.BooleanSupplier;

import javax.swing.JFrame;

import org.junit.jupiter.api.Test;

/**
 * The game as main() starts it, with its loop running: jobs 1, 2, 14 and 15.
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

			// Job 14: the step tick applies the start portal rules, and the animation tick runs at
			// its timeout's rate, not on every pass of the loop.
			waitFor(() -> game.portalMessage.body.startsWith("The portal is open."));
			int y = game.starfieldY;
			Thread.sleep(1000);
			int moved = game.starfieldY - y;
			assertTrue(moved < 50, "starfield moved " + moved);
			waitFor(() -> game.starfieldY != y);
			assertTrue(game.portalspin >= 4 && game.portalspin <= 7);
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
