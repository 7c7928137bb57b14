/*
 * Starts client.CyvarexClient and robot.CyvarexRobot in a separate JVM for each option, because
 * MainEngine ends the process, then checks the exit code and the printed text.
 */
package shared;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.junit.jupiter.api.Test;

/**
 * Kommandozeilenoptionen der MainEngine, jeweils in einer eigenen JVM (MainEngine beendet sie)
 */
class MainEngineOptionsTest {

	private String[] run(String mainClass, String option) throws Exception {
		// The classpath is the directory or jar that MainEngine was loaded from.
		String classes = new File(MainEngine.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		// Runs headless with stderr merged into stdout, so usage and error text are read from one
		// stream.
		Process p = new ProcessBuilder(java, "-Djava.awt.headless=true", "-cp", classes, mainClass, option)
				.redirectErrorStream(true).start();
		// The delimiter \A makes the whole output one token; with no output at all, out is the
		// empty string.
		Scanner s = new Scanner(p.getInputStream(), StandardCharsets.UTF_8.name()).useDelimiter("\\A");
		// The output is read to the end before waitFor, so the child cannot block on a full pipe.
		String out = s.hasNext() ? s.next() : "";
		return new String[] { String.valueOf(p.waitFor()), out };
	}

	@Test
	void optionenWerdenAusgewertet() throws Exception {
		String[] help = run("client.CyvarexClient", "--help");
		assertEquals("0", help[0]);
		assertTrue(help[1].contains("BENUTZUNG: java client.CyvarexClient [Optionen]"));

		String[] robotHelp = run("robot.CyvarexRobot", "--help");
		assertEquals("0", robotHelp[0]);
		assertTrue(robotHelp[1].contains("BENUTZUNG: java robot.CyvarexRobot [Optionen]"));

		String[] version = run("client.CyvarexClient", "--version");
		assertEquals("0", version[0]);
		assertTrue(version[1].contains("YACCli Version 1.0ALPHA"));

		String[] unknown = run("client.CyvarexClient", "--gibtsnicht");
		assertEquals("1", unknown[0]);
		assertTrue(unknown[1].contains("Ungültige Kommandozeilenoption: --gibtsnicht"));

		String[] level = run("client.CyvarexClient", "--debuglevel=nonsense");
		assertEquals("1", level[0]);
		assertTrue(level[1].contains("Ungültiges Debuglevel: nonsense"));
	}
}
