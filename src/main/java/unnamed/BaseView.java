package unnamed;

import javax.microedition.lcdui.Canvas;

/**
 * A Canvas with a caption over its content.
 */
public abstract class BaseView extends Canvas {
	protected String caption;
	
	/**
	 * Repaints at once so the new caption shows without waiting for input.
	 */
	public void setCaption(String caption) {
		this.caption = caption;
		repaint();
	}
}
