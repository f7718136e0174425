/*
 * Plain walkable floor tile with no portal or other behavior.
 */
package brivilix;

public class TileGrayFloor extends Tile {
	public TileGrayFloor(int x, int y) {
        this.xpos = x;
        this.ypos = y;
        artx = 0;
        arty = 6;
        canEnter = true;
	}
}
