/*
 * Stand-in for the MultiME multi-MIDlet runtime, which is outside this project: it only records
 * the ids of the classes loaded.
 */
package multime;

import java.util.Vector;

public final class MultiME {
	public static Vector loaded = new Vector();
	
	public static void classLoaded(String id) {
		loaded.addElement(id);
	}
}
