/*
 * Cuts icons out of one strip image loaded from a resource.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Square icons side by side in one PNG strip.
 */
public final class ImageList {
	private Image strip;
	
	public ImageList(String name) {
		try {
			strip = Image.createImage(name);
		} catch (IOException e) {
			throw new RuntimeException(e.toString());
		}
	}
	
	public Image getImage(int n) {
		int size = strip.getHeight();
		// Icons are as wide as the strip is high: height 16 puts icon 3 at x 48.
		return Image.createImage(strip, n*size, 0, size, size, Sprite.TRANS_NONE);
	}
}
