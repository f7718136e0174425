/*
 * Walkable window tile where players may stand but portals never open.
 */
package brivilix;

public class TileWindow extends Tile {
	public TileWindow(int x, int y) {
        this.artx = 4;
        this.arty = 2;
        this.xpos = x;
        this.ypos = y;
        this.canEnter = true;
        this.canPortal = false;
	}
}
