package brivilix;

public class TileLocker extends Tile {
	public boolean hasHat = true;
	public TileLocker(int x, int y) {
        artx = 1;
        arty = 6;
        this.xpos = x;
        this.ypos = y;
        this.canEnter = false;
        
	}
	/**
	 * A player standing right below the locker swaps the hat with it.
	 */
	@Override
	public void click(Player p) {
		// if this player has the hat, swap it.
		if (p == null) return;
		// Only a player standing directly below the locker can use it.
		if (p.isAt(xpos, ypos+1)) {
			p.face(0);
			
			// hatsTaken rises on each take and falls on each return, so it is the net count of
			// hats out.
			if ((p.hasHat) && !this.hasHat) {
				this.hasHat = true;
				p.hasHat = false;
				p.myLevel.hatsTaken--;
			} else if ((!p.hasHat) && this.hasHat) {
				p.hasHat = true;
				this.hasHat = false;
				p.myLevel.hatsTaken++;
			}
		}
		
	}

}
