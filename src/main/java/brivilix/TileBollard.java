/*
 * Bollard tile that blocks entry while raised and flips up or down when a switch of the same color
 * fires.
 */
package brivilix;

public class TileBollard extends Tile {
	public boolean isUp = false;
	public int animationFrame;
	public int color = 0;
	public Level level;
	public TileBollard(int x,int y, boolean isup, int mycolor, Level level) {
		super();

		arty = 2;
		this.xpos = x;
		this.ypos = y;
		this.isUp = isup;
		this.artx = (isUp) ? 2 : 3;
		this.canEnter = !isUp;
		this.color = mycolor;
		this.level = level;
		
	}

	@Override
	public void colorToggle(int color) {
		if (color == this.color) {
			toggleMe();
		}
	}
	public void toggleMe() {
		isUp = !isUp;
		// Forced down if a player stands here, so a raised bollard never holds a player.
		if (level.isPlayerAt(xpos, ypos)) {
			isUp = false;
		}
		canEnter = !isUp;
		artx = (isUp) ? 2 : 3;
	}
}
