/*
 * Wall tile that players can never enter or open portals on.
 */
package brivilix;

public class TileWall extends Tile {
	public TileWall(int x, int y) {
        artx = 1;
        arty = 3;
        this.xpos = x;
        this.ypos = y;
        this.canEnter = false;
	}
}
