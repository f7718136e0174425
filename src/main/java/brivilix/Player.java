package brivilix;

import java.awt.Graphics;
import java.util.Random;

public class Player {
	public int px,py;
	public int pdir; //0-up 1-right 2-down 3-left
	private int waveTime = 0;
	public String debugStr = "";
	private int boredLevel = 0;
	private int attentionSpan = 400;
	public Level myLevel;
	public boolean freakOut = false;
	public boolean hasHat = false;
	public boolean startedWithHat = false;
	private static final double PORTAL_RANGE = 2.0;
	private Random random = new Random();
	
	
	/**
	 * Constructor
	 * 
	 * @param x - grid x position
	 * @param y - grid y position
	 * @param dir - direction facing
	 * @param mylevel - pointer to parent level
	 */
	public Player(int x,int y,int dir, Level mylevel) {
		px = x;
		py = y;
		pdir = dir;
		myLevel = mylevel;
		// Hat chance is 0.5 + 0.2 * hatsTaken. That gives 50% at 0, 70% at 1, and always a hat
		// from 3 up. At -3 or below there is never a hat.
		hasHat = random.nextFloat() < (0.5 + (0.2 * myLevel.hatsTaken));
		startedWithHat = hasHat; 
	}

	//constructor that forces if they have the hat or not
	public Player(int x,int y,int dir, Level mylevel, boolean hasAhat) {
		px = x;
		py = y;
		pdir = dir;
		myLevel = mylevel;
		hasHat = hasAhat;
		startedWithHat = hasHat;
	}
	public void animationTick() {
		//the player gets bored when left alone too long and starts doing things by himself
		boredLevel++;
		// A negative level is clamped to 0 on the next tick, so the -50 and -25 resets only
		// restart the count from 0.
		if (boredLevel < 0) boredLevel = 0;
		// After 400 ticks, imBored fires on every tick until it lowers the level.
		if (boredLevel > attentionSpan) {
			imBored();
		}
		if (waveTime > 0) --waveTime;
	}
	
	/**Called from main game loop to run gameplay logic
	 * 
	 */
	public void stepTick() {
		
	}
	
	/**
	 * render this player to the screen
	 * 
	 * @param g - Graphics object for 2d rendering
	 */
	public void render(Graphics g) {
		
		
		
		if (waveTime > 0) {
			// The wave counts down from 25 and cycles sprite columns 0 to 3.
			g.drawImage(Art.sprites[waveTime % 4][1],px*BriviLix.TILE_SIZE,py*BriviLix.TILE_SIZE, null);
		} else {
			g.drawImage(Art.sprites[pdir][0],px*BriviLix.TILE_SIZE,py*BriviLix.TILE_SIZE, null);
		}
		if (hasHat) {
			g.drawImage(Art.sprites[pdir == 0 ? 5 :4][1],px*BriviLix.TILE_SIZE,py*BriviLix.TILE_SIZE, null);
		}
	}
	
	/**
	 * Orthogonal neighbours only. Diagonal squares and the player's own square return false.
	 */
	public boolean isNextTo(int x, int y) {
		if (x==px) {
			if (y == py+1) return true;
			if (y == py-1) return true;
			return false;
		}
		if (y==py) {
			if (x == px+1) return true;
			if (x == px-1) return true;
			return false;
		}
		return false;
	}
	/**
	 * Is this selected tile within portal range?
	 * 
	 * @param x grid
	 * @param y grid
	 * @return
	 */
	public boolean isInPortalRange(int x, int y) {
		// Distance 2 includes (2,0) and (1,1) at about 1.41, but not (2,1) at about 2.24.
		if (Math.pow((Math.pow(py-y,2)+Math.pow(px-x,2)),0.5) <= PORTAL_RANGE) return true;
		return false;
	}
	
	public void moveTo(int x, int y) {
		face(x,y);
		boredLevel= -50;
		waveTime = 0;  //stop waveing
		// steppedOn fires only on a real move. Clicking the player's own square just turns them.
		if (!((px == x ) && (py == y)) ) {
			px = x;
			py = y;
			myLevel.tiles[px][py].steppedOn(this);
		}
	}
	public void randomMove() {
		int dx = 0;
		int dy = 0;
		int tries = 0;
		do {
			tries++;
			// dx and dy keep their values across tries, so a diagonal step such as (1,-1) can come
			// out.
			if (random.nextBoolean()) {
				dx = (random.nextBoolean() ?  1 : -1);
			} else {
				dy = (random.nextBoolean() ?  1 : -1);
			}
		} while (tries < 10 && !myLevel.canMoveTo(px + dx, py + dy));
		// Checked again because the loop also ends after 10 failed tries.
		if (myLevel.canMoveTo(px + dx, py + dy)) {
			moveTo(px + dx, py +dy);
		}
	}
	public void wave() {
		pdir = 2;
		waveTime = 25;
		boredLevel = -50;
	}
	public boolean isAt(int x, int y) {
		return (px == x && py == y);
	}
	public void face(int dir) {
		boredLevel = -25;
		pdir = dir;
	}
	
	/**point in the direction of a certain grid square
	 * 
	 * @param x - grid value
	 * @param y - grid value
	 */
	public void face(int x,int y) {
		boredLevel = -25;
		// Ties favour vertical facing. A smaller y means up (0).
		if (Math.abs(py - y) >= Math.abs(px -x)) {
			pdir = (py - y) > 0 ? 0: 2;
		} else {
			pdir = (px - x) > 0 ? 3: 1;
		}
	}
	public void imBored() {
		// py > 0 keeps py-1 in range. Only the exact TileLocker class counts, not a subclass.
		if ((random.nextBoolean()) && (py > 0) && (myLevel.tiles[px][py-1].getClass() == TileLocker.class)) {
			myLevel.tiles[px][py-1].click(this);
			boredLevel -= 100;
		} else {
		
		
			// Roughly 50% turn, 25% wave, 1% add 250 to boredom, and 24% lower it by 10.
			double trouble = random.nextDouble();
			if (trouble > 0.5) {
				face(random.nextInt(4));
				
			} else if (trouble > 0.25) {
				wave();	
			} else if (trouble < 0.01) {
				boredLevel+=250;
			} else {
				boredLevel -= 10;
			}
		}
	}
}
