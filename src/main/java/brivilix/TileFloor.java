package brivilix;

import java.awt.Graphics;

public class TileFloor extends Tile {

	 	private static final int NUMBER_OF_FRAMES = 4;
		private int animationFrame=0;

		public TileFloor(int x, int y) {
	        artx = 0;
	        arty = 2;
	        this.xpos = x;
	        this.ypos = y;
	        this.canEnter = true;
	        this.canPortal = true; //Floor will be animated if it has a portal on it
	    }
		@Override
		public void animationTick() {
			if (hasPortal) {
				// The frame cycles 0 to 3 only while a portal is open, and keeps its value once
				// the portal closes.
				animationFrame = (animationFrame+1) % NUMBER_OF_FRAMES;
			}
		}
		/**
		 * Any caller opens the portal here, with or without a player, unlike TileStart.
		 */
		public void addPortal(Player p) { //add it to the drawing queue
			hasPortal = true;
			
		}
		public void removePortal(Player p) {//remove it from the drawing queue
			hasPortal = false;
		}
		
		public void render(Graphics g) {
			g.drawImage(Art.sprites[artx][arty],this.xpos*BriviLix.TILE_SIZE,ypos*BriviLix.TILE_SIZE,null);
			if (hasPortal) {
				// The portal overlay comes from sprite row 4.
				g.drawImage(Art.sprites[animationFrame][4],this.xpos*BriviLix.TILE_SIZE,ypos*BriviLix.TILE_SIZE,null);
			}
		}
}
