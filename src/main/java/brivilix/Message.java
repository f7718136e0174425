package brivilix;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

/**
 * A node in a doubly linked chain of messages shown one at a time.
 */
public class Message {
	public String body = "";  //The text
	public String category = ""; // what kind of message, just for organizing in groups
	private Message next = null;
	private Message previous = null;
	private BufferedImage frameImage;
	public BufferedImage myicon; 
	private boolean dispose;  //should it be removed after it is read?

	/**
	 * Construnctor
	 *  
	 * @param img The frame image
	 * @param body The text to show in the message
	 * @param icon The image shown next to the content
	 * @param disposeAfterReading  kill the message after its read?
	 */
	public Message(BufferedImage img, String body, BufferedImage icon,boolean disposeAfterReading) {
		frameImage = img;
		this.body = body;
		dispose = disposeAfterReading;
		myicon = icon;
	}
	
	/**
	 * Add terminal message body and return the new message in the chain. (auto dispose so
	 * terminal messages are only shown once
	 * @param body
	 * @return
	 */
	public Message addTerminal(String body) {
		return add(Art.terminalframe,body,null,true);
	}
	
	/**
	 * When a message is added, a new object is created and attached to the chain.
	 * but it is also output so you can fill in the other options. 
	 * 
	 * @param img
	 * @param body
	 * @param icon
	 * @return
	 */
	public Message add(BufferedImage img, String body, BufferedImage icon,boolean disposeAfterReading) {
		Message m = new Message(img, body, icon,disposeAfterReading);
		add(m);
		return m;
	}

	/**
	 * Appends at the tail, recursing once per node. The previous link of m is overwritten.
	 */
	public void add(Message m) {
		if (next == null) {
			next = m;
			m.previous = this;
		} else {
			next.add(m);
		}
	}

	/**
	 * Copies this node and the nodes after it. Nodes before this one are not copied.
	 */
	public Message copyAll() {
		Message n = new Message(frameImage, body, myicon,dispose);
		if (next != null) {
			n.next = next.copyAll();
			n.next.previous = n;
		}
		return n;
	}

	/**
	 * insert the chain of message m right after this message
	 * 
	 * @param m
	 * @return
	 */
	public Message addAll(Message m) {
		// Splices m's chain in after this node. For example, A->B with addAll(X->Y) gives
		// A->X->Y->B. getLast runs after next = m so that it finds Y.
		Message tail = next;
		next = m;
		m.previous = this;
		Message last = getLast();
		last.next = tail;
		if (tail != null) {
			tail.previous = last;
		}
		return m;
	}

	/**
	 * Call this to offer to remove this one from the chain 
	 * 
	 * 
	 * @return
	 */
	public Message hasBeenRead() {
		if (!dispose) {
			// A kept message advances, and after the tail it wraps to the first message.
			return this.getNextAndLoop();
		} else {
	        //remove it from the list if possible
			if (previous == null) {
				if (next == null) {
					// This was the only node, so null means no messages remain.
					return null; // it removed itself!
				} else {
					next.previous = null;
					return next;
				}
			} else {
				if (next == null) {
					previous.next = null;
					// Removing the tail returns the head, so reading wraps around.
					return previous.getFirst();
				} else {
					next.previous = previous;
					previous.next = next;
					return next;
				}
			}
		}
	}

	public Message getNextAndLoop() {
		if (next != null) {
			return next;
		}
		return getFirst();

	}

	/**
	 * get the first element in the chain
	 * 
	 * @return
	 */
	public Message getFirst() {
		if (previous == null) {
			return this;
		} else {
			return previous.getFirst();
		}
	}

	/**
	 * get the last element in the chain
	 */
	public Message getLast() {
		if (next == null) {
			return this;
		} else {
			return next.getLast();
		}
	}

	/**
	 * render this message to the screen
	 * 
	 * @param g
	 * @param x
	 * @param y
	 */
	public void render(Graphics g, int x, int y) {
		// The frame is drawn at a fixed position; x and y only place the text.
		g.drawImage(frameImage, 0, BriviLix.TILES_HIGH * BriviLix.TILE_SIZE, null);//this thing on the bottom
		if (myicon != null) {
			g.drawImage(myicon, 48, 432, null);//this thing on the bottom
		}
		if ((next == null) && (previous == null)) {
			g.drawString(".:SS Tiny World Message system:. (1 message)", x, y);
		} else {
			g.drawString(
					".:SS Tiny World Message system:.  (Click for next message)",
					x, y);
		}
		String[] lines = body.split("\n");
		for (String line : lines) {
			// Lines are spaced 14 px apart; the first line sits 14 px below the header.
			y += 14;
			g.drawString(line, x, y);
		}
	}
}
