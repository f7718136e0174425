/*
 * Fills a Level's grid, start tile and first player, choosing a layout by level number: 1 gets a
 * hand-built room, and any other number gets a random grid. It writes straight into Level's public
 * fields, so those fields must already exist. Each start tile it creates is given a loader for
 * another level: level 1's start tile holds a loader for 0, which means random, and the random
 * level's start tile holds a loader for 1. Small helpers fill rectangles of tiles; later
 * placements overwrite earlier ones, so call order decides the final layout.
 */
package brivilix;

import java.util.Random;

public class levelLoader
{
    private int levelNum=0;
    /**
     * Pool of terminal texts for random levels, filled by loadStrings; only the first numStrings
     * entries are picked.
     */
    private String[] strings  = new String[100];
    private int numStrings;
    public levelLoader(int level)
    {
        levelNum = level;
    }
    
    public void load(Level thisLevel)
    {
        switch (levelNum)
        {
            case 1:
                load1(thisLevel);
                break;

            default:
                loadRandom(thisLevel);
                break;
        }
    }

    /**
     * Order matters. Every cell is filled first so none is null, then the room overwrites a
     * rectangle, and the start tile, locker and terminal overwrite room cells.
     */
    private void load1(Level l)
    {
        Tile[][] t = l.tiles;
        fillWithEmptyTiles(t);
        // Walls cover columns 2..17 and rows 2..9, and floor covers the interior, columns 3..16
        // and rows 3..8.
        makeRoom(t, 2, 2, 16, 8);
        // Start tile at (12, 5) inside the floor area; its loader for level 0 falls to the random
        // layout.
        makeStartTile(l, 12, 5, new levelLoader(0));
        l.currentPlayer = new Player(6, 6, 2, l, false);
        l.players.add(l.currentPlayer);
        t[8][4] = new TileLocker(8, 4);
        // The first page of a multi-page terminal message; each addTerminal call below appends
        // another page.
        Message m = new Message(Art.terminalframe, "Wow, you made it!\n I mean, Welcome!\n\nYou have just woken up from cryogenic sleep, so you probably have temporary amnesia.\n" + "I mean, you definitely have amnesia, but it is probably temporary.",null,true);
        m.addTerminal("Anyhow, I need to get you to do someting.\nI mean, I would like to ask a favor of you...\nNothing big, I just need you to run around and find all these white terminals.\nWhen you find them, um, I need you to.. uh.. check under the keyboard.");
        m.addTerminal("I just need you to look for anyone who may have once upon a time written down their passwords there.\n" + "You see, we're getting close to our destination... aaand so I need to make sure everything is secure.\n" + "You know, this kind of thing is standard procedure... uh for intergalactic spaceflight.\n" + "Or at least it should be, I mean this is the first time anyone's done this kind of thing, so there isn't really any set standards.\n" + "Flying for thousands of years with everyone in cryo sleep.  All this time with no interaction would make anyone go a bit crazy");
        m.addTerminal("Whoa not CRAZY crazy, just a bit, you know... off.\nNot that I'm, um, off.\n" + "Anyhow! Lets get back to those keyboards.  Check them for passwords.\n" + "OH! If you do find one, DONT THROW IT AWAY!!\nOr scratch it out or anything silly like that.\n" + "Just gather them up and report them to me.");
        m.addTerminal("Umm.. you're right, it would be more secure to destroy them.\n" + "I mean we can just have the administrator reset the passwords.  I'm sure they can.\n" + "That is IF the administrator remembered the password.\n\n" + "Yeah, you guessed it.  I don't remember the password.");
        m.addTerminal("How embarrasing, the fastest computer for 300 light years in any direction and even I for get after a thousand years.\n" + "Well, OK, I'm the only computer in 300 light years.  I like it better the other way.\n\n" + "Anyhow, find my password for me, please.  I know I wrote it under the keyboard back when I was a human.\n" + "I forgot which keyboard, too, so you'll have to keep checking until you find it.");
        // Placed at (6, 5), directly above the player's starting cell (6, 6).
        makeTerminal(l, 6, 5, m);
        
    }

    private void makeTerminal(Level l, int x, int y, Message message)
    {
        l.tiles[x][y] = new TileTerminal(x,y, message);
    }

    private void fillWithEmptyTiles(Tile[][] t)
    {
        // Tiles are indexed [x][y], so the array must be at least 24 by 12.
        for(int x = 0; x < BriviLix.TILES_WIDE; x++)
        {
            for(int y = 0; y < BriviLix.TILES_HIGH; y++)
            {
                t[x][y]=new Tile(x,y);
            }
        }
    }
    /**
     * The Level field and the grid cell refer to the same object, and addPortal runs only after
     * placement.
     */
    private void makeStartTile(Level l, int x, int y, levelLoader ll)
    {
        l.myStartTile = new TileStart(x, y);
        l.myStartTile.levelloader = ll;
        l.tiles[x][y] = l.myStartTile;
        l.myStartTile.addPortal(null);
    }

    /**
     * Two passes: the whole rectangle becomes wall, then the interior one cell in becomes floor.
     * If xs or ys is below 3, the second pass does nothing and only walls remain. No bounds are
     * checked, so x + xs must not exceed 24 and y + ys must not exceed 12.
     */
    private void makeRoom(Tile[][] t, int x, int y, int xs, int ys)
    {
        for(int j=x;j<x+xs;j++)
        {
            for(int k=y;k<y+ys;k++)
            {
                t[j][k] = new TileWall(j, k);
            }
        }
        for(int j=x+1;j<x+xs-1;j++)
        {
            for(int k=y+1;k<y+ys-1;k++)
            {
                t[j][k] = new TileFloor(j, k);
            }
        }
    }

    private void loadRandom(Level thisLevel) {
        loadStrings();
        // An unseeded Random, so each call produces a different layout.
        Random randomLevel = new Random();
        for (int x = 0; x < BriviLix.TILES_WIDE; x++) {
            for (int y = 0; y < BriviLix.TILES_HIGH; y++) {
                Tile t;
                // Values 0, 8 and 9 all give floor, so floor appears with a chance of 3 in 10, and
                // each other tile with 1 in 10.
                switch (randomLevel.nextInt(10)) {
                    case 0:
                        t = new TileFloor(x, y);
                        break;
                    case 1:
                        t = new TileWindow(x, y);
                        break;
                    case 2:
                        t = new TileWall(x, y);
                        break;
                    case 3:
                        t = new TileBollard(x, y, false, 0, thisLevel);
                        break;
                    case 4:
                        t = new TileBollard(x, y, true, 0, thisLevel);
                        break;
                    case 5:
                        // Receives the grid array while it is still being filled, so cells after
                        // this one are still unset at this point.
                        t = new TileSwitch(x, y,thisLevel.tiles);
                        break;
                    case 6:
                        t = new TileLocker(x, y);
                        break;
                    case 7:
                        t = new TileGrayFloor(x, y);
                        break;
                    default:
                        t = new TileFloor(x, y);
                        break;
                }
                thisLevel.tiles[x][y] = t;
            }
        }
        // Can land on any cell, overwriting the random tile there; the first player starts on it.
        thisLevel.myStartTile = new TileStart(randomLevel.nextInt(BriviLix.TILES_WIDE), randomLevel.nextInt(BriviLix.TILES_HIGH));
        // Gives this level's start tile a loader for the hand-built level.
        thisLevel.myStartTile.levelloader = new levelLoader(1);
        thisLevel.tiles[thisLevel.myStartTile.xpos][thisLevel.myStartTile.ypos] = thisLevel.myStartTile;
        thisLevel.currentPlayer = new Player(thisLevel.myStartTile.xpos, thisLevel.myStartTile.ypos, 2, thisLevel, false);
        thisLevel.players.add(thisLevel.currentPlayer);
        thisLevel.myStartTile.addPortal(null);
        // Place a terminal with a floor tile below it, away from the start tile
        TileTerminal t;
        do {
            // y is drawn from 0..TILES_HIGH-2, so the cell below (ypos + 1) is always inside the
            // grid. The loop redraws until neither the terminal cell nor the one below it is the
            // start tile.
            // The text index is picked in 0..numStrings-1.
            t = new TileTerminal(randomLevel.nextInt(BriviLix.TILES_WIDE), randomLevel.nextInt(BriviLix.TILES_HIGH - 1), strings[randomLevel.nextInt(numStrings)], randomLevel);
        } while (thisLevel.tiles[t.xpos][t.ypos].getClass() == TileStart.class || thisLevel.tiles[t.xpos][t.ypos + 1].getClass() == TileStart.class);
        // The terminal and the floor below it overwrite whatever random tiles were there.
        thisLevel.tiles[t.xpos][t.ypos] = t;
        thisLevel.tiles[t.xpos][t.ypos + 1] = new TileFloor(t.xpos, t.ypos + 1);
    }

    public void loadStrings() {
        // Every call rewrites the same 16 entries, so calling it more than once is harmless.
        strings[0] = "Hello, World!";
        strings[1] = "Don't steal hats!";
        strings[2] = "Temporal portals are cool!";
        strings[3] = "It's creepy when you see your future self walking around";
        strings[4] = "I get queasy when I get too close to myself";
        strings[5] = "There's some snawsome hats in these lockers! Too bad the narc-y compu-overlord gizmodude doesn't let you take them.";
        strings[6] = "This spaceship is a slowboat, it is taking us to a new galaxy to colonize.";
        strings[7] = "One of the slowboats is full of criminals.  Many of them are cleptomaniacs!\n I wish I could remember if I was a criminal.";
        strings[8] = "I've been searching these keyboards for 6 months and I still haven't found anything!";
        strings[9] = "BAD COMMAND OR FILE NAME";
        strings[10] = "";
        strings[11] = "";
        strings[12] = "";
        strings[13] = "";
        strings[14] = "";
        strings[15] = "";
        numStrings=16;
    }
}
