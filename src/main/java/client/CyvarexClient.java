/*
 * Prints a start notice, then runs MainEngine in client mode with args.
 */
package client;

import shared.MainEngine;

public class CyvarexClient {
	public static void main(String[] args) {
		System.out.println("Starte CyvarexClient. Bitte warten...");
		
		new MainEngine(MainEngine.ClientMode, args);

	}
}
