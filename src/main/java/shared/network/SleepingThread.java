/*
 * Pairs a waiting thread with the fully qualified message class name it waits for, as one registry
 * entry.
 */
package shared.network;

class SleepingThread
{

    private final Thread thread;
	private final String waitingFor;
	
	SleepingThread(Thread t, String s)
	{
		thread = t;
		waitingFor = s;
	}
	public String toString()
	{ return "[Thread: " + thread + "; waitFor: " + waitingFor + "]"; }
	public Thread getThread()
	{ return this.thread; }
	public String getWaitingFor()
	{ return this.waitingFor; }
}
