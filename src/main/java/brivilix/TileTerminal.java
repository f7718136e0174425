package brivilix;

import java.awt.event.MouseEvent;
import java.util.Random;

public class TileTerminal extends Tile {
	public Message m; // contains sequential messages all loop back to first, remove when done

	private int cursorblinktime = 0;
	private boolean hasPassword = false; //who hid a computer password in the level?
	private boolean hasMessage = false;

	/**
	 * Cteate a tile that can show messages when interacted with
	 * 
	 * Should hide passwords
	 * 
	 * 
	 * 
	 * @param x
	 * @param y
	 * @param text
	 * @param random
	 */
	public TileTerminal(int x, int y, String text, Random random) {
		this.xpos = x;
		this.ypos = y;
		this.artx = 3;
		this.arty = 3;
		this.canEnter = false;
		// Empty text means no message; text must be non-null.
		if (text.length() == 0 ) {
			this.m = null;
			this.hasMessage = false;
		} else {
			this.hasMessage = true;
			this.m = new Message(Art.terminalframe,text, null,true);
		}
		// About a 1 in 100 chance.
		this.hasPassword = random.nextDouble()<0.01;

	}
	public TileTerminal(int x, int y, Message msg) {
		this.xpos = x;
		this.ypos = y;
		this.artx = 3;
		this.arty = 3;
		this.canEnter = false;
		this.m = msg;
		this.hasPassword = false;
		// hasMessage is true whatever msg holds.
		this.hasMessage = true;
	}
	@Override
	public void animationTick() {
		//cursor blinks in the terminal
		cursorblinktime++;
		if (cursorblinktime >= 10) {
			cursorblinktime = 0;
			// The cursor art alternates between columns 3 and 4 every 10 ticks.
			artx = (artx==3) ? 4 : 3;
		}
	}
	@Override
	public void click(MouseEvent me, BriviLix world,Player currentPlayer) {
		if (currentPlayer == null) return;
		// Reading needs the player directly below the terminal. A password takes precedence over
		// the message.
		if (currentPlayer.isAt(xpos, ypos+1)) {
			if (hasPassword) {
				world.foundPassword();
			} else if (!hasMessage) {
				world.addMessage(Art.frame, "\n(the screen is blank.)", Art.sprites[artx][arty],true);
			} else {
				//tell the stack that this message addes to the chain of all player message
				world.addMessage(this.m);
			}
		} else {
			if (hasMessage) {

				world.addMessage(Art.frame, "\n(There is something on the screen,\nbut you have to get in front to read it.)", Art.sprites[artx][arty],true);
			} else {
				world.addMessage(Art.frame, "\n(It looks like the screen is blank.)", Art.sprites[artx][arty],true);
			}
		}

	}
}
