package shared.session;

/**
 * Einfacher Scheduler dessen Aufgabe lediglich das periodische Schreiben des
 * Session-Zustands ins Log ist.
 *
 */
public class LoggingScheduler extends Thread {
	/** Referenz auf das Session-Objekt */
	private CyvarexSession CyvarexSessionObj;

	/** Standardwert des Timer-Delays. */
	private int delay = 60000;

	/**
	 * Geschützter Konstruktor des Logging-Schedulers.
	 *
	 * @param group   ThreadGruppe, welcher der Scheduler zugeordnet ist.
	 * @param session Session-Objekt.
	 * @param delay   Timer-Delay in Sekunden (oder <=0 wenn Standardwert).
	 *
	 */
	protected LoggingScheduler(ThreadGroup group, CyvarexSession session, int delay) {
		super(group, "Logging-Scheduler");

		CyvarexSessionObj = session;

		// Seconds are converted to milliseconds, for example 30 becomes 30000. Zero or negative
		// keeps 60000 (60 s). Values above 2147483 overflow int and make sleep reject a negative
		// delay.
		if (delay > 0) this.delay = delay * 1000;
	}

	/**
	 * Hauptmethode des Timers, periodisches Dumpen des Loggers (full Logging).
	 *
	 */
	public void run() {
		while (!isInterrupted()) {
			CyvarexSessionObj.dumpToLog();

			try {
				Thread.sleep(delay);
			} catch (InterruptedException e) {
				// The caught interrupt clears the flag, so it is set again to end the loop. The
				// state is always dumped once before the first sleep.
				interrupt();
			}
		}
	}
}
