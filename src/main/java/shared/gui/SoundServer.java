package shared.gui;

import java.net.URL;
import java.util.LinkedList;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;

import shared.Log;

/**
 * Spielt Hintergrundmusik (Themen) und Effekte im eigenen Thread ab.
 * Die Sounddateien liegen als Ressourcen unter shared/gui/sounds.
 */
public class SoundServer extends Thread {

	// Themen: 0 Startfenster, 1 Spiel
	private static final String[] THEMES = { "start.wav", "spiel.wav" };

	// Effekte: 0 Button, 1 Würfel, 4 Tür
	private static final String[] EFFECTS = { "button.wav", "wuerfel.wav", null, null, "tuer.wav" };

	/**
	 * Set to false after a playback failure, which stops both queueing and the run loop.
	 */
	private boolean soundOn;
	private Log log;

	// Aufträge: Dateiname, Themen mit vorangestelltem '*'
	private LinkedList requests = new LinkedList();

	/**
	 * Only one theme loops at a time; the previous one is closed when the next starts.
	 */
	private Clip themeClip;

	public SoundServer(boolean soundOn, ThreadGroup group, Log log)
	{
		super(group, "SoundServer");
		this.soundOn = soundOn;
		this.log = log;
		setDaemon(true);
		if(!soundOn)
			log.printInfo("SoundServer", "Soundausgabe deaktiviert (--nosound)");
	}

	/**
	 * spielt ein Thema in einer Schleife, bis das nächste beginnt
	 * @param theme int	0 Startfenster, 1 Spiel
	 */
	public void playTheme(int theme)
	{
		// A leading '*' marks a theme for play. Only 0 and 1 are valid.
		request("*" + THEMES[theme]);
	}

	/**
	 * spielt einen Effekt einmal
	 * @param effect int	0 Button, 1 Würfel, 4 Tür
	 */
	public void playEffect(int effect)
	{
		// Only 0, 1 and 4 have a file.
		request(EFFECTS[effect]);
	}

	private synchronized void request(String file)
	{
		if(!soundOn)
			return;
		requests.addLast(file);
		// Wakes run, which waits in nextRequest.
		notify();
	}

	private synchronized String nextRequest() throws InterruptedException
	{
		// A loop rather than an if, so spurious wakeups are handled.
		while(requests.isEmpty())
			wait();
		return (String) requests.removeFirst();
	}

	public void run()
	{
		try
		{
			// Ends once soundOn is false; requests still queued are never played.
			while(soundOn)
				play(nextRequest());
		}
		catch(InterruptedException e) {}
	}

	private void play(String file)
	{
		boolean theme = file.startsWith("*");
		if(theme)
			file = file.substring(1);
		try
		{
			URL url = ClassLoader.getSystemResource("shared/gui/sounds/" + file);
			AudioInputStream stream = AudioSystem.getAudioInputStream(url);
			Clip clip = AudioSystem.getClip();
			clip.open(stream);
			// Safe to close the stream because open has already read the data.
			stream.close(); // der Clip hat die Daten geladen
			if(theme)
			{
				if(themeClip != null)
					themeClip.close();
				themeClip = clip;
				clip.loop(Clip.LOOP_CONTINUOUSLY);
			}
			else
			{
				// Effekt nach dem Abspielen freigeben
				clip.addLineListener(new LineListener() {
					public void update(LineEvent ev) {
						// Releases the line once the effect has finished.
						if(ev.getType() == LineEvent.Type.STOP)
							ev.getLine().close();
					}
				});
				clip.start();
			}
		}
		catch(Exception e)
		{
			// kein Audiogerät: einmal melden, danach ohne Sound weiter
			log.print(Log.LEVEL_WARNING, "SoundServer", "Sound nicht abspielbar (" + e + "), Soundausgabe wird abgeschaltet");
			// Any failure switches sound off for the rest of the run.
			soundOn = false;
		}
	}
}
