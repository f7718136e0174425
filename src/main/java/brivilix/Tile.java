package brivilix;

import java.awt.Graphics;
import java.awt.event.MouseEvent;

/**
 * The base tile is walkable, has no portal and uses art cell (4,4). Subclasses override the hooks
 * below.
 */
class Tile {
	protected int xpos = 0;
	protected int ypos = 0;
	protected int artx = 4;// grid square art
	protected int arty = 4;
	protected boolean canEnter = true;
	public boolean canPortal = false;
	public boolean hasPortal = false;
	public Player player; //while a player is on this tile

	public Tile() {
	}

	public Tile(int x, int y) {
		xpos = x;
		ypos = y;
	}

	public Tile(int x, int y, int ax, int ay) {
		xpos = x;
		ypos = y;
		artx = ax;
		arty = ay;
	}
	public void render(Graphics g) {
		// Grid coordinates are scaled by 32 px per square.
		g.drawImage(Art.sprites[artx][arty], xpos * BriviLix.TILE_SIZE, ypos * BriviLix.TILE_SIZE, null);
	}
	/**
	 * Override this if this tile has the ability to gain a portal opened on it
	 * @param The player transporting in
	 */
	public void addPortal(Player p) {
	}
	/**
	 * Override this if this tile has the ability to lose a portal opened on it
	 * @param The player transporting out
	 */
	public void removePortal(Player p) {
	}

	//every tile can do this.  It does nothing if it isn't animated though
	public void animationTick() {
	};

	public void steppedOn(Player p){};  //only some need it
	
	public void colorToggle(int color) {};
	
	/**
	 * Falls back to the player-only click; currentPlayer may be null.
	 */
	public void click(MouseEvent me, BriviLix world,Player currentPlayer) {
		click(currentPlayer);
	}
	public void click(Player p) {}

	public boolean canEnter() {
		return canEnter;
	}
}
