/*
 * Runs the game as an applet that can also be hosted in its own window, with a tile grid above a
 * conversation strip. start() launches a thread that executes run(). run() builds the help
 * messages and the Level, then loops forever: it counts loop iterations, advances animation every
 * 128 and game steps every 1024, draws a frame offscreen and copies it to the screen. Mouse
 * releases inside the grid become tile clicks for the Level. Releases below the grid set a flag
 * that the loop reads on its next animation tick to advance the message chain, which addMessage
 * and foundPassword extend.
 */
package brivilix;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.util.Random;

import javax.swing.JFrame;

public class BriviLix extends Applet implements Runnable, MouseListener {

    public static final int TILE_SIZE = 32;
    public static final int TILES_WIDE = 24;
    public static final int TILES_HIGH = 12;
    public static final int CONVERSATION_HEIGHT = 128;
    /**
     * 24 * 32 = 768 wide, and 12 * 32 + 128 = 512 high.
     */
    public int GAME_WIDTH = TILES_WIDE * TILE_SIZE,  GAME_HEIGHT = TILES_HIGH * TILE_SIZE + CONVERSATION_HEIGHT;
    /**
     * Counted in loop iterations, not milliseconds; each iteration also sleeps at least 1 ms.
     */
    public static final int ANIMATION_TICK_TIMEOUT = 128;
    /**
     * 1024 / 128 gives one game step every 8 animation ticks.
     */
    public static final int STEP_TICK_TIMEOUT = 1024;
    private int animation_tick = 0, step_tick = 0;
    private boolean running = false;
    public Level currentLevel;
    /**
     * Set on the event thread and cleared by the loop at the next animation tick, so several strip
     * clicks between two ticks advance the messages only once.
     */
    private boolean frameclicked = false;
    /**
     * Cycles through 0..652 and wraps back to 0.
     */
    public int starfieldY = 0;
    /**
     * Head of the displayed message chain; null draws the empty frame instead.
     */
    public Message message = null;
    public Message portalMessage = null;
    /**
     * Cycles through 4..7 and selects the portal message's icon; from the initial 5, the first
     * tick shows 6, then 7, 4, 5, and so on.
     */
    public int portalspin=5;
    public Random random=new Random();


    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {
        // pack() uses the preferred size set in the constructor, and start() is called directly
        // because no applet host calls it here.
        JFrame frame = new JFrame("TinyWorldLD23");
        BriviLix tinyWorld = new BriviLix();
        frame.setLayout(new BorderLayout());
        frame.add(tinyWorld, BorderLayout.CENTER);
        frame.pack();
        frame.setResizable(false);
        frame.setLocationRelativeTo(null);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setVisible(true);
        tinyWorld.start();
    }

    public BriviLix() {
        super();

        setPreferredSize(new Dimension(this.GAME_WIDTH, this.GAME_HEIGHT));
        addMouseListener(this);
    }

    @Override
    public void run() {
        requestFocus();
        // Each frame is composed here first and then copied to the screen with one drawImage.
        Image image = new BufferedImage(this.GAME_WIDTH, this.GAME_HEIGHT, BufferedImage.TYPE_INT_RGB);
        message = new Message(Art.frame, "Left click a player, they wave and become current player.\nLeft click on floor next to current player ->player moves there.\nLeft click furniture (maybe next to current player) ->stuff happens.\nRight click current player on portal -> current player takes portal.\nRight click a portal -> new player emerges.\nRight click on certain floors in current player's range ->create portal.", Art.sprites[4][0], false);
        portalMessage = new Message(Art.frame,"Portal is Open.", Art.sprites[4][5], false);
        // Links the portal notice after the help text in the chain.
        message.add(portalMessage);
        currentLevel = new Level(this);
        Graphics g;
        while (running) {
            animation_tick++;
            // With the constants above, the iteration that brings animation_tick to 128 runs this
            // block and resets the counter.
            if (animation_tick >= ANIMATION_TICK_TIMEOUT) {
                portalspin++;
                if (portalspin > 7) {
                    portalspin = 4;
                }
                portalMessage.myicon = Art.sprites[portalspin][5];
                currentLevel.animationTick();
                // At 652, (652 + 1) % 653 gives 0.
                starfieldY = (starfieldY + 1) % 653;
                if (frameclicked) {
                    frameclicked = false;
                    if (message != null) {
                        // hasBeenRead returns the message to show next; a null result switches to
                        // the empty frame.
                        message = message.hasBeenRead();
                    }
                }
                animation_tick = 0;
            }
            //FRAME STEP
            step_tick++;
            if (step_tick >= STEP_TICK_TIMEOUT) {
                currentLevel.stepTick();
                step_tick = 0;
            }
            g = image.getGraphics();
            // Scrolling starfield drawn in two wrapped halves
            g.drawImage(Art.starfield, 0, 0, GAME_WIDTH, starfieldY, 0, 653 - starfieldY, GAME_WIDTH, 653, null);
            g.drawImage(Art.starfield, 0, starfieldY, GAME_WIDTH, 653, 0, 0, GAME_WIDTH, 653 - starfieldY, null);
            currentLevel.render(g);
            if (message != null) {
                message.render(g, 130, 405);
            } else {
                // The strip begins at 12 * 32 = 384.
                g.drawImage(Art.frame, 0, TILE_SIZE * TILES_HIGH, null);
            }
            g.dispose();
            // Drawing and repaint
            try {
                // getGraphics returns null while the component is not displayable; the catch
                // swallows that and any other failure, so only this frame is lost.
                g = this.getGraphics();
                g.drawImage(image, 0, 0, GAME_WIDTH, GAME_HEIGHT, 0, 0, GAME_WIDTH, GAME_HEIGHT, null);
                g.dispose();
            } catch (Throwable e) {
            };
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                e.printStackTrace();
            } 
        }
    }

    @Override
    public void mouseClicked(MouseEvent me) {
    }

    @Override
    public void mouseEntered(MouseEvent me) {
    }

    @Override
    public void mousePressed(MouseEvent me) {
    }

    @Override
    public void mouseReleased(MouseEvent me) {
        // y is checked in pixels before division. For example, 383 lies in tile row 11, while 384
        // is in the strip.
        int ytile = me.getY();
        if (ytile < TILES_HIGH * TILE_SIZE) {
            int xtile = me.getX();
            ytile = ytile / TILE_SIZE;
            xtile = xtile / TILE_SIZE;
            // For example, x = 100 gives column 3. The event is passed on so the Level can read
            // the button.
            currentLevel.click(xtile, ytile, me);
        } else {
            frameclicked = true;
        }
    }

    @Override
    public void mouseExited(MouseEvent me) {
    }

    /**
     * Starts the chain when it is empty; otherwise it stores whatever add returns as the new head.
     */
    public void addMessage(BufferedImage frameImage, String body, BufferedImage icon, boolean disposeAfterReading) {
        if (message == null) {
            message = new Message(frameImage, body, icon, disposeAfterReading);
        } else {
            message = message.add(frameImage, body, icon, disposeAfterReading);
        }
    }

    public void addMessage(Message m) {
        if (message == null) {
            // The chain is built from copyAll results, so m itself is never linked into the
            // displayed chain.
            message = m.copyAll();
        } else {
            message = message.addAll(m.copyAll());
        }
    }

    @Override
    public void start() {
        // Set before the thread starts so the loop's first check sees true.
        this.running = true;
        new Thread(this).start();
    }

    @Override
    public void stop() {
        // Only clears the flag; the loop finishes its current iteration and then exits.
        this.running = false;
    }

    /**
     * Appends the win text with no icon, to the end of any pending messages.
     */
    public void foundPassword() {
        if (message == null) {
            message = new Message(Art.frame, "You've found the password! YOU WIN!", null, false);
        } else {
            message = message.add(Art.frame, "You've found the password! YOU WIN!", null, false);
        }
    }
}
