package brivilix;

import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * The game's images, loaded once from the classpath. The PNGs in src/main/resources are blank
 * placeholders.
 */
public class Art {
	/**
	 * 32 by 32 cells cut from the sprite sheet, indexed [column][row].
	 */
	public static BufferedImage[][] sprites = cut(load("/sprites.png"));
	public static BufferedImage starfield = load("/starfield.png");
	public static BufferedImage frame = load("/frame.png");
	public static BufferedImage terminalframe = load("/terminalframe.png");

	private static BufferedImage load(String name) {
		try {
			return ImageIO.read(Art.class.getResource(name));
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	private static BufferedImage[][] cut(BufferedImage sheet) {
		int size = BriviLix.TILE_SIZE;
		BufferedImage[][] cells = new BufferedImage[sheet.getWidth() / size][sheet.getHeight() / size];
		for (int x = 0; x < cells.length; x++) {
			for (int y = 0; y < cells[x].length; y++) {
				cells[x][y] = sheet.getSubimage(x * size, y * size, size, size);
			}
		}
		return cells;
	}
}
