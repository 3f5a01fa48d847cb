/*
 * An exception that carries a numeric error code plus fatal, warning and reconnect flags, with a
 * localized message built from that code. Code that fails creates and throws it, and the code that
 * catches it passes it to toAlert, which acts according to the flags.
 */
package unnamed;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;

import multime.MultiME;

public final class AppException extends Exception {
	public boolean fatal;
	public boolean warning;
	public boolean reconnect;
	public int errorCode;
	
	static {
		MultiME.classLoaded("df");
	}
	
	/**
	 * Reads the text stored under "error_" plus the code and replaces only the first "EXT" with
	 * related. For example, a template "A EXT B" with related 3 gives "A 3 B". Text that has no
	 * "EXT" is returned unchanged.
	 */
	public static String formatMessage(int errorCode, int related) {
		String errorMessage = Lang.get(new StringBuffer().append("error_").append(errorCode).toString());
		int textToReplace;
		if ((textToReplace = errorMessage.indexOf("EXT")) != -1)
			return new StringBuffer().append(errorMessage.substring(0, textToReplace)).append(related).append(errorMessage.substring(textToReplace+3)).toString();
		else
			return errorMessage;
	}
	
	/**
	 * This is the only fatal form, and a fatal exception makes toAlert ignore warning.
	 */
	public AppException(int errorCode, int related) {
		super(AppException.formatMessage(errorCode, related));
		this.errorCode = errorCode;
		this.fatal = true;
		this.warning = true;
		this.reconnect = false;
	}
	
	/**
	 * This form is never fatal, so toAlert shows a warning alert when warning is true and
	 * otherwise returns null.
	 */
	public AppException(int errorCode, int related, boolean warning) {
		super(AppException.formatMessage(errorCode, related));
		this.errorCode = errorCode;
		this.fatal = false;
		this.warning = warning;
		this.reconnect = false;
	}
	
	public AppException(int errorCode, int related, boolean warning, boolean reconnect) {
		super(AppException.formatMessage(errorCode, related));
		this.errorCode = errorCode;
		this.fatal = false;
		this.warning = warning;
		this.reconnect = reconnect;
	}
	
	/**
	 * When fatal, it first reconnects or disconnects, then resets the contact list and status
	 * line, and shows an error alert that never times out. When only warning is set, it shows the
	 * alert over the contact list if connected, or on the main display otherwise. It returns the
	 * alert it shows, or null if neither flag is set.
	 */
	public synchronized static Alert toAlert(AppException e) {
		if (e.fatal) {
			if (e.reconnect) {
				Connection.reconnect();
			} else {
				Connection.disconnect();
			}
			
			ContactList.reset();
			StatusLine.setScreen(Screens.byId(-1L));
			StatusLine.setIcon(null);
			if (StatusLine.isShowing())
				StatusLine.hide();
			
			Alert exceptionAlert = new Alert(Lang.get("Y0"), e.getMessage(), null, AlertType.ERROR);
			exceptionAlert.setTimeout(Alert.FOREVER);
			MainDisplay.showAlert(exceptionAlert);
			return exceptionAlert;
			
		} else if (e.warning) {
			Alert exceptionAlert = new Alert(Lang.get("95"), e.getMessage(), null, AlertType.WARNING);
			exceptionAlert.setTimeout(Alert.FOREVER);
			StatusLine.hide();
			if (Connection.isConnected())
				ContactList.showAlert(exceptionAlert);
			else
				MainDisplay.showAlert(exceptionAlert);
			return exceptionAlert;
		}
		return null;
	}
	
	public static void staticClinitSuperClone() {
		MultiME.classLoaded("df");
	}
	
	public static void staticSuperCleaningRoutine() {}
}
