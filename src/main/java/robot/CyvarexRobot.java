/*
 * Launches MainEngine in robot mode, passing the command-line arguments through unchanged.
 */
package robot;

import shared.MainEngine;

public class CyvarexRobot {
	public static void main(String[] args) {
		System.out.println("Starte CyvarexRobot. Bitte warten...");
		
		new MainEngine(MainEngine.RobotMode, args);

	}
}
