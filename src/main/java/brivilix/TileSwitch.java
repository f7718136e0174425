/*
 * Walkable tile that, when stepped on, sends its color to every tile in the grid it was given, so
 * bollards of matching color toggle.
 */
package brivilix;

public class TileSwitch extends Tile {



        public Tile[][] myTiles;
        /**
         * Defaults to 0, so only bollards of color 0 respond.
         */
        public int color = 0;
        
        public TileSwitch(int x, int y,Tile[][] tiles) {
                artx = 1;
                arty = 2;
                this.xpos = x;
                this.ypos = y;
                this.canEnter = true;
                myTiles = tiles;
        }

        @Override
        public void steppedOn(Player p) {
        	for (Tile[] tt : this.myTiles) {
        		for (Tile t: tt) {
        			t.colorToggle(this.color);
        		}
        	}
        	
            }

}
