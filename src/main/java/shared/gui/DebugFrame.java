/*
 * Base JFrame for the client windows. It holds a read-only, word-wrapped chat text area inside a
 * bordered scroll pane, plus the message and name hooks each frame must implement.
 */
package shared.gui;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Bildet die Grundklasse für jedes GUI, hält Chat-Field und methoden fest
 */
public abstract class DebugFrame extends JFrame {

	private JTextArea chat_msg;

	public JScrollPane scrollPane;

	public DebugFrame(String title, int rows, int columns)
	{
		super(title);

		chat_msg = new JTextArea(rows, columns);
		chat_msg.setLineWrap(true);
		chat_msg.setWrapStyleWord(true);
		chat_msg.setEditable(false);

		scrollPane = new JScrollPane(chat_msg);
		scrollPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLoweredBevelBorder(), BorderFactory.createLineBorder(Color.lightGray)));
	}

	/**
	 * Builds no chat area, so sendTextToChatWindow must not be used on frames created this way.
	 */
	public DebugFrame(String title){super(title);}

	/**
	 * Sendet Text zum Chat-Feld
	 * @param message String	anzuzeigender String
	 */
	protected void sendTextToChatWindow(String message)
	{
		// Each message gets a newline so appended messages stay on separate lines.
		message = message + "\n";
		chat_msg.append(message);
	}

	protected abstract void displayNewMessage(String msg);
	protected abstract void setServerName(String name);
	protected abstract void setPlayerName(String name);
	protected abstract void setSessionName(String name);
}
