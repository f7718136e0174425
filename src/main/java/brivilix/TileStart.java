package brivilix;

import java.awt.Graphics;

public class TileStart extends Tile {

	private static final int NUMBER_OF_FRAMES = 4;
	private int animationFrame = 0;

	/**
	 * Used to reload the level when the last player leaves through this tile.
	 */
	public levelLoader levelloader;

	public TileStart(int x, int y) {
		artx = 2;
		arty = 3;
		this.xpos = x;
		this.ypos = y;
		this.canEnter = true;
		this.hasPortal = false;
		this.canPortal = true;

	}

	@Override
	public void animationTick() {
		if (hasPortal) {
			animationFrame = (animationFrame + 1) % NUMBER_OF_FRAMES;
		}
	}

	/**
	 * The portal only opens when no player is given
	 */
	public void addPortal(Player p) {
		// add it to the drawing queue
		if (p == null) {
			hasPortal = true;
		}
		
	}

	/**
	 * The portal only closes when no player is given
	 */
	public void removePortal(Player p) {// remove it from the drawing queue
		if (p == null) {
			hasPortal = false;
		}
	}

	public void render(Graphics g) {
		g.drawImage(Art.sprites[artx][arty], this.xpos * BriviLix.TILE_SIZE, ypos * BriviLix.TILE_SIZE, null);
		if (hasPortal) {
			// The portal overlay uses row 5, not the floor portal's row 4.
			g.drawImage(Art.sprites[animationFrame][5], this.xpos * BriviLix.TILE_SIZE,
					this.ypos * BriviLix.TILE_SIZE, null);
		}
	}
}
