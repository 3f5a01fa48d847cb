/*
 * Shows a form holding one centred icon while connecting; setScreen must name the next screen
 * before hide switches the display to it.
 */
package unnamed;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;

/**
 * The screen shown while connecting; hide() goes on to the screen given to setScreen.
 */
public final class StatusLine {
	public static Form form = new Form(null);
	private static ImageItem icon = new ImageItem(null, null, ImageItem.LAYOUT_CENTER, null);
	private static Displayable screen;
	
	static {
		// Added once, so setIcon only swaps the picture.
		form.append(icon);
	}
	
	public static void setScreen(Displayable next) {
		screen = next;
	}
	
	public static void setIcon(Image image) {
		icon.setImage(image);
	}
	
	public static boolean isShowing() {
		return form.isShown();
	}
	
	public static void hide() {
		MainDisplay.display.setCurrent(screen);
	}
}
